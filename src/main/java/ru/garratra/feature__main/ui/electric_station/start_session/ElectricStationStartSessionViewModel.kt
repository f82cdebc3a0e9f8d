/*
 * Turns screen actions into state updates and the start of a charging session. Payment item and
 * completion condition are only stored in state by their own actions, and StartSession reads both
 * from state, so a condition must be selected before starting or the start does nothing. Starting
 * first asks the interactor for debt, sends a pay-debt event if there is any, and otherwise starts
 * the session and emits a session-card event. While this runs, sessionStartInProgress mirrors the
 * loading flag.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import kotlinx.coroutines.flow.update
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.launchUI
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationDebtExceptionHandler

/**
 * The initial state always uses B2P processing and takes its card from the payment manager's
 * selected card for B2P, so a card may be preset before any SelectPaymentItem action.
 */
class ElectricStationStartSessionViewModel(
    private val _paymentManager: PaymentManager,
    private val _electricSessionInteractor: ElectricStationSessionInteractor
) : BaseStateFlowViewModel<ElectricStationStartSessionState, ElectricStationStartSessionAction>(
    ElectricStationStartSessionState(
        PaymentManager.PaymentProcessing.B2P,
        paymentItem = _paymentManager.getSelectedCard(PaymentManager.PaymentProcessing.B2P)
    )
) {
    override suspend fun processAction(action: ElectricStationStartSessionAction) {
        when (action) {
            is ElectricStationStartSessionAction.SelectPaymentItem -> updatePaymentItem(action.paymentItem)
            is ElectricStationStartSessionAction.SelectCompletionCondition -> {
                updateCompletionCondition(action.completionCondition, action.approximatePrice)
            }
            is ElectricStationStartSessionAction.StartSession -> {
                startSession(action.station, action.connector, action.isBooked)
            }
        }
    }

    private fun updatePaymentItem(paymentItem: PaymentItem?) =
        mutableState.update {
            it.copy(
                paymentItem = paymentItem
            )
        }

    /**
     * Condition and price are replaced together, so passing null for either clears that field in
     * state.
     */
    private fun updateCompletionCondition(
        completionCondition: ChargingCompletionCondition?,
        approximatePrice: Double?
    ) =
        mutableState.update {
            it.copy(
                completionCondition = completionCondition,
                approximatePrice = approximatePrice
            )
        }

    private fun startSession(
        station: ElectricStation,
        connector: Connector,
        isBooked: Boolean
    ) {
        // Without a selected completion condition the method returns before launching anything, so
        // no loading state and no event are produced.
        val completionCondition = mutableState.value.completionCondition ?: return
        var cardId: String? = null
        var userEmail: String? = null
        // Card id and notification email are sent only when the connector asks for them; otherwise
        // both stay null in the start request.
        if (connector.passBankCardOnSessionStart) {
            cardId = mutableState.value.paymentItem?.id
            userEmail = _paymentManager.getUserPaymentNotificationEmail()
        }

        // Debt errors open the pay-debt flow with the remaining debt, and other errors show a
        // message whose retry calls startSession again with the same station, connector and
        // booking flag, reading the then-current state.
        launchUI(
            exceptionHandler = ElectricStationDebtExceptionHandler.createHandler(
                onDebtException = { remainingDebt ->
                    sendEventSync(ElectricStationStartSessionEvent.OpenPayDebt(amount = remainingDebt))
                },
                onCommonException = { message ->
                    sendEventSync(
                        ElectricStationStartSessionEvent.ShowSessionError(
                            message,
                            { startSession(station, connector, isBooked) })
                    )
                }
            )
        ) {
            withLoading({ isLoading ->
                mutableState.update { it.copy(sessionStartInProgress = isLoading) }
            }) {
                val debtAmount = _electricSessionInteractor.getDebtAmount()
                val debt = Price.ofKopeck(debtAmount.totalDebt.amount)
                // Any nonzero total debt blocks the start, including a negative amount; for
                // example 15000 kopecks becomes Price.ofKopeck(15000) in the OpenPayDebt event and
                // no session is requested.
                val debtExists = debtAmount.totalDebt.amount != 0
                if (debtExists) {
                    sendEvent(ElectricStationStartSessionEvent.OpenPayDebt(amount = debt))
                    return@withLoading
                }

                // The stored condition value is scaled by its type's multiplier, so a value of 2
                // with a multiplier of 60 is sent as 120.
                val session = _electricSessionInteractor.startElectricStationSession(
                    stationId = station.stationId.unwrap(),
                    connectorId = connector.id,
                    chargeMode = completionCondition.type,
                    completionConditionValue = completionCondition.value * completionCondition.type.getValueMultiplier(),
                    isBooked = isBooked,
                    cardId = cardId,
                    userEmail = userEmail
                )

                // A null session sends no event, and the loading flag is simply turned off.
                session?.let { sendEvent(ElectricStationStartSessionEvent.ShowSessionCard(station, it)) }
            }
        }
    }

}
