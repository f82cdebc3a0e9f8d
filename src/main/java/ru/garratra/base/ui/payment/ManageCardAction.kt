/*
 * Actions the card view model handles: marking a payment item as selected, or deleting it.
 */
package ru.garratra.base.ui.payment

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.payment.PaymentItem

sealed class ManageCardAction : BaseAction {

    data class SelectPaymentItem(val item: PaymentItem) : ManageCardAction()
    data class DeletePaymentItem(val item: PaymentItem) : ManageCardAction()

}
