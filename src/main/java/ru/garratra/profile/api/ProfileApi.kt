/*
 * Declares the profile backend's HTTP endpoints as a Retrofit interface: user edits, logout,
 * avatar and account deletion, transport messages, achievements, route history, a metro SMS code
 * and session aggregation. Retrofit builds the implementation and resolves each relative path
 * against its base URL. Methods returning Single emit one converted response body, while those
 * returning Completable only signal completion or error. No request is sent until the returned Rx
 * source is subscribed.
 */
package ru.garratra.profile.api

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.base.data.model.api.User
import ru.garratra.data.profile.UserDataUpdate
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.data.model.AchievementsLogoutResponse
import ru.garratra.profile.data.model.MetroPhoneResponse
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.profile.data.model.TransportMessagesData

interface ProfileApi {

    @PATCH("user")
    fun updateUserProfile(@Body user: UserEdit): Single<UserDataUpdate>

    /**
     * The map's entries are serialized as the request body; any response body is ignored.
     */
    @POST("logout")
    fun userLogout(@Body data: HashMap<String, String>): Completable

    @DELETE("user/avatar")
    fun deleteAvatar(): Single<User>

    /**
     * Shares the page and perPage pair and the result type with the favorite variant below; only
     * the path differs.
     */
    @GET("transport/messages")
    fun getTransportMessages(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<TransportMessagesData.TransportMessagesList>

    @GET("transport/messages/favorite")
    fun getFavoriteTransportMessages(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<TransportMessagesData.TransportMessagesList>

    @DELETE("user/me")
    fun deleteUserMe(): Completable

    /**
     * The service value fills the path segment and is URL-encoded by Retrofit.
     */
    @GET("achievements/auth/{service}/logout")
    fun logoutFromService(@Path("service") service: String): Single<AchievementsLogoutResponse>

    @GET("achievements/auth/{service}/login")
    fun getAchievementsLoginUrl(@Path("service") service: String): Single<AchievementsData.AchievementLogin>

    @GET("achievements/balance")
    fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance>

    /**
     * Paged the same way as the other achievement lists, through page and perPage.
     */
    @GET("achievements/balance/history")
    fun getAchievementsHistory(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<AchievementsData.AchievementHistory>

    @GET("achievements/list")
    fun getAchievementsList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<AchievementsData.AchievementList>

    @GET("achievements/products")
    fun getAchievementsProducts(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Single<AchievementsData.AchievementProducts>

    @POST("achievements/balance/withdraw")
    fun drawAchievementsBalance(@Body service: AchievementsData.ServiceDraw): Completable

    @GET("achievements/notifications")
    fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>>

    @POST("achievements/notifications/mark")
    fun markAchievementsNotification(
        @Body
        achievementNotificationMark: AchievementsData.AchievementNotificationMark
    ): Completable

    /**
     * The id goes into the path and no body is sent, so success is signalled only by completion.
     */
    @POST("achievements/products/{id}/purchase")
    fun buyAchievementsProducts(@Path("id") id: String): Completable

    /**
     * Paged by offset and limit rather than page and perPage; a null journeys argument makes
     * Retrofit omit that query parameter entirely.
     */
    @GET("route-tracker/journey/history/full")
    fun getRouteHistory(
        @Query("statistic") statistic: String,
        @Query("journeys") journeys: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("withSteps") withSteps: Boolean
    ): Single<RouteHistory.RouteHistoryItem>

    @POST("metro/security-token/sms-code")
    fun getMetroSmsCode(): Single<MetroPhoneResponse>

    /**
     * Kotlin callers that omit both arguments send expose=data,failed and verbose=none.
     */
    @GET("aggregation/session")
    fun getAggregationSession(
        @Query("expose") expose: String = "data,failed",
        @Query("verbose") verbose: String = "none"
    ): Single<SessionAggregationResponse>
}
