/*
 * Composable body that collects the view model's distance stream into Compose State and shows the
 * main content inside MGPTheme. It passes the State object, not its value, to
 * OnViewCreatedMainContent. The companion helper reads the value there, so the read of each new
 * distance is registered in the inner content and not in this scope.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import ru.garratra.base.ui.compose.theme.MGPTheme

internal class OnViewCreatedThemeHost(
    private val fragment: ElectricStationExtCardFragment,

    private val state: ElectricStationExtCardState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(314354382, changed, -1, "ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment.onViewCreated.<anonymous>.<anonymous> (ElectricStationExtCardFragment.kt:185)")
            }
            // collectAsState starts at null and takes each value distanceMeters emits while this
            // composition stays active.
            val distance = this.fragment.viewModel.distanceMeters.collectAsState(null, composer, 0x0, 0x1)
            // Key 2105975278 matches the trace key in OnViewCreatedMainContent. The remembered
            // lambda is reused across recompositions with its content replaced by the new
            // instance.
            MGPTheme(rememberComposableLambda(2105975278, true, OnViewCreatedMainContent(this.fragment, this.state, distance), composer, 54), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Returns the current value. Since it runs during composition, the caller is subscribed to
         * later changes of distance.
         */
        internal fun distanceOf(distance: State<Double?>): Double? {
            return distance.value
        }

    }
}
