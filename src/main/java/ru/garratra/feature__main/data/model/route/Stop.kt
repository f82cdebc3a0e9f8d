/*
 * Immutable stop value combining its identifier, display name and coordinates.
 */
package ru.garratra.feature__main.data.model.route

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

data class Stop(
    val id: StopId,
    val name: String,
    val coordinates: Coordinates
)
