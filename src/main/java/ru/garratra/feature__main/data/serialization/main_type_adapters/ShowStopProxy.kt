/*
 * Pairs a stop id with its coordinates; both fields are required and non-null.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

internal data class ShowStopProxy(
    val id: StopId,
    val coordinates: Coordinates
)
