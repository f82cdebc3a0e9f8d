/*
 * Typed string wrapper for a telemetry map instruction; the private constructor leaves restore as
 * its only factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TelemetryMapInstructionId private constructor(
    value: String
) : WrappedCompatValue<String, TelemetryMapInstructionId>(value) {

    companion object {

        fun restore(value: String) = TelemetryMapInstructionId(value)
    }
}
