/*
 * Polls telemetry for the given bounds and routes on the IO dispatcher and writes each successful
 * result into the view model's telemetry state, in the receiver scope.
 */
package ru.garratra.feature__main.ui.map

import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import ru.garratra.base.data.model.RoutePathId
import timber.log.Timber

/** Запускает polling телеметрии и обновляет [MainMapViewModel._telemetryMutableState]. */
fun CoroutineScope.launchTelemetryFlow(
    model: MainMapViewModel,
    bounds: String,
    routeIds: PersistentList<RoutePathId>,
) {
    flow {
        // Cancelling the receiver scope ends the loop either here or inside delay, which throws on
        // cancellation.
        while (currentCoroutineContext().isActive) {
            val result = try {
                model._transportRepository.getTelemetry(bounds = bounds, routeIds = routeIds)
            } catch (exception: CancellationException) {
                // Cancellation is passed on instead of being logged as a telemetry error.
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception, "Ошибка при получении телеметрии")
                null
            }
            // A returned failure is dropped without logging; only thrown exceptions reach the log
            // above.
            if (result != null && result.exceptionOrNull() == null) {
                emit(result.getOrThrow())
            }
            // The wait follows every attempt, successful or not, so the period is ten seconds plus
            // the request time.
            delay(10_000L)
        }
    }
        .flowOn(Dispatchers.IO)
        .onEach { model._telemetryMutableState.value = it }
        .launchIn(this)
}
