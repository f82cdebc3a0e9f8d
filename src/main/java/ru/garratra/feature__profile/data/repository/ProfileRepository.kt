/*
 * Declares the profile feature's data operations: one synchronous read of the stored user, plus
 * RxJava calls for profile edits, avatar removal, logout, account deletion, route history,
 * transport messages, session aggregation, the metro SMS code and achievements. Single calls emit
 * one parsed response, while Completable calls only signal success or error. ProfileRepositoryImpl
 * implements it by forwarding to ProfileApi and, for profile and avatar changes, also writing to
 * UserDao.
 */
package ru.garratra.feature__profile.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import ru.garratra.base.data.model.api.User
import ru.garratra.feature__profile.data.model.AchievementsData
import ru.garratra.feature__profile.data.model.AchievementsLogoutResponse
import ru.garratra.feature__profile.data.model.MetroPhoneResponse
import ru.garratra.feature__profile.data.model.ProfileData
import ru.garratra.feature__profile.data.model.RouteHistory
import ru.garratra.feature__profile.data.model.SessionAggregationResponse
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__profile.data.model.UserEdit

interface ProfileRepository {

    /**
     * Synchronous and nullable, unlike every other member, so callers must handle a missing user;
     * the implementation reads it straight from UserDao on the calling thread.
     */
    fun getUserData(): User?

    fun deleteUserAvatar(): Single<User>

    /**
     * Completes only after both the server update and the matching local write have finished; a
     * failed request skips the local write.
     */
    fun updateUserProfile(user: UserEdit): Completable

    fun deleteUserMe(): Completable

    /**
     * The map is passed to the API unchanged as the logout payload.
     */
    fun userLogout(data: HashMap<String, String>): Completable

    fun getRouteHistory(request: ProfileData.RouteHistoryBody): Single<RouteHistory.RouteHistoryItem>

    /**
     * page and perPage are forwarded as given, with no local range checks.
     */
    fun getTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList>

    fun getFavoriteTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList>

    fun getAggregationSession(): Single<SessionAggregationResponse>

    fun getMetroSmsCode(): Single<MetroPhoneResponse>

    fun getAchievementsLoginUrl(service: String): Single<AchievementsData.AchievementLogin>

    fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance>

    fun drawAchievementsBalance(serviceDraw: AchievementsData.ServiceDraw): Completable

    fun getAchievementsList(page: Int, perPage: Int): Single<AchievementsData.AchievementList>

    fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>>

    fun markAchievementsNotification(achievementNotificationMark: AchievementsData.AchievementNotificationMark): Completable

    fun getAchievementsHistory(page: Int, perPage: Int): Single<AchievementsData.AchievementHistory>

    fun buyAchievementsProducts(id: String): Completable

    fun getAchievementsProducts(page: Int, perPage: Int): Single<AchievementsData.AchievementProducts>

    fun logoutFromService(service: String): Single<AchievementsLogoutResponse>
}
