/*
 * Holds every kind of favorite in one immutable snapshot. Persistent collections return modified
 * copies rather than changing in place.
 */
package ru.garratra.feature__main.data.model.favorite

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

/**
 * Places are kept in a set, so equal places appear once. All other kinds are ordered lists that
 * may hold repeats.
 */
data class Favorites(
    val places: PersistentSet<FavoritePlace>,
    val stops: PersistentList<FavoriteStop>,
    val subwayStops: PersistentList<FavoriteSubwayStop>,
    val trainStops: PersistentList<FavoriteTrainStop>,
    val bikeStops: PersistentList<FavoriteBikeStop>,
    val routes: PersistentList<FavoriteRoute>,
    val facilities: PersistentList<FacilityShort>,
)
