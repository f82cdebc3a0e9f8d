/*
 * Holds one ship as Gson reads it from the JSON keys id, name, type and an optional subtype.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Ship(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: ShipType,
    @SerializedName("subtype") val subtype: ShipSubType?,
) {
    /**
     * True only when a subtype is present and its alias is exactly ElectroShip; a null subtype
     * gives false, and case must match.
     */
    fun isElectroShip(): Boolean = subtype?.alias == "ElectroShip"
}
