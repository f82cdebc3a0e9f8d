/*
 * Turns manage-card actions into PaymentManager calls. Selecting a card marks it as selected for
 * B2P processing. Deleting a card raises the in-progress flag, waits for the manager's callback,
 * clears the flag, then either closes the screen or shows an error. Items without an id are
 * ignored in both paths.
 */
package ru.garratra.feature__electric_station.ui.manage_card

import kotlinx.coroutines.flow.update
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager

class ElectricStationManageCardViewModel(
    private val _paymentManager: PaymentManager
) : BaseStateFlowViewModel<ElectricStationManageCardState, ElectricStationManageCardAction>(
    ElectricStationManageCardState()
) {

    override suspend fun processAction(action: ElectricStationManageCardAction) {
        when (action) {
            is ElectricStationManageCardAction.SelectPaymentItem -> {
                selectPaymentItem(action.item)
            }
            is ElectricStationManageCardAction.DeletePaymentItem -> {
                removePaymentItem(action.item)
            }
        }
    }

    private fun selectPaymentItem(item: PaymentItem) {
        item.id?.let {
            _paymentManager.setSelectedCard(it, PaymentManager.PaymentProcessing.B2P)
        }
    }

    private fun removePaymentItem(item: PaymentItem) {
        // Without an id there is nothing to delete, so the flag is never raised.
        val id = item.id ?: return
        mutableState.update { it.copy(deletePaymentItemInProgress = true) }
        // The manager takes the id as a string, and the callback's Boolean decides between closing
        // the screen and showing an error.
        _paymentManager.removePaymentMethod(id.toString()) { result ->
            mutableState.update { it.copy(deletePaymentItemInProgress = false) }
            if (result) {
                sendEventSync(ElectricStationManageCardEvent.Close)
            } else {
                sendEventSync(BaseEvent.ShowError())
            }
        }
    }
}
