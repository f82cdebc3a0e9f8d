/*
 * Defines the actions the electric station booking card accepts as BaseAction values: cancelling
 * the booking, asking for directions, and loading station data.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class ElectricStationBookingCardAction : BaseAction {
    data object CancelBooking : ElectricStationBookingCardAction()

    data object GetDirections : ElectricStationBookingCardAction()

    /**
     * Always carries the station id, while the station object itself may be null.
     */
    data class LoadData(
        val stationId: ElectricStationId,
        val stationData: ElectricStation?
    ) : ElectricStationBookingCardAction()
}
