/*
 * Fetches forecasts for the route's stops and publishes them as a fresh UpdateUIState. When
 * getOrNull gives null, the list is empty, the same state ForecastByStopListLaunchSafeHandler sets
 * when an exception escapes.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody

class ForecastByStopListLoader(
    private val model: SingleRouteCardViewModel,
    private val routeStops: PersistentList<ForecastByDirectionPathBody.Stop>
) {

    suspend fun load() {
        val forecastResponse = model._transportRepository.getForecastByStopList(routeStops).getOrNull()

        model.mutableState.value = SingleRouteCardState.UpdateUIState(
            forecastList = forecastResponse ?: persistentListOf()
        )
    }
}
