/*
 * Wraps a String as FinishedJourneyId and keeps the same string readable as stringValue; restore
 * calls the public constructor.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class FinishedJourneyId(value: String) : WrappedCompatValue<String, FinishedJourneyId>(value) {

    val stringValue: String = value

    companion object {

        fun restore(value: String) = FinishedJourneyId(value)
    }
}
