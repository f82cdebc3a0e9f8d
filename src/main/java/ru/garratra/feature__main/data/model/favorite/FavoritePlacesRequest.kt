/*
 * Immutable value pairing favorite places, held in a persistent set so value-equal entries
 * collapse, with an ordered list of facilities.
 */
package ru.garratra.feature__main.data.model.favorite

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.feature__main.data.model.facility.FacilityShort

data class FavoritePlacesRequest(
    val favoritePlaces: PersistentSet<FavoritePlace>,
    val facilities: PersistentList<FacilityShort>,
)
