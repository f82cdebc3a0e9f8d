/*
 * Describes a route by its path id, name, number, colour string and RouteType.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.base.data.model.RoutePathId

data class Route(
    val id: RoutePathId,
    val name: String,
    val number: String,
    val color: String,
    val type: RouteType
)
