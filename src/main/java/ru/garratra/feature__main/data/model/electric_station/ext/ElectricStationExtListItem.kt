/*
 * Common type for station list entries, each of which expands to its stations.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

interface ElectricStationExtListItem {
    fun getExtStations(): List<ElectricStationExt>
}
