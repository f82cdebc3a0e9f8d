/*
 * Wraps one station as a list entry that expands to a one-element list.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class ElectricStationExtItem(val station: ElectricStationExt) : ElectricStationExtListItem {
    override fun getExtStations(): List<ElectricStationExt> = listOf(station)
}
