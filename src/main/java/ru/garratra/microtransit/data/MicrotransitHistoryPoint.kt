/*
 * A trip history point: address text plus latitude and longitude, each null when absent.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitHistoryPoint(
    @SerializedName("address") val address: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?
)
