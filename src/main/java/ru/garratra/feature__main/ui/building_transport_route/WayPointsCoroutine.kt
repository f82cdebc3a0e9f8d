/*
 * Loads favorites and search history at the same time, then replaces the screen state with
 * InitWayPointsSearchState holding both.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun MainBuildingTransportRouteViewModel.wayPointsCoroutine() {
    // Favorites and search history are loaded in parallel
    coroutineScope {
        val favorites = async { favoritesDeferred() }
        val history = async { historyDeferred() }
        // coroutineScope waits for both loads. Each load falls back to an empty collection when a
        // failure is reported, so the state is still set.
        history.await() to favorites.await()
    }.let { (history, favorites) ->
        mutableState.value = MainBuildingTransportRouteCardState.InitWayPointsSearchState(
            history,
            favorites,
        )
    }
}
