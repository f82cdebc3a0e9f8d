/*
 * Models the two ways to open a favorite-place editor: creating one from an optional name and
 * address, or editing an existing FavoritePlace, each tagged with a requestKey.
 */
package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.base.data.model.Address

sealed class FavoritesPlaceEditorRequest {

    abstract val requestKey: String

    data class Create(
        override val requestKey: String,
        val name: String? = null,
        val address: Address? = null
    ) : FavoritesPlaceEditorRequest()

    data class Edit(
        override val requestKey: String,
        val favoritePlace: FavoritePlace
    ) : FavoritesPlaceEditorRequest()
}
