/*
 * Pairs a payment method id with its maskedPan string.
 */
package ru.garratra.base.data.model.payment_method

data class UserPaymentMethod(
    val id: String,
    val maskedPan: String,
)
