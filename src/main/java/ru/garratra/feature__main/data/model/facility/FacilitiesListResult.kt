/*
 * Closed set of outcomes from a facilities list. Because the class is sealed, a when over it can
 * cover these three cases without an else branch.
 */
package ru.garratra.feature__main.data.model.facility

import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates

sealed class FacilitiesListResult {

    data class ShowFacility(
        val facilityId: FacilityId,
        val coordinates: Coordinates,
    ) : FacilitiesListResult()

    data class GoToMapObject(val coordinates: Coordinates) : FacilitiesListResult()

    data class RestoreSearch(val searchQuery: String) : FacilitiesListResult()

}
