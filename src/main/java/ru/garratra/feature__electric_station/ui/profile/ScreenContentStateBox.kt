/*
 * Renders the profile only once the state is Loaded, handing that state to the fragment's Profile
 * composable, and any other ElectricStationProfileState draws nothing inside the box.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

private class ScreenContentStateBox(
    private val profileState: ElectricStationProfileState,
    private val fragment: ElectricStationProfileFragment,
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        if (profileState is ElectricStationProfileState.Loaded) {
            fragment.Profile(profileState)
        }
    }
}
