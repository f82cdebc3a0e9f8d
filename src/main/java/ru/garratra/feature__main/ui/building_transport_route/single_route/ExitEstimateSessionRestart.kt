package ru.garratra.feature__main.ui.building_transport_route.single_route

/**
 * Останавливает текущую сессию поездки и запускает новую
 *
 * @param sessionId Идентификатор текущей сессии
 * @param routeId Идентификатор маршрута
 */
suspend fun ExitEstimateDialogFragment.stopAndRestartSession(sessionId: String, routeId: String) {
    // If stopping fails, getOrThrow throws here, so no new session is started.
    _journeyRepository.stopJourneySession(sessionId).getOrThrow()
    startSession(routeId)
}
