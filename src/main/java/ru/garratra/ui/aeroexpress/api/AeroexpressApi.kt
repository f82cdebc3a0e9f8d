/*
 * Retrofit service for the aeroexpress flow, covering the offer, fares for a date, the timetable
 * between two stations on a date, and payment start. Each call returns an RxJava Single that emits
 * one parsed body or an error.
 */
package ru.garratra.ui.aeroexpress.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentResonseDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTimetableDTO

interface AeroexpressApi {

    @GET("user-offers/aeroexpress")
    fun getAeroexpressOffer(
    ): Single<OfferData>

    @GET("aeroexpress-ticket/fare")
    fun getAeroexpressTariffs(
        @Query("date") date: String
    ): Single<AeroexpressTariffListModelDTO>

    /**
     * The date and both station ids are sent as query parameters named date, from and to.
     */
    @GET("aeroexpress-ticket/timetable")
    fun getAeroexpressTimetable(
        @Query("date") date: String,
        @Query("from") fromId: String,
        @Query("to") toId: String
    ): Single<AeroexpressTimetableDTO>

    @POST("aeroexpress-ticket/payment/init")
    fun initPayment(
        @Body aeroexpressPaymentRequestBody: AeroexpressPaymentRequestBody
    ): Single<AeroexpressPaymentResonseDTO>
}
