/*
 * Declares suspend routing calls returning kotlin.Result. They fetch a route or the router
 * parameters, build route options, report a bad route, and read finish info or an exit estimate by
 * route id.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result
import kotlin.Unit
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.feature__main.data.model.api.FinishRoute
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouterParams
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody

interface RouteRepository {

    suspend fun getRouteById(id: RoutePathId): Result<Route>

    suspend fun getRouterParams(): Result<RouterParams>

    /**
     * Every routing option is passed as a preformatted String or a Boolean; only id and type may
     * be null.
     */
    suspend fun loadRouters(
        startPoint: String,
        finishPoint: String,
        waypoints: String,
        departAt: String,
        arriveBy: String,
        transport: String,
        eco: Boolean,
        strict: Boolean,
        carSharing: String,
        scooterOrganisationIds: String,
        id: String?,
        forDisabled: Boolean,
        type: String?,
    ): Result<RouteResults>

    suspend fun sendBadRoute(badRouteBody: BadRouteBody): Result<Unit>

    /**
     * Here and in getRouteExitEstimate, a success may still hold null, so callers check both the
     * Result and the value.
     */
    suspend fun getRouteInfo(routeId: String): Result<FinishRoute?>

    suspend fun getRouteExitEstimate(routeId: String): Result<RouteExitEstimateData?>
}
