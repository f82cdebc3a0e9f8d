/*
 * Gson model that pairs a _meta block with a data list of rides.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeRideHistory(
    @SerializedName("_meta") val meta: Meta?,
    @SerializedName("data") val items: List<BikeRideItem>?
)
