/*
 * Turns user actions into electric station booking requests and reports the results as screen
 * events. Choosing a payment item only updates state. Starting a booking reads the card from that
 * state, calls the session interactor while a loading flag is set, then sends ShowBookingCard.
 * Errors go to a debt handler, which sends either a pay-debt event or a session error that can be
 * retried.
 */
package ru.garratra.feature__main.ui.electric_station.start_booking

import kotlinx.coroutines.flow.update
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.launchUI
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationDebtExceptionHandler

/**
 * Processing is fixed to B2P. The card already chosen for B2P is read from the payment manager
 * once, when the view model is built.
 */
internal class ElectricStationStartBookingViewModel(
    private val _paymentManager: PaymentManager,
    private val _electricSessionInteractor: ElectricStationSessionInteractor,
) : BaseStateFlowViewModel<ElectricStationStartBookingState, ElectricStationStartBookingAction>(
    ElectricStationStartBookingState(
        paymentProcessing = PaymentManager.PaymentProcessing.B2P,
        paymentItem = _paymentManager.getSelectedCard(PaymentManager.PaymentProcessing.B2P)
    )
) {
    override suspend fun processAction(action: ElectricStationStartBookingAction) {
        when (action) {
            is ElectricStationStartBookingAction.SelectPaymentItem -> updatePaymentItem(action.paymentItem)
            is ElectricStationStartBookingAction.StartBooking -> book(action.station, action.connector)
        }
    }

    private fun updatePaymentItem(paymentItem: PaymentItem?) {
        mutableState.update { it.copy(paymentItem = paymentItem) }
    }

    private fun book(station: ElectricStation, connector: Connector) {
        var paymentId: String? = null
        var userEmail: String? = null
        // The card id and email are sent only for connectors that require a card when the session
        // starts; for other connectors both stay null.
        if (connector.passBankCardOnSessionStart) {
            paymentId = mutableState.value.paymentItem?.id
            userEmail = _paymentManager.getUserPaymentNotificationEmail()
        }

        // The retry calls book again, so it reads whichever payment item is chosen at that moment.
        launchUI(
            ElectricStationDebtExceptionHandler.createHandler(
                onDebtException = { sendEventSync(ElectricStationStartBookingEvent.OpenPayDebt(it)) },
                onCommonException = { message ->
                    sendEventSync(
                        ElectricStationStartBookingEvent.ShowSessionError(
                            message = message,
                            retryAction = { book(station, connector) }
                        )
                    )
                }
            )
        ) {
            // The setLoading callback copies the loading status into bookingInProgress.
            withLoading(setLoading = { isLoading -> mutableState.update { it.copy(bookingInProgress = isLoading) } }) {
                _electricSessionInteractor.bookElectricStation(
                    stationId = station.stationId.unwrap(),
                    connectorId = connector.id,
                    cardId = paymentId,
                    userEmail = userEmail
                )
                // This line runs only if bookElectricStation returns without throwing.
                sendEvent(ElectricStationStartBookingEvent.ShowBookingCard)
            }
        }
    }
}
