/*
 * Fetches forecasts for the given route stops and stores them in the view model's main state,
 * using an empty list when the request fails.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody

internal suspend fun OnWayRouteCardViewModel.getForecastByStationsBody(routeStops: PersistentList<ForecastByDirectionPathBody.Stop>) {
    val resultState = _transportRepository.getForecastByStopList(routeStops)
    // A failure still updates the state, clearing old forecasts; nothing is stored unless the
    // current state is MainState.
    val result = resultState.getOrElse { persistentListOf() }
    (mutableState.value as? OnWayRouteCardState.MainState)?.let { state ->
        mutableState.value = state.updateForecasts(result)
    }
}
