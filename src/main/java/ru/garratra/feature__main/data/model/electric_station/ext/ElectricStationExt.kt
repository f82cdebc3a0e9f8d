/*
 * Holds one external charging station and, when built, fills the inherited BaseData fields from
 * its own id, name and coordinates, plus a fixed type.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.core.Coordinates

data class ElectricStationExt(
    val stationId: ElectricStationId,
    val stationSideNumber: String,
    val operatorId: String,
    val address: String,
    val operatorContactPhone: String,
    val distanceToStationMeters: Int?,
    val amperageType: AmperageType,
    val stationName: String,
    val coordinates: Coordinates,
    val maxPower: Int,
    val notification: String,
    val connectors: List<ConnectorExt>
) : BaseData() {
    /**
     * Runs on every construction, copy() included, so the BaseData fields are set from stationId,
     * stationName and coordinates each time.
     */
    init {
        id = stationId.raw
        name = stationName
        type = "e-station"
        latitude = coordinates.latitude
        longitude = coordinates.longitude
    }
}
