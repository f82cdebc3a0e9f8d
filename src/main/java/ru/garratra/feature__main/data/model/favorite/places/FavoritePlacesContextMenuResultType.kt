/*
 * Lists the three actions a place's context menu can return: Route, Edit, Delete.
 */
package ru.garratra.feature__main.data.model.favorite.places

enum class FavoritePlacesContextMenuResultType {
    Route,
    Edit,
    Delete,
}
