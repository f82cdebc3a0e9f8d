/*
 * Declares suspend calendar operations that each return kotlin.Result wrapping CalendarEventData,
 * so reading the last event, syncing and updating one event share a single result type.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.calendar.CalendarEventUpdateData
import ru.garratra.feature__main.data.model.calendar.CalendarSyncData

interface CalendarRepository {

    suspend fun calendarLastEvent(): Result<CalendarEventData>

    suspend fun calendarSync(calendarSyncData: CalendarSyncData): Result<CalendarEventData>

    /**
     * Takes the event id separately from the update payload, whose type differs from the one used
     * by calendarSync.
     */
    suspend fun calendarEventUpdate(eventId: String, calendarSyncData: CalendarEventUpdateData): Result<CalendarEventData>
}
