/*
 * Holds the schedule times for one calendar date.
 */
package ru.garratra.feature__main.data.model.schedule

import java.time.LocalDate

import kotlinx.collections.immutable.PersistentList

data class Schedule(
    val date: LocalDate,
    val times: PersistentList<ScheduleTime>,
)
