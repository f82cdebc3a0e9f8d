/*
 * Declares suspend journey-session calls, all returning kotlin.Result. Sessions are started and
 * stopped by a string id, location tracks are sent as batches, and finished journeys are fetched
 * by a typed id.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.journey.JourneyFinishedInfo
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.journey.JourneySessionItem

interface JourneyRepository {

    suspend fun startJourneySession(id: String): Result<JourneySession>

    suspend fun stopJourneySession(id: String): Result<JourneySession>

    suspend fun getJourneySession(routeId: String): Result<JourneySessionItem>

    /**
     * Sends a whole list of coordinates in one call; success carries only Unit.
     */
    suspend fun sendTrackLocation(routeId: String, coordinates: PersistentList<Coordinates>): Result<Unit>

    suspend fun getFinishedJourneyInfoById(id: FinishedJourneyId): Result<JourneyFinishedInfo>

    /**
     * Together with startRouteExitEstimateWithoutBody, starts an exit estimate for a route, with
     * or without a RouteExitEstimateStartBody; both return a JourneySession.
     */
    suspend fun startRouteExitEstimate(routeId: String, routeExitEstimateStartBody: RouteExitEstimateStartBody): Result<JourneySession>

    suspend fun startRouteExitEstimateWithoutBody(routeId: String): Result<JourneySession>
}
