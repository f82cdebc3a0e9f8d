/*
 * User intents for the debt payment screen: choose a payment item (null clears it) or pay the
 * debt.
 */
package ru.garratra.feature__electric_station.ui.debt_payment

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.payment.PaymentItem

sealed class ElectricStationDebtPayAction : BaseAction {
    data class SelectPaymentItem(val paymentItem: PaymentItem?) : ElectricStationDebtPayAction()
    data object PayDebt : ElectricStationDebtPayAction()
}
