/*
 * Short charge record whose identifier, coordinates and name are required while its description
 * may be null.
 */
package ru.garratra.feature__main.data.model.charge

import ru.garratra.base.data.model.ChargeId
import ru.garratra.core.Coordinates

data class ChargeShort(
    val id: ChargeId,
    val coordinates: Coordinates,
    val name: String,
    val description: String?,
)
