/*
 * Holds one calendar event whose fields are all nullable and default to null, so a partially known
 * event can be built.
 */
package ru.garratra.feature__main.data.model.calendar

import ru.garratra.core.Coordinates

data class CalendarEventData(
    val id: String? = null,
    val title: String? = null,
    val address: String? = null,
    val time: String? = null,
    val coordinates: Coordinates? = null,
    val externalId: String? = null,
)
