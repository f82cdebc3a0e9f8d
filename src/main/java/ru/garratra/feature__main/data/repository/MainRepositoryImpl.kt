/*
 * Implements the main feature's repository. Most methods forward to the network API, either as
 * RxJava Single/Completable or as suspend functions, and a few add local logic on top. Local state
 * lives outside the class: shared preferences hold the last map tile time, DAOs hold the user,
 * search history, viewed stories and feature flags, and the account manager answers authorization
 * checks. Several methods first fetch the last known location from the application repository and
 * then pass its coordinates to the API call. The forecast methods turn "HH:mm" times into seconds
 * from now, telemetry and transport messages merge two sources that fall back to empty lists, and
 * congestion voting turns an HTTP 429 reply into a typed exception.
 */
package ru.garratra.feature__main.data.repository

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet
import retrofit2.HttpException
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.api.CongestionRatingError
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.db.SearchHistoryDao
import ru.garratra.base.db.StoriesHistoryDao
import ru.garratra.base.db.UserDao
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.exception.ContractException
import ru.garratra.core.exception.SilentException
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.core.preferences.MainSharedPreferences
import ru.garratra.feature__main.data.TrainRoute
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.api.CongestionVoteBody
import ru.garratra.feature__main.data.model.api.FinishRoute
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.api.SearchSuggestBody
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkAeroexpressTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.on_way.SendUserLocations
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiDeeplink
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.calendar.CalendarEventUpdateData
import ru.garratra.feature__main.data.model.calendar.CalendarSyncData
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCostCalculateRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricSessionMarkAsViewedRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationBookRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStartRequest
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.Favorites
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.journey.JourneyFinishedInfo
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.journey.JourneySessionItem
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.ForecastByStop
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.PushSettingsBody
import ru.garratra.feature__main.data.model.route.PushSettingsResult
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouterParams
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.model.stop.ElectricStop
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.data.model.taxi.TaxiEnable
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.water.WaterShip
import ru.garratra.serialization.SerializationProvider

/**
 * Holds only constructor-injected collaborators and no mutable fields of its own, so every piece
 * of state it reads or writes lives in preferences, the DAOs or on the server.
 */
class MainRepositoryImpl(
    private val _settingsManager: SettingsManager,
    private val _sharedPreferences: MainSharedPreferences,
    private val _api: MainApi,
    private val _applicationRepository: ApplicationRepository,
    private val _currentTimeManager: CurrentTimeManager,
    private val _serializationProvider: SerializationProvider,
    private val _accountManager: AccountManager,
    private val _searchHistoryDao: SearchHistoryDao,
    private val _userDao: UserDao,
    private val _functionsDao: FunctionsDao,
    private val _storiesHistoryDao: StoriesHistoryDao,
) : MainRepository {

    /**
     * Appends the stored tile update time as a date query parameter, so the URL changes whenever
     * that stored value changes; a stored value of 42 gives the settings URL followed by
     * "?date=42".
     */
    override fun getMapBoxUrl(): String =
            _settingsManager.mapBoxUrl + "?date=${_sharedPreferences.getLastTileTime()}"

    /**
     * Fails with SilentException when the server's tile time equals the stored one, so subscribers
     * must read that error as "nothing changed" rather than as a failure.
     */
    override fun updateMapBoxUrl(): Single<String> =
            _api.getTileUpdateTimeAsync()
                    .flatMap {
                        if (it != _sharedPreferences.getLastTileTime()) {
                            // The new time has to be stored before getMapBoxUrl runs, because that
                            // method reads the time back from preferences; in the other order the
                            // old URL would be emitted.
                            _sharedPreferences.setLastTileTime(it)
                            Single.just(getMapBoxUrl())
                        } else Single.error(SilentException)
                    }

    /**
     * Any error becomes an empty set, so a failed request looks the same as having no favorite
     * places; getAllFavorites relies on this to keep one failing source out of its combined
     * result.
     */
    override fun getFavoritePlaces(): Single<PersistentSet<FavoritePlace>> =
            _api.getFavoritePlacesAsync()
                    .map { it.toPersistentSet() }
                    .onErrorReturn { persistentSetOf() }

    override fun deleteFavoritePlace(id: FavoritePlaceId): Completable =
            _api.deleteFavoritePlaceAsync(id)

    /**
     * The id is restored from the address string, so two places added with the same address get
     * the same id.
     */
    override fun addFavoritePlace(
            address: String,
            name: String,
            coordinates: Coordinates,
            type: FavoritePlaceType
    ): Completable =
            _api.addFavoritePlaceAsync(
                    FavoritePlace(
                            id = FavoritePlaceId.restore(address),
                            type = type,
                            name = name,
                            address = address,
                            coordinates = coordinates
                    )
            )

    /**
     * The same id goes both into the request path and into the body, which keeps the two from
     * disagreeing.
     */
    override fun editFavoritePlace(
            id: FavoritePlaceId,
            address: String,
            name: String,
            coordinates: Coordinates,
            type: FavoritePlaceType
    ): Completable =
            _api.editFavoritePlaceAsync(
                    id,
                    FavoritePlace(
                            id = id,
                            type = type,
                            name = name,
                            address = address,
                            coordinates = coordinates
                    )
            )

    override fun getLastKnownLocation(activity: Activity?): Single<Nullable<Coordinates>> =
            _applicationRepository.getLastKnownLocation(activity)

    override fun getStopById(id: StopId): Single<Stop> =
            _api.getStopByIdAsync(id)

    override fun getTrainStation(id: StopId): Single<ElectricStop> =
                _api.getTrainStation(id)

    override fun getTrainScheduleByType(
                    fromId: String,
                    toId: String,
                    timestamp: Long,
                    types: List<String>,
                    offset: Int): Single<TrainScheduleResponse> =
                    _api.getTrainScheduleByType(fromId, toId, timestamp, types)

    override fun getTrainSchedule(from: String, to: String): Single<List<TrainRoute>> =
            _api.getTrainSchedule(from, to)

    /**
     * The authorization check runs when the method is called, not at subscription; without a
     * session it returns UnauthorizedException and makes no network call. The three favorite
     * methods below follow the same pattern.
     */
    override fun addStopToFavorite(stopId: StopId): Completable =
            if (!isAuthorized()) Completable.error(UnauthorizedException)
            else _api.addStopToFavoriteAsync(stopId)

    override fun removeStopFromFavorite(stopId: StopId): Completable =
            if (!isAuthorized()) Completable.error(UnauthorizedException)
            else _api.removeStopFromFavoriteAsync(stopId)

    override fun addRouteToFavorite(routePathId: RoutePathId): Completable =
            if (!isAuthorized()) Completable.error(UnauthorizedException)
            else _api.addRouteToFavoriteAsync(routePathId)

    override fun removeRouteFromFavorite(routePathId: RoutePathId): Completable =
            if (!isAuthorized()) Completable.error(UnauthorizedException)
            else _api.removeRouteFromFavoriteAsync(routePathId)

    override fun getRouteById(id: RoutePathId): Single<Route> =
            _api.getRouteByIdAsync(id)

    /**
     * Sends the stops together with the current date-time, then for each stop in the reply keeps
     * only the forecasts of its first path and turns each "HH:mm" time into seconds from now. If a
     * stop comes back with no paths, first() throws and the whole Single fails.
     */
    override fun getForecastByDirectionPath(stops: PersistentList<ForecastByDirectionPathBody.Stop>): Single<PersistentList<ForecastByStop>> =
            _currentTimeManager.getCurrentDateTime().let { current ->
                _api.getForecastByDirectionPathAsync(ForecastByDirectionPathBody(stops, current))
                    .map {
                        var output = persistentListOf<ForecastByStop>()
                        // Builds the result by adding to persistent lists, so each stop keeps the
                        // order of the reply and each forecast keeps the order of its path.
                        for (i in it) {
                            val s = i.stopId
                            var intervals = persistentListOf<Forecast>()
                            for (j in i.paths.first().forecasts) {
                                // Now is read again for every forecast, so each interval is
                                // measured from its own reading of the clock.
                                val currentLocalDateTime = _currentTimeManager.getCurrentLocalDateTime()
                                // Expects at least hour and minute separated by a colon; a
                                // non-numeric part throws NumberFormatException, and that errors
                                // the Single. withHour and withMinute keep the current seconds, so
                                // the difference is always whole minutes. Example: at 23:50:30 the
                                // time "00:05" first gives 00:05:30 on the same day, which is
                                // earlier, so it moves to the next day, a 15-minute difference or
                                // 900 seconds; "23:50" at the same moment gives 0.
                                val intParam = j.time.split(":").map { p -> p.toInt() }
                                // A time earlier than now belongs to the next day
                                val stopLocalDateTime = currentLocalDateTime
                                        .withHour(intParam[0])
                                        .withMinute(intParam[1])
                                        .let { time ->
                                            if (time.isBefore(currentLocalDateTime)) time.plusDays(1)
                                            else time
                                        }
                                // Because of the next-day shift the difference is never negative
                                // and stays under one day, so the seconds easily fit in an Int.
                                val diff = java.time.Duration.between(currentLocalDateTime, stopLocalDateTime)
                                intervals = intervals.add(Forecast((diff.seconds).toInt(), j.isOnline))
                            }
                            output = output.add(ForecastByStop(s, intervals))
                        }
                        output
                    }
            }

    /**
     * Uses the same request and time conversion as getForecastByDirectionPath, but keeps every
     * path of each stop, grouped under its pathId, instead of only the first one.
     */
    override fun getForecastByStopList(stops: PersistentList<ForecastByDirectionPathBody.Stop>): Single<PersistentList<ForecastAllByStops>> =
        _currentTimeManager.getCurrentDateTime().let { current ->
            _api.getForecastByDirectionPathAsync(ForecastByDirectionPathBody(stops, current))
                .map {
                    var output = persistentListOf<ForecastAllByStops>()
                    for (i in it) {
                        val s = i.stopId
                        var paths = persistentListOf<ForecastAllByStops.Path>()
                        for (path in i.paths) {
                            val pathId = path.pathId
                            var intervals = persistentListOf<Forecast>()
                            for (j in path.forecasts) {
                                // Now is read per forecast, as in the method above; the next two
                                // steps parse the time and shift it in the same way.
                                val currentLocalDateTime = _currentTimeManager.getCurrentLocalDateTime()
                                val intParam = j.time.split(":").map { p -> p.toInt() }
                                // A time earlier than now belongs to the next day
                                val stopLocalDateTime = currentLocalDateTime
                                    .withHour(intParam[0])
                                    .withMinute(intParam[1])
                                    .let { time ->
                                        if (time.isBefore(currentLocalDateTime)) time.plusDays(1)
                                        else time
                                    }
                                val diff = java.time.Duration.between(currentLocalDateTime, stopLocalDateTime)
                                intervals = intervals.add(Forecast((diff.seconds).toInt(), j.isOnline))
                            }
                            // Paths are added in the order of the reply, and each one holds its
                            // own list of intervals in seconds.
                            paths = paths.add(ForecastAllByStops.Path(pathId, intervals))
                        }
                        output = output.add(ForecastAllByStops(s, paths))
                    }
                    output
                }
        }

    /**
     * The date is sent as ISO_LOCAL_DATE text, a four-digit year, month and day joined by dashes.
     */
    override fun getScheduleByStopAndRoute(
            directionId: DirectionId,
            stopId: StopId,
            date: LocalDate
    ): Single<PersistentList<ScheduleTime>> =
            _api.getScheduleByStopAndRouteAsync(
                    directionId,
                    stopId,
                    date.format(DateTimeFormatter.ISO_LOCAL_DATE)
            )

    override fun getDirectionsByStop(
            routePathId: RoutePathId,
            stopId: StopId
    ): Single<PersistentList<Direction>> =
            _api.getDirectionsByStopAsync(routePathId, stopId)

    override fun getDirectionForecastByStop(
            directionId: DirectionId,
            stopId: StopId
    ): Single<PersistentList<Forecast>> =
            _api.getDirectionForecastByStopAsync(directionId, stopId)

    override fun getPublicTransportById(publicTransportId: PublicTransportId): Single<PublicTransport> =
        _api.getPublicTransportByIdAsync(publicTransportId)

    /**
     * The vote is stamped with the current local time as passedAt. An HTTP 429 reply is turned
     * into CongestionRatingException carrying secondsRemains, so the caller can show how long to
     * wait before voting again. Every other error is passed on unchanged.
     */
    override fun votePublicTransportCongestion(
        entityId: String,
        type: CongestionType,
        routePathId: RoutePathId,
        level: CongestionLevel
    ): Completable =
        _currentTimeManager
            .getCurrentLocalDateTime()
            .let {
                _api.votePublicTransportCongestionAsync(
                    CongestionVoteBody(
                        entityId = entityId,
                        routePathId = routePathId,
                        busCongestion = level,
                        congestionType = type,
                        passedAt = it
                    )
                )
            }
            .onErrorResumeNext { throwable ->
                if (throwable is HttpException && throwable.code() == 429) {
                    // The error body is read once as a string and then parsed as
                    // CongestionRatingError. If the body is missing, cannot be parsed or has no
                    // data, the original HttpException is rethrown.
                    throwable
                        .response()
                        ?.errorBody()
                        ?.string()
                        ?.let { body ->
                            _serializationProvider
                                .deserializer
                                .deserialize<CongestionRatingError>(body)
                                ?.data
                                ?.let { CongestionRatingException(secondsRemains = it.secondsRemains) }
                                ?: throwable
                        }
                        .let { Completable.error(it ?: throwable) }
                } else Completable.error(throwable)
            }

    /**
     * Merges regular telemetry with water-transport telemetry. Each source falls back to an empty
     * list on error, so the zip only fails if something outside those two requests fails.
     */
    override fun getTelemetry(
        bounds: String,
        lowFloor: Int,
        routeIds: PersistentList<RoutePathId>
    ): Single<PersistentList<Telemetry>> {
        // Reads the clock once per reply and drops every instruction that is expired at that
        // moment; all other telemetry fields are kept through copy.
        val filterExpiredInstructions = { telemetries: PersistentList<Telemetry.Common> ->
            val currentLocalDateTime = _currentTimeManager.getCurrentLocalDateTime()
            telemetries
                .map {
                    it.copy(
                        instructions = it.instructions
                            .filterNot { instruction -> instruction.isExpiredInstruction(currentLocalDateTime) }
                            .toPersistentList()
                    )
                }
                .toPersistentList()
        }
        // Route ids are joined with commas, so ids 1 and 2 are sent as "1,2"; an empty list sends
        // null, which requests telemetry with no route filter.
        val telemetrySource = _api.getTelemetryAsync(bounds, lowFloor, if (routeIds.isEmpty()) null else routeIds.joinToString(",") { it.toString() })
            .map { filterExpiredInstructions(it) }
            .onErrorReturn { persistentListOf() }
        // Water telemetry is requested only when no route filter is given; with a filter it is
        // replaced by an empty list and never fetched.
        val waterTelemetrySource = if (routeIds.isEmpty()) _api.getWaterTelemetryAsync(bounds).onErrorReturn { persistentListOf() }
        else Single.just(persistentListOf())
        // Regular telemetry comes first in the result, followed by the water entries.
        return Single.zip(telemetrySource, waterTelemetrySource) { a, b -> (a + b).toPersistentList() }
    }

    override fun getWaterShipData(id: PublicTransportId): Single<WaterShip> =
            _api.getWaterShipDataAsync(id)

    /**
     * Used by the favorite methods above as their authorization check.
     */
    override fun isAuthorized(): Boolean = _accountManager.isAuthorized()

    /**
     * Waits for the last known location and sends its latitude and longitude, which are both null
     * when no location is known; bounds is passed through unchanged and may also be null.
     */
    override fun getOrganizationFacilities(
            id: OrganizationId,
            bounds: String?
    ): Single<PersistentList<FacilityShort>> =
            _applicationRepository.getLastKnownLocation().flatMap {
                _api.getOrganizationFacilitiesAsync(
                        id,
                        it.unwrap()?.latitude,
                        it.unwrap()?.longitude,
                        bounds
                )
            }

    /**
     * Sends the last known position with the request, or nulls when there is none, just like
     * getOrganizationFacilities.
     */
    override fun getFacility(id: FacilityId): Single<Facility> =
            _applicationRepository.getLastKnownLocation().flatMap {
                _api.getFacilityAsync(id, it.unwrap()?.latitude, it.unwrap()?.longitude)
            }

    override fun getNearSubwayStops(coordinates: Coordinates): Single<PersistentList<SubwayStopShort>> =
        _api.getNearSubwayStopsAsync(coordinates)

    /**
     * Looks up stops near the last known location.
     */
    override fun getNearStops(): Single<PersistentList<StopShort>> =
            _applicationRepository.getLastKnownLocation().flatMap {
                it
                        .unwrap()
                        ?.let { c -> _api.getNearStopsAsync(c) }
            }

    override fun getUserServices(): Single<UserServices> =
        _api.getUserServicesList()

    /**
     * Marks each place as viewed or not through the local stories history of the current user.
     * sortedBy is stable and false sorts before true, so unviewed stories come first and each
     * group keeps the server's order.
     */
    override fun getStories(): Single<PersistentList<Story>> =
        _api.getInterestingPlaces()
            .map {
                // isStoryViewed queries the DAO once per place on the thread that emits the API
                // reply.
                it
                    .map { place -> Story(data = place, isViewed = isStoryViewed(place.id)) }
                    .sortedBy { story -> story.isViewed }
                    .toPersistentList()
            }

    /**
     * Builds stories from the local history alone, with no network call, and marks every one as
     * viewed; markStoryAsViewed is the method here that appends to this history. The DAO is read
     * when the method is called, not at subscription, and it fails with ContractException when no
     * user is stored.
     */
    override fun getCachedStories(): Single<PersistentList<Story>> {
        val userId = _userDao.getUser()?.userId
            ?: return Single.error(ContractException("Can`t get stories due to `userId` is null"))
        return _storiesHistoryDao.getStoriesHistory(userId)
            .map {
                // Maps the stored history fields back onto InterestingPlace; the stored image ids
                // become image and previewImage.
                Story(
                    data = Story.InterestingPlace(
                        id = it.storyId,
                        type = it.type,
                        description = it.description,
                        descriptionHeader = it.descriptionHeader,
                        image = it.imageId,
                        previewImage = it.previewImageId,
                        buttonText = it.buttonText,
                        urlToEntity = it.url
                    ),
                    isViewed = true
                )
            }
            .toPersistentList()
            .let { Single.just(it) }
    }

    /**
     * The history write happens as soon as the method is called, before anyone subscribes; the
     * returned Completable only reports that it is done. It fails with ContractException when no
     * user is stored.
     */
    override fun markStoryAsViewed(story: Story): Completable {
        val userId = _userDao.getUser()?.userId
            ?: return Completable.error(ContractException("Can`t mark story as viewed due to `userId` is null"))
        _storiesHistoryDao.append(userId, story.data.toStoriesHistory(userId))
        return Completable.complete()
    }

    /**
     * Reads the showNear flag from the locally stored functions entity. It fails with
     * ContractException when there is no entity, no scooter section or no flag.
     * getNearBikesAvailability below does the same for the velobike section.
     */
    override fun getNearScootersAvailability(): Single<Boolean> =
            _functionsDao
                    .getAllFunctions()
                    ?.scooter
                    ?.showNear
                    ?.let { Single.just(it) }
                    ?: Single.error(ContractException("No `scooter` at Functions entity."))

    override fun getNearBikesAvailability(): Single<Boolean> =
            _functionsDao
                    .getAllFunctions()
                    ?.velobike
                    ?.showNear
                    ?.let { Single.just(it) }
                    ?: Single.error(ContractException("No `velobike` at Functions entity."))

    /**
     * After getting the location, combines six favorite sources into one Favorites, in the
     * constructor order bikes, train stops, subway stops, stops, places and routes. An error in
     * any source except getFavoritePlaces fails the whole result. The stop requests receive the
     * unwrapped location, which may be null.
     */
    override fun getAllFavorites(): Single<Favorites> =
            _applicationRepository
                    .getLastKnownLocation()
                    .flatMap {
                        Singles.zip(
                                        _api.getFavoriteBikeStopsAsync(),
                                        _api.getFavoriteTrainStopsAsync(it.unwrap()),
                                        _api.getFavoriteSubwayStopsAsync(it.unwrap()),
                                        _api.getFavoriteStopsAsync(it.unwrap()),
                                        getFavoritePlaces(),
                                        _api.getFavoriteRoutesAsync()
                                ) { b, t1, t2, t3, t4, t5 ->
                                    Favorites(b, t1, t2, t3, t4, t5)
                                }
                                .observeOn(Schedulers.io())
                    }

    /**
     * Sends the last known location, or null, together with the query, and returns only the data
     * part of the reply.
     */
    override fun searchStreet(query: String): Single<PersistentList<SearchAddress>> =
            _applicationRepository
                    .getLastKnownLocation()
                    .flatMap { location ->
                        _api.searchStreetAsync(location.unwrap(), query).map { response -> response.data }
                    }

    override fun getAddressByGeocoder(coordinates: Coordinates): Single<Address> =
            _applicationRepository.getAddressByGeocoder(coordinates)

    /**
     * The location is sent as formatted text, or as null when absent.
     */
    override fun getSearchSuggest(address: String, location: Coordinates?): Single<SearchResult> =
            _api.getSearchSuggest(address, location?.formatString())

    /**
     * The session id goes out as its standard string form, and the reply is reduced to its data
     * list.
     */
    override fun getSearchSuggestMock(sessionId: UUID, address: String, types: String): Single<PersistentList<SearchResultMock>> =
            _applicationRepository.getLastKnownLocation().flatMap { location ->
                _api.getSearchSuggestMockAsync(
                        sessionId.toString(),
                        address,
                        location?.unwrap()?.formatString(),
                        types
                ).map { response -> response.data }
            }

    /**
     * Records the chosen search result in two places: in the local history when a user is stored,
     * and on the server for the search session.
     */
    override fun saveSearchSuggestMock(
            sessionId: UUID,
            objectId: SearchItemId,
            type: String,
            query: String,
            coordinates: Coordinates?
    ): Completable {
        val user = _userDao.getUser()
        // The local write runs when the method is called and does not depend on the server call;
        // with no stored user it is skipped.
        user?.userId?.let {
            _searchHistoryDao.append(
                    SearchHistory(
                            userId = it,
                            mainId = objectId.unwrap(),
                            type = type,
                            query = query,
                            latitude = coordinates?.latitude,
                            longitude = coordinates?.longitude
                    ),
                    it
            )
        }

        // onErrorComplete turns any server error into completion, so the Completable completes
        // even when the server rejects the selection.
        return _api.saveSearchSuggestMockAsync(SearchSuggestBody(sessionId, objectId, type))
                .onErrorComplete()
    }

    /**
     * Returns an empty list when no user is stored. Otherwise it reads the DAO at call time,
     * filtered by the given object types.
     */
    override fun getSearchHistory(objectTypes: List<String>): Single<PersistentList<SearchHistory>> {
        val userId = _userDao.getUser()?.userId
                ?: return Single.just(persistentListOf())

        return Single.just(_searchHistoryDao.getSearchHistory(userId, objectTypes).toPersistentList())
    }

    /**
     * Sends the last known location as text, along with the category and the paging values, and
     * returns only the data part of the reply.
     */
    override fun getSearchSuggestCategoryObjects(
            categoryId: String,
            page: Int,
            perPage: Int
    ): Single<PersistentList<SearchResultMock>> =
            _applicationRepository.getLastKnownLocation().flatMap { location ->
                _api.getSearchSuggestCategoryObjects(
                                categoryId,
                                location?.unwrap()?.formatString().toString(),
                                page,
                                perPage
                        )
                        .map { response -> response.data }
            }

    override fun getSearchCompilations(): Single<PersistentList<CompilationResult>> =
        _api.getSearchCompilations()

    /**
     * Sends the last known location when there is one; otherwise it sends the coordinates that
     * Coordinates.fromBounds derives from the given bounds. The bounds are sent as well.
     */
    override fun getSearchCompilationsFacilities(
        compilationId: CompilationItemId,
        bounds: String
    ): Single<PersistentList<FacilityShort>> =
        _applicationRepository.getLastKnownLocation().flatMap {
            _api.getSearchCompilationsFacilities(
                compilationId = compilationId.unwrap(),
                latitude = (it?.unwrap() ?: Coordinates.fromBounds(bounds)).latitude,
                longitude = (it?.unwrap() ?: Coordinates.fromBounds(bounds)).longitude,
                bounds = bounds
            )
        }

    /**
     * Returns only the items list of the parking reply.
     */
    override fun getNearParkings(coordinates: Coordinates): Single<PersistentList<ParkingListResult.ParkingShort>> =
        _api.getNearParkingsAsync(coordinates)
                .map { response -> response.items }

    override fun getNearChargeStations(coordinates: Coordinates, bounds: String): Single<PersistentList<ChargeShort>> =
                    _api.getNearChargeStationsAsync(coordinates)

    /**
     * Maps the arguments onto API names: scooterOrganisationIds becomes scooterCompanyId, id
     * becomes bikeCompanyId and type becomes userSeenInstructions. polyLine is always "encoded"
     * and personalizeResults is always true. Each call draws a fresh random requestId, so two
     * identical requests still carry different ids.
     */
    override fun loadRouters(
            startPoint: String,
            finishPoint: String,
            waypoints: String?,
            departAt: String?,
            arriveBy: String?,
            transport: String,
            eco: Boolean,
            strict: Boolean,
            carSharing: String?,
            scooterOrganisationIds: String?,
            id: String?,
            forDisabled: Boolean,
            type: String?
    ): Single<RouteResults> =
            _api.loadRoutes(
                    startPoint = startPoint,
                    finishPoint = finishPoint,
                    waypoints = waypoints,
                    departAt = departAt,
                    arriveBy = arriveBy,
                    polyLine = "encoded",
                    eco = eco,
                    strict = strict,
                    forDisabled = forDisabled,
                    transport = transport,
                    carSharing = carSharing,
                    scooterCompanyId = scooterOrganisationIds,
                    bikeCompanyId = id,
                    requestId = UUID.randomUUID().toString(),
                    personalizeResults = true,
                    userSeenInstructions = type)

    override fun loadTaxi(startPoint: String, finishPoint: String): Single<TaxiResults> =
            _api.loadTaxi(startPoint, finishPoint)

    /**
     * The tariff and deeplink requests below both take the taxi service alias and the same start
     * and finish points as loadTaxi.
     */
    override fun loadTaxiTariffs(
            alias: String,
            startPoint: String,
            finishPoint: String
    ): Single<TaxiServiceResults> =
            _api.loadTaxiTariffs(alias, startPoint, finishPoint)

    override fun loadTaxiDeeplink(
            alias: String,
            startPoint: String,
            finishPoint: String,
            tariffAlias: String
    ): Single<TaxiDeeplink> =
            _api.loadTaxiDeeplink(alias, startPoint, finishPoint, tariffAlias)

    override fun getTaxiSettings(alias: String): Single<TaxiEnable> =
            _api.getTaxiSettings(alias)

    override fun getSubwayCongestion(id: String, timestamp: String?): Single<CongestionStation> =
            _api.getSubwayCongestion(id, timestamp)

    override fun getSubwayArrivals(id: String): Single<SubwayArrival> =
            _api.getSubwayArrivals(id)

    /**
     * Journey sessions are started, stopped and read by id through the matching API calls.
     */
    override fun startJourneySession(id: String): Single<JourneySession> =
            _api.startJourneySession(id)

    override fun stopJourneySession(id: String): Single<JourneySession> =
            _api.stopJourneySession(id)

    override fun getJourneySession(routeId: String): Single<JourneySessionItem> =
            _api.getJourneySession(routeId)

    /**
     * Every point gets a sendTime read from the clock while the request body is being built, once
     * per point, all during this call.
     */
    override fun sendTrackLocation(
            routeId: String,
            coordinates: PersistentList<Coordinates>
    ): Completable =
            _api.sendTrackLocation(
                    routeId,
                    SendUserLocations(
                            locations =
                            coordinates
                                    .map {
                                        SendUserLocations.SendLocation(
                                                latitude = it.latitude,
                                                longitude = it.longitude,
                                                sendTime = _currentTimeManager.getCurrentLocalDateTime()
                                        )
                                    }
                                    .toPersistentList()
                    )
            )

    override fun getFinishedJourneyInfoById(id: FinishedJourneyId): Single<JourneyFinishedInfo> =
            _api.getFinishedJourneyInfoById(id)

    override fun getVeloboxById(id: VeloboxId): Single<Velobox> =
            _api.getVeloboxByIdAsync(id)

    override fun getCarSharingOrganisations(): Single<List<RouteOrganisation.CarSharingOrganization>> =
            _api.getCarsharingOrganisations()

    override fun getScooterOrganizations(showAllOrganizations: Int): Single<ScooterOrganizations> =
            _api.getScooterOrganizations(showAllOrganizations)

    override fun getRouteExitEstimate(routeId: String): Single<RouteExitEstimateData> =
        _api.getRouteExitEstimate(routeId)

    /**
     * The route id and the start body are passed by name; startRouteExitEstimateWithoutBody below
     * sends only the route id.
     */
    override fun startRouteExitEstimate(
        routeId: String,
        routeExitEstimateStartBody: RouteExitEstimateStartBody
    ): Single<JourneySession> =
        _api.startRouteExitEstimate(
            routeId = routeId,
            routeExitEstimateStartBody = routeExitEstimateStartBody
        )

    override fun startRouteExitEstimateWithoutBody(routeId: String): Single<JourneySession> =
        _api.startRouteExitEstimateWithoutBody(
            routeId = routeId
        )

    override fun getPoiListByPolyline(
        polylineBody: PolylineBody
    ): Single<PoiOnRouteStruct> =
        _api.getPoiListByPolyline(
            polylineBody = polylineBody
        )

    /**
     * The train number and express flag are sent only when strict schedule is on; otherwise the
     * number is null and isExpress is false. Example: strict off with number "123" and express
     * true sends null and false, while strict on sends "123" and true.
     */
    override fun getCppkTariffsByDate(
        dateYYYYMMDD: String,
        stationIdFrom: String,
        stationIdTo: String,
        number: String,
        isExpress: Boolean,
        isStrictScheduleEnabled: Boolean
    ): Single<CppkTariffsResponse> {
        val shouldSendTrainNumberParam = isStrictScheduleEnabled
        val trainNumber = if (shouldSendTrainNumberParam) number else null
        val expressNumber = if (shouldSendTrainNumberParam) isExpress else false
        return _api.getCppkTariffsByDate(
            dateYYYYMMDD = dateYYYYMMDD,
            stationIdFrom = stationIdFrom,
            stationIdTo = stationIdTo,
            number = trainNumber,
            isExpress = expressNumber,
        )
    }

    override fun getRouterParams(): Single<RouterParams> =
        _api.getRouterParams()

    override fun setPushSetting(
        pushSettingsBody: PushSettingsBody
    ): Completable =
        _api.setPushSetting(
            pushSettingsBody = pushSettingsBody
        )

    override fun getPushSetting(): Single<PushSettingsResult> =
        _api.getPushSetting()

    override fun sendBadRoute(
        badRouteBody: BadRouteBody
    ): Completable =
        _api.sendBadRoute(
            badRouteBody = badRouteBody
        )

    /**
     * Sends no request; it completes after a 500 ms delay, which Completable.delay runs on the
     * computation scheduler by default.
     */
    override fun getSearchResultInfo(): Completable {
        return Completable.complete().delay(500, TimeUnit.MILLISECONDS)
    }

    /**
     * Requests all messages and favorite messages for the same page, and each falls back to an
     * empty list on error. The result is all messages followed by favorite messages, with no
     * duplicates removed, so a message in both lists appears twice.
     */
    override fun getAllTransportMessages(page: Int, perPage: Int): Single<PersistentList<TransportMessagesData.TransportMessage>> {
        val allMessagesSingle = _api.getTransportMessages(page, perPage)
            .onErrorReturn { TransportMessagesData.TransportMessagesList(emptyList()) }

        val favoriteMessagesSingle = _api.getFavoriteTransportMessages(page, perPage)
            .onErrorReturn { TransportMessagesData.TransportMessagesList(emptyList()) }

        return Single.zip(allMessagesSingle, favoriteMessagesSingle)
            { allMessages, favoriteMessages -> (allMessages.messages + favoriteMessages.messages).toPersistentList() }
    }

    /**
     * With no stored user, every story counts as unviewed.
     */
    private fun isStoryViewed(storyId: String): Boolean {
        val userId = _userDao.getUser()?.userId ?: return false
        return _storiesHistoryDao.isViewedStory(userId, storyId)
    }

    override fun getTransportCards(): Single<PersistentList<TransportCard>> =
        _api.getTransportCards()

    override fun loadTickets(): Single<Tickets> =
        _api.loadTickets()

    override fun setChoosenTicker(id: String): Completable =
        _api.setChoosenTicker(id)

    override fun getRouteInfo(routeId: String): Single<FinishRoute> =
        _api.getRouteInfo(routeId)

    override fun calendarLastEvent(): Single<CalendarEventData> =
        _api.calendarLastEvent()

    override fun calendarSync(calendarSyncData: CalendarSyncData): Single<CalendarEventData> =
        _api.calendarSync(calendarSyncData)

    override fun calendarEventUpdate(eventId: String, calendarSyncData: CalendarEventUpdateData): Single<CalendarEventData> =
        _api.calendarEventUpdate(eventId, calendarSyncData)

    /**
     * Unlike getCppkTariffsByDate, this always sends the train number and express flag, whatever
     * the strict schedule setting.
     */
    override fun getTicketInfo(
        date: String,
        from: String,
        to: String,
        number: String,
        isExpress: Boolean
    ) =
        _api.getCppkTariffsByDate(date, from, to, number, isExpress)

    override fun getAeroexpressTariffs(date: String): Single<CppkAeroexpressTariffsResponse> =
        _api.getAeroexpressTariffs(date)
    override fun getShortLink(body: ShortLink): Single<ShortLink> =
        _api.getShortLink(body)

    /**
     * The electric station methods are suspend functions rather than Rx streams, so API errors are
     * thrown straight to the calling coroutine.
     */
    override suspend fun getElectricStationById(
        id: ElectricStationId,
        coordinates: Coordinates?
    ): ElectricStation = _api.getElectricStationById(
        id = id,
        coordinates = coordinates
    )

    override suspend fun getChargingApproximateCost(
        request: ChargingApproximateCostCalculateRequest
    ): ChargingApproximateCost = _api.getChargingApproximateCost(request)

    override suspend fun getElectricStationSession(): ElectricStationSession =
        _api.getElectricStationSession()

    override suspend fun bookElectricStation(
        request: ElectricStationBookRequest
    ): ElectricStationSession = _api.bookElectricStation(request = request)

    /**
     * A booked station uses a separate start endpoint; with isBooked false the regular start
     * request is sent.
     */
    override suspend fun startElectricStationSession(
        request: ElectricStationStartRequest,
        isBooked: Boolean
    ): ElectricStationSession = if (isBooked) {
        _api.startBookedElectricStationSession(request = request)
    } else {
        _api.startElectricStationSession(request = request)
    }

    override suspend fun stopElectricStationSession(): ElectricStationSession =
        _api.stopElectricStationSession()

    /**
     * The API result is discarded; the caller only learns whether the call threw.
     */
    override suspend fun markSessionAsViewed(request: ElectricSessionMarkAsViewedRequest) {
        _api.markSessionAsViewed(request)
    }
}
