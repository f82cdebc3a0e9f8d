/*
 * Carries the values for drawing one telemetry item on the map, from its identity and label colors
 * to its start and end points.
 */
package ru.garratra.telemetry.data.model

import com.mapbox.geojson.Point
import ru.garratra.base.data.model.TelemetryMapId
import ru.garratra.telemetry.data.model.api.TelemetryMapCongestion
import ru.garratra.telemetry.data.model.api.TelemetryMapSubtypes
import ru.garratra.telemetry.data.model.api.TelemetryMapTypes

/**
 * Only transportDirection is a var and can change after construction; isWaterTransport and
 * isNewYear default to false.
 */
data class TelemetryDrawData(
    val id: TelemetryMapId,
    val type: TelemetryMapTypes,
    val subtype: TelemetryMapSubtypes?,
    val number: String,
    val color: String,
    val fontColor: String,
    val congestion: TelemetryMapCongestion?,
    val duration: Long,
    val startPoint: Point,
    val endPoint: Point,
    var transportDirection: Int,
    val isStop: Boolean,
    val isWaterTransport: Boolean = false,
    val isNewYear: Boolean = false,
)
