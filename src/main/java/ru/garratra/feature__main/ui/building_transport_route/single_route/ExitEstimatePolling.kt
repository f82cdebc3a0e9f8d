package ru.garratra.feature__main.ui.building_transport_route.single_route

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * Запрашивает оценку выхода раз в минуту и обновляет экран
 *
 * @param routeId Идентификатор маршрута
 */
suspend fun ExitEstimateDialogFragment.pollRouteExitEstimate(routeId: String) {
    // The first fetch runs before any delay, so the screen fills at once. Any failed fetch throws
    // and ends the polling.
    var data = _routeRepository.getRouteExitEstimate(routeId).getOrThrow()
    // The loop only ends when the calling coroutine is cancelled, which takes effect at delay.
    while (true) {
        data?.also { setupUIFromData(it) }
        delay(TimeUnit.MINUTES.toMillis(1))
        data = _routeRepository.getRouteExitEstimate(routeId).getOrThrow()
    }
}
