/*
 * Holds the start and finish strings that Gson binds from the JSON keys of the same names.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

data class GeocoderBody(
    @SerializedName("start")
    val start: String,
    @SerializedName("finish")
    val finish: String,
)
