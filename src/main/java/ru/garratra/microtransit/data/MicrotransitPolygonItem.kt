/*
 * One zone polygon from JSON: a color string, its geometry as a string, an id and a nullable
 * status.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitPolygonItem(
        @SerializedName("color")
        val color: String,
        @SerializedName("geometry")
        val geometry: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("status")
        val status: Status?
)
