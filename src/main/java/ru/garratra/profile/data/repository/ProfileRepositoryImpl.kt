/*
 * Serves the profile repository contract mostly by passing each call straight to ProfileApi and
 * returning its Single or Completable untouched. updateUserProfile and deleteUserAvatar also copy
 * fields from the server's User reply into UserDao. Those writes happen only after the request
 * succeeds, so a failed request leaves the local user unchanged. getUserData is the one method
 * that reads only the DAO. Every method shares the same API and DAO, which are held for the
 * repository's lifetime.
 */
package ru.garratra.profile.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.garratra.base.data.model.api.User
import ru.garratra.base.db.UserDao
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.profile.api.ProfileApi
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.data.model.AchievementsLogoutResponse
import ru.garratra.profile.data.model.MetroPhoneResponse
import ru.garratra.profile.data.model.ProfileData
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.profile.data.model.TransportMessagesData
import java.util.HashMap

class ProfileRepositoryImpl(
    private val _profileApi: ProfileApi,
    private val _userDao: UserDao,
) : ProfileRepository {

    override fun logoutFromService(service: String): Single<AchievementsLogoutResponse> = _profileApi.logoutFromService(service)

    override fun getAchievementsLoginUrl(service: String): Single<AchievementsData.AchievementLogin> = _profileApi.getAchievementsLoginUrl(service)

    override fun getAchievementsBalance(): Single<AchievementsData.AchievementBalance> = _profileApi.getAchievementsBalance()

    override fun drawAchievementsBalance(serviceDraw: AchievementsData.ServiceDraw): Completable = _profileApi.drawAchievementsBalance(serviceDraw)

    override fun getAchievementsList(page: Int, perPage: Int): Single<AchievementsData.AchievementList> = _profileApi.getAchievementsList(page, perPage)

    override fun getAchievementsNotification(): Single<List<AchievementsData.AchievementNotificationItems>> = _profileApi.getAchievementsNotification()

    override fun markAchievementsNotification(achievementNotificationMark: AchievementsData.AchievementNotificationMark): Completable = _profileApi.markAchievementsNotification(achievementNotificationMark)

    override fun getAchievementsHistory(page: Int, perPage: Int): Single<AchievementsData.AchievementHistory> = _profileApi.getAchievementsHistory(page, perPage)

    override fun buyAchievementsProducts(id: String): Completable = _profileApi.buyAchievementsProducts(id)

    override fun getAchievementsProducts(page: Int, perPage: Int): Single<AchievementsData.AchievementProducts> = _profileApi.getAchievementsProducts(page, perPage)

    /**
     * If the edit carries an avatar, only the avatar is stored locally from the reply. Otherwise
     * first and last name come from the reply, while the notification email comes from the request
     * itself and is written only when non-null, so a null email keeps the stored value.
     */
    override fun updateUserProfile(user: UserEdit): Completable {
        return _profileApi.updateUserProfile(user)
            .flatMapCompletable {
                // Wrapping the DAO writes in fromAction defers them until the reply arrives and
                // turns any exception they throw into the Completable's error.
                Completable.fromAction {
                    if (user.avatar != null) {
                        _userDao.updateUserAvatar(it.avatar)
                    } else {
                        _userDao.updateUserName(it.firstName, it.lastName)
                        user.notificationEmail?.run { _userDao.updateNotificationEmail(this) }
                    }
                }
            }
    }

    override fun deleteUserAvatar(): Single<User> {
        return _profileApi.deleteAvatar()
            .map {
                _userDao.updateUserAvatar(it.avatar)
                return@map it
            }
    }

    /**
     * The return type is inferred from ProfileApi.userLogout and must stay compatible with the
     * interface's Completable.
     */
    override fun userLogout(data: HashMap<String, String>) = _profileApi.userLogout(data)

    /**
     * Flattens the request body into five separate API arguments, sending the statistic by its
     * name.
     */
    override fun getRouteHistory(request: ProfileData.RouteHistoryBody): Single<RouteHistory.RouteHistoryItem> = _profileApi.getRouteHistory(request.statistic.name, request.journeys, request.offset, request.limit, request.withSteps)

    override fun getTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList> = _profileApi.getTransportMessages(page, perPage)

    override fun getFavoriteTransportMessages(page: Int, perPage: Int): Single<TransportMessagesData.TransportMessagesList> = _profileApi.getFavoriteTransportMessages(page, perPage)

    override fun getAggregationSession(): Single<SessionAggregationResponse> = _profileApi.getAggregationSession()

    override fun getMetroSmsCode(): Single<MetroPhoneResponse> = _profileApi.getMetroSmsCode()

    override fun getUserData(): User? = _userDao.getUser()

    override fun deleteUserMe(): Completable = _profileApi.deleteUserMe()
}
