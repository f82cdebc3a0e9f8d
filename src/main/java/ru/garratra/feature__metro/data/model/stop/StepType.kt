/*
 * Defines the step kinds; isSubway is true for every kind except SUBWAY_TRANSFER.
 */
package ru.garratra.feature__metro.data.model.stop

enum class StepType {
    SUBWAY_TRANSFER,
    SUBWAY,
    MCC,
    MCD;

    fun isSubway(): Boolean = this == SUBWAY || this == MCC || this == MCD
}
