/*
 * Suspending extension on FavoritePlaceRepositoryImpl that passes the nullable coords straight to
 * its _api, null included, and returns the favorite stops unchanged.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.FavoriteStop

internal suspend fun FavoritePlaceRepositoryImpl.fetchStops(
    coords: Coordinates?,
): PersistentList<FavoriteStop> =
    _api.getFavoriteStopsAsync(coords)
