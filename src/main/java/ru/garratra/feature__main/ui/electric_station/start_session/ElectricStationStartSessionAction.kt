/*
 * Closed set of start-session inputs, each a BaseAction; because the class is sealed, a when over
 * it can cover all three cases without an else branch.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.payment.PaymentItem
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class ElectricStationStartSessionAction: BaseAction {

    data class StartSession(
        val station: ElectricStation,
        val connector: Connector,
        val isBooked: Boolean
    ): ElectricStationStartSessionAction()

    data class SelectPaymentItem(val paymentItem: PaymentItem?): ElectricStationStartSessionAction()

    /**
     * Both fields accept null, and the approximate price travels with the condition instead of
     * being computed from it here.
     */
    data class SelectCompletionCondition(val completionCondition: ChargingCompletionCondition?, val approximatePrice: Double?): ElectricStationStartSessionAction()
}
