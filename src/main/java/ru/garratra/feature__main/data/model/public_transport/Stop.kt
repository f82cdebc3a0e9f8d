/*
 * Holds one stop with its position, a current-stop flag, its name and an arrival value that may be
 * null.
 */
package ru.garratra.feature__main.data.model.public_transport

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

data class Stop(
    val id: StopId,
    val coordinates: Coordinates,
    val isCurrent: Boolean,
    val name: String,
    val arrivalTo: Int?,
)
