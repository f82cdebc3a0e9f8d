package ru.garratra.data.busterminal

import com.google.gson.annotations.SerializedName

/**
 * A stop of a race; arrivalDateTime is in Unix seconds.
 */
data class RaceStop(
    @SerializedName("name")
    val name: String?,
    @SerializedName("arrivalDateTime")
    val arrivalDateTime: Long
)
