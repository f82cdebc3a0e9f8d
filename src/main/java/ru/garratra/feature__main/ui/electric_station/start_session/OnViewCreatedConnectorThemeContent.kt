/*
 * Wraps the connector content in MGPTheme. Each invoke builds a fresh
 * OnViewCreatedConnectorContent from the same fragment, params and state, then calls it inside the
 * MGPTheme block.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.theme.MGPTheme

internal class OnViewCreatedConnectorThemeContent(
    private val fragment: ElectricStationStartSessionFragment,
    private val params: ElectricStationStartSessionFragment.Params,
    private val state: ElectricStationStartSessionState,
) {
    @Composable
    operator fun invoke() {
        MGPTheme {
            OnViewCreatedConnectorContent(fragment = fragment, params = params, state = state)()
        }
    }
}
