/*
 * A single zone read by Gson: the "geojson" key maps to a Mapbox Feature holding its geometry,
 * with an optional description and map label.
 */
package ru.garratra.map.card.carsharing.data.model

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature

data class CarsharingZoneItem(
    @SerializedName("geojson")
    val feature: Feature,

    @SerializedName("description")
    val description: String?,

    @SerializedName("mapLabel")
    val mapLabel: String?,
)
