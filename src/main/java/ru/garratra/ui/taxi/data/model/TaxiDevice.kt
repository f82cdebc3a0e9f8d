/*
 * Describes the device to Gson as JSON; only deviceId and platformVersion are non-null, and
 * platformVersion is an integer, not a version string.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiDevice(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceModel")
    val deviceModel: String?,
    @SerializedName("deviceManufacturer")
    val deviceManufacturer: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("platformVersion")
    val platformVersion: Int,
)
