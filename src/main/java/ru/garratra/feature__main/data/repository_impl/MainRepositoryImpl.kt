/*
 * Serves the main feature's data needs by combining the network API, the application repository,
 * the local user and story-history DAOs, and a private SharedPreferences file. Location-aware
 * lookups read the last known location first and then pass its latitude and longitude to the API.
 * Most suspend calls switch to Dispatchers.IO and wrap errors in Result. The electric-station
 * calls instead return API results directly and let exceptions propagate. A single route result
 * can be stored as a serialized string and read back once, because reading it also removes it.
 */
package ru.garratra.feature__main.data.repository_impl

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.StoriesHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.create
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCostCalculateRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricSessionMarkAsViewedRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationBookRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStartRequest
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.PushSettingsBody
import ru.garratra.feature__main.data.model.route.PushSettingsResult
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.utils.NetworkUtils
import ru.garratra.serialization.SerializationProvider

/**
 * Exposes the MainRepository contract. Story state is keyed by the current user's id from UserDao,
 * so the story methods behave differently when no user is stored.
 */
class MainRepositoryImpl(
    private val _api: MainApi,
    private val _applicationRepository: ApplicationRepository,
    private val _accountManager: AccountManager,
    private val _userDao: UserDao,
    private val _storiesHistoryDao: StoriesHistoryDao,
    private val _context: Context,
    private val _serializationProvider: SerializationProvider,
) : MainRepository {

    /**
     * Lazy, so the preferences file is opened only when a route is first saved or read, not when
     * the repository is constructed.
     */
    private val singleRouteSharedPref: SharedPreferences by lazy {
        _context.getSharedPreferences(PREF_SINGLE_ROUTE, Context.MODE_PRIVATE)
    }

    override suspend fun getLastKnownLocation(activity: Activity?): Result<Nullable<Coordinates>> {
        // The location lookup is moved off the caller's dispatcher because the application
        // repository call may block.
        return withContext(Dispatchers.IO) {
            _applicationRepository.getLastKnownLocation(activity)
        }
    }

    override fun isAuthorized(): Boolean {
        return _accountManager.isAuthorized()
    }

    override suspend fun getOrganizationFacilities(id: OrganizationId, bounds: String?): Result<PersistentList<FacilityShort>> {
        return withContext(Dispatchers.IO) {

            // If reading the location fails, that failure is returned at once and the API is never
            // called. A successful result that holds no location still lets the request go ahead.
            val location: Nullable<Coordinates>? = _applicationRepository.getLastKnownLocation()
                .getOrElse { return@withContext Result.failure(it) }

            // When no coordinates are known, lat and lon are sent as null rather than aborting. A
            // null bounds is sent as an empty string.
            val coordinates: Coordinates? = location?.unwrap()

            // Any Exception from the API becomes Result.failure, so callers never see a thrown
            // network error from this method.
            try {
                Result.success(
                    _api.getOrganizationFacilitiesAsync(
                        id = id,
                        lat = coordinates?.latitude,
                        lon = coordinates?.longitude,
                        bounds = bounds.orEmpty(),
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Uses the same location-then-request sequence as getOrganizationFacilities: a failed location
     * read short-circuits, and missing coordinates are sent as null.
     */
    override suspend fun getFacility(id: FacilityId): Result<Facility> {
        return withContext(Dispatchers.IO) {

            val location: Nullable<Coordinates>? = _applicationRepository.getLastKnownLocation()
                .getOrElse { return@withContext Result.failure(it) }

            val coordinates: Coordinates? = location?.unwrap()

            try {
                Result.success(
                    _api.getFacilityAsync(
                        id = id,
                        lat = coordinates?.latitude,
                        lon = coordinates?.longitude,
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getUserServices(): Result<UserServices> {
        // Delegates to NetworkUtils.withRetry with a retries count of 3. Its result type is
        // returned unchanged.
        return NetworkUtils.withRetry(retries = 3) {
            _api.getUserServicesList()
        }
    }

    override suspend fun getAddressByGeocoder(coordinates: Coordinates): Result<Address> {
        return withContext(Dispatchers.IO) {
            _applicationRepository.getAddressByGeocoder(coordinates)
        }
    }

    //region Route

    override suspend fun getPoiListByPolyline(polylineBody: PolylineBody): Result<PoiOnRouteStruct> {
        // runCatching turns any throwable from the API into a failed Result instead of letting it
        // escape.
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                _api.getPoiListByPolyline(polylineBody = polylineBody)
            }
        }
    }

    override suspend fun setPushSetting(pushSettingsBody: PushSettingsBody): Result<Unit> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                _api.setPushSetting(pushSettingsBody = pushSettingsBody)
            }
        }
    }

    override suspend fun getPushSetting(): Result<PushSettingsResult> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                _api.getPushSetting()
            }
        }
    }

    /**
     * Sends the ShortLink body and returns the server's ShortLink, wrapped in a Result.
     */
    override suspend fun getShortLink(body: ShortLink): Result<ShortLink> {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                _api.getShortLink(body)
            }
        }
    }

    //endregion

    //region Story

    override suspend fun getStories(): Result<PersistentList<Story>> {
        // Each story is tagged with its viewed flag from the local history before sorting. That
        // flag lookup runs once per story, inside the retried block.
        return NetworkUtils.withRetry(retries = 3) {
            _api.getInterestingPlaces()
                .map { interestingPlaces ->
                    var persistentList: PersistentList<Story> = interestingPlaces.create()

                    // sortedBy on a Boolean puts false before true, and Kotlin's sort is stable.
                    // For example, [A viewed, B new, C new] becomes [B, C, A].
                    interestingPlaces.forEach { interestingPlace ->
                        persistentList = persistentList.add(
                            Story(
                                data = interestingPlace,
                                isViewed = isStoryViewed(interestingPlace.id)
                            )
                        )
                    }

                    // Unviewed stories first
                    persistentList
                        .sortedBy { it.isViewed }
                        .toPersistentList()
                }
                .await()
        }
    }

    /**
     * The user and the history are read when this method is called, not when the Single is
     * subscribed, because Single.just takes an already-built value.
     */
    override fun getCachedStories(): Single<PersistentList<Story>> {
        val userId = _userDao.getUser()?.userId

        return if (userId == null) {
            Single.error(ContractException("Can`t get stories due to `userId` is null"))
        } else {
            // Every cached entry is rebuilt as a viewed story, since the history table only holds
            // stories that were marked as viewed.
            Single.just(
                _storiesHistoryDao.getStoriesHistory(userId)
                    .map { storiesHistory ->
                        Story(
                            isViewed = true,
                            data = Story.InterestingPlace(
                                id = storiesHistory.storyId,
                                type = storiesHistory.type,
                                description = storiesHistory.description,
                                descriptionHeader = storiesHistory.descriptionHeader,
                                imageId = storiesHistory.imageId,
                                previewImageId = storiesHistory.previewImageId,
                                buttonText = storiesHistory.buttonText,
                                url = storiesHistory.url,
                            )
                        )
                    }
                    .toPersistentList()
            )
        }
    }

    /**
     * The DAO write happens right away during this call. The returned Completable only reports
     * completion and performs no work on subscribe.
     */
    override fun markStoryAsViewed(story: Story): Completable {
        val userId = _userDao.getUser()?.userId

        return if (userId == null) {
            Completable.error(ContractException("Can`t mark story as viewed due to `userId` is null"))
        } else {
            // The story data is converted to a history row tied to this user, so getCachedStories
            // and isStoryViewed can find it later by user id.
            _storiesHistoryDao.append(
                userId = userId,
                storiesHistoryItem = story.data.toStoriesHistory(userId)
            )

            Completable.complete()
        }
    }

    //endregion

    //region ElectricStation

    override suspend fun getElectricStationById(id: ElectricStationId, coordinates: Coordinates?): ElectricStation {
        // Unlike the Result-returning methods above, the electric-station calls do no dispatcher
        // switch and no error wrapping, so API exceptions reach the caller.
        return _api.getElectricStationById(
            id = id,
            coordinates = coordinates,
        )
    }

    override suspend fun getChargingApproximateCost(request: ChargingApproximateCostCalculateRequest): ChargingApproximateCost {
        return _api.getChargingApproximateCost(request = request)
    }

    override suspend fun getElectricStationSession(): ElectricStationSession {
        return _api.getElectricStationSession()
    }

    override suspend fun bookElectricStation(request: ElectricStationBookRequest): ElectricStationSession {
        return _api.bookElectricStation(request = request)
    }

    override suspend fun startElectricStationSession(
        request: ElectricStationStartRequest,
        isBooked: Boolean
    ): ElectricStationSession {
        // A booked session is started through its own endpoint. Any other case uses the plain
        // start endpoint.
        return when (isBooked) {
            true -> _api.startBookedElectricStationSession(request = request)
            else -> _api.startElectricStationSession(request = request)
        }
    }

    override suspend fun stopElectricStationSession(): ElectricStationSession {
        return _api.stopElectricStationSession()
    }

    override suspend fun markSessionAsViewed(request: ElectricSessionMarkAsViewedRequest) {
        _api.markSessionAsViewed(request = request)
    }

    override suspend fun getChargeServiceInfo(): ChargeServiceInfo {
        return _api.getChargeServiceInfo()
    }

    override suspend fun activateChargeService() {
        return _api.activateChargeService()
    }

    override suspend fun getDebtAmount(): ElectricStationDebtAmount {
        return _api.getDebtAmount()
    }

    //endregion

    //region Build Transport Route

    override fun saveSingleRouteResult(route: BuildTransportRouteResult.SingleRoute) {
        // If serialization yields null, the method returns without touching the preferences, so a
        // previously saved route stays stored.
        val data = _serializationProvider
            .getSerializer()
            .serialize(BuildTransportRouteResult.SingleRoute::class.java, route) ?: return

        // apply() writes to disk in the background, while the in-memory value is visible to
        // getSingleRouteResultAndClear at once.
        with(singleRouteSharedPref.edit()) {
            putString(SINGLE_ROUTE_KEY, data)
            apply()
        }
    }

    /**
     * Acts as a read-once handoff: the stored route is returned and then removed, so a second call
     * gets null.
     */
    override fun getSingleRouteResultAndClear(): BuildTransportRouteResult.SingleRoute? {
        val data = singleRouteSharedPref.getString(SINGLE_ROUTE_KEY, null)
        // The safe cast yields null if the deserializer returns something that is not a
        // SingleRoute.
        val result = _serializationProvider
            .getDeserializer()
            .deserialize(BuildTransportRouteResult.SingleRoute::class.java, data) as? BuildTransportRouteResult.SingleRoute

        // The key is removed whether or not deserialization produced a value, so a stored value
        // that cannot be read is dropped as well.
        with(singleRouteSharedPref.edit()) {
            remove(SINGLE_ROUTE_KEY)
            apply()
        }

        return result
    }

    //endregion

    //region Utils

    private fun isStoryViewed(storyId: String): Boolean {
        // With no stored user, every story counts as unviewed, so getStories keeps the server
        // order.
        val userId = _userDao.getUser()?.userId ?: return false
        return _storiesHistoryDao.isViewedStory(userId, storyId)
    }

    //endregion

    companion object {
        /**
         * Names the private preferences file and the single key that holds the serialized route.
         */
        private const val PREF_SINGLE_ROUTE = "pref_single_route"
        private const val SINGLE_ROUTE_KEY = "single_route_key"
    }
}
