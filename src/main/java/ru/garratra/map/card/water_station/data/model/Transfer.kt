/*
 * Gson model of a route entry with id, type, name, number and an optional subtype taken from
 * WaterRoute.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

import ru.garratra.map.card.water_route.data.model.WaterRoute

data class Transfer(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: RouteType,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: RouteNumber,
    @SerializedName("subtype") val subtype: WaterRoute.RouteSubtype?
){
    /**
     * True only when a subtype exists and its alias is exactly ElectroRoute; a null subtype gives
     * false, as in Ship.isElectroShip.
     */
    fun isElectroTransfer(): Boolean = subtype?.alias == "ElectroRoute"
}
