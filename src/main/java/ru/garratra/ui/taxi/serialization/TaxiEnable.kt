/*
 * Holds the taxi enable flag parsed from the JSON field "enable".
 */
package ru.garratra.ui.taxi.serialization

import com.google.gson.annotations.SerializedName

data class TaxiEnable(@SerializedName("enable") val enable: Boolean)
