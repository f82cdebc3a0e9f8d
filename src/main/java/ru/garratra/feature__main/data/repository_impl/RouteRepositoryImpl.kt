/*
 * Wraps the route calls of MainApi so that each one runs on the IO dispatcher and returns a Result
 * instead of throwing. loadRouters forwards its many arguments and adds a few fixed request
 * options. The other five methods each pass one argument, or none, straight through to the API.
 * The class holds no state besides the API, so the calls can be made in any order.
 */
package ru.garratra.feature__main.data.repository_impl

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.api.FinishRoute
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouterParams
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody
import ru.garratra.feature__main.data.repository.RouteRepository

/**
 * The injected API is the only dependency, and every method reads nothing else.
 */
class RouteRepositoryImpl(
    private val _api: MainApi,
) : RouteRepository {
    /**
     * The fixed options are set here: the geometry is always requested as "encoded", clearSteps is
     * always true, and the type parameter is sent as type.
     */
    override suspend fun loadRouters(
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
    ): Result<RouteResults> = withContext(Dispatchers.IO) {
        // Only Exception subclasses are caught here, so an Error thrown by the API call escapes.
        // The runCatching methods below, by contrast, turn any Throwable into a failure.
        try {
            // A fresh random App-Request-ID is made on every call, so calling this again sends a
            // separate request rather than a repeat of the earlier one.
            Result.success(
                _api.loadRoutes(
                    startPoint = startPoint,
                    finishPoint = finishPoint,
                    waypoints = waypoints,
                    departAt = departAt,
                    arriveBy = arriveBy,
                    geometry = "encoded",
                    eco = eco,
                    strict = strict,
                    forDisabled = forDisabled,
                    transport = transport,
                    carSharing = carSharing,
                    scooterOrganisationIds = scooterOrganisationIds,
                    id = id,
                    appRequestId = UUID.randomUUID().toString(),
                    clearSteps = true,
                    type = type,
                )
            )
        } catch (e: Exception) {
            // The failure carries the caught exception unchanged, so callers can inspect the real
            // cause.
            Result.failure(e)
        }
    }

    /**
     * runCatching catches any Throwable, so callers never see an exception, only Result.failure.
     */
    override suspend fun getRouterParams(): Result<RouterParams> =
        withContext(Dispatchers.IO) { runCatching { _api.getRouterParams() } }

    override suspend fun sendBadRoute(badRouteBody: BadRouteBody): Result<Unit> =
        withContext(Dispatchers.IO) { runCatching { _api.sendBadRoute(badRouteBody) } }

    /**
     * The route ID string is passed through as given, with no check for blank or malformed values.
     */
    override suspend fun getRouteExitEstimate(routeId: String): Result<RouteExitEstimateData> =
        withContext(Dispatchers.IO) { runCatching { _api.getRouteExitEstimate(routeId) } }

    override suspend fun getRouteInfo(routeId: String): Result<FinishRoute> =
        withContext(Dispatchers.IO) { runCatching { _api.getRouteInfo(routeId) } }

    /**
     * The RoutePathId goes unchanged to getRouteByIdAsync, which is awaited within the same IO
     * context.
     */
    override suspend fun getRouteById(id: RoutePathId): Result<Route> =
        withContext(Dispatchers.IO) { runCatching { _api.getRouteByIdAsync(id) } }
}
