/*
 * Holds the SDK version name and code that the user agent string reports.
 */
package ru.dratevio.facepay.sdk.core.facepay

object Deploy {
    const val VersionName: String = "1.0.15"
    const val VersionCode: Int = 1151
}
