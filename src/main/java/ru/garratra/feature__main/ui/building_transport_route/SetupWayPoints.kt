/*
 * Fetches the two way-point sources that the route screen needs from the view model and returns
 * them together, with search history first and favorite places second.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

// Loads search history and favorite places in parallel on the IO dispatcher.
internal suspend fun CoroutineScope.loadWayPoints(
    model: MainBuildingTransportRouteViewModel
): Pair<PersistentList<SearchHistory>, PersistentSet<FavoritePlace>> {
    // Both async blocks start before either await, so the two loads overlap and awaiting them in
    // sequence only orders the results.
    val searchHistoryDeferred = async(Dispatchers.IO) { model.historyDeferred() }
    val favoritesDeferred = async(Dispatchers.IO) { model.favoritesDeferred() }

    // If a load fails, await rethrows that failure to the caller.
    val searchHistory = searchHistoryDeferred.await()
    val favorites = favoritesDeferred.await()

    return Pair(searchHistory, favorites)
}
