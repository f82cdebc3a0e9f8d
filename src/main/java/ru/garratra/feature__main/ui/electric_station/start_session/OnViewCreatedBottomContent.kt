/*
 * Renders the fragment's BottomContent with the stored state and params whenever it is invoked
 * inside a composition. The class only binds these three values to that one call.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable

internal class OnViewCreatedBottomContent(
    private val fragment: ElectricStationStartSessionFragment,
    private val state: ElectricStationStartSessionState,
    private val params: ElectricStationStartSessionFragment.Params,
) {
    @Composable
    operator fun invoke() {
        fragment.BottomContent(state, params)
    }
}
