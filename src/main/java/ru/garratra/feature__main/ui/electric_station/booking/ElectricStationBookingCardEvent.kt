/*
 * Defines the BaseEvent values the booking card emits: close on error, open route building for an
 * address, and booking cancelled or expired notices.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.Address

sealed class ElectricStationBookingCardEvent : BaseEvent {
    object CloseWithError : ElectricStationBookingCardEvent()

    data class OpenBuildRouteCard(val address: Address) : ElectricStationBookingCardEvent()

    object ShowBookingCancelled : ElectricStationBookingCardEvent()

    object ShowBookingExpired : ElectricStationBookingCardEvent()
}
