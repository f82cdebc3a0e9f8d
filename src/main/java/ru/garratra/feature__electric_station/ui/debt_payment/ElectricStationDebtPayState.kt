/*
 * Immutable screen state: the chosen payment item, a flag for a running payment, and the
 * processing type, B2P by default.
 */
package ru.garratra.feature__electric_station.ui.debt_payment

import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager

data class ElectricStationDebtPayState(
    val paymentItem: PaymentItem? = null,
    val paymentInProgress: Boolean = false,
    val paymentProcessing: PaymentManager.PaymentProcessing = PaymentManager.PaymentProcessing.B2P
)
