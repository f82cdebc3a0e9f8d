/*
 * Groups stations under one name and type as a single list entry that expands to its stations
 * unchanged.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class ElectricStationsExtHubItem(
    val name: String,
    val type: String,
    val stations: List<ElectricStationExt>
) : ElectricStationExtListItem {
    override fun getExtStations(): List<ElectricStationExt> = stations
}
