/*
 * Immutable value holding one water vessel's typed id, name, number, type, optional details and
 * photo URIs; equality compares every field.
 */
package ru.garratra.feature__main.data.model.water

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.PublicTransportId

data class WaterShip(
    val id: PublicTransportId,
    val details: String?,
    val name: String,
    val number: String,
    val photos: PersistentList<Uri>,
    val type: String,
)
