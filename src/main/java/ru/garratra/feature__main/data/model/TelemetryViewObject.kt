/*
 * Bundles a telemetry type, rotation angle and coordinates into one immutable value.
 */
package ru.garratra.feature__main.data.model

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.telemetry.TelemetryType

data class TelemetryViewObject(
    val type: TelemetryType,
    val rotationAngle: Float,
    val coordinates: Coordinates
)
