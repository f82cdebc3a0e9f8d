/*
 * Gson shape pairing a request key with the type of favorite place to create.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

internal data class FavoritesPlaceMapAddressCreateProxy(
    val requestKey: String,
    val type: FavoritePlaceType
)
