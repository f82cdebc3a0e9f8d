/*
 * Holds two boolean flags, stopExitReminder and journeyFinish.
 */
package ru.garratra.feature__main.data.model.route

data class PushSettingsResult(
    val stopExitReminder: Boolean,
    val journeyFinish: Boolean
)
