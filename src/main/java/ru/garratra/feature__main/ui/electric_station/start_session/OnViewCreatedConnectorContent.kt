/*
 * Renders the fragment's ScrollableContent for the connector selected in params, passing along the
 * state and the full params. The selected connector is read from params on every invoke.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable

internal class OnViewCreatedConnectorContent(
    private val fragment: ElectricStationStartSessionFragment,
    private val params: ElectricStationStartSessionFragment.Params,
    private val state: ElectricStationStartSessionState,
) {
    @Composable
    operator fun invoke() {
        fragment.ScrollableContent(params.selectedConnector, state, params)
    }
}
