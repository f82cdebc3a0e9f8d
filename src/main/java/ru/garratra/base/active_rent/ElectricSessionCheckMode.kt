/*
 * Check modes for electric sessions, each pairing a delay in milliseconds with a stop-on-error
 * flag.
 */
package ru.garratra.base.active_rent

enum class ElectricSessionCheckMode(val delayMillis: Long, val stopOnError: Boolean) {
    DEFAULT(delayMillis = 10_000, stopOnError = true),
    WAITING_END_STATE(delayMillis = 3_000, stopOnError = false),
    PROFILE(delayMillis = 5_000, stopOnError = false),
    ;

    fun isWaitingEnd(): Boolean {
        return this == WAITING_END_STATE
    }
}
