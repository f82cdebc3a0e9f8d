/*
 * Renders ElectricStationLargeHeader for params.electricStation and hands it a lambda that calls
 * dismiss on the owning fragment. The header can then close the fragment without receiving the
 * fragment itself.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.compose.runtime.Composable
import ru.garratra.feature__main.uikit.ElectricStationLargeHeader

internal class OnViewCreatedHeaderContent(
    private val params: ElectricStationStartSessionFragment.Params,
    private val fragment: ElectricStationStartSessionFragment,
) {
    @Composable
    operator fun invoke() {
        // Header with a back action that closes the dialog
        ElectricStationLargeHeader(params.electricStation, { fragment.dismiss() })
    }
}
