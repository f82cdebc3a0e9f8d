/*
 * Turns card actions into payment manager calls. Selecting stores the item's id as the selected
 * card with B2P processing, and deleting removes the payment method by that id. A deletion raises
 * the in-progress flag, clears it when the manager's callback runs, and then emits Close on
 * success or an error event on failure.
 */
package ru.garratra.base.ui.payment

import kotlinx.coroutines.flow.update
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager

class ManageCardViewModel(
    private val _paymentManager: PaymentManager
) : BaseStateFlowViewModel<ManageCardState, ManageCardAction>(ManageCardState()) {

    override suspend fun processAction(action: ManageCardAction) {
        when (action) {
            is ManageCardAction.SelectPaymentItem -> selectPaymentItem(action.item)
            is ManageCardAction.DeletePaymentItem -> removePaymentItem(action.item)
        }
    }

    private fun selectPaymentItem(item: PaymentItem) {
        // An item with a null id leaves the selection unchanged.
        val cardId = item.id ?: return
        _paymentManager.setSelectedCard(cardId, PaymentManager.PaymentProcessing.B2P)
    }

    private fun removePaymentItem(item: PaymentItem) {
        val cardId = item.id ?: return
        // The flag is set before the request, and the callback resets it whatever the outcome.
        mutableState.update { it.copy(deletePaymentItemInProgress = true) }
        // The id is passed as a string here, while selection passes it unconverted.
        _paymentManager.removePaymentMethod(cardId.toString()) { isSuccess ->
            mutableState.update { it.copy(deletePaymentItemInProgress = false) }
            when {
                isSuccess -> sendEventSync(ManageCardEvent.Close)
                else -> sendEventSync(BaseEvent.ShowError())
            }
        }
    }
}
