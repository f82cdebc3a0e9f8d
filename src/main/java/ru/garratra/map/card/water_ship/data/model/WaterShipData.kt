/*
 * Gson-mapped ship record that nests the sibling models: property and passenger lists, photos,
 * telemetry, a required type, an optional subtype and a WaterRoute.
 */
package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName
import ru.garratra.map.card.water_route.data.model.WaterRoute

/**
 * The JSON key route maps to waterRoute, and nullable fields stay null when their keys are absent.
 */
data class WaterShipData(
    @SerializedName("id") val id: String,
    @SerializedName("details") val details: String?,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: String,
    @SerializedName("aboutShip") val aboutShip: List<AboutShipItem>? = null,
    @SerializedName("forPassengers") val forPassengers: List<ForPassengerItem>? = null,
    @SerializedName("photo") val photo: List<String>? = null,
    @SerializedName("telemetry") val telemetry: Telemetry? = null,
    @SerializedName("type") val type: ShipType,
    @SerializedName("subtype") val subtype: ShipSubtype?,
    @SerializedName("route") val waterRoute: WaterRoute?
)
