/*
 * Restarts the map from MapReadyState into a fresh StartedState. Network status, favorites and the
 * map URL are reloaded, and the prior ready state is kept.
 */
package ru.garratra.feature__main.ui.map

import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.base.data.model.main.MainRequest

class MapStateReadyStarter(
    private val viewModel: MainMapViewModel
) {
    suspend fun start() {
        // This is a no-op unless the map is currently in MapReadyState.
        val currentState = viewModel.mutableState.value as? MainMapState.MapReadyState ?: return
        val favoriteState = viewModel._favoritePlaceRepository.getFavoritePlaces().getOrDefault(persistentSetOf())
        // Unlike the initial starter, the request resets to MainRequest.Main here. The old ready
        // state travels along as resumedMapReadyState.
        viewModel.mutableState.value = MainMapState.StartedState(
            request = MainRequest.Main,
            isNetworkEnabled = viewModel._networkStateMonitor.isNetworkEnabled(),
            favoritePlaces = favoriteState,
            mapBoxUrl = viewModel._mapBoxRepository.getMapBoxUrl().orEmpty(),
            resumedMapReadyState = currentState
        )
    }
}
