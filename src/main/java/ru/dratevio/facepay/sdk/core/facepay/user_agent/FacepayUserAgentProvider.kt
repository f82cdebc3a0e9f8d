/*
 * Builds the SDK's User-Agent string from the Deploy version constants, the device maker and
 * model, the Android release and a CRC32 of the installed APK. provide calls the checksum helper
 * on every call, so each call rereads the whole APK file.
 */
package ru.dratevio.facepay.sdk.core.facepay.user_agent

import android.content.Context
import android.os.Build

import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

import ru.dratevio.facepay.sdk.core.facepay.Deploy

object FacepayUserAgentProvider {
    /**
     * Returns the CRC32 as a decimal string, or null if opening or reading the file throws.
     */
    private fun calculateApkChecksum(context: Context): String? {
        return try {
            val packageCodePath = context.packageCodePath
            val fis = FileInputStream(File(packageCodePath))
            val cs = CRC32()
            val cis = CheckedInputStream(fis, cs)
            val buffer = ByteArray(2048)
            // Read the whole APK so the CRC32 covers every byte
            cis.use {
                while (cis.read(buffer) >= 0) {
                }
            }
            cs.value.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun provide(context: Context): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val deviceName = "$manufacturer $model"
        val osVersion = Build.VERSION.RELEASE
        val checksum = calculateApkChecksum(context)
        // The format is "FacepaySDK/1.0.15 (1151) (Android; <maker> <model>; <release>; <crc>)",
        // and a null checksum leaves the last field empty.
        return "FacepaySDK/${Deploy.VersionName} (${Deploy.VersionCode}) (Android; $deviceName; $osVersion;" +
                " ${checksum ?: ""})"
    }
}
