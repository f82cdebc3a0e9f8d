package ru.garratra.data

import com.google.gson.annotations.SerializedName

/**
 * The license agreement page (GET license): its HTML content.
 */
data class AboutData(
    @SerializedName("content")
    val content: String?
)
