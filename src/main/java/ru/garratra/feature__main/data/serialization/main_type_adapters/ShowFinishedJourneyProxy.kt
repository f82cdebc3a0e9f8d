/*
 * Wraps a single finished journey id as a plain value holder.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.FinishedJourneyId

internal data class ShowFinishedJourneyProxy(
    val finishedJourneyId: FinishedJourneyId
)
