/*
 * Retrofit endpoints for provider taxi settings and history, social-taxi orders, access and
 * offers, webview links and Yandex taxi active sessions. Each call returns an RxJava Single or
 * Completable, so a request is sent only when it is subscribed.
 */
package ru.garratra.ui.taxi.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.feature__main.data.model.social_taxi.RidePurposeBodyList
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiCreateOrderResponse
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiList
import ru.garratra.ui.taxi.data.model.TaxiCreateWebViewBody
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.taxi.data.model.TaxiWebViewLink
import ru.garratra.ui.yandex_taxi.data.model.YandexTaxiTokensBody

interface TaxiApi {
    /**
     * The provider path segment selects whose settings are read, and setTaxiSettings PATCHes the
     * same path and gets a TaxiEnable back.
     */
    @GET("taxi-order/settings/{provider}")
    fun getTaxiSettings(@Path("provider") provider: String): Single<TaxiEnable>

    @GET("social-taxi/order")
    fun getSocialTaxiOrder(
        @Query("perPage") perPage: Int?,
        @Query("nextFrom") nextFrom: String?
    ): Single<SocialTaxiList>

    /**
     * Only success or failure is reported, and any response body is discarded.
     */
    @GET("social-taxi/service-access")
    fun getSocialTaxiState():Completable

    /**
     * The leading slash makes this path absolute, so it resolves from the host root instead of
     * under the base URL path like the others.
     */
    @GET("/v8.2/social-taxi/ride-purpose")
    fun getSocialTaxiRidesPurpose(): Single<RidePurposeBodyList>

    @GET("user-offers/social-taxi")
    fun getSocialTaxiOffer(): Single<OfferData>

    @POST("social-taxi/order")
    fun postSocialTaxiOrder(@Body body: OrderRequestBody): Single<SocialTaxiCreateOrderResponse>

    @PATCH("taxi-order/settings/{provider}")
    fun setTaxiSettings(
        @Path("provider") provider: String,
        @Body taxiEnable: TaxiEnableBody
    ): Single<TaxiEnable>

    @POST("taxi-order/get-webview")
    fun getTaxiWebViewLink(@Body taxiCreateWebViewBody: TaxiCreateWebViewBody): Single<TaxiWebViewLink>

    /**
     * History pages by page number, unlike the nextFrom cursor of getSocialTaxiOrder.
     */
    @GET("taxi-order/history/{provider}")
    fun getTaxiHistory(
        @Path("provider") provider: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<List<TaxiCurrent>>

    @POST("taxi-order/ya-active")
    fun getYandexTaxiActiveSession(
        @Body yandexTaxiTokensBody: YandexTaxiTokensBody,
    ): Single<YandexTaxiActiveSessionData>

    @GET("taxi-order/yandex/view/{id}")
    fun markYandexTaxiSessionViewedById(
        @Path("id") id: String,
    ): Completable

}
