/*
 * Gson maps the JSON "stations" array onto this list of station entries.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

import com.google.gson.annotations.SerializedName

data class OcpiChargeStationsResponse(
    @SerializedName("stations")
    val stations: List<ElectricStationExtListItem>
)
