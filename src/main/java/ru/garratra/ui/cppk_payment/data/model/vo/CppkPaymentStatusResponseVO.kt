/*
 * Holds the payment status string exactly as the mapper copies it.
 */
package ru.garratra.ui.cppk_payment.data.model.vo

data class CppkPaymentStatusResponseVO(val status: String)
