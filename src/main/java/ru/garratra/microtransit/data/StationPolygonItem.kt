/*
 * Pairs a station id with its Mapbox GeoJSON polygon and an optional Status, mapped by Gson.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Polygon

data class StationPolygonItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("polygon")
    val polygon: Polygon,
    @SerializedName("status")
    val status: Status?
)
