/*
 * Carries a booking request for one connector of one station. Each SerializedName fixes the
 * snake_case JSON key that Gson uses for its field.
 */
package ru.garratra.feature__main.data.model.electric_station

import com.google.gson.annotations.SerializedName

data class ElectricStationBookRequest(
    @SerializedName("station_id")
    val stationId: String,
    @SerializedName("connector_id")
    val connectorId: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("user_email")
    val userEmail: String? = null
)
