/*
 * Suspending extension on FavoritePlaceRepositoryImpl that hands the nullable coords, null
 * included, directly to its _api and returns the favorite subway stops unchanged.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop

internal suspend fun FavoritePlaceRepositoryImpl.fetchSubwayStops(
    coords: Coordinates?,
): PersistentList<FavoriteSubwayStop> =
    _api.getFavoriteSubwayStopsAsync(coords)
