/*
 * Loads the scooter organisations from the transport repository and merges them into the view
 * model's `integrationChangedParams` list. Each loaded item is wrapped as a
 * `RouteOrganisation.ScooterOrganisation` with its final argument set to true. Existing scooter
 * entries are replaced, and entries of other kinds are kept.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation

internal class LoadScooterOrganizationsCoroutine(private val model: MainBuildingTransportRouteViewModel) {

    suspend fun run() {
        // `onFailure` is inline, so the `return` inside it leaves `run()` at once and the list is
        // left unchanged. Because of this, `getOrThrow()` below only runs on success and cannot
        // throw.
        model
            ._transportRepository
            .getScooterOrganizations(1)
            .onFailure {
                // Failures are ignored silently
                return
            }
            .getOrThrow()
            .organisations
            .fold(persistentListOf<RouteOrganisation>()) { acc, scooterOrganisation ->
                acc.add(
                    RouteOrganisation.ScooterOrganisation(
                        scooterOrganisation.id,
                        scooterOrganisation.name,
                        scooterOrganisation.icon,
                        scooterOrganisation.alias,
                        true
                    )
                )
            }.run {
                // Replace previously known scooter organisations with the freshly loaded ones
                val list: PersistentList<RouteOrganisation> = model.integrationChangedParams.value
                    ?.let {
                        // Old scooter entries are dropped and the new ones are appended after the
                        // remaining entries. For example, `[X, oldScooter]` with a load of `[s1,
                        // s2]` becomes `[X, s1, s2]`.
                        it.removeAll { routeOrganisationItem ->
                            routeOrganisationItem is RouteOrganisation.ScooterOrganisation
                        }.addAll(this)
                    } ?: this
                // When the current value is null, the freshly built scooter list alone becomes the
                // value.
                model.integrationChangedParams.value = list
            }
    }
}
