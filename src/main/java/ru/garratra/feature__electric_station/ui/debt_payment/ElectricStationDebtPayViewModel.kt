/*
 * Turns debt payment actions into state updates and one-off events. The initial state takes the
 * card the payment manager has selected for B2P processing. Selecting an item replaces it in
 * state. Paying reads that item and the profile e-mail, then either asks for payment details or
 * calls the interactor.
 */
package ru.garratra.feature__electric_station.ui.debt_payment

import kotlinx.coroutines.flow.update

import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.launchUI
import ru.garratra.feature__electric_station.domain.profile.ElectricStationProfileInteractor

class ElectricStationDebtPayViewModel(
    paymentManager: PaymentManager,
    private val _profileInteractor: ElectricStationProfileInteractor
) : BaseStateFlowViewModel<ElectricStationDebtPayState, ElectricStationDebtPayAction>(
    ElectricStationDebtPayState(paymentManager.getSelectedCard(PaymentManager.PaymentProcessing.B2P))
) {
    override suspend fun processAction(action: ElectricStationDebtPayAction) = when (action) {
        is ElectricStationDebtPayAction.SelectPaymentItem -> selectPaymentItem(action.paymentItem)
        is ElectricStationDebtPayAction.PayDebt -> payDebt()
    }

    private fun selectPaymentItem(paymentItem: PaymentItem?) = mutableState.update {
        it.copy(paymentItem = paymentItem)
    }

    private fun payDebt() {
        // The item is read once, before the coroutine starts, so the id sent is the one selected
        // at the moment of the tap.
        val paymentId = state.value.paymentItem?.id
        val email = _profileInteractor.getUserEmail()
        // Without a payment item or an e-mail the user has to enter the payment details first
        if (paymentId == null || email.isNullOrEmpty()) {
            sendEventSync(ElectricStationPayDebtEvent.OpenPaymentInfoInput)
        } else {
            // Errors caught by this handler become a PaymentError event; PaymentSuccess is sent
            // only after payDebt returns without throwing.
            launchUI(createExceptionHandler { sendEventSync(ElectricStationPayDebtEvent.PaymentError) }) {
                // The loading callback writes its flag into paymentInProgress, so the screen can
                // show that the payment is running.
                withLoading({ mutableState.update { state -> state.copy(paymentInProgress = it) } }) {
                    _profileInteractor.payDebt(paymentId, email)
                    sendEvent(ElectricStationPayDebtEvent.PaymentSuccess)
                }
            }
        }
    }
}
