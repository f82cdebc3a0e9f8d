/*
 * Models a closed set of results, each variant carrying only the data needed to act on it: a
 * favorite place, a route path id, a typed stop or facility id with its coordinates, a place type,
 * or nothing at all.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

/**
 * Being sealed, all subclasses are declared here, so a when over it can be exhaustive without an
 * else branch.
 */
sealed class FavoritesResult {
    object ShowSearch : FavoritesResult()
    data class ShowPlace(val favoritePlace: FavoritePlace) : FavoritesResult()
    data class ShowRoute(val routePathId: RoutePathId) : FavoritesResult()

    /**
     * Each stop and facility variant pairs its own id type with Coordinates, so the position
     * travels with the id.
     */
    data class ShowStop(val stopId: StopId, val coordinates: Coordinates) : FavoritesResult()
    data class ShowBikeStop(val bikeStopId: BikeStopId, val coordinates: Coordinates) : FavoritesResult()

    data class ShowSubwayStop(val subwayStopId: SubwayStopId, val coordinates: Coordinates) : FavoritesResult()

    data class ShowTrainStop(val trainStopId: TrainStopId, val coordinates: Coordinates) : FavoritesResult()
    data class ShowFacility(val facilityId: FacilityId, val coordinates: Coordinates) : FavoritesResult()
    object AddNewDefaultPlace : FavoritesResult()
    data class EditDefaultPlace(val favoritePlace: FavoritePlace) : FavoritesResult()

    data class CreateWorkOrHomePlace(val type: FavoritePlaceType) : FavoritesResult()
    data class EditWorkOrHomePlace(val favoritePlace: FavoritePlace) : FavoritesResult()
    /**
     * Both fields are nullable, so either may be absent.
     */
    data class SelectAddressByMap(val selectedAddress: Address?, val selectedName: String?) : FavoritesResult()
    data class BuildRoute(val favoritePlace: FavoritePlace) : FavoritesResult()
}
