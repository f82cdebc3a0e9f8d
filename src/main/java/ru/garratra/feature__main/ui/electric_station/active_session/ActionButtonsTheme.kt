/*
 * Composable lambda that renders the fragment's action buttons inside MGPTheme for a given card
 * state.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

public class ActionButtonsTheme(
    private val fragment: ElectricStationActiveSessionCardFragment,
    private val state: ElectricStationActiveSessionCardState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MGPTheme {
            // The cast requires a Charging state, and any other state throws ClassCastException.
            fragment.ActionButtons(
                charging = state as ActiveSessionLoaded.Charging,
            )
        }
    }
}
