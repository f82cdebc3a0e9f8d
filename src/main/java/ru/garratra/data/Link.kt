/*
 * Gson model holding a single string read from the JSON key link.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("link") val link: String
)
