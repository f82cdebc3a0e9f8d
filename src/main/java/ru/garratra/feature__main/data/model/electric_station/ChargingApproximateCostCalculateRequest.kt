/*
 * Gson request body, with snake_case keys, asking for a charging cost estimate for one station
 * connector and charge mode; the three limit fields default to null.
 */
package ru.garratra.feature__main.data.model.electric_station

import com.google.gson.annotations.SerializedName

data class ChargingApproximateCostCalculateRequest(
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
)
