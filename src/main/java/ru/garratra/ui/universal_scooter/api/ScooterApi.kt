/*
 * Declares the Retrofit endpoints for shared scooter rental: the map listing, lookup by id or QR,
 * beeping, unlocking, booking, and starting, pausing, resuming and ending a rent. It also covers
 * organisation profiles, registration, offers, debts, ride and debt history, and nearby subway
 * stations. Each call returns an RxJava Single that emits one parsed response or an error, so no
 * request is sent until it is subscribed. Scooter-level calls take a scooter id in the path, and
 * account-level calls take an organisation alias. History lists are paged through the page query
 * parameter.
 */
package ru.garratra.ui.universal_scooter.api

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.base.data.model.universal_scooter.ScooterBeepRequest
import ru.garratra.base.data.model.universal_scooter.ScooterBook
import ru.garratra.base.data.model.universal_scooter.ScooterBookBody
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterDebtAmount
import ru.garratra.base.data.model.universal_scooter.ScooterDebtData
import ru.garratra.base.data.model.universal_scooter.ScooterEndRequest
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizationProfile
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.base.data.model.universal_scooter.ScooterPauseRequest
import ru.garratra.base.data.model.universal_scooter.ScooterProfileData
import ru.garratra.base.data.model.universal_scooter.ScooterQRInfoRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRateData
import ru.garratra.base.data.model.universal_scooter.ScooterRegisterBody
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityData
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRentRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.base.data.model.universal_scooter.ScootersMap
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.map.card.water_station.data.model.SubwayNearItem

interface ScooterApi {

    @GET("scooter/universal")
    fun getScooters(@Query("bounds") bounds: String): Single<List<ScootersMap>>

    @POST("scooter/{id}/unlock")
    fun unlockScooter(@Path("id") scooterId: String): Single<Response<Unit>>

    @GET("scooter/debt/pay/{organisation}/history")
    fun getDebtHistory(@Path("organisation") org_alias: String, @Query("page") page: Int): Single<PersistentList<ScooterDebtData>>

    @GET("scooter/universal/organisations")
    fun getScooterOrganization(@Query("all") showAllOrganisations: Boolean? = null): Single<ScooterOrganizations>

    @GET("scooter/universal/{id}")
    fun getScooterById(@Path("id") id: String): Single<ScooterCardData>

    @POST("scooter/universal/qr-info")
    fun getScooterDataByQR(@Body scooter: ScooterQRInfoRequest): Single<ScooterCardData>

    @POST("scooter/universal/beep/{id}")
    fun beepScooter(@Path("id") id: String, @Body beep: ScooterBeepRequest): Single<ResponseBody>

    @POST("scooter/universal/{id}/rent")
    fun startSessionScooter(@Path("id") id: String, @Body sessionRequest: ScooterRentRequest): Single<ScooterCardData>

    @POST("scooter/universal/{id}/rent/end")
    fun endSessionScooter(@Path("id") id: String, @Body endSessionRequest: ScooterEndRequest): Single<ScooterCardData>

    @POST("scooter/universal/{id}/rent/pause")
    fun pauseSessionScooter(@Path("id") id: String, @Body pauseRequest: ScooterPauseRequest): Single<ScooterCardData>

    @POST("scooter/universal/{id}/rent/resume")
    fun resumeSessionScooter(@Path("id") id: String, @Body resumeRequest: ScooterPauseRequest): Single<ScooterCardData>

    @POST("scooter/universal/session/{id}/view")
    fun viewSessionScooter(@Path("id") id: String): Single<ResponseBody>

    @GET("scooter/universal/rate/{id}")
    fun getRateScooterById(@Path("id")id: String): Single<ScooterRateData>

    @GET("scooter/universal/profile/{alias}")
    fun getScooterProfile(@Path("alias")organisation: String): Single<ScooterProfileData>

    @POST("scooter/universal/{id}/rent/end/availability")
    fun getEndSessionAvailability(
        @Path("id")id: String,
        @Body endSessionAvailabilityRequest: ScooterRentEndAvailabilityRequest
    ): Single<ScooterRentEndAvailabilityData>

    @GET("scooter/universal/organisations/{organisation}")
    fun getScooterOrganizationAlias(@Path("organisation")organisation: String): Single<ScooterOrganizationProfile>

    @GET("scooter/universal/debt/{organisation}")
    fun getScooterDebt(@Path("organisation")organisation: String):Single<ScooterDebtAmount>

    @POST("scooter/universal/register/{organisation}")
    fun registerScooterByAlias(
        @Path("organisation")organisation: String,
        @Body scooterRegisterBody: ScooterRegisterBody
    ): Single<ResponseBody>

    @POST("scooter/universal/{scooter}/register")
    fun registerScooter(
        @Path("scooter")scooter: String,
        @Body scooterRegisterBody: ScooterRegisterBody
    ):Single<ResponseBody>

    @GET("scooter/universal/organisations/{organisation}/deactivate")
    fun getScooterOrganizationDeactivateAlias(@Path("organisation")organisation: String):Single<ResponseBody>

    @GET("scooter/universal/ride/{alias}")
    fun getRideHistory(
        @Path("alias")org_auc: String,
        @Query("page") page: Int
    ): Single<PersistentList<ScooterRide>>

    @POST("scooter/universal/{id}/booking/cancel")
    fun cancelBookScooter(@Path("id")id: String): Single<ResponseBody>

    @POST("scooter/universal/{id}/booking/approve")
    fun bookScooter(@Path("id")id: String, @Body bookBody: ScooterBookBody): Single<ScooterBook>

    @GET("subway/near")
    fun getNearSubway(
        @Query("p") point: String,
        @Query("limit") limit: Int
    ): Single<PersistentList<SubwayNearItem>>

    @GET("scooter/universal/offer/{alias}")
    fun getScooterOfferByAlias(@Path("alias")organisation: String):Single<ScooterOfferData>

    @POST("scooter/universal/offer/approve/{alias}")
    fun setScooterOfferByAlias(@Path("alias")organisation: String, @Body body: ScooterOfferBody): Single<ResponseBody>

    @GET("scooter/universal/offer/scooter/{id}")
    fun getScooterOfferById(@Path("id")scooter: String):Single<ScooterOfferData>

    @POST("scooter/universal/offer/approve/scooter/{id}")
    fun setScooterOfferById(@Path("id")organisation: String, @Body body: ScooterOfferBody): Single<ResponseBody>

    @GET("scooter/universal/debt/{organisation}")
    fun scooterDebt(@Path("organisation")organisation: String): Single<ScooterDebt>

    @POST("scooter/universal/debt/pay/{organisation}")
    fun scooterDebtPay(
        @Path("organisation")organisation: String, @Body body: ScooterDebtPaymentInfo
    ): Single<ResponseBody>
}
