/*
 * Holds string constants for pass status values, plus one hex color string, in a single companion
 * object.
 */
package ru.garratra.ui.quarantine.helpers

class PassStatusHelper {
    companion object {
        const val ERROR = "error"
        const val ERROR_TIMEOUT = "error_timeout"
        const val PROCESSING = "processing"
        const val SUCCESS = "success"
        const val EXPIRED = "expired"
        const val ERROR_COLOR = "#fa2132"

        const val NOT_FOUND = "not_found"

        const val ANNULLED = "annulled"
    }
}
