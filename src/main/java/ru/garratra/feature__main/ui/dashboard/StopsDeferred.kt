/*
 * Forwards to loadStops on the view model and returns its Result, a persistent StopShort list,
 * unchanged.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.stop.StopShort

suspend fun MainDashboardCardViewModel.stopsDeferred(): Result<PersistentList<StopShort>> {
    return loadStops()
}
