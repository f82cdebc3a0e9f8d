/*
 * Holds the charging-start screen's state: chosen payment processing and card, the completion
 * condition with its approximate price, and whether a session start is running.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition

data class ElectricStationStartSessionState(
    val paymentProcessing: PaymentManager.PaymentProcessing,
    val completionCondition: ChargingCompletionCondition? = null,
    val approximatePrice: Double? = null,
    val paymentItem: PaymentItem? = null,
    val sessionStartInProgress: Boolean = false
)
