package ru.garratra.feature__main.data.model.schedule

import kotlinx.collections.immutable.PersistentList

/**
[hour] - текущий час
[minutes] - список минут одного часа
 */
data class ScheduleTime(
    val hour: Int,
    val minutes: PersistentList<Int>
)
