/*
 * Map entry with an id, coordinates and two icon strings, filled from JSON; unlike its sibling
 * models it is not Parcelable.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScootersMap(
    @SerializedName("id") val id: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("mapIcon") val mapIcon: String,
    @SerializedName("pinIcon") val pinIcon: String,
)
