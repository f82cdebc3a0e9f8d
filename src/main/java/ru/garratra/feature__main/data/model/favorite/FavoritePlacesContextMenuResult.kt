/*
 * Couples a favourite place with the context menu action picked for it.
 */
package ru.garratra.feature__main.data.model.favorite

data class FavoritePlacesContextMenuResult(
    val favoritePlace: FavoritePlace,
    val type: FavoritePlacesContextMenuResultType,
)
