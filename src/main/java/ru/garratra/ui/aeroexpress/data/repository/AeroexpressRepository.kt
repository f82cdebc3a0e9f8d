/*
 * Declares the data operations for tariffs, timetables, payment start and the offer, each
 * returning its result as an RxJava Single.
 */
package ru.garratra.ui.aeroexpress.data.repository

import io.reactivex.Single
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentResonseDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTimetableDTO

interface AeroexpressRepository {
    fun getAeroexpressTariffs(date: String) : Single<AeroexpressTariffListModelDTO>
    /**
     * The date and the from and to ids are all passed as plain strings.
     */
    fun getAeroexpressTimetable(date: String, fromId: String, toId: String) : Single<AeroexpressTimetableDTO>
    fun initPayment(paymentBody: AeroexpressPaymentRequestBody) : Single<AeroexpressPaymentResonseDTO>
    fun getAeroexpressOffer() : Single<OfferData>
}
