/*
 * Accepts log messages, throwables and dashboard state checks and discards them all, since every
 * method body is empty.
 */
package ru.garratra.utils

import androidx.fragment.app.FragmentManager

/**
 * Empty log placeholders.
 */
object OldDashboardLogger {
    fun log(message: String) {
        // no-op
    }

    fun log(message: String, throwable: Throwable) {
        // no-op
    }

    fun checkDashboardState(fromFunction: String, fragmentManager: FragmentManager? = null) {
        // no-op
    }
}
