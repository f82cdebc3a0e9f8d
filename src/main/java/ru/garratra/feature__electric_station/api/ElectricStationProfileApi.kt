/*
 * Declares Retrofit suspend calls for the user's charge service. They read its info and offer,
 * create or remove it, read and pay debt, and page through session history. Each call suspends
 * until the reply arrives, and a non-2xx reply throws instead of returning.
 */
package ru.garratra.feature__electric_station.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayRequest
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayResult

interface ElectricStationProfileApi {
    @GET("service/charge")
    suspend fun getChargeServiceInfo(): ChargeServiceInfo

    /**
     * Uses the same path as the GET and DELETE, so only the HTTP verb selects activation.
     */
    @POST("service/charge")
    suspend fun activateECSProfile()

    @GET("user-offers/charge")
    suspend fun getECSOffer(): OfferData

    @DELETE("service/charge")
    suspend fun deleteECSProfile()

    @GET("charge/debt/amount")
    suspend fun getDebtAmount(): ElectricStationDebt

    @POST("charge/debt/pay")
    suspend fun payDebt(@Body request: ElectricStationDebtPayRequest): ElectricStationDebtPayResult

    /**
     * Defaults to page 0, matching the 0-based currentPage in the returned meta. Retrofit leaves a
     * null perPage out of the query.
     */
    @GET("charge/session/history")
    suspend fun getSessionHistory(
        @Query("page") page: Int = 0,
        @Query("per_page") perPage: Int? = null
    ): ChargingHistoryPage
}
