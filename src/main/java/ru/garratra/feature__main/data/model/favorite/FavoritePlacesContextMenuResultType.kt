/*
 * Lists the three context menu actions: route, edit and delete.
 */
package ru.garratra.feature__main.data.model.favorite

enum class FavoritePlacesContextMenuResultType {
    Route, Edit, Delete
}
