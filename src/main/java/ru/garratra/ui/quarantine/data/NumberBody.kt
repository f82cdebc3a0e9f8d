/*
 * Gson turns this single string into a JSON object with the key "number".
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

data class NumberBody(
    @SerializedName("number")
    val number: String
)
