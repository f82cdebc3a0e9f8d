/*
 * Data holder for one stop on its route; congestion and message are nullable and may be absent.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.base.data.model.StopId

data class Stop(
    val id: StopId,
    val name: String,
    val route: Route,
    val currentCongestion: Int?,
    val message: Message?,
    val isClosed: Boolean,
)
