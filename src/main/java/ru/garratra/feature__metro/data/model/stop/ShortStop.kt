/*
 * Holds a minimal stop reference that names its route; RouteStop lists these as transfers.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.base.data.model.StopId

data class ShortStop(
    val id: StopId,
    val name: String,
    val route: Route,
    val isClosed: Boolean
)
