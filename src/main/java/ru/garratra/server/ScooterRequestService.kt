/*
 * Declares, as a Retrofit interface, the scooter HTTP API: map and nearby listings, details by id
 * or QR body, unlock and confirmation, booking, renting, ride history and debt payment. Every
 * method returns a Retrofit Call, so nothing is sent until the caller executes or enqueues it, and
 * each Call runs only once. The {id}, {organisation} and {company} path segments are filled from
 * arguments, and the history lists are paged by a page query value.
 */
package ru.garratra.server

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.data.scooters.Scooter
import ru.garratra.data.scooters.ScooterActivateBody
import ru.garratra.data.scooters.ScooterBookingBody
import ru.garratra.data.scooters.ScooterBookingResponse
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtItem
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.data.scooters.ScooterFull
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterOrganisationInfoResponse
import ru.garratra.data.scooters.ScooterParking
import ru.garratra.data.scooters.ScooterQRBody
import ru.garratra.data.scooters.ScooterRentEndRequest
import ru.garratra.data.scooters.ScooterRentRequest
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.data.scooters.ScooterRideHistoryItem
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.scooters.UserPositionForScooter

interface ScooterRequestService {

    @GET("scooter")
    fun getScooters(@Query("bounds") bounds: String): Call<List<Scooter>>

    /**
     * Both overloads hit the same path, and a null position or bounds makes Retrofit leave that
     * query parameter out of the URL.
     */
    @GET("scooter/universal/near")
    fun getNearScooters(@Query("p") position: String?, @Query("bounds") bounds: String?): Call<List<Scooter>>

    /**
     * Same request with an organisation filter added, which is non-null and so is always sent.
     */
    @GET("scooter/universal/near")
    fun getNearScooters(@Query("p") position: String?, @Query("bounds") bounds: String?, @Query("organisation") organisation: String): Call<List<Scooter>>

    @GET("scooter/{id}")
    fun getScooter(@Path("id") id: String): Call<ScooterFull>

    @GET("scooter/{id}/info")
    fun getScooterInfo(@Path("id") id: String): Call<ScooterInfo>

    @POST("scooter/qr-info")
    fun getScooterInfoByQR(@Body scooterQrBody: ScooterQRBody): Call<ScooterInfo>

    @GET("scooter-parking/{id}")
    fun getScooterParking(@Path("id") id: String, @Query("p") position: String): Call<ScooterParking>

    @POST("scooter/{id}/unlock")
    fun unlockScooter(@Path("id") id: String): Call<Response<Unit>>

    /**
     * Returns the raw ResponseBody, so any parsing is left to the caller.
     */
    @POST("scooter/{id}/confirm")
    fun activateScooter(@Path("id") id: String, @Body bodyCancelReason: ScooterActivateBody): Call<ResponseBody>

    /**
     * Posts to book and returns a session, while the booking path below takes the same body type
     * but returns a ScooterBookingResponse.
     */
    @POST("scooter/{id}/book")
    fun createScooterBookingNewRefactored(@Path("id") id: String, @Body scooterBookingBody: ScooterBookingBody): Call<ScooterSessionStatusResponse.Session>

    @POST("scooter/{id}/booking")
    fun createScooterBookingNew(@Path("id") id: String, @Body scooterBookingBody: ScooterBookingBody): Call<ScooterBookingResponse>

    /**
     * Lists bookings for all companies, and the per-company calls below read or cancel one booking
     * keyed by the {company} segment.
     */
    @GET("scooter/booking/session")
    fun getScooterBookingNew(): Call<List<ScooterBookingResponse>>

    @GET("scooter/booking/session/{company}")
    fun getScooterBookingForCompanyNew(@Path("company") company: String): Call<ScooterBookingResponse>

    @DELETE("scooter/booking/session/{company}")
    fun cancelScooterBookingNew(@Path("company") company: String): Call<ResponseBody>

    @GET("scooter/sessions")
    fun getScooterBookingNewRefactored(): Call<List<ScooterSessionStatusResponse>>

    /**
     * Rent start, pause, resume and end all post under the scooter id and return the updated
     * session, and pause and resume send the user's position.
     */
    @POST("scooter/{id}/rent")
    fun rentScooter(@Path("id") id: String, @Body body: ScooterRentRequest): Call<ScooterSessionStatusResponse.Session>

    @POST("scooter/{id}/rent/pause")
    fun pauseRent(@Path("id") id: String, @Body scooterPosition: UserPositionForScooter): Call<ScooterSessionStatusResponse.Session>

    @POST("scooter/{id}/rent/resume")
    fun resumeRent(@Path("id") id: String, @Body scooterPosition: UserPositionForScooter): Call<ScooterSessionStatusResponse.Session>

    @GET("scooter/organisations/{organisation}")
    fun getOrganisationInfo(@Path("organisation") organisationName: String): Call<ScooterOrganisationInfoResponse>

    @GET("scooter/sessions/{id}")
    fun getScooterRentSessionById(@Path("id") id: String): Call<ScooterSessionStatusResponse.Session>

    /**
     * Posts to rent/end with a ScooterRentEndRequest and returns the resulting session.
     */
    @POST("scooter/{id}/rent/end")
    fun cancelRentSession(@Path("id") id: String, @Body scooterRentEndRequest: ScooterRentEndRequest): Call<ScooterSessionStatusResponse.Session>

    @GET("scooter/ride/{organisation}")
    fun getScooterSessionsHistory(@Path("organisation") organisation: String, @Query("page") page: Int): Call<List<ScooterRideHistoryItem>>

    /**
     * A single ride's details need both the organisation and the ride id in the path.
     */
    @GET("scooter/ride/{organisation}/{id}")
    fun getScooterDetailHistory(@Path("organisation") organisation: String, @Path("id") id: String): Call<ScooterRideHistoryDetails>

    @GET("scooter/debt/{organisation}")
    fun getScooterDebt(@Path("organisation") organisation: String): Call<ScooterDebt>

    @GET("scooter/debt/pay/{organisation}/history")
    fun getScooterDebtHistory(@Path("organisation") organisation: String, @Query("page") page: Int): Call<List<ScooterDebtItem>>

    /**
     * Posts payment info for one organisation and returns the raw body.
     */
    @POST("scooter/debt/pay/{organisation}")
    fun payScooterDebt(@Path("organisation") organisation: String, @Body scooterDebtPaymentInfo: ScooterDebtPaymentInfo): Call<ResponseBody>
}
