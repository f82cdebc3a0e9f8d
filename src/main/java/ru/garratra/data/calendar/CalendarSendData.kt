package ru.garratra.data.calendar

import com.google.gson.annotations.SerializedName
import ru.garratra.feature__main.data.model.calendar.CalendarSendEventData

/**
 * Body of calendar/sync: today's located events of the device calendar.
 */
data class CalendarSendData(
    @SerializedName("events")
    val events: List<CalendarSendEventData>,
)
