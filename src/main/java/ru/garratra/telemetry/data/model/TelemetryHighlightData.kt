/*
 * Pairs a telemetry item's id with the background color used to highlight it.
 */
package ru.garratra.telemetry.data.model

import ru.garratra.base.data.model.TelemetryMapId
import ru.garratra.core.Color

data class TelemetryHighlightData(
    val id: TelemetryMapId,
    val highlightBackgroundColor: Color,
)
