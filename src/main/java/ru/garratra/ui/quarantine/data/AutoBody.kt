/*
 * Gson turns this single-field body into JSON under the key "number".
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

data class AutoBody(
    @SerializedName("number")
    val number: String
)
