/*
 * Request body that Gson writes with the snake_case keys from @SerializedName, naming the station,
 * connector and charge mode along with a lat/lon position.
 */
package ru.garratra.feature__main.data.model.electric_station

import com.google.gson.annotations.SerializedName

/**
 * Duration, energy and charge-percent limits, card and email default to null, so callers pass only
 * what applies; lat and lon are required.
 */
data class ElectricStationStartRequest(
    @SerializedName("station_id")
    val stationId: String,

    @SerializedName("connector_id")
    val connectorId: String,

    @SerializedName("charge_mode_id")
    val chargeModeId: String,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("max_energy_watt_hours")
    val maxEnergyWattHours: Int? = null,

    @SerializedName("max_charge_state_percent")
    val maxChargeStatePercent: Float? = null,

    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lon: Double,

    @SerializedName("card_id")
    val cardId: String? = null,

    @SerializedName("user_email")
    val userEmail: String? = null
)
