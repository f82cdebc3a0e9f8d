/*
 * Models one charging station with its status, power, current type and connectors. When it is
 * built, it copies its identity and position into the inherited BaseData fields.
 */
package ru.garratra.feature__main.data.model.electric_station

import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.core.Coordinates

data class ElectricStation(
    val stationId: ElectricStationId,
    val stationSideNumber: String,
    val operatorId: String,
    val operatorContactPhone: String,
    val distanceToStationMeters: Int?,
    val status: ElectricStationStatus,
    val available: Boolean,
    val availableAt: Int?,
    val localizedStatus: String,
    val amperageType: AmperageType,
    val stationName: String,
    val coordinates: Coordinates,
    val maxPower: Int,
    val notification: String,
    val connectors: List<Connector>
): BaseData() {
    /**
     * Runs once per instance after the constructor properties are set. The id is the raw value of
     * stationId, and type is always the fixed tag "e-station".
     */
    init {
        id = stationId.raw
        name = stationName
        type = "e-station"
        latitude = coordinates.latitude
        longitude = coordinates.longitude
    }
}
