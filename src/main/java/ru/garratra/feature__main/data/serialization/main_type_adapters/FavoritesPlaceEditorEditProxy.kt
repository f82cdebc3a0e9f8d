/*
 * Plain Gson shape for an Edit request, holding its key and the favorite place being edited.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

internal data class FavoritesPlaceEditorEditProxy(
    val requestKey: String,
    val favoritePlace: FavoritePlace
)
