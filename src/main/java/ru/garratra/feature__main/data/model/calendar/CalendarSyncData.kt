/*
 * Wraps a list of send-event records so a whole batch is held as one object.
 */
package ru.garratra.feature__main.data.model.calendar

data class CalendarSyncData(
    val events: List<CalendarSendEventData>,
)
