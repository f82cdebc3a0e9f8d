/*
 * Bundles a facility id with a search query and a request key.
 */
package ru.garratra.feature__main.data.model.facility

import ru.garratra.base.data.model.FacilityId

data class FacilityRequest(
    val facilityId: FacilityId,
    val searchQuery: String,
    val requestKey: String,
)
