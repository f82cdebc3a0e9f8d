/*
 * Picks the profile body from the loaded state: an active profile renders the fragment's
 * ActivatedProfile with that state, and a deactivated profile renders DeactivatedProfile.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.runtime.Composable

import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScaffoldScope
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

private class ProfileBodyContent(
    private val loaded: ElectricStationProfileState.Loaded,
    private val fragment: ElectricStationProfileFragment,
) {

    /**
     * Because the when is the function's value, each Loaded variant needs its own branch here.
     */
    @Composable
    operator fun invoke(scaffold: CollapsingToolbarScaffoldScope) =
        when (loaded) {
            is ElectricStationProfileState.Loaded.ActiveProfile -> fragment.ActivatedProfile(loaded)
            is ElectricStationProfileState.Loaded.DeactivatedProfile -> fragment.DeactivatedProfile()
        }
}
