/*
 * Gson binds a router response to RouterBody, which keeps encoded_polyline as the raw encoded
 * string.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.core.time.Seconds

data class RouterBody(
    @SerializedName("distance") val distance: Int,
    @SerializedName("time") val time: Seconds,
    @SerializedName("encoded_polyline") val encodedPolyline: String,
)
