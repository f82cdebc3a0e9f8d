/*
 * Sample data with one external DC station that has a single CHAdeMO connector.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.core.Coordinates

object ElectricStationsExtMocks {

    /**
     * Adds the "ext-" prefix, so esId("003") gives ElectricStationId("ext-003").
     */
    private fun esId(raw: String) = ElectricStationId("ext-$raw")

    /**
     * Built once, on first access to the object. Named arguments let the station fields appear in
     * any order, but the connector's arguments are positional, so their order must follow the
     * ConnectorExt constructor.
     */
    val stations: List<ElectricStationExt> = listOf(
        ElectricStationExt(
            stationId = esId("003"),
            amperageType = AmperageType.DC,
            coordinates = Coordinates(55.965451, 37.4257),
            connectors = listOf(
                ConnectorExt(
                    "c1",
                    AmperageType.DC,
                    "14.50",
                    301,
                    listOf(ConnectorType.CHADEMO),
                    emptyList(),
                    false,
                    false,
                    50
                )
            ),
            stationSideNumber = TODO(),
            operatorId = TODO(),
            address = TODO(),
            operatorContactPhone = TODO(),
            distanceToStationMeters = TODO(),
            stationName = TODO(),
            maxPower = TODO(),
            notification = TODO()
        )
    )
}
