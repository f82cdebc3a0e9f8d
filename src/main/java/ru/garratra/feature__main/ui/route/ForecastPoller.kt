/*
 * Polls the transport repository for forecasts of the given stops and merges each result into the
 * view model's main state.
 */
package ru.garratra.feature__main.ui.route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody

// Refreshes the forecasts every 30 seconds while the scope stays active.
internal suspend fun CoroutineScope.pollForecasts(
    model: MainRouteCardViewModel,
    stops: PersistentList<ForecastByDirectionPathBody.Stop>,
) {
    while (isActive) {
        // A failed request yields an empty list, and the result is written only while the current
        // state is MainState.
        model._transportRepository.getForecastByDirectionPath(stops).getOrElse { persistentListOf() }.run {
            (model.mutableState.value as? MainRouteCardState.MainState)?.updateForecasts(this)
                ?.let { state -> model.mutableState.value = state }
        }

        // The delay is cancellable, so cancellation ends the loop here.
        delay(30_000)
    }
}
