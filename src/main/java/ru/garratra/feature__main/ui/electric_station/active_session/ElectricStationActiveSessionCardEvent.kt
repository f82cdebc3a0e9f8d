/*
 * Lists the one-off signals the active-session card emits: show the charging end for a given
 * session, or open the route-building card for an address.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.electric_station.ElectricStationSession

sealed class ElectricStationActiveSessionCardEvent: BaseEvent {
    data class ShowChargingEnd(val electricSession: ElectricStationSession): ElectricStationActiveSessionCardEvent()
    data class OpenBuildRouteCard(val address: Address): ElectricStationActiveSessionCardEvent()
}
