/*
 * Declares suspend operations on the user's favorites. Routes and stops are added or removed by
 * their typed ids, while custom places are added, edited and deleted using an address, name,
 * coordinates and type. Every method returns kotlin.Result, and the mutators yield only Unit, so a
 * caller that needs fresh data calls a getter afterwards.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.Favorites
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

interface FavoritePlaceRepository {

    /**
     * Returns a PersistentSet, so the collection holds no duplicate places under the element's
     * equality.
     */
    suspend fun getFavoritePlaces(): Result<PersistentSet<FavoritePlace>>

    suspend fun addRouteToFavorite(routePathId: RoutePathId): Result<Unit>

    suspend fun removeRouteFromFavorite(routePathId: RoutePathId): Result<Unit>

    suspend fun addStopToFavorite(stopId: StopId): Result<Unit>

    suspend fun removeStopFromFavorite(stopId: StopId): Result<Unit>

    suspend fun getAllFavorites(): Result<Favorites>

    suspend fun addFavoritePlace(address: String, name: String, coordinates: Coordinates, type: FavoritePlaceType): Result<Unit>

    /**
     * Takes the same fields as addFavoritePlace plus the id that picks which place to change.
     */
    suspend fun editFavoritePlace(
        id: FavoritePlaceId,
        address: String,
        name: String,
        coordinates: Coordinates,
        type: FavoritePlaceType,
    ): Result<Unit>

    suspend fun deleteFavoritePlace(id: FavoritePlaceId): Result<Unit>
}
