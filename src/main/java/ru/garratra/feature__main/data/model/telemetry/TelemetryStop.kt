/*
 * Stop position whose rotation angle is an Int, unlike Water's Float.
 */
package ru.garratra.feature__main.data.model.telemetry

import ru.garratra.core.Coordinates

data class TelemetryStop(
    val coordinates: Coordinates,
    val rotateAngle: Int
)
