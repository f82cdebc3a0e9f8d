/*
 * Pairs a favorite place with the context menu action chosen for it.
 */
package ru.garratra.feature__main.data.model.favorite.places

data class FavoritePlacesContextMenuResult(
    val favoritePlace: FavoritePlace,
    val type: FavoritePlacesContextMenuResultType,
)
