/*
 * One-off results sent by the view model: payment success, payment failure, or a prompt to enter
 * missing payment details.
 */
package ru.garratra.feature__electric_station.ui.debt_payment

import ru.garratra.base.core.base.BaseEvent

sealed class ElectricStationPayDebtEvent : BaseEvent {
    data object PaymentSuccess : ElectricStationPayDebtEvent()
    data object PaymentError : ElectricStationPayDebtEvent()
    data object OpenPaymentInfoInput : ElectricStationPayDebtEvent()
}
