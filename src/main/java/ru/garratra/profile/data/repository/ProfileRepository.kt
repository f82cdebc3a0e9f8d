/*
 * Declares the profile feature's data contract. It covers achievements login, balance, catalogue
 * and notifications, profile editing, account deletion, logout, route history, transport messages,
 * session aggregation and a metro SMS code. Each remote call is an RxJava Single when it yields a
 * value, or a Completable when only success matters, so nothing runs until a caller subscribes.
 * getUserData alone is a plain synchronous read of the locally stored user.
 */
package ru.garratra.profile.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.garratra.base.data.model.api.User
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.data.model.AchievementsLogoutResponse
import ru.garratra.profile.data.model.MetroPhoneResponse
import ru.garratra.profile.data.model.ProfileData
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.profile.data.model.TransportMessagesData
import java.util.HashMap

interface ProfileRepository {

    fun getAchievementsLoginUrl(service: String): Single<AchievementsData.AchievementLogin>

    fun logoutFromService(service: String): Single<AchievementsLogoutResponse>

    fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance>

    fun drawAchievementsBalance(serviceDraw: AchievementsData.ServiceDraw): Completable

    /**
     * The implementation forwards page and perPage unchanged, and no range check is done at this
     * layer; the other paged calls behave the same way.
     */
    fun getAchievementsList(page: Int, perPage: Int): Single<AchievementsData.AchievementList>

    fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>>

    fun markAchievementsNotification(achievementNotificationMark: AchievementsData.AchievementNotificationMark): Completable

    fun getAchievementsHistory(page: Int, perPage: Int): Single<AchievementsData.AchievementHistory>

    fun getAchievementsProducts(page: Int, perPage: Int): Single<AchievementsData.AchievementProducts>

    fun buyAchievementsProducts(id: String): Completable

    /**
     * The implementation completes only after the locally stored user has been updated from the
     * server's reply, not just when the request succeeds.
     */
    fun updateUserProfile(user: UserEdit): Completable

    fun deleteUserAvatar(): Single<User>

    fun deleteUserMe(): Completable

    fun userLogout(data: HashMap<String, String>): Completable

    fun getRouteHistory(request: ProfileData.RouteHistoryBody): Single<RouteHistory.RouteHistoryItem>

    fun getTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList>

    fun getFavoriteTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList>

    fun getAggregationSession(): Single<SessionAggregationResponse>

    fun getMetroSmsCode(): Single<MetroPhoneResponse>

    /**
     * May return null, so callers must handle an absent user; the read runs on the calling thread
     * rather than through an Rx type.
     */
    fun getUserData(): User?
}
