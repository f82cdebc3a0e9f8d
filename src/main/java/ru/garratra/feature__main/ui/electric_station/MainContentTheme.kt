/*
 * Puts the main content inside MGPTheme. Each call wraps a new MainContentBody for the same
 * fragment and state in a composable lambda remembered under key 1537645591, then passes it as the
 * theme's content.
 */
package ru.garratra.feature__main.ui.electric_station

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda

import ru.garratra.base.ui.compose.theme.MGPTheme

/**
 * >>> GENERATED CODE <<<
 */
internal class MainContentTheme(
    private val fragment: MainElectricStationCardFragment,
    private val state: MainElectricStationCardState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Uses the same skip rule as the body: when p2 and 3 equals 2 on a skipping composer, the
        // theme and content are bypassed together.
        if ((p2 and 3) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-182716617, p2, -1, "ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment.onViewCreated.<anonymous>.<anonymous> (MainElectricStationCardFragment.kt:440)")
            }
            // The lambda is remembered per key, so recomposition reuses it with the current body.
            // The trace events surround this call only while tracing is active.
            MGPTheme(rememberComposableLambda(1537645591, true, MainContentBody(fragment, state), p1, 54), p1, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
