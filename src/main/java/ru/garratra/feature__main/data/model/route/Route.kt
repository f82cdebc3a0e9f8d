/*
 * Bundles one route's id, its number with two colors, the favorite flag, directions, type and
 * share URL; message is the only nullable field.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.Message

data class Route(
    val id: RoutePathId,
    val number: String,
    val numberColor: Color,
    val numberTextColor: Color,
    val message: Message?,
    val isInFavorite: Boolean,
    val directions: PersistentList<Direction>,
    val type: RouteType,
    val shareUrl: String
)
