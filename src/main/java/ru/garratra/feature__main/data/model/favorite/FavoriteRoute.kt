/*
 * Immutable favorite route record keyed by a route path id, holding its number, name and two
 * colors.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color

data class FavoriteRoute(
    val id: RoutePathId,
    val number: String,
    val color: Color,
    val textColor: Color,
    val name: String,
)
