package ru.garratra.feature__main.api

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope

import ru.garratra.feature__main.data.model.schedule.ScheduleTime

// Stub schedule of the mock API: minutes 12 and 56 of every hour from 7 to 18
internal val mockScheduleByStopAndRoute: suspend CoroutineScope.() -> PersistentList<ScheduleTime> = {

    (7..18).map {
        // Yields twelve entries for hours 7 through 18 inclusive, each with the same minutes, for
        // example 7:12 and 7:56.
        ScheduleTime(
            hour = it,
            minutes = persistentListOf(12, 56)
        )
    }.toPersistentList()
}
