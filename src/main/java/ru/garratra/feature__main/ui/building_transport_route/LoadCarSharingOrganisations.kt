/*
 * Fetches car sharing organisations from the transport repository and merges them into
 * integrationChangedParams. On success, every fetched item is flagged isChanged and replaces the
 * car sharing entries already stored, while other organisation kinds stay. On failure, the error
 * goes to eventListener.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.base.Events
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation

internal suspend fun MainBuildingTransportRouteViewModel.loadCarSharingOrganisations() {
    val result: Result<List<RouteOrganisation.CarSharingOrganization>> = _transportRepository.getCarSharingOrganisations()
    result.onSuccess { carSharingOrganisations: List<RouteOrganisation.CarSharingOrganization> ->
        for (organization in carSharingOrganisations) {
            organization.isChanged = true
        }

        // Replace previously stored car sharing organisations with the fresh ones
        integrationChangedParams.value = integrationChangedParams.value?.mutate { list ->
            list.removeAll {
                it is RouteOrganisation.CarSharingOrganization
            }
            // Other entries keep their order and the fresh ones go last: [other A, car sharing B]
            // with fetched [C, D] becomes [A, C, D].
            list.addAll(carSharingOrganisations)
        } ?: carSharingOrganisations.toPersistentList()
    }
        .onFailure { throwable: Throwable ->
            eventListener.value = Events.Error(throwable)
        }
}
