/*
 * Gson binding for an external station record that maps snake_case JSON keys to properties.
 * ElectricStationExtDeserializer turns it into ElectricStationExt, and connectors and type are its
 * only nullable fields.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ElectricStationExtBody(
    @SerializedName("external_id")
    val externalId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("location")
    val location: LocationBody,
    @SerializedName("address")
    val address: String,
    @SerializedName("connectors")
    val connectors: List<ConnectorExtBody>?,
    @SerializedName("type")
    val type: String? = null,
)
