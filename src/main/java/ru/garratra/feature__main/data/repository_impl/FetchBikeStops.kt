/*
 * Suspending extension on FavoritePlaceRepositoryImpl that returns the favorite bike stops from
 * its _api without further processing.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop

internal suspend fun FavoritePlaceRepositoryImpl.fetchBikeStops(): PersistentList<FavoriteBikeStop> =
    _api.getFavoriteBikeStopsAsync()
