package ru.garratra.data

import com.google.gson.annotations.SerializedName

/**
 * A document the server sends as HTML (the license agreement).
 */
data class AboutData(
    @SerializedName("content")
    val content: String?
)
