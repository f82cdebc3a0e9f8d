/*
 * Implements the repository by handing each call straight to CppkPaymentApi and returning its
 * Single unchanged, so scheduling and error handling stay with whoever subscribes. Only the
 * train-data lookup reshapes its arguments before the call.
 */
package ru.garratra.ui.cppk_payment.data.repository

import io.reactivex.Single

import ru.garratra.ui.cppk_payment.api.CppkPaymentApi
import ru.garratra.ui.cppk_payment.data.model.dto.CppkInfoModelDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentResponseDataDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentStatusResponseDTO

class CppkPaymentRepositoryImpl(
    private val _cppkPaymentApi: CppkPaymentApi
) : CppkPaymentRepository {
    override fun getTicketConfigNewTrainData(
        dateYYYYMMDD: String,
        stationIdFrom: String,
        stationIdTo: String,
        number: String,
        isExpress: Boolean,
        isStrictScheduleEnabled: Boolean
    ): Single<CppkInfoModelDTO> {
        // With isStrictScheduleEnabled false, both number and isExpress go to the API as null.
        // With it true, number passes through and isExpress becomes an integer flag. For example,
        // isExpress = true and strict = true gives isExpress = 1, while strict = false gives null
        // whatever isExpress is.
        return _cppkPaymentApi.getCppkInfoByDate(
            date = dateYYYYMMDD,
            fromId = stationIdFrom,
            toId = stationIdTo,
            number = number.takeIf { isStrictScheduleEnabled },
            isExpress = (isExpress.takeIf { isStrictScheduleEnabled })?.let { if (it) 1 else 0 },
        )
    }

    override fun getCppkPaymentData(cppkPaymentRequestBody: CppkPaymentRequestBody): Single<CppkPaymentResponseDataDTO> {
        return _cppkPaymentApi.getCppkPaymentData(cppkPaymentRequestBody)
    }

    override fun getCppkPaymentStatus(
        callbackUrl: String,
        xAuthToken: String
    ): Single<CppkPaymentStatusResponseDTO> {
        // The status request is made against callbackUrl as its full URL.
        return _cppkPaymentApi.getPaymentCppkStatus(
            url = callbackUrl
        )
    }

    override fun getTicketPaymentStatus(
        id: String
    ): Single<CppkPaymentStatusResponseDTO> {
        return _cppkPaymentApi.getTicketPaymentStatus(
            id = id
        )
    }
}
