/*
 * Forward-only cursor over telemetry instructions that starts at index 0 and advances only when a
 * later, non-null entry exists.
 */
package ru.garratra.telemetry

import ru.garratra.data.telemetry.TelemetryInstruction

class InstructionsIterator(private val instructions: List<TelemetryInstruction>) {
    private var currentIndex = 0

    val nextInstruction: TelemetryInstruction?
        get() {
            // At the last element the cursor stays put. For example, with size 3 and index 2, the
            // getter returns null without moving.
            if (currentIndex + 1 <= instructions.size - 1) {
                if (instructions[currentIndex + 1] != null) {
                    currentIndex++
                    return instructions[currentIndex]
                }
            }
            return null
        }

    fun getCurrentInstruction(): TelemetryInstruction {
        // Throws IndexOutOfBoundsException if the list is empty.
        return instructions[currentIndex]
    }
}
