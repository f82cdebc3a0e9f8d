/*
 * Holds one stop along a route, with its transfers, a current flag, a time and a closed state.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.base.data.model.StopId

data class RouteStop(
    val id: StopId,
    val name: String,
    val transfers: List<ShortStop>,
    val current: Boolean,
    val time: Int,
    val isClosed: Boolean
)
