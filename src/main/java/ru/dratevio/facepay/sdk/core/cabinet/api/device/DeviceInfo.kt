/*
 * Describes the Android device as a serializable payload filled from Build properties.
 */
package ru.dratevio.facepay.sdk.core.cabinet.api.device

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names become serial keys, except osVersion, which is written as osVer.
 */
@Serializable
data class DeviceInfo(
    val id: String,
    val type: String,
    val displayName: String,
    val os: String,
    val appVersion: String,
    @SerialName("osVer")
    val osVersion: String,
    val model: String,
) {
    companion object {
        /**
         * Only deviceId comes from the caller; the rest is fixed or read from Build.
         */
        fun create(deviceId: String): DeviceInfo = DeviceInfo(
            id = deviceId,
            type = "android",
            displayName = Build.MANUFACTURER,
            os = "android",
            appVersion = "1.0.15",
            osVersion = Build.VERSION.RELEASE,
            model = Build.MODEL,
        )
    }
}
