/*
 * Composable body that draws the fragment's action buttons for the station held in a Main state.
 * OnViewCreatedActionHost creates it as the content of MGPTheme, and it passes its Composer
 * straight on to ActionButtons.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OnViewCreatedActionButtons(
    private val fragment: ElectricStationExtCardFragment,

    private val state: ElectricStationExtCardState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits of changed equal to 2, together with composer.skipping, mean the previous
        // output can be reused, so the group is skipped and ActionButtons is not called.
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            // Trace markers bracket the call only while a composition trace is recording; this key
            // matches the one OnViewCreatedActionHost passes to rememberComposableLambda.
            if (isTraceInProgress()) {
                traceEventStart(232761741, changed, -1, "ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (ElectricStationExtCardFragment.kt:198)")
            }
            // state must be Main here; a Loading state would make this cast throw
            // ClassCastException.
            this.fragment.ActionButtons((this.state as ElectricStationExtCardState.Main).station, composer, 0x0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
