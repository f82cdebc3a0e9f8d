/*
 * Models vehicle telemetry as a sealed hierarchy; both variants expose id and type, so a when over
 * Telemetry needs only Water and Common.
 */
package ru.garratra.feature__main.data.model.telemetry

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel

sealed class Telemetry {
    abstract val id: PublicTransportId
    abstract val type: TelemetryType

    /**
     * Water holds one snapshot: coordinates, rotation angle, start time and name.
     */
    data class Water(
        override val id: PublicTransportId,
        override val type: TelemetryType,
        val coordinates: Coordinates,
        val timeFrom: LocalDateTime,
        val rotateAngle: Float,
        val name: String
    ) : Telemetry()

    /**
     * Common keeps colors as raw strings and its instructions in an immutable persistent list.
     */
    data class Common(
        override val id: PublicTransportId,
        override val type: TelemetryType,
        val number: String,
        val color: String,
        val congestion: CongestionLevel,
        val fontColor: String,
        val instructions: PersistentList<TelemetryInstruction>
    ) : Telemetry()
}
