/*
 * Wraps a single optional link string as a data holder.
 */
package ru.garratra.data.payment

data class PaymentLink (
    val link: String?
)
