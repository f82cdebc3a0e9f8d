/*
 * Actions the start-booking view model handles: choosing a payment item and starting a booking.
 */
package ru.garratra.feature__main.ui.electric_station.start_booking

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.payment.PaymentItem
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

internal sealed class ElectricStationStartBookingAction : BaseAction {
    /**
     * Null is stored as-is and clears the selection, so a later booking sends no card id.
     */
    data class SelectPaymentItem(val paymentItem: PaymentItem?) : ElectricStationStartBookingAction()
    data class StartBooking(
        val station: ElectricStation,
        val connector: Connector,
    ) : ElectricStationStartBookingAction()
}
