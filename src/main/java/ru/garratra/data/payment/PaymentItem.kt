/*
 * Carries one payment item's id, expDate, cardHolder and pan, each an optional string.
 */
package ru.garratra.data.payment

data class PaymentItem (
    val id: String?,
    val expDate: String?,
    val cardHolder: String?,
    val pan: String?
)
