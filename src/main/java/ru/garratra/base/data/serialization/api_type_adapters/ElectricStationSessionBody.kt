/*
 * Describes one electric charging session in the shape the API's JSON body uses, with Gson
 * matching each property to the snake_case key named in its SerializedName annotation rather than
 * to the Kotlin name. The class only holds data: it has no methods beyond those a data class
 * generates, and no shared state or call order.
 */
package ru.garratra.base.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Because the JSON keys come from the annotations, renaming a property leaves parsing unchanged,
 * but editing an annotation string changes which key is read. Only latitude, longitude and
 * amperage type are declared non-null. Energy limit is in watt-hours while station power is in
 * kilowatts, per their keys.
 */
internal data class ElectricStationSessionBody(
  @SerializedName("id")
  val id: String?,
  @SerializedName("operator_id")
  val operatorId: String?,
  @SerializedName("connector_id")
  val connectorId: String?,
  @SerializedName("station_id")
  val stationId: String?,
  @SerializedName("station_side_number")
  val stationSideNumber: Int?,
  @SerializedName("station_latitude")
  val stationLatitude: Double,
  @SerializedName("station_longitude")
  val stationLongitude: Double,
  @SerializedName("amperage_type")
  val amperageType: String,
  @SerializedName("station_max_power_kwatts")
  val stationMaxPower: Double?,
  @SerializedName("connector_sockets_types")
  val connectorSocketsTypes: List<String>?,
  @SerializedName("connector_sockets_image_urls")
  val connectorSocketsImageUrls: List<String>?,
  @SerializedName("connector_sticker_id")
  val connectorStickerId: String?,
  @SerializedName("charge_mode_id")
  val chargeModeId: String?,
  @SerializedName("max_energy_watt_hours")
  val maxEnergyWattHours: Int?,
  @SerializedName("max_charge_state_percent")
  val maxChargeStatePercent: Double?,
  @SerializedName("start_charge_state_percent")
  val startChargeStatePercent: Double?,
  @SerializedName("stop_charge_state_percent")
  val stopChargeStatePercent: Double?,
  @SerializedName("cost")
  val cost: Double?,
  @SerializedName("energy")
  val energy: Double?,
  @SerializedName("duration")
  val duration: Int?,
  @SerializedName("seconds_remain")
  val secondsRemain: Int?,
  @SerializedName("status")
  val status: String?,
  @SerializedName("type")
  val type: String?,
  @SerializedName("stop_reason")
  val stopReason: String?,
  @SerializedName("reserve_ends_at")
  val reserveEndsAt: Long?,
  @SerializedName("started_at")
  val startedAt: Long?,
  @SerializedName("created_at")
  val createdAt: Long?,
  @SerializedName("stopped_at")
  val stoppedAt: Long?,
  @SerializedName("updated_at")
  val updatedAt: Long?,
  @SerializedName("user_id")
  val userId: String?,
)
