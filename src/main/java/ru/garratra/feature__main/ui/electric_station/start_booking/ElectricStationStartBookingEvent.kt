/*
 * One-off events the view model sends to the screen after a booking attempt succeeds or fails.
 */
package ru.garratra.feature__main.ui.electric_station.start_booking

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.core.price.Price

internal sealed class ElectricStationStartBookingEvent : BaseEvent {
    object ShowBookingCard : ElectricStationStartBookingEvent()
    data class OpenPayDebt(val amount: Price) : ElectricStationStartBookingEvent()
    /**
     * retryAction runs the booking again with the same station and connector.
     */
    data class ShowSessionError(
        val message: String? = null,
        val retryAction: () -> Unit,
    ) : ElectricStationStartBookingEvent()
}
