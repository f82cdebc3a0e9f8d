/*
 * Pairs a stop's address with its Point location for Gson mapping.
 */
package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

data class TaxiStop(
    @SerializedName("address") val address: String,
    @SerializedName("location") val location: Point,
)
