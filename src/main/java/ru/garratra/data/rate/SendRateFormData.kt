/*
 * Gson-mapped form submission that joins a vehicleRatingId, category and type with the sender's
 * name, email and phone and the route, garage number and carrier.
 */
package ru.garratra.data.rate

import com.google.gson.annotations.SerializedName

/**
 * Every property except the Int category is a non-null String, so each one must be supplied when
 * the object is built.
 */
data class SendRateFormData(
    @SerializedName("vehicleRatingId") val vehicleRatingId: String,
    @SerializedName("carrierName") val carrierName: String,
    @SerializedName("category") val category: Int,
    @SerializedName("email") val email: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("garageNumber") val garageNumber: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("routeNumber") val routeNumber: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("type") val type: String,
)
