/*
 * Applies MGPTheme around the header. Each invoke creates an OnViewCreatedHeaderContent from the
 * same params and fragment, then calls it within the theme block.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

internal class OnViewCreatedThemeContent(
    private val params: ElectricStationStartSessionFragment.Params,
    private val fragment: ElectricStationStartSessionFragment,
) {
    @Composable
    operator fun invoke() {
        MGPTheme {
            OnViewCreatedHeaderContent(params = params, fragment = fragment)()
        }
    }
}
