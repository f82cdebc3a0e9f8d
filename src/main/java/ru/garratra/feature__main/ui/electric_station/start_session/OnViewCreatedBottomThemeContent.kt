/*
 * Wraps the bottom content in MGPTheme. Each invoke builds a fresh OnViewCreatedBottomContent from
 * the same fragment, state and params, then calls it inside the MGPTheme block.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

internal class OnViewCreatedBottomThemeContent(
    private val fragment: ElectricStationStartSessionFragment,
    private val state: ElectricStationStartSessionState,
    private val params: ElectricStationStartSessionFragment.Params,
) {
    @Composable
    operator fun invoke() {
        MGPTheme {
            OnViewCreatedBottomContent(fragment = fragment, state = state, params = params)()
        }
    }
}
