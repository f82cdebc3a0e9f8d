/*
 * Declares a back-navigation callback that reports whether to exit, consume or ignore the event.
 */
package ru.garratra.core__android.navigation

interface NavigateBackHandler {

    fun onNavigateBack(): Result

    enum class Result {
        Exit,
        Consumed,
        Ignored,
    }
}
