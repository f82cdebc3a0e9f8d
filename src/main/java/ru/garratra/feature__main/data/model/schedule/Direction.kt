/*
 * Identifies a direction by its id and its two end stop names.
 */
package ru.garratra.feature__main.data.model.schedule

import ru.garratra.base.data.model.DirectionId

data class Direction(
    val id: DirectionId,
    val firstStopName: String,
    val lastStopName: String,
)
