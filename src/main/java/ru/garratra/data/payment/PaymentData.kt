/*
 * Holds a nullable list of payment items as a plain data container.
 */
package ru.garratra.data.payment

data class PaymentData (
    val items: List<PaymentItem>?
)
