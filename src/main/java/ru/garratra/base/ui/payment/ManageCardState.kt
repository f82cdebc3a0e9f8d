/*
 * Screen state. The flag stays true while a card deletion request is pending.
 */
package ru.garratra.base.ui.payment

data class ManageCardState(
    val deletePaymentItemInProgress: Boolean = false
)
