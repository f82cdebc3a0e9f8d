/*
 * Parameters for a schedule card request: only requestKey and restoreStopCard must be given, and
 * every other field is null when omitted.
 */
package ru.garratra.feature__main.data.model.schedule

import java.time.LocalDateTime

import ru.garratra.base.data.model.StopId

data class ScheduleCardRequest(
    val stopId: StopId? = null,
    val fromId: String? = null,
    val toId: String? = null,
    val name: String? = null,
    val requestKey: String,
    val departureDateTime: LocalDateTime? = null,
    val trainTypes: List<String>? = null,
    val restoreStopCard: Boolean,
)
