package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

/**
 * A direction of a route through a stop; the id asks for its route and schedule, the name labels
 * it in the picker.
 */
data class Direction(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
