/*
 * Enabled flag plus an active-session flag that defaults to false when omitted in Kotlin.
 */
package ru.garratra.ui.taxi.data.model

data class TaxiEnable(
    val enabled: Boolean,
    val activeSession: Boolean = false,
)
