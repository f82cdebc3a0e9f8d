/*
 * Models a Gson-parsed timetable response for one stop. Each path lists its times, and the nested
 * types follow the JSON nesting.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

data class ForecastOrScheduleResponseBody(
    @SerializedName("stopId")
    val stopId: String,
    @SerializedName("paths")
    val paths: List<Path>
) {
    data class Path(
        @SerializedName("pathId")
        val pathId: String,
        @SerializedName("times")
        val times: List<Time>
    ) {
        /**
         * Here time is kept as a raw string, unlike Arrival, which holds an Int.
         */
        data class Time(
            @SerializedName("time")
            val time: String,
            @SerializedName("byTelemetry")
            val byTelemetry: Boolean
        )
    }
}
