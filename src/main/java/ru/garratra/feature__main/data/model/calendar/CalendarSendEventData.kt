/*
 * Describes one event to send, where every field is required and remind is a boolean flag.
 */
package ru.garratra.feature__main.data.model.calendar

data class CalendarSendEventData(
    val external_id: String,
    val title: String,
    val time_start: String,
    val time_end: String,
    val address: String,
    val remind: Boolean,
)
