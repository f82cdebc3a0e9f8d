/*
 * Loads transport routes between the given points and times, publishes them to the view model
 * sorted by the chosen criterion, and decides whether taxi offers are fetched next. The repository
 * call runs on the IO dispatcher with filters read from view model state. The result, the
 * not-found state and the loading flags are then posted back to the view model.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.Events
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.core.orTrue
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.ui.route.MainRouteSettingsFragment

suspend fun loadRoutersLaunchSafe(
    viewModel: MainBuildingTransportRouteViewModel,
    startPoint: String,
    finishPoint: String,
    wayPoints: String,
    departAt: String,
    arriveBy: String,
    forDisabled: Boolean
) {
    viewModel.eventListener.value = Events.Loading
    // Unset filters fall back to defaults: no transport types gives an empty query, eco is off and
    // strict is on. A failed load is rethrown by getOrThrow, so no later step runs.
    val resRouters = withContext(Dispatchers.IO) {
        viewModel._routeRepository.loadRouters(
            startPoint,
            finishPoint,
            wayPoints,
            departAt,
            arriveBy,
            viewModel.transportParams.value?.let { with(RouteParam) { it.asQuery() } }.orEmpty(),
            viewModel.ecoParam.value ?: false,
            viewModel.strictParam.value ?: true,
            viewModel.carSharingIds,
            viewModel.scooterOrganisationIds,
            viewModel.previousRouteId,
            forDisabled,
            MainRouteSettingsFragment.choosenTicketType
        )
    }.getOrThrow()

    // This is posted before the emptiness check, so the eco flag is refreshed even when no routes
    // come back.
    viewModel.hasEcoResult.postValue(resRouters.hasEco)

    if (resRouters.results.isEmpty()) {
        viewModel.routers.postValue(persistentListOf())
        viewModel._isStateNotFound.postValue(true)
        viewModel.isRouteLoading = false
    } else {
        resRouters.results.apply {
            val criterion = viewModel.currentSortingCriterion.value
            // An unknown or null criterion sorts by time. sortedWith is stable, so equal routes
            // keep the repository's order; for example, two 20-minute routes stay as returned.
            val sortedRouters = when (criterion) {
                "criterion_steps" -> {
                    sortedWith(RouteStepsComparator())
                }
                "criterion_cost" -> {
                    sortedWith(RouteCostComparator())
                }
                else -> {
                    sortedWith(RouteTimeComparator())
                }
            }
            // Only a lone walking result sets notResultAnchor, and nothing here sets it back to
            // false.
            if (this.size == 1 && first().type == "foot") {
                viewModel.notResultAnchor = true
            }
            viewModel.routers.postValue(sortedRouters.toPersistentList())
            // Taxi is only requested for a fresh route with default departure and arrival times
            if (viewModel.previousRouteId == null
                && viewModel.transportParams.value?.contains(RouteParam.RouteParamType.Taxi) == true
                && viewModel.dateInfoParams.value?.departureParameters?.isDefaultParameters.orTrue()
                && viewModel.dateInfoParams.value?.arriveParameters?.isDefaultParameters.orTrue()
            ) {
                // Unlike the other branches, this one does not clear isRouteLoading.
                viewModel.loadTaxi(startPoint, finishPoint)
            } else {
                viewModel.isRouteLoading = false
            }
        }
    }

    // This runs on both the empty and the non-empty path, handing the isLoadData reset to
    // runTimeWithOut.
    runTimeWithOut({ viewModel.isLoadData = false }, 500)
}
