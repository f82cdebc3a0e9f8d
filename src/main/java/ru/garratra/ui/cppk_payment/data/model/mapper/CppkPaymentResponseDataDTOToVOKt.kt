/*
 * Copies the transaction id, payment form URL and callback URL from the payment response DTO into
 * its view object unchanged.
 */
package ru.garratra.ui.cppk_payment.data.model.mapper

import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentResponseDataDTO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkPaymentResponseDataVO

fun CppkPaymentResponseDataDTO.toCppkPaymentResponseDataVO() = CppkPaymentResponseDataVO(
    transactionId = this.transactionId,
    paymentFormUrl = this.paymentFormUrl,
    callbackUrl = this.callbackUrl
)
