@file:JvmName("DeviceIdKt")

package ru.garratra.core__android

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's ANDROID_ID (the same value the DI hands out under the tag "ANDROID_ID"); empty when
 * the system has none.
 */
@SuppressLint("HardwareIds")
fun Context.resolveDeviceId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
