/*
 * Holds two lists of stop ids: closed stops and stops that need attention.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.base.data.model.StopId

data class SpecialStops(
    val closedStops: List<StopId>,
    val attentionStops: List<StopId>
)
