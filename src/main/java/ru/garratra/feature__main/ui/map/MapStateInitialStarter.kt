/*
 * Promotes the map view model from InitialState to StartedState. The pending request is carried
 * over, and network status, favorite places and the map URL are filled in.
 */
package ru.garratra.feature__main.ui.map

import kotlinx.collections.immutable.persistentSetOf

class MapStateInitialStarter(
    private val viewModel: MainMapViewModel
) {
    suspend fun start() {
        // Any state other than InitialState makes this a no-op, so a second call finds
        // StartedState and returns.
        val currentState = viewModel.mutableState.value as? MainMapState.InitialState ?: return
        // A failed favorites lookup gives an empty set instead of stopping the transition.
        val favoriteState = viewModel._favoritePlaceRepository.getFavoritePlaces().getOrDefault(persistentSetOf())
        viewModel.mutableState.value = MainMapState.StartedState(
            request = currentState.request,
            isNetworkEnabled = viewModel._networkStateMonitor.isNetworkEnabled(),
            favoritePlaces = favoriteState,
            mapBoxUrl = viewModel._mapBoxRepository.getMapBoxUrl().orEmpty()
        )
    }
}
