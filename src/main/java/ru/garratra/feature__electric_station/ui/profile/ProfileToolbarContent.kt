/*
 * Draws the collapsing toolbar for a loaded electric-station profile and, for an active profile
 * only, a second sliding header below it. Both parts receive the same CollapsingLayoutState. The
 * toolbar's back action finishes the hosting activity. For an active profile, the session state
 * sets the header colour and whether it counts as an active session, and tapping the header calls
 * the fragment's openElectricSession, while ProfileSecondHeader draws the header body.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.collapsing.CollapsingLayoutState
import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScope
import ru.garratra.base.ui.compose.collapsing.SecondSlidingHeader
import ru.garratra.base.ui.compose.theme.DeepBlush as deepBlush
import ru.garratra.base.ui.compose.theme.Denim as denim
import ru.garratra.base.ui.compose.toolbar.REGULAR_TOOLBAR_HEIGHT
import ru.garratra.base.ui.compose.toolbar.ToolbarWithContent
import ru.garratra.feature__electric_station.R
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileSessionState
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

private class ProfileToolbarContent(
    private val collapsingLayoutState: CollapsingLayoutState,
    private val fragment: ElectricStationProfileFragment,
    private val loaded: ElectricStationProfileState.Loaded,
) {

    @Composable
    operator fun invoke(collapsingLayout: CollapsingToolbarScope) {
        // Content height is the logo header height plus 40 dp, so a 120 dp constant would give 160
        // dp.
        val toolbarHeight = ElectricStationProfileFragment.TOOLBAR_WITH_LOGO_HEIGHT + 40.dp
        collapsingLayout.ToolbarWithContent(
            state = collapsingLayoutState,
            title = stringResource(R.string.electric_station_profile_title),
            contentHeight = toolbarHeight,
            onBackPressed = remember(fragment) { { fragment.requireActivity().finish() } },
            contentAlignment = Alignment.TopCenter,
        ) {
            Text(
                text = stringResource(id = R.string.electric_station_profile_title),
                color = Color.White
            )
        }

        if (loaded is ElectricStationProfileState.Loaded.ActiveProfile) {
            val headerHeight = ElectricStationProfileFragment.TOOLBAR_WITH_LOGO_HEIGHT
            // Activating, WaitingForConnect and Charging use denim, and every other session state,
            // None included, falls through to deepBlush.
            val secondHeaderColor =
                when (loaded.sessionState) {
                    is ElectricStationProfileSessionState.Activating,
                    is ElectricStationProfileSessionState.WaitingForConnect,
                    is ElectricStationProfileSessionState.Charging -> denim
                    else -> deepBlush
                }
            // Only the None session state means no active session, and any other subtype sets this
            // to true.
            val hasActiveSession =
                loaded.sessionState !is ElectricStationProfileSessionState.None
            // The remembered bound reference keeps the click handler the same instance across
            // recompositions.
            val onClick = remember(fragment) { fragment::openElectricSession }
            SecondSlidingHeader(
                Modifier.padding(top = REGULAR_TOOLBAR_HEIGHT),
                headerHeight,
                collapsingLayoutState,
                hasActiveSession,
                secondHeaderColor,
                onClick,
            ) {
                ProfileSecondHeader(
                    fragment = fragment,
                    state = loaded
                )
            }
        }
    }
}
