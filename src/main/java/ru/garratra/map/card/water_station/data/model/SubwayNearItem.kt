/*
 * Gson model of one nearby subway entry: color, name, distance, route name and number, and an
 * optional map icon.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

/**
 * distance is read as a Double, and mapIcon is the only nullable field.
 */
data class SubwayNearItem(
    @SerializedName("color") val color: String,
    @SerializedName("name") val name: String,
    @SerializedName("distance") val distance: Double,
    @SerializedName("routeName") val routeName: String,
    @SerializedName("routeNumber") val routeNumber: String,
    @SerializedName("mapIcon") val mapIcon: String?,
)
