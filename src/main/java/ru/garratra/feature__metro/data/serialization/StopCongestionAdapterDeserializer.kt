/*
 * Turns a congestion JSON object into the StopCongestion model. The context first maps the JSON
 * onto StopCongestionBody. The hourly entries are then trimmed and converted one-to-one into
 * StopCongestionData inside a persistent list. A null body raises JsonParseException.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.toPersistentList

import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData

/**
 * Десериализует [StopCongestion] из JSON-объекта с полями
 * `id`, `currentCongestion` и `data` (список объектов с полями `ball` и `hour`).
 */
internal object StopCongestionAdapterDeserializer : JsonDeserializer<StopCongestion> {
  @CheckReturnValue override fun deserialize(
    json: JsonElement, typeOfT: Type, context: JsonDeserializationContext,
  ): StopCongestion {
    val body = context.deserialize<StopCongestionBody>(json, object : TypeToken<StopCongestionBody>() {}.type)
      ?: throw JsonParseException("Required value is null of type '${StopCongestionBody::class}'.")
    // With hours [22, 23, 0, 1, 2], dropLastWhile removes 1 and 2 and leaves [22, 23, 0]. If no
    // entry has hour 0, data becomes empty.
    return StopCongestion(
      id = body.id,
      currentCongestion = body.currentCongestion,
      data = body.data
        // отбрасываются записи после последней записи с часом 0
        .dropLastWhile { it.hour != 0 }
        .map { StopCongestionData(it.ball, it.hour) }
        .toPersistentList()
    )
  }
}
