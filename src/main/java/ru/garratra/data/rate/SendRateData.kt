/*
 * Gson-serialized rating request of vehicleId, routeId and rating strings; its properties are
 * private, so Kotlin callers can only construct it.
 */
package ru.garratra.data.rate

import com.google.gson.annotations.SerializedName

data class SendRateData(
    @SerializedName("vehicleId") private val vehicleId: String,
    @SerializedName("routeId") private val routeId: String,
    @SerializedName("rating") private val rating: String,
)
