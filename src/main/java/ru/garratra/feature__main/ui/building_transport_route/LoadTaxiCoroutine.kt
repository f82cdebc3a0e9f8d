/*
 * Fetches a taxi result for a start and finish point, then appends it as one more entry to the
 * view model's `routers` list. The list is re-sorted by the current sorting criterion, published,
 * and the route-loading flag is cleared. A `Loading` event is emitted before the request starts.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.base.Events

internal class LoadTaxiCoroutine(
    private val model: MainBuildingTransportRouteViewModel,
    private val startPoint: String,
    private val finishPoint: String
) {

    suspend fun run() {
        model.eventListener.value = Events.Loading

        // A failed load is rethrown, so it reaches the coroutine's exception handler. With
        // `LoadTaxiExceptionHandler`, that handler emits `Events.Error` and clears
        // `isRouteLoading`.
        model
            ._taxiRepository
            .loadTaxi(startPoint, finishPoint)
            .onFailure { throw it }
            .getOrThrow()
            .also { results ->

                (model.routers.value ?: persistentListOf())
                    .builder()
                    .apply { add(results) }
                    .also { localRouters ->
                        when (model.currentSortingCriterion.value) {
                            "criterion_cost" -> {
                                // The builder starts from the existing routers, or an empty list,
                                // with `results` added as a single element. Sorting is skipped
                                // when there are zero or one entries.
                                if (localRouters.size > 1) localRouters.sortWith(RouteCostComparator())
                            }

                            "criterion_steps" -> {
                                if (localRouters.size > 1) localRouters.sortWith(RouteStepsComparator())
                            }

                            else -> {
                                // Any criterion other than `criterion_cost` or `criterion_steps`,
                                // including null, sorts by time.
                                if (localRouters.size > 1) localRouters.sortWith(RouteTimeComparator())
                            }
                        }
                    }.also { newList ->
                        model.routers.postValue(newList.build())
                        model.isRouteLoading = false
                    }
            }
    }
}
