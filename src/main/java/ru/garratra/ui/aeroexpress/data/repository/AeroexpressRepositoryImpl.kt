/*
 * Implements the repository by passing each call and its arguments unchanged to the aeroexpress
 * API. Every result, error and threading choice therefore comes from that API's Single.
 */
package ru.garratra.ui.aeroexpress.data.repository

import io.reactivex.Single
import ru.garratra.base.api.ApplicationApi
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.ui.aeroexpress.api.AeroexpressApi
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentResonseDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTimetableDTO

class AeroexpressRepositoryImpl (
        private val _aeroexpressApi : AeroexpressApi,
        private val _applicationApi : ApplicationApi
) : AeroexpressRepository {

    /**
     * Each method adds no operators, scheduling or error mapping. The caller decides where to
     * subscribe and how to handle failures.
     */
    override fun getAeroexpressTariffs(date: String): Single<AeroexpressTariffListModelDTO> {
        return _aeroexpressApi.getAeroexpressTariffs(date) }

    override fun getAeroexpressTimetable(date: String, fromId: String, toId: String): Single<AeroexpressTimetableDTO> {
        return _aeroexpressApi.getAeroexpressTimetable(date, fromId, toId) }

    /**
     * The parameter name differs from the interface's paymentBody. Kotlin callers using named
     * arguments through the interface type must write paymentBody.
     */
    override fun initPayment(paymentRequestBody: AeroexpressPaymentRequestBody): Single<AeroexpressPaymentResonseDTO> {
        return _aeroexpressApi.initPayment(paymentRequestBody)}

    override fun getAeroexpressOffer(): Single<OfferData> {
        return _aeroexpressApi.getAeroexpressOffer() }
}
