/*
 * Lists the requests the active-session card can send: load its data, get directions, or stop the
 * current session.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import ru.garratra.base.core.base.BaseAction

sealed class ElectricStationActiveSessionCardAction: BaseAction {
    data object LoadData: ElectricStationActiveSessionCardAction()
    data object GetDirections: ElectricStationActiveSessionCardAction()
    data object StopSession: ElectricStationActiveSessionCardAction()
}
