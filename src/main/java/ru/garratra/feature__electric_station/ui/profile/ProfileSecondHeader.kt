/*
 * Places the fragment's SecondHeaderContent at the vertical centre of the box's start edge, with
 * 16 dp horizontal and 8 dp vertical padding, feeding it the active profile's session state.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

@Composable
internal fun BoxScope.ProfileSecondHeader(
    fragment: ElectricStationProfileFragment,
    state: ElectricStationProfileState.Loaded
) {
    // The state is cast to ActiveProfile, so any other Loaded subtype such as DeactivatedProfile
    // throws ClassCastException here; callers may pass only active profiles.
    fragment.SecondHeaderContent(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        state = (state as ElectricStationProfileState.Loaded.ActiveProfile).sessionState
    )
}
