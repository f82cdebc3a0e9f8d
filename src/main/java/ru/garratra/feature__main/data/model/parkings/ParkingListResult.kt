/*
 * Holds a parking list in which each entry carries its position, icon, number and an optional
 * distance.
 */
package ru.garratra.feature__main.data.model.parkings

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.ParkingId
import ru.garratra.core.Coordinates

data class ParkingListResult(
    val items: PersistentList<ParkingShort>
) {
    data class ParkingShort(
        val id: ParkingId,
        val name: String,
        val coordinates: Coordinates,
        val icon: Uri,
        val number: String,
        val distance: Int?
    ) {
        /**
         * Divides distance by 66.67 and truncates, so 1000 gives 14; a null distance yields 0.
         */
        val timeToCrossDistance = if (distance != null) {
            (distance / 66.67f).toInt()
        } else 0
    }
}
