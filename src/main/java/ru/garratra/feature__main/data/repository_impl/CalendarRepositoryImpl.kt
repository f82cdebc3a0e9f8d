/*
 * Implements CalendarRepository by forwarding each call to MainApi on Dispatchers.IO. runCatching
 * wraps each outcome, so an exception from the API call comes back as a failed Result instead of
 * propagating.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.calendar.CalendarEventUpdateData
import ru.garratra.feature__main.data.model.calendar.CalendarSyncData
import ru.garratra.feature__main.data.repository.CalendarRepository

class CalendarRepositoryImpl(private val _api: MainApi) : CalendarRepository {
    override suspend fun calendarLastEvent(): Result<CalendarEventData> {
        // Dispatchers.IO keeps the network call off the caller's thread. runCatching also catches
        // CancellationException, so a cancelled call becomes a failure Result.
        return withContext(Dispatchers.IO) {
            runCatching {
                _api.calendarLastEvent()
            }
        }
    }

    override suspend fun calendarSync(calendarSyncData: CalendarSyncData): Result<CalendarEventData> {
        return withContext(Dispatchers.IO) {
            runCatching {
                _api.calendarSync(calendarSyncData)
            }
        }
    }

    /**
     * eventId picks the event to update and is passed to MainApi together with the update data.
     */
    override suspend fun calendarEventUpdate(
        eventId: String,
        calendarSyncData: CalendarEventUpdateData
    ): Result<CalendarEventData> {
        return withContext(Dispatchers.IO) {
            runCatching {
                _api.calendarEventUpdate(eventId, calendarSyncData)
            }
        }
    }
}
