/*
 * Suspending extension on FavoritePlaceRepositoryImpl that returns the favorite routes from its
 * _api without further processing.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute

internal suspend fun FavoritePlaceRepositoryImpl.fetchRoutes(): PersistentList<FavoriteRoute> =
    _api.getFavoriteRoutesAsync()
