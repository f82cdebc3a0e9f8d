/*
 * Immutable data holder for one facility's details. Its list fields use persistent immutable
 * lists, and the nested Rubric pairs an id with a name.
 */
package ru.garratra.feature__main.data.model.facility

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates

data class Facility(
    val id: FacilityId,
    val address: String,
    val coordinates: Coordinates,
    val distance: Int?,
    val name: String,
    val shareUrl: Uri,
    val paymentMethods: PersistentList<String>,
    val categoryName: String,
    val phones: PersistentList<String>,
    val sites: PersistentList<Uri>,
    val emails: PersistentList<String>,
    val workTimeToday: String?,
    val workTimeAll: PersistentList<String>,
    val mapIcon: Uri,
    val rubrics: PersistentList<Rubric>?,
) {
    data class Rubric(
        val id: String,
        val name: String
    )

    companion object {
        /**
         * Being const, this value is inlined wherever it is read.
         */
        const val METERS_TO_WALKING = 30
    }
}
