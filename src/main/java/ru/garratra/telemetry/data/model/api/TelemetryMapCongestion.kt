/*
 * Gson reads the JSON strings "0", "1" and "2" as three congestion levels, rising from low to
 * high.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

enum class TelemetryMapCongestion {
    @SerializedName("0")
    LowCongestion,
    @SerializedName("1")
    MiddleCongestion,
    @SerializedName("2")
    HighCongestion,
}
