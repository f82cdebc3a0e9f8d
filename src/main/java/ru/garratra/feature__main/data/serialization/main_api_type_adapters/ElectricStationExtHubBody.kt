/*
 * Holds a hub entry as Gson reads it: name, type, and station elements left as raw JSON.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

internal data class ElectricStationExtHubBody(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("stations") val stations: List<JsonElement>?
)
