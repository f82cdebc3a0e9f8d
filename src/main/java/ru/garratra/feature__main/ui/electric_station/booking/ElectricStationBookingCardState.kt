/*
 * Models the booking card's screen state as either Idle, which carries nothing, or Main, which
 * holds the station, selected connector, charging session and booking timer values.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class ElectricStationBookingCardState {
    data object Idle : ElectricStationBookingCardState()

    /**
     * Both booking durations are in milliseconds, and isCancelling is false unless set.
     */
    data class Main(
        val stationData: ElectricStation,
        val selectedConnector: Connector,
        val electricSession: ElectricStationSession,
        val totalBookMillis: Long,
        val remainBookMillis: Long,
        val isCancelling: Boolean = false
    ) : ElectricStationBookingCardState()
}
