/*
 * Declares the Retrofit calls for train and aeroexpress tickets, user services, social taxi and
 * charging. Paths are relative to the Retrofit base URL. Most calls return RxJava Single or
 * Completable. The two charge-service calls are suspend functions, so callers must run them in
 * coroutines instead of subscribing.
 */
package ru.garratra.feature__tickets.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__tickets.data.model.dto.AeroDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationBodyDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationResponseDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO
import ru.garratra.feature__tickets.data.model.dto.UserServicesStructDTO
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiList

/**
 * Ручки от сервера, связанные с билетиками
 */
interface TicketsApi {

    /**
     * Pages are selected by number, and perPage falls back to 20 when the caller omits it.
     */
    @GET("train-ticket")
    fun getTicketsForPage(
        @Query("page") pageNum: Int,
        @Query("perPage") perPage: Int = 20
    ): Single<TicketsListDTO>

    @GET("train-ticket/{id}")
    fun getTicketDetailsById(
        @Path("id") ticketId: String
    ): Single<TicketDetailsDTO>

    /**
     * The Retrofit converter serializes the body, and the activation result comes back as a DTO
     * rather than an empty response.
     */
    @POST("train-ticket/{id}/activate")
    fun activateTicketById(
        @Path("id") ticketId: String,
        @Body ticketActivationBody: TicketActivationBodyDTO
    ): Single<TicketActivationResponseDTO>

    @GET("aeroexpress-ticket/{id}")
    fun getAeroDetailsById(
        @Path("id") ticketId: String
    ): Single<AeroDetailsDTO>

    @Multipart
    @POST("train-ticket/{id}/barcode")
    fun saveTicketToServerById(
        @Path("id") ticketId: String,
        @Part imageFile: MultipartBody.Part
    ): Completable


    @GET("user/services/list")
    fun getUserServicesList(
        @Query("alt_banner") altBanner: Boolean = false
    ): Single<UserServicesStructDTO>

    @POST("user-offers/social-taxi")
    fun getTaxiSocial(
        @Query("token") token: String = "YOUR_SOCIAL_TAXI_TOKEN"
    ): Completable

    /**
     * Has no return type, so the response body is ignored and only an HTTP failure throws.
     */
    @POST("service/charge")
    suspend fun activateChargeService()

    @GET("service/charge")
    suspend fun getChargeServiceInfo(): ChargeServiceInfo

    /**
     * Pages by cursor, where nextFrom comes from the previous page. Retrofit drops a null query
     * parameter, so the first request can pass null for both.
     */
    @GET("social-taxi/order")
    fun getSocialTaxiOrder(
        @Query("perPage") perPage: Int?,
        @Query("nextFrom") nextFrom: String?
    ): Single<SocialTaxiList>
}
