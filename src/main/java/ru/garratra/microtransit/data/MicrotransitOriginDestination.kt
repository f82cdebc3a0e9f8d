/*
 * Lists where a microtransit trip may start or end: fixed stations and polygon zones, both read
 * from JSON.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitOriginDestination(
        @SerializedName("fixedStations")
        val fixedStations: ArrayList<MicrotransitStationItem>,
        @SerializedName("zones")
        val zones: ArrayList<MicrotransitPolygonItem>
)
