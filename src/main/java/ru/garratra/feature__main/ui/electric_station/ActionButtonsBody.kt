/*
 * Renders the card's action buttons by passing the stored fragment and state to the fragment's
 * ActionButtons. ActionButtonsTheme wraps this body in MGPTheme under the same key, 1615766680.
 */
package ru.garratra.feature__main.ui.electric_station

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * >>> GENERATED CODE <<<
 */
internal class ActionButtonsBody(
    private val fragment: MainElectricStationCardFragment,
    private val state: MainElectricStationCardState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the low two bits of p2 equal 2 and the composer is
        // skipping. For example, p2 = 6 gives 6 and 3 = 2, so it may skip, while p2 = 1 always
        // runs the body.
        if ((p2 and 3) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1615766680, p2, -1, "ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (MainElectricStationCardFragment.kt:446)")
            }
            // The state must be the Main subtype, because any other subtype throws
            // ClassCastException here.
            fragment.ActionButtons(state as MainElectricStationCardState.Main, p1, MainElectricStationCardState.Main.`$stable`)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
