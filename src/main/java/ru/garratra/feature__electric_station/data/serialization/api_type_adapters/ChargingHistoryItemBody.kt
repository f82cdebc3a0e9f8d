/*
 * Gson fills this class from one charging-history JSON object, matching each snake_case key to the
 * field under it, and ChargingHistoryItemDeserializer then converts it to ChargingHistoryItem.
 * Times stay raw strings here and are parsed only later.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Every reference field is nullable because a missing key leaves it null. The Int fields
 * stationSideNumber and sessionDuration fall back to 0 instead.
 */
internal data class ChargingHistoryItemBody(
    @SerializedName("station_id")
    val stationId: String?,
    @SerializedName("station_side_number")
    val stationSideNumber: Int,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("session_external_id")
    val sessionExternalId: String?,
    @SerializedName("station_address")
    val stationAddress: String?,
    @SerializedName("session_created_at")
    val sessionCreatedAt: String?,
    @SerializedName("session_started_at")
    val sessionStartedAt: String?,
    @SerializedName("session_finished_at")
    val sessionFinishedAt: String?,
    @SerializedName("session_duration")
    val sessionDuration: Int,
    @SerializedName("charge_volume_kvth")
    val chargeVolumeKvth: Double?,
    @SerializedName("state_of_battery_charge")
    val stateOfBatteryCharge: Double?,
    @SerializedName("charge_cost_amount")
    val chargeCostAmount: Int?,
    @SerializedName("charge_cost_currency")
    val chargeCostCurrency: String?,
    @SerializedName("fiscal_cheque_url")
    val fiscalChequeUrl: String?,
)
