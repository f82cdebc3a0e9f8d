/*
 * Wraps each MainApi call of the journey feature in a Result, so a thrown exception comes back as
 * a failure value instead of escaping to the caller. Some calls switch to Dispatchers.IO and
 * others run on the caller's dispatcher. sendTrackLocation first turns the coordinates into
 * timestamped location entries with CurrentTimeManager, then posts them in a single request.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.build_transport_route.on_way.SendUserLocations
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.journey.JourneyFinishedInfo
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.journey.JourneySessionItem
import ru.garratra.feature__main.data.repository.JourneyRepository

class JourneyRepositoryImpl(
    private val _api: MainApi, private val _currentTimeManager: CurrentTimeManager
) : JourneyRepository {
    /**
     * Unlike stopJourneySession, this runs on the calling coroutine's dispatcher; any exception
     * from the API becomes Result.failure.
     */
    override suspend fun startJourneySession(id: String): Result<JourneySession> =
        runCatching { _api.startJourneySession(id) }

    override suspend fun stopJourneySession(id: String): Result<JourneySession> =
        withContext(Dispatchers.IO) {
            runCatching { _api.stopJourneySession(id) }
        }

    override suspend fun getJourneySession(routeId: String): Result<JourneySessionItem> =
        withContext(Dispatchers.IO) { runCatching { _api.getJourneySession(routeId) } }

    override suspend fun sendTrackLocation(
        routeId: String,
        coordinates: PersistentList<Coordinates>
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Catches Exception rather than Throwable, so any Exception from the time source, list
        // building or the API call becomes a failure, while an Error still propagates.
        try {
            var locationsList: PersistentList<SendUserLocations.SendLocation> = coordinates.create()
            for (coordinate in coordinates) {
                // Each point is stamped with the time at which it is sent
                val dateTime = _currentTimeManager.currentLocalDateTime
                // PersistentList.add returns a new list, so the result must be reassigned or the
                // point is lost; three coordinates append three entries in input order.
                locationsList = locationsList.add(
                    SendUserLocations.SendLocation(coordinate.latitude, coordinate.longitude, dateTime)
                )
            }
            val body = SendUserLocations(locationsList)
            _api.sendTrackLocation(routeId, body)
            // Whatever sendTrackLocation returns is not used; success only means the call did not
            // throw.
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getFinishedJourneyInfoById(id: FinishedJourneyId): Result<JourneyFinishedInfo> =
        runCatching { _api.getFinishedJourneyInfoById(id = id) }

    override suspend fun startRouteExitEstimate(
        routeId: String, routeExitEstimateStartBody: RouteExitEstimateStartBody
    ): Result<JourneySession> = withContext(Dispatchers.IO) {
        runCatching {
            _api.startRouteExitEstimate(
                routeId = routeId, routeExitEstimateStartBody = routeExitEstimateStartBody
            )
        }
    }

    /**
     * Same request as startRouteExitEstimate, but to the endpoint that takes no
     * RouteExitEstimateStartBody.
     */
    override suspend fun startRouteExitEstimateWithoutBody(routeId: String): Result<JourneySession> =
        withContext(Dispatchers.IO) {
            runCatching { _api.startRouteExitEstimateWithoutBody(routeId = routeId) }
        }
}
