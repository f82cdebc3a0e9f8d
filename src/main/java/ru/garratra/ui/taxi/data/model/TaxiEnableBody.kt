/*
 * Single-flag body whose key is "enable", unlike the "enabled" field of TaxiEnable.
 */
package ru.garratra.ui.taxi.data.model

data class TaxiEnableBody(
    val enable: Boolean
)
