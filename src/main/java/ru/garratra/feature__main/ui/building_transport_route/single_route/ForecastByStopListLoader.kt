package ru.garratra.feature__main.ui.building_transport_route.single_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class ForecastByStopListLoader(
    private val model: SingleRouteCardViewModel,
    private val routeStops: PersistentList<Point>
) {

    suspend fun load() {
        val forecastResponse = model._transportRepository.getForecastByStopList(routeStops).getOrNull()

        // A failed or null response shows as an empty forecast. The whole state is replaced, not
        // copied.
        model.mutableState.value = SingleRouteCardState.UpdateUIState(
            forecastByStopListData = forecastResponse ?: persistentListOf()
        )
    }
}
