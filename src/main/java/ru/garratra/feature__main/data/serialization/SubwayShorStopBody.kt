/*
 * Holds the JSON fields of a short subway stop for Gson; SubwayShorStopDeserializer converts it to
 * SubwayStopShort.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.core.Color

/**
 * Distance is the only nullable field; the deserializer multiplies it by 1000 and rounds it.
 */
internal data class SubwayShorStopBody(
    @SerializedName("id")
    val id: SubwayStopId,
    @SerializedName("name")
    val name: String,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("type")
    val type: String,
    @SerializedName("color")
    val color: Color,
    @SerializedName("routeName")
    val routeName: String,
    @SerializedName("routeNumber")
    val routeNumber: String
)
