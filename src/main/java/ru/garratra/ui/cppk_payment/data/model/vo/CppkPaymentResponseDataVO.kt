/*
 * Holds the transaction id together with the payment form and callback URLs.
 */
package ru.garratra.ui.cppk_payment.data.model.vo

data class CppkPaymentResponseDataVO(
  val transactionId: String,
  val paymentFormUrl: String,
  val callbackUrl: String
)
