/*
 * Models the main station card as Idle, showing nothing, or Main, holding the station, its address
 * and flags for pending checks and booking start.
 */
package ru.garratra.feature__main.ui.electric_station

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class MainElectricStationCardState {
    object Idle: MainElectricStationCardState()
    /**
     * Distance and connector default to null, and every progress flag defaults to false.
     */
    data class Main(
        val stationData: ElectricStation,
        val stationAddress: Address,
        val distance: Double? = null,
        val selectedConnector: Connector? = null,
        val bookingStartInProgress: Boolean = false,
        val checksBeforeStartInProgress: Boolean = false,
        val checksBeforeBookInProgress: Boolean = false
    ): MainElectricStationCardState()
}
