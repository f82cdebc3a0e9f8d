/*
 * Pairs a setting type string with the on/off value for it.
 */
package ru.garratra.feature__main.data.model.route

data class PushSettingsBody(
    val type: String,
    val toggle: Boolean,
)
