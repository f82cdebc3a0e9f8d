/*
 * Gson maps the JSON keys alias and name onto an object type and its title.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

data class TelemetryWaterType(
    // Тип объекта
    @SerializedName("alias") val alias: TelemetryMapTypes,
    // Название объекта
    @SerializedName("name") val name: String
)
