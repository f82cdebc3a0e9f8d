/*
 * Carries favorite places as a set and short facility records as an ordered list, matching the
 * collection types Favorites uses for them.
 */
package ru.garratra.feature__main.data.model.favorite.places

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.feature__main.data.model.facility.FacilityShort

data class FavoritePlacesRequest(
    val favoritePlaces: PersistentSet<FavoritePlace>,
    val facilities: PersistentList<FacilityShort>,
)
