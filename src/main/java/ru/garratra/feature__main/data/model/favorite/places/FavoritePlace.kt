package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.core.Coordinates

/**
 *  Избранное место
 * */
data class FavoritePlace(
    val id: FavoritePlaceId,
    val type: FavoritePlaceType,
    val name: String,
    val address: String,
    val coordinates: Coordinates,
)
