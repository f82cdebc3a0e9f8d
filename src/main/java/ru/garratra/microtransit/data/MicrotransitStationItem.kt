/*
 * Describes one station with coordinates, icons, name, zone ids and flags, read from same-named
 * JSON keys.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so non-null types such as icon can still end up null if a key
 * is missing.
 */
data class MicrotransitStationItem(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("mapIcon")
    val mapIcon: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("magnetArea")
    val magnetArea: String?,
    @SerializedName("isMetroStation")
    val isMetroStation: Boolean,
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("zoneIds")
    val zoneIds: List<String>,
    @SerializedName("status")
    val status: Status?
)
