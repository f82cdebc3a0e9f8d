/*
 * Gson-mapped shape of one electric station from the JSON payload, keyed by @SerializedName. Its
 * connectors are nested as a list of ConnectorBody objects.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.ElectricStationId

/**
 * Only id, name, lat and lon are non-nullable, and the latitude and longitude keys map to the
 * shorter lat and lon. availableAt is an Int, while ConnectorBody.availableIn is a Long.
 */
internal data class ElectricStationBody(
        @SerializedName("id") val id: ElectricStationId,
        @SerializedName("station_side_number") val stationSideNumber: String?,
        @SerializedName("operator_id") val operatorId: String?,
        @SerializedName("operator_contact_phone") val operatorContactPhone: String?,
        @SerializedName("distance_to_station_meters") val distanceToStationMeters: Int?,
        @SerializedName("available") val available: Boolean?,
        @SerializedName("available_at") val availableAt: Int?,
        @SerializedName("status") val status: String?,
        @SerializedName("localized_status") val localizedStatus: String?,
        @SerializedName("amperage_type") val amperageType: String?,

        @SerializedName("name") val name: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("max_power") val maxPower: Int?,
        @SerializedName("notification") val notification: String?,
        @SerializedName("connectors") val connectors: List<ConnectorBody>?
)
