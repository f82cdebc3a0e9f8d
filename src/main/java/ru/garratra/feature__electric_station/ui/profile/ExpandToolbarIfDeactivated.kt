/*
 * Suspends to expand the collapsing toolbar only when the loaded profile is deactivated; for an
 * active profile it returns without touching the layout state.
 */
package ru.garratra.feature__electric_station.ui.profile

import ru.garratra.base.ui.compose.collapsing.CollapsingLayoutState
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

suspend fun expandToolbarIfDeactivated(
    state: ElectricStationProfileState.Loaded,
    collapsingLayoutState: CollapsingLayoutState
) {
    if (state is ElectricStationProfileState.Loaded.DeactivatedProfile) {
        collapsingLayoutState.toolbarState.expand()
    }
}
