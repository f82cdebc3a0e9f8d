/*
 * String extensions that encrypt and decrypt with a string key through Aes256. The try variants
 * return null instead of throwing when any exception occurs.
 */
@file:JvmName("CryptoKt")

package cydator.preferences.crypto

import cydator.preferences.crypto.aes.Aes256

fun String.encrypt(key: String): String = Aes256.encrypt(this, key)

fun String.decrypt(key: String): String = Aes256.decrypt(this, key)

fun String.tryEncrypt(key: String) = runCatching {encrypt(key)}.getOrNull()

fun String.tryDecrypt(key: String) = runCatching {decrypt(key)}.getOrNull()
