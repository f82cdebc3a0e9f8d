/*
 * Composable body that puts the action buttons inside MGPTheme. It wraps an
 * OnViewCreatedActionButtons for the same fragment and state in a remembered composable lambda and
 * gives that lambda to MGPTheme as its content.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import ru.garratra.base.ui.compose.theme.MGPTheme

internal class OnViewCreatedActionHost(
    private val fragment: ElectricStationExtCardFragment,

    private val state: ElectricStationExtCardState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the other hosts: when nothing changed and the composer allows
        // skipping, the earlier group is reused as is.
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(-1558859155, changed, -1, "ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment.onViewCreated.<anonymous>.<anonymous> (ElectricStationExtCardFragment.kt:198)")
            }
            // rememberComposableLambda under key 232761741 keeps one lambda instance across
            // recompositions and swaps in the new OnViewCreatedActionButtons each time, so the
            // buttons see the current fragment and state.
            MGPTheme(rememberComposableLambda(232761741, true, OnViewCreatedActionButtons(this.fragment, this.state), composer, 54), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
