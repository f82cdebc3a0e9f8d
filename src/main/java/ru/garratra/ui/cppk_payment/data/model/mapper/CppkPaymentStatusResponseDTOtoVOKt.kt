/*
 * Maps a payment status response DTO to its view object by copying the status string unchanged.
 */
package ru.garratra.ui.cppk_payment.data.model.mapper

import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentStatusResponseDTO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkPaymentStatusResponseVO

fun CppkPaymentStatusResponseDTO.toCppkPaymentStatusResponseVO() = CppkPaymentStatusResponseVO(
    status = this.status
)
