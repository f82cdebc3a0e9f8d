/*
 * Composable lambda that draws the fragment's short content inside MGPTheme for a given card
 * state.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

public class ShortContentTheme(
    private val fragment: ElectricStationActiveSessionCardFragment,
    private val state: ElectricStationActiveSessionCardState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MGPTheme {
            // The cast requires an ActiveSessionLoaded state, and any other state throws
            // ClassCastException.
            fragment.ShortContent(
                loaded = state as ActiveSessionLoaded,
            )
        }
    }
}
