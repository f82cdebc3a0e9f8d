package ru.garratra.feature__main.api

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

import ru.garratra.base.data.model.DirectionId
import ru.garratra.feature__main.data.model.schedule.Direction

// Stub result of the mock API's directions-by-stop request
internal val mockDirectionsByStop: suspend CoroutineScope.() -> PersistentList<Direction> = {
    persistentListOf(
        Direction(
            DirectionId.restore("1"), "A", "B"
        )
    )
}
