/*
 * Declares the profile, transport-message, route-history, achievements and session endpoints as a
 * Retrofit interface that returns RxJava Single or Completable, so each request runs only when
 * subscribed. Paths are relative to the Retrofit base URL, and request bodies go through the
 * configured converter. Completable endpoints discard any response body and signal only success or
 * error. Single endpoints deliver one parsed object.
 */
package ru.garratra.feature__profile.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.base.data.model.api.User
import ru.garratra.feature__profile.data.model.AchievementsData
import ru.garratra.feature__profile.data.model.AchievementsLogoutResponse
import ru.garratra.feature__profile.data.model.MetroPhoneResponse
import ru.garratra.feature__profile.data.model.RouteHistory
import ru.garratra.feature__profile.data.model.SessionAggregationResponse
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.data.profile.UserDataUpdate
import ru.garratra.feature__profile.data.model.UserEdit
import java.util.HashMap

interface ProfileApi {

  @DELETE("user/me")
  fun deleteUserMe(): Completable

  @DELETE("user/avatar")
  fun deleteAvatar(): Single<User>

  /**
   * The converter serializes the map as the request body of the logout call.
   */
  @POST("logout")
  fun userLogout(@Body data: HashMap<String, String>): Completable

  @POST("metro/security-token/sms-code")
  fun getMetroSmsCode(): Single<MetroPhoneResponse>

  /**
   * Both message lists take the same page/perPage paging pair and return the same type; only the
   * path differs.
   */
  @GET("transport/messages/favorite")
  fun getFavoriteTransportMessages(
    @Query("page") page: Int,
    @Query("perPage") perPage: Int): Single<TransportMessagesData.TransportMessagesList>

  @GET("transport/messages")
  fun getTransportMessages(
    @Query("page") page: Int,
    @Query("perPage") perPage: Int): Single<TransportMessagesData.TransportMessagesList>

  @GET("route-tracker/journey/history/full")
  fun getRouteHistory(
    @Query("statistic") statistic: String,
    @Query("journeys") journeys: String?,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int,
    @Query("withSteps") withSteps: Boolean): Single<RouteHistory.RouteHistoryItem>

  @PATCH("user")
  fun updateUserProfile(@Body user: UserEdit): Single<UserDataUpdate>

  /**
   * Retrofit URL-encodes the service value before placing it in the path segment.
   */
  @GET("achievements/auth/{service}/login")
  fun getAchievementsLoginUrl(@Path("service") service: String): Single<AchievementsData.AchievementLogin>

  @GET("achievements/auth/{service}/logout")
  fun logoutFromService(@Path("service") service: String ): Single<AchievementsLogoutResponse>

  @GET("achievements/balance")
  fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance>

  @GET("achievements/balance/history")
  fun getAchievementsHistory(
    @Query("page") page: Int,
    @Query("perPage") perPage: Int): Single<AchievementsData.AchievementHistory>

  @GET("achievements/products")
  fun getAchievementsProducts(
    @Query("page") page: Int,
    @Query("perPage") perPage: Int): Single<AchievementsData.AchievementProducts>

  @GET("achievements/list")
  fun getAchievementsList(
    @Query("page") page: Int,
    @Query("perPage") perPage: Int): Single<AchievementsData.AchievementList>

  @GET("achievements/notifications")
  fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>>

  @POST("achievements/notifications/mark")
  fun markAchievementsNotification(@Body achievementNotificationMark: AchievementsData.AchievementNotificationMark): Completable

  /**
   * id fills the {id} segment. The Completable completes on a successful HTTP response and errors
   * otherwise.
   */
  @POST("achievements/products/{id}/purchase")
  fun buyAchievementsProducts(@Path("id") id: String): Completable

  @POST("achievements/balance/withdraw")
  fun drawAchievementsBalance(@Body service: AchievementsData.ServiceDraw): Completable

  /**
   * Kotlin callers that leave out these arguments send expose=data,failed and verbose=none.
   */
  @GET("aggregation/session")
  fun getAggregationSession(
    @Query("expose") expose: String = "data,failed",
    @Query("verbose") verbose: String = "none"): Single<SessionAggregationResponse>
}
