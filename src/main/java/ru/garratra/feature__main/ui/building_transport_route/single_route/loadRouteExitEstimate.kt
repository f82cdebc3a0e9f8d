/*
 * Loads a route's exit estimate and passes it to the callback, or null in silent mode.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData

internal suspend fun loadRouteExitEstimate(
    model: SingleRouteCardViewModel,
    routeId: String,
    onGetEstimateData: (RouteExitEstimateData?) -> Unit,
    estimateWithoutNotification: Boolean,
) {
    // getOrThrow rethrows a failed result, so the callback is not called.
    val data = model._routeRepository.getRouteExitEstimate(routeId).getOrThrow()
    onGetEstimateData(if (estimateWithoutNotification) null else data)
}
