/*
 * Suspending extension on FavoritePlaceRepositoryImpl that hands the nullable coords, null
 * included, directly to its _api and returns the favorite train stops unchanged.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop

internal suspend fun FavoritePlaceRepositoryImpl.fetchTrainStops(
    coords: Coordinates?,
): PersistentList<FavoriteTrainStop> =
    _api.getFavoriteTrainStopsAsync(coords)
