/*
 * Turns an incoming deep link Uri into the MainRequest that picks the start screen, and refreshes
 * user, functions, push token and server time at launch. getDataByIntent accepts only two hosts
 * with a non-empty path. It resolves short links containing "/l/" through LauncherApi, then
 * parseFullUri maps the first path segment and the query parameters to a map card, shuttle,
 * favorite or address search. Unknown segments and links missing a required parameter give
 * MainRequest.Main. The "point" branch bridges a coroutine geocoder call into an RxJava Single.
 */
package ru.garratra.feature__launcher.data.repository

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.ParkingId
import ru.garratra.base.data.model.PoiId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.ScooterParkingId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TopUpPointId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.base.data.model.main.CardType
import ru.garratra.base.data.model.main.CardType.AeroExpress
import ru.garratra.base.data.model.main.CardType.BikeStop
import ru.garratra.base.data.model.main.CardType.BusTerminal
import ru.garratra.base.data.model.main.CardType.ElectricStation
import ru.garratra.base.data.model.main.CardType.Facility
import ru.garratra.base.data.model.main.CardType.Parking
import ru.garratra.base.data.model.main.CardType.Poi
import ru.garratra.base.data.model.main.CardType.Route
import ru.garratra.base.data.model.main.CardType.RouteStop
import ru.garratra.base.data.model.main.CardType.ScooterParking
import ru.garratra.base.data.model.main.CardType.Stop
import ru.garratra.base.data.model.main.CardType.Subway
import ru.garratra.base.data.model.main.CardType.TopUpPoint
import ru.garratra.base.data.model.main.CardType.Train
import ru.garratra.base.data.model.main.CardType.WaterDock
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.router.Router
import ru.garratra.core.Coordinates
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.checkNotNullAllParams
import ru.garratra.feature__launcher.api.LauncherApi

/**
 * Launches [block]; on failure logs the stack trace under [tag] and calls [onError] in a new coroutine of this scope.
 */
fun CoroutineScope.launchSafe(
    tag: String = "launchSafe",
    block: suspend CoroutineScope.() -> Unit,
    onError: suspend (Throwable) -> Unit
): Job =
    launch(
        CoroutineExceptionHandler { _, exception ->
            launch {
                // The handler callback is not a suspend function, so the suspending onError can
                // only be called from a new coroutine.
                Log.e(tag, exception.stackTraceToString())
                onError(exception)
            }
        }
    ) {
        block()
    }

/**
 * ApplicationRepository does the remote updates and geocoding, and FunctionsDao and Router pass
 * stored functions on after a refresh. LauncherApi resolves short links, and AnalyticManager
 * reports the stop event.
 */
class LauncherRepositoryImpl(
    private val _launcherApi: LauncherApi,
    private val _applicationRepository: ApplicationRepository,
    private val _analyticManager: AnalyticManager,
    private val _functionsDao: FunctionsDao,
    private val _router: Router,
    private val application: Context,
) : LauncherRepository {

    /**
     * mergeArray subscribes to all sources together and completes only when every one completes;
     * the first error terminates the whole Completable and disposes the others.
     */
    override fun updateData(isInternetAvailable: Boolean): Completable {
        return if (isInternetAvailable) {
            // Online, the DAO is read only after updateFunctions completes (andThen), so the
            // router gets the refreshed list; a null list skips the router call.
            Completable.mergeArray(
                _applicationRepository.updateUser(),
                _applicationRepository.updateFunctions(UPDATE_FUNCTIONS_TIMEOUT_MILLS).andThen(
                    Completable.fromAction {
                        _functionsDao.getAllFunctions()?.let { items ->
                            _router.setFunctionsSwitchHelperFromLauncher(items, application)
                        }
                    }
                ),
                _applicationRepository.updatePushToken(),
                _applicationRepository.initializeServerTime(),
            )
        } else {
            // Offline omits updatePushToken and the router step but still subscribes to the same
            // three update calls.
            Completable.mergeArray(
                _applicationRepository.updateUser(),
                _applicationRepository.updateFunctions(UPDATE_FUNCTIONS_TIMEOUT_MILLS),
                _applicationRepository.initializeServerTime(),
            )
        }
    }

    /**
     * Parsing happens inside flatMap, so an exception thrown while parsing reaches the subscriber
     * as onError instead of escaping this call.
     */
    override fun getDataByIntent(data: Uri): Single<MainRequest> {
        return Single
            .just(data)
            .flatMap { uri ->
                if ((uri.host == "deeplink-a.example" || uri.host == "deeplink-b.example") && data.pathSegments.isNotEmpty()) {
                    // Links from any other host, or with no path segments, open the main screen.
                    if (isShortLink(data)) {
                        parseShortLink(data)
                    } else {
                        // true marks a directly opened full link, which enables the stop analytics
                        // event; links resolved from a short code use the default false.
                        parseFullUri(data, true)
                    }
                } else {
                    Single.just(MainRequest.Main)
                }
            }
    }

    /**
     * Matches "/l/" anywhere in the whole string, query included, not only in the path.
     */
    private fun isShortLink(data: Uri) = data.toString().contains("/l/")

    // The short link code is the part after the last '/'; it is resolved to the full link by the API
    private fun parseShortLink(data: Uri): Single<MainRequest> {
        // lastIndexOf gives -1 when there is no '/', so i becomes 0 and the whole part is used.
        // For example, the path "/l/abc" gives "abc". A trailing '/' gives an empty
        // code.
        val path = data.encodedPath.orEmpty()
        val i = path.lastIndexOf('/') + 1
        val linkParam =
            path.subSequence(i, path.length).toString()

        // An empty code skips the network call; any API error or error from parsing the resolved
        // link is replaced by the main screen.
        return if (linkParam != "") {
            // The resolved link's host is not rechecked; it goes straight to parseFullUri.
            _launcherApi.getFullLinkAsync(linkParam)
                .flatMap { parseFullUri(it.link) }
                .onErrorResumeNext {
                    Single.just(MainRequest.Main)
                }
        } else {
            Single.just(MainRequest.Main)
        }
    }

    /**
     * Only the first path segment selects the branch, and "shuttle" is the only branch needing no
     * parameter. getQueryParameter returns null for an absent key. For example, path "/stop" with
     * id=42 gives MapCard(Stop(StopId.restore("42"))). Every branch except "point" returns an
     * already completed Single.
     */
    private fun parseFullUri(data: Uri, notShortLink: Boolean = false): Single<MainRequest> {
        // Guards first() below, which throws on an empty list; a link resolved from a short code
        // can reach here with no path.
        if (data.pathSegments.isEmpty()) return Single.just(MainRequest.Main)

        val id = data.getQueryParameter("id")
        val coordinate = data.getQueryParameter("coordinate")
        val referer = data.getQueryParameter("referer")

        return when (data.pathSegments.first()) {
            "stop" -> {
                if (id != null) {
                    // Reported only for directly opened links, with the raw id as the event
                    // parameter.
                    if (notShortLink) _analyticManager.reportEventWithParam("open_app_stop_from_qrcode", id)
                    Single.just(MainRequest.MapCard(Stop(StopId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "mcd", "subway", "mcc" -> {
                // Three segments share this card; the segment itself is not passed on.
                if (id != null) {
                    Single.just(MainRequest.MapCard(Subway(SubwayStopId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "aeroexpress" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(AeroExpress(AeroExpressId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "train" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(Train(TrainStopId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "public_transport" -> {
                if (id != null) {
                    Single.just(
                        MainRequest.MapCard(RouteStop(routePathId = RoutePathId.restore(id)))
                    )
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "bus_terminal" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(BusTerminal(BusTerminalId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "top_up" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(TopUpPoint(TopUpPointId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "bicycle" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(BikeStop(BikeStopId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "scooter_parking" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(ScooterParking(ScooterParkingId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "echarge" -> {
                // Proceeds only when checkNotNullAllParams(id, referer) returns true; referer goes
                // into the card as its third argument.
                if (checkNotNullAllParams(id, referer)) {
                    Single.just(MainRequest.MapCard(ElectricStation(ElectricStationId.restore(id!!), null, referer)))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "dock" -> {
                // Like "bus-stop", this needs both id and coordinate; a missing coordinate falls
                // back to the main screen just like a missing id.
                if (id != null) {
                    coordinate
                        ?.let {
                            Single.just(MainRequest.MapCard(WaterDock(WaterDockId.restore(id), Coordinates.of(it))))
                        } ?: Single.just(MainRequest.Main)
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "parking" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(Parking(ParkingId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "poi" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(Poi(PoiId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "shuttle" -> Single.just(MainRequest.Shuttle)

            "facility" -> {
                if (id != null) {
                    Single.just(MainRequest.MapCard(Facility(FacilityId.restore(id))))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "bus-stop" -> {
                if (id != null) {
                    coordinate
                        ?.let {
                            Single.just(MainRequest.MapCard(CardType.Stop(StopId.restore(id), Coordinates.of(it))))
                        } ?: Single.just(MainRequest.Main)
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            "point" -> {
                // Coordinates.of runs before the Single is created, so it is called even if
                // nothing subscribes.
                coordinate
                    ?.let {
                        val coordinates = Coordinates.of(it)
                        // Resolves the address of the point; any failure falls back to the main screen
                        Single.create { emitter ->
                            val injectedScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                            // Each subscription gets its own scope, and disposing the Single
                            // cancels it, stopping the geocoder coroutine.
                            emitter.setCancellable { injectedScope.cancel() }

                            // SupervisorJob keeps a failed child from cancelling injectedScope, so
                            // this handler can still launch there and emit Main; a thrown geocoder
                            // exception ends in the main screen.
                            val handler = CoroutineExceptionHandler { _, exception ->
                                injectedScope.launch {
                                    Log.e("ParseFullUri", exception.stackTraceToString())
                                    emitter.onSuccess(MainRequest.Main)
                                }
                            }

                            injectedScope.launch(handler) {
                                val result = _applicationRepository.getAddressByGeocoder(coordinates)

                                // A failure reported in the result also gives Main, so neither
                                // path calls onError.
                                val mainRequest = result.fold(
                                    onSuccess = { address -> MainRequest.SearchAddress(coordinates, address.name) },
                                    onFailure = { MainRequest.Main }
                                )

                                emitter.onSuccess(mainRequest)
                            }
                        }
                    } ?: Single.just(MainRequest.Main)
            }

            "route" -> {
                // Only the coordinate's presence is checked; its value is not passed to the Route
                // card.
                coordinate
                    ?.let {
                        Single.just(MainRequest.MapCard(Route))
                    } ?: Single.just(MainRequest.Main)
            }

            "add_favorite" -> {
                val type = data.getQueryParameter("type")

                if (type != null) {
                    Single.just(MainRequest.Favorite(type))
                } else {
                    Single.just(MainRequest.Main)
                }
            }

            else -> Single.just(MainRequest.Main)
        }
    }

    companion object {

        /**
         * Timeout in milliseconds for updateFunctions in both branches of updateData, one second.
         */
        private const val UPDATE_FUNCTIONS_TIMEOUT_MILLS = 1000L
    }

}
