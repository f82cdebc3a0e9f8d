package ru.garratra.feature__main.data.model.stop

/**
 * time is the number of seconds until the vehicle arrives; isOnline tells a forecast by telemetry
 * from one by the timetable.
 */
data class Forecast(
    val time: Int,
    val isOnline: Boolean,
)
