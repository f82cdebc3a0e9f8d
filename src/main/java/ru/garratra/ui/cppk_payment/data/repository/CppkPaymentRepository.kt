/*
 * Declares the data access for the payment flow. Each method returns an RxJava Single that yields
 * one transfer object, covering payment creation, two kinds of payment-status query and the ticket
 * configuration of a train between two stations on a date.
 */
package ru.garratra.ui.cppk_payment.data.repository

import io.reactivex.Single

import ru.garratra.ui.cppk_payment.data.model.dto.CppkInfoModelDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentResponseDataDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentStatusResponseDTO

interface CppkPaymentRepository {
    fun getCppkPaymentData(cppkPaymentRequestBody: CppkPaymentRequestBody): Single<CppkPaymentResponseDataDTO>
    fun getCppkPaymentStatus(
        callbackUrl: String,
        xAuthToken: String
    ): Single<CppkPaymentStatusResponseDTO>

    fun getTicketPaymentStatus(
        id: String
    ): Single<CppkPaymentStatusResponseDTO>

    fun getTicketConfigNewTrainData(
        dateYYYYMMDD: String,
        stationIdFrom: String,
        stationIdTo: String,
        number: String,
        isExpress: Boolean,
        isStrictScheduleEnabled: Boolean
    ) : Single<CppkInfoModelDTO>
}
