/*
 * Gson model of the contact response: a list of phone number strings.
 */
package ru.garratra.ui.escort.data.model

import com.google.gson.annotations.SerializedName

data class Contact (
    @SerializedName("phones")
    val phones: List<String>
)
