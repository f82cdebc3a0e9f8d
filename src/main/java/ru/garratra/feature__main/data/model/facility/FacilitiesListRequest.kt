/*
 * Value holder for one facilities list query: organization, search text, optional bounds and key.
 */
package ru.garratra.feature__main.data.model.facility

import ru.garratra.base.data.model.OrganizationId

data class FacilitiesListRequest(
    val organizationId: OrganizationId,
    val searchQuery: String,
    val bounds: String?,
    val requestKey: String,
)
