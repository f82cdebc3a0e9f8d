/*
 * Serves as the base for journey steps; subclasses supply the time and type, and lazy flags sort
 * each step by type.
 */
package ru.garratra.feature__metro.data.model.stop

import ru.garratra.feature__metro.data.model.stop.StepType.*

sealed class Step {

    abstract val time: Int
    abstract val stepType: StepType

    // Each flag is computed once, on first read, and then cached.
    val isSubwayOrMcc by lazy { stepType == SUBWAY || stepType == MCC }
    val isMCD by lazy { stepType == MCD }
    val isSubwayTransfer by lazy { stepType == SUBWAY_TRANSFER }
    val isSubwayOrMCD by lazy { stepType == SUBWAY || stepType == MCD }
    val isMCC by lazy { stepType == MCC }
    val isMccOrMcd by lazy { stepType == MCC || stepType == MCD }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Step) return false
        // Two steps of different subclasses are still equal when their type and time match.
        return stepType == other.stepType && time == other.time
    }

    override fun hashCode(): Int {
        // The hash uses only the two fields that equals compares, so equal steps hash alike.
        return stepType.hashCode() * 31 + time
    }
}
