package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

/**
 * A pass number sent to add the pass or to check its code; serializes as {"number": ...}.
 */
data class PassPostData(
    @SerializedName("number")
    val number: String
)
