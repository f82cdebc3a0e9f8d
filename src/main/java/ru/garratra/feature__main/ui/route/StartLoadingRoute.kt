/*
 * Loads a route by id, picks the direction to show, draws its polyline through the view model and
 * publishes the resulting main state.
 */
package ru.garratra.feature__main.ui.route

import kotlinx.collections.immutable.persistentListOf

import ru.garratra.feature__main.data.model.route.Direction

class StartLoadingRoute(
    private val model: MainRouteCardViewModel,
    private val action: MainRouteCardAction.StartLoading,
) {
    suspend operator fun invoke() {
        // getOrThrow rethrows a failed lookup, so a repository error ends this call before any
        // drawing or state change.
        val route = model._routeRepository.getRouteById(action.request.routePathId).getOrThrow()

        // First direction whose path matches the requested direction or contains the requested stop
        val direction: Direction = route.directions
            .find {
                it.directionPaths.any { path ->
                    path.id == action.request.directionId || path.stops.any { it.id == action.request.stopId }
                }
            } ?: route.directions.first()

        val stops = direction.directionPaths.first().stops

        // The first path is drawn forward and the second, if any, as the reverse polyline;
        // coordinates are those of the requested stop, or null when that stop is not on the first
        // path.
        model.drawPolyline(
            polyline = direction.directionPaths.first().polyline,
            stops = stops,
            reversePolyline = direction.directionPaths.getOrNull(1)?.polyline,
            coordinates = stops.firstOrNull { it.id == action.request.stopId }?.coordinates,
            routeType = route.type,
            routeIds = persistentListOf(route.id),
        )

        model._routeType.postValue(route.type)

        // isDirectPath is true for a single path, or when the last path lacks the stop.
        val newState = MainRouteCardState.MainState(
            request = action.request,
            route = route,
            selectedDirection = direction,
            isDirectPath = direction.directionPaths.size <= 1 ||
                    direction.directionPaths.last().stops.none { it.id == action.request.stopId },
            checkedStopId = action.request.stopId,
        )

        // For a reversed request, swapDirectionPath is applied to the new state before it is
        // published.
        model.mutableState.value = if (action.request.isReversed) {
            newState.swapDirectionPath()
        } else {
            newState
        }
    }
}
