/*
 * Gson reads the JSON "data" array into a mutable list of NewPassData entries.
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

data class AutoList (
    @SerializedName("data")
    val data: ArrayList<NewPassData>
)
