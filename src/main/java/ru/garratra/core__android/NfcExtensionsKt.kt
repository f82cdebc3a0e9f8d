@file:JvmName("NfcExtensionsKt")

package ru.garratra.core__android

import android.content.Context
import android.nfc.NfcAdapter

/**
 * The device has NFC and it is switched on.
 */
fun Context.isNfcEnabled(): Boolean = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true

/**
 * The device has NFC but it is switched off. With no NFC at all both checks are false.
 */
fun Context.isNfcDisabled(): Boolean = NfcAdapter.getDefaultAdapter(this)?.isEnabled == false

/**
 * The device has an NFC controller, switched on or not.
 */
fun Context.isNfcExist(): Boolean = NfcAdapter.getDefaultAdapter(this) != null
