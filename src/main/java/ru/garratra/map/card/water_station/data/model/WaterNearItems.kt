/*
 * Holds a list of WaterNearItem values, with no SerializedName annotation on its field.
 */
package ru.garratra.map.card.water_station.data.model

data class WaterNearItems(
    val items: List<WaterNearItem>
)
