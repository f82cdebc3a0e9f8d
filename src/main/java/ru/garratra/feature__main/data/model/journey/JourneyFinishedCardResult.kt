/*
 * Sealed result type for a finished-journey card, whose single case carries the finished journey's
 * identifier.
 */
package ru.garratra.feature__main.data.model.journey

import ru.garratra.base.data.model.FinishedJourneyId

sealed class JourneyFinishedCardResult {
    data class ShowRouteCard(
        val finishedJourneyId: FinishedJourneyId
    ) : JourneyFinishedCardResult()
}
