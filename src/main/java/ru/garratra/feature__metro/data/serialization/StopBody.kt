package ru.garratra.feature__metro.data.serialization

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.StopId

/**
 * JSON-объект, представляющий станцию.
 *
 * [StopAdapterDeserializer]
 */
data class StopBody(
  @SerializedName("id") val id: StopId,
  @SerializedName("name") val name: String,
  @SerializedName("color") val lineColor: String,
  @SerializedName("routeName") val lineName: String,
  @SerializedName("routeNumber") val lineNumber: String,
  @SerializedName("type") val lineType: String,
)
