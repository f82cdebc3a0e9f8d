/*
 * Covers the loaded forms of the active-session card, each carrying the session: Activating,
 * WaitingForConnect, and Charging, which alone tracks whether a stop request is in progress.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import ru.garratra.base.data.model.electric_station.ElectricStationSession

sealed class ActiveSessionLoaded : ElectricStationActiveSessionCardState() {
    abstract val electricSession: ElectricStationSession
    data class Charging(
        override val electricSession: ElectricStationSession,
        val sessionStopInProgress: Boolean = false
    ): ActiveSessionLoaded()
    data class WaitingForConnect(
        override val electricSession: ElectricStationSession,
    ): ActiveSessionLoaded()
    data class Activating(
        override val electricSession: ElectricStationSession
    ): ActiveSessionLoaded()
}
