/*
 * Suspending extension on FavoritePlaceRepositoryImpl that forwards to its getFavoritePlaces and
 * returns that Result of favorite places unchanged, so failures stay wrapped.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlin.Result
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

internal suspend fun FavoritePlaceRepositoryImpl.fetchPlaces(): Result<PersistentSet<FavoritePlace>> =
    getFavoritePlaces()
