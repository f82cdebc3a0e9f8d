/*
 * Holds an immutable favourite place: a typed id and place type, with its name, address and
 * coordinates.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

data class FavoritePlace(
    val id: FavoritePlaceId,
    val type: FavoritePlaceType,
    val name: String,
    val address: String,
    val coordinates: Coordinates,
)
