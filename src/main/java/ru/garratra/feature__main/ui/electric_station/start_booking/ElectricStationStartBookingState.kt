/*
 * Screen state: the payment processing type, the chosen payment item, and whether a booking
 * request is running.
 */
package ru.garratra.feature__main.ui.electric_station.start_booking

import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager

internal data class ElectricStationStartBookingState(
    val paymentProcessing: PaymentManager.PaymentProcessing,
    val paymentItem: PaymentItem? = null,
    val bookingInProgress: Boolean = false,
)
