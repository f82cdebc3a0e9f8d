/*
 * Gson-mapped flag, read from the JSON field "enabled".
 */
package ru.garratra.feature__main.data.model.taxi

import com.google.gson.annotations.SerializedName

data class TaxiEnable(
    @SerializedName("enabled")
    val enabled: Boolean
)
