/*
 * Immutable value pairing a request key with the identifier of a finished journey.
 */
package ru.garratra.feature__main.data.model.journey

import ru.garratra.base.data.model.FinishedJourneyId

data class JourneyFinishedCardRequest(
    val requestKey: String,
    val finishedJourneyId: FinishedJourneyId,
)
