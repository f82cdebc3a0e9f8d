/*
 * Gson maps the station congestion JSON onto this body, which StopCongestionAdapterDeserializer
 * then trims and converts into StopCongestion.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

/**
 * JSON-объект, представляющий загруженность станции метро.
 *
 * [StopCongestionAdapterDeserializer]
 */
data class StopCongestionBody(
  @SerializedName("id") val id: String,
  @SerializedName("currentCongestion") val currentCongestion: Int?,
  @SerializedName("data") val data: PersistentList<Data>,
) {
  /**
   * One hourly entry. A null ball passes unchanged into StopCongestionData, while hour drives the
   * trimming.
   */
  data class Data(
    @SerializedName("ball") val ball: Int?,
    @SerializedName("hour") val hour: Int,
  )
}
