package ru.garratra.data.busterminal

import com.google.gson.annotations.SerializedName

/**
 * One suggestion of the station search: the id is what races are asked by.
 */
data class BusTerminalSearch(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
