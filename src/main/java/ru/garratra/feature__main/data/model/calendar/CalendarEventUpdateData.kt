/*
 * Carries an event's address plus latitude and longitude as strings, all optional.
 */
package ru.garratra.feature__main.data.model.calendar

data class CalendarEventUpdateData(
    val address: String? = null,
    val lat: String? = null,
    val lon: String? = null,
)
