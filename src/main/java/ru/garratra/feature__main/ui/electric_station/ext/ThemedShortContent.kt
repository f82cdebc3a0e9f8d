/*
 * Shows the fragment's short content for the station inside MGPTheme. The state is cast to Main,
 * so any other state throws ClassCastException.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

private class ThemedShortContent(
    private val fragment: ElectricStationExtCardFragment,
    private val state: ElectricStationExtCardState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MGPTheme {
            fragment.ShortContent((state as ElectricStationExtCardState.Main).station)
        }
    }
}
