/*
 * Implements ProfileRepository mostly by passing each call straight to ProfileApi and returning
 * its Single or Completable unchanged. Only updateUserProfile and deleteUserAvatar combine the
 * network result with writes to UserDao, so the local user record follows what the server
 * returned, and getUserData reads from UserDao alone. In both combined paths the DAO write sits
 * downstream of the request, so an error from the server ends the stream before anything local
 * changes.
 */
package ru.garratra.feature__profile.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import ru.garratra.base.data.model.api.User
import ru.garratra.base.db.UserDao
import ru.garratra.feature__profile.api.ProfileApi
import ru.garratra.feature__profile.data.model.AchievementsData
import ru.garratra.feature__profile.data.model.AchievementsLogoutResponse
import ru.garratra.feature__profile.data.model.MetroPhoneResponse
import ru.garratra.feature__profile.data.model.ProfileData
import ru.garratra.feature__profile.data.model.RouteHistory
import ru.garratra.feature__profile.data.model.SessionAggregationResponse
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__profile.data.model.UserEdit

class ProfileRepositoryImpl(
    private val _profileApi: ProfileApi,
    private val _userDao: UserDao
) : ProfileRepository {

    override fun logoutFromService(service: String): Single<AchievementsLogoutResponse> =
        _profileApi.logoutFromService(service)

    override fun getAchievementsLoginUrl(service: String): Single<AchievementsData.AchievementLogin> =
        _profileApi.getAchievementsLoginUrl(service)

    override fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance> =
        _profileApi.getAchievementsBalance()

    override fun drawAchievementsBalance(serviceDraw: AchievementsData.ServiceDraw): Completable =
        _profileApi.drawAchievementsBalance(serviceDraw)

    override fun getAchievementsList(page: Int, perPage: Int): Single<AchievementsData.AchievementList> =
        _profileApi.getAchievementsList(page, perPage)

    override fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>> =
        _profileApi.getAchievementsNotification()

    override fun markAchievementsNotification(achievementNotificationMark: AchievementsData.AchievementNotificationMark): Completable =
        _profileApi.markAchievementsNotification(achievementNotificationMark)

    override fun getAchievementsHistory(page: Int, perPage: Int): Single<AchievementsData.AchievementHistory> =
        _profileApi.getAchievementsHistory(page, perPage)

    override fun buyAchievementsProducts(id: String): Completable =
        _profileApi.buyAchievementsProducts(id)

    override fun getAchievementsProducts(page: Int, perPage: Int): Single<AchievementsData.AchievementProducts> =
        _profileApi.getAchievementsProducts(page, perPage)

    override fun updateUserProfile(user: UserEdit): Completable =
        _profileApi.updateUserProfile(user).flatMapCompletable {
            Completable.fromAction {
                // The request decides the branch: with avatar = "x" and firstName = "A" only the
                // avatar is cached (taken from the response), and the cached names stay as they
                // were; with avatar = null the names and email path runs instead.
                if (user.avatar != null) {
                    _userDao.updateUserAvatar(it.avatar)
                } else {
                    // Names come from the server response, not from the request, so any
                    // normalization the server applied is what gets stored.
                    _userDao.updateUserName(it.firstName, it.lastName)
                    // The notification email comes from the request and is written only when
                    // non-null, so sending null leaves the stored email unchanged.
                    user.notificationEmail?.let { email ->
                        _userDao.updateNotificationEmail(email)
                    }
                }
            }
        }

    override fun deleteUserAvatar(): Single<User> =
        _profileApi.deleteAvatar().map {
            _userDao.updateUserAvatar(it.avatar)
            it
        }

    override fun userLogout(data: HashMap<String, String>): Completable = _profileApi.userLogout(data)

    /**
     * Flattens the body into separate query arguments; statistic is sent by its name, and
     * journeys, offset, limit and withSteps pass through unchanged.
     */
    override fun getRouteHistory(request: ProfileData.RouteHistoryBody): Single<RouteHistory.RouteHistoryItem> =
        _profileApi.getRouteHistory(request.statistic.name, request.journeys, request.offset, request.limit, request.withSteps)

    override fun getTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList> =
        _profileApi.getTransportMessages(page, perPage)

    override fun getFavoriteTransportMessages(
        page: Int,
        perPage: Int
    ): Single<TransportMessagesData.TransportMessagesList> =
        _profileApi.getFavoriteTransportMessages(page, perPage)

    override fun getAggregationSession(): Single<SessionAggregationResponse> =
        _profileApi.getAggregationSession()

    override fun getMetroSmsCode(): Single<MetroPhoneResponse> =
        _profileApi.getMetroSmsCode()

    /**
     * Served only from the local database, with no network request.
     */
    override fun getUserData(): User? = _userDao.getUser()

    override fun deleteUserMe(): Completable = _profileApi.deleteUserMe()
}
