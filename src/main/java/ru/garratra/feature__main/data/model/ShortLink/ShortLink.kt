/*
 * Wraps one link string, mapped to the JSON key link.
 */
package ru.garratra.feature__main.data.model.ShortLink

import com.google.gson.annotations.SerializedName

data class ShortLink(
    @SerializedName("link") val link: String
)
