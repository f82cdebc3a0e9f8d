/*
 * Builds a User-Agent value once from app, platform, build and device details, then replaces any
 * character outside printable ASCII with '?'. Factory fills the fields from a PlatformConfig plus
 * Build's manufacturer and model, and getUserAgent returns the cached string.
 */
package app.config

import android.os.Build
import android.util.Log
import app.model.PlatformConfig
import okio.Buffer

class UserAgent(
    appName: String,
    versionName: String,
    buildNumber: String,
    platformVersion: String,
    buildType: String,
    whiteLabelId: String,
    vendor: String,
    model: String
) {

    private val userAgentString =
        StringBuilder()
            .append("$appName/$versionName.$buildNumber ")
            .append("go-platform/$platformVersion ")
            .append("Android/$buildType ")
            .append("($vendor; $model) ")
            .append(if (whiteLabelId.isNotEmpty()) "whitelabel/turboapp/${whiteLabelId}" else "")
            .toString()
            .sanitizeAscii()

    companion object Factory {
        fun create(platformConfig: PlatformConfig): UserAgent {
            return UserAgent(
                platformConfig.appName,
                platformConfig.version,
                platformConfig.buildNumber,
                platformVersion = "0.3.1",
                whiteLabelId = platformConfig.whiteLabelId,
                vendor = Build.MANUFACTURER,
                model = Build.MODEL,
                buildType = platformConfig.buildType
            )
        }
    }

    fun getUserAgent(): String = userAgentString

    /** Replaces every code point outside printable ASCII with '?'. */
    private fun String.sanitizeAscii(): String {
        return try {
            // If no code point is rejected, the original string is returned without allocating a
            // Buffer.
            for (i in indices) {
                val codePoint = codePointAt(i)
                if (codePoint <= 0x1f || codePoint >= 127) {
                    return Buffer().use { buffer ->
                        buffer.writeUtf8(this, 0, i)
                        buffer.writeUtf8CodePoint('?'.code)
                        // charCount steps over both halves of a surrogate pair, so one emoji
                        // becomes a single '?'.
                        var j = i + Character.charCount(codePoint)
                        while (j < this.length) {
                            val codePointAt = codePointAt(j)
                            val char = if (codePointAt <= 0x1f || codePointAt >= 127) '?'.code else codePointAt
                            buffer.writeUtf8CodePoint(char)
                            j += Character.charCount(codePointAt)
                        }
                        buffer.readUtf8()
                    }
                }
            }
            this
        } catch (ex: Exception) {
            Log.e("UserAgent", "Exception while ascii-sing User-Agent", ex)
            this
        }
    }
}
