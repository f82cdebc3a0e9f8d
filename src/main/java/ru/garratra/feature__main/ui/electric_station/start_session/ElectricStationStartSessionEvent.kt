/*
 * Closed set of start-session outputs, each a BaseEvent: an error with a retry, a session card for
 * a station, or a prompt to pay a debt amount.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class ElectricStationStartSessionEvent: BaseEvent {

    /**
     * The message defaults to null, and data class equality compares retryAction by function
     * reference.
     */
    data class ShowSessionError(val message: String? = null, val retryAction: () -> Unit): ElectricStationStartSessionEvent()

    data class ShowSessionCard(val station: ElectricStation, val session: ElectricStationSession): ElectricStationStartSessionEvent()

    data class OpenPayDebt(val amount: Price): ElectricStationStartSessionEvent()
}
