/*
 * Wraps the main API's favorites calls in suspend functions that return Result instead of
 * throwing. Each method switches to Dispatchers.IO and turns a caught exception into
 * Result.failure. Saved places can be listed, added, edited and deleted. Routes and stops can be
 * added or removed, but only after the account manager reports an authorized user. Reading every
 * favorite at once first asks the application repository for the last known location, then passes
 * it, possibly null, to a combined request.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.Coordinates
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.favorite.Favorites
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository

/**
 * Keeps no state between calls of its own; each method goes straight to one of the three injected
 * collaborators.
 */
internal class FavoritePlaceRepositoryImpl(
    internal val _api: MainApi,
    private val _applicationRepository: ApplicationRepository,
    private val _accountManager: AccountManager,
) : FavoritePlaceRepository {

    /**
     * Places come back ordered by type, because toPersistentSet keeps the iteration order of the
     * sorted list. Places that are equal to each other collapse into one entry, and an empty
     * response gives a successful empty set.
     */
    override suspend fun getFavoritePlaces(): Result<PersistentSet<FavoritePlace>> {
        return withContext(Dispatchers.IO) {
            try {
                _api.getFavoritePlacesAsync()
                    .sortedBy { it.type }
                    .toPersistentSet()
                    .let(Result.Companion::success)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    override suspend fun deleteFavoritePlace(id: FavoritePlaceId): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                _api.deleteFavoritePlaceAsync(id)
                Result.success(Unit)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
        }
    }

    /**
     * Builds the place locally and sends it. Success means only that the API call returned without
     * throwing.
     */
    override suspend fun addFavoritePlace(
        address: String,
        name: String,
        coordinates: Coordinates,
        type: FavoritePlaceType
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // The id is built from the address string alone, not taken from the caller or the
                // server.
                val placeId = FavoritePlaceId.restore(address)
                val favoritePlace = FavoritePlace(
                    id = placeId,
                    type = type,
                    name = name,
                    address = address,
                    coordinates = coordinates
                )
                _api.addFavoritePlaceAsync(favoritePlace)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    override suspend fun editFavoritePlace(
        id: FavoritePlaceId,
        address: String,
        name: String,
        coordinates: Coordinates,
        type: FavoritePlaceType
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val newFavoritePlace = FavoritePlace(
                    id = id,
                    type = type,
                    name = name,
                    address = address,
                    coordinates = coordinates
                )
                // The id is not rebuilt from the new address, so an edited place keeps its old id
                // even when its address changes.
                _api.editFavoritePlaceAsync(id, newFavoritePlace)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    override suspend fun getAllFavorites(): Result<Favorites> {
        return withContext(Dispatchers.IO) {
            try {

                // A failed location lookup fails the whole call before any favorites request is
                // made.
                val userCoordinatesResult = _applicationRepository.getLastKnownLocation()
                if (userCoordinatesResult.isFailure) {
                    // isFailure guarantees that exceptionOrNull is non-null here, so the !! cannot
                    // throw.
                    return@withContext Result.failure(userCoordinatesResult.exceptionOrNull()!!)
                }
                // A successful but empty location leaves this null. The lists are still returned,
                // requested without a position.
                val userCoordinates = userCoordinatesResult.getOrNull()?.unwrap()

                // getAllFavorites runs the requests at the same time. If one throws, coroutineScope
                // cancels the others and rethrows, so the catch below returns a single failure.
                coroutineScope {
                    // Runs the combined request with this repository and the position, which may
                    // be null, and returns its Result as it is.
                    getAllFavorites(this@FavoritePlaceRepositoryImpl, userCoordinates)
                }
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    override suspend fun removeRouteFromFavorite(routePathId: RoutePathId): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // The check sits outside the try, so an unauthorized user gets UnauthorizedException
            // without any network call. The three methods below repeat this guard, while the place
            // methods above have no such check.
            if (!_accountManager.isAuthorized()) {
                return@withContext Result.failure(UnauthorizedException)
            }
            try {
                _api.removeRouteFromFavoriteAsync(routePathId)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * Same guard and failure wrapping as removal; only the API call differs.
     */
    override suspend fun addRouteToFavorite(routePathId: RoutePathId): Result<Unit> {
        return withContext(Dispatchers.IO) {
            if (!_accountManager.isAuthorized()) {
                return@withContext Result.failure(UnauthorizedException)
            }
            try {
                _api.addRouteToFavoriteAsync(routePathId)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * Stops follow the route pattern: an authorization check first, then one API call whose
     * exception becomes a failure.
     */
    override suspend fun addStopToFavorite(stopId: StopId): Result<Unit> {
        return withContext(Dispatchers.IO) {
            if (!_accountManager.isAuthorized()) {
                return@withContext Result.failure(UnauthorizedException)
            }
            try {
                _api.addStopToFavoriteAsync(stopId)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * Mirrors addStopToFavorite, so a change to the guard or error handling there likely belongs
     * here too.
     */
    override suspend fun removeStopFromFavorite(stopId: StopId): Result<Unit> {
        return withContext(Dispatchers.IO) {
            if (!_accountManager.isAuthorized()) {
                return@withContext Result.failure(UnauthorizedException)
            }
            try {
                _api.removeStopFromFavoriteAsync(stopId)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }
}
