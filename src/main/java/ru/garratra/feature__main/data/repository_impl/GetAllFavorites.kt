/*
 * Builds one Favorites object by loading every kind of favorite concurrently inside the caller's
 * coroutine scope. Six repository calls start as async children before the first await, so they
 * overlap; the awaits then run in a fixed order. Only the places result is a Result that gets
 * unwrapped, and its failure returns early, while the other five values go into Favorites
 * unchanged.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.Favorites

/**
 * Получение абсолютно всех типов избранного
 */
internal suspend fun CoroutineScope.getAllFavorites(
    repository: FavoritePlaceRepositoryImpl,
    coords: Coordinates?
): Result<Favorites> {
    // All deferreds are created before any await, since awaiting each right after starting it
    // would run the fetches one after another.
    return try {
        val bikeStopsDef = async { repository.fetchBikeStops() }
        val trainStopsDef = async { repository.fetchTrainStops(coords) }
        val subwayStopsDef = async { repository.fetchSubwayStops(coords) }
        val stopsDef = async { repository.fetchStops(coords) }
        val placesDef = async { repository.getFavoritePlaces() }
        val routesDef = async { repository.fetchRoutes() }

        val bikeStops = bikeStopsDef.await()
        val trainStops = trainStopsDef.await()
        val subwayStops = subwayStopsDef.await()
        val stops = stopsDef.await()
        val places = placesDef.await()
        val routes = routesDef.await()

        // Facilities are not fetched here and are always an empty persistent list.
        val favorites = Favorites(
            places = places.getOrElse { return Result.failure(it) },
            stops = stops,
            subwayStops = subwayStops,
            trainStops = trainStops,
            bikeStops = bikeStops,
            routes = routes,
            facilities = persistentListOf(),
        )
        Result.success(favorites)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
