package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPageMeta

/**
 * Stateless, so one shared object can serve every page.
 */
internal object ChargingHistoryPageDeserializer : JsonDeserializer<ChargingHistoryPage> {
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): ChargingHistoryPage {
    // Gson builds the items as ChargingHistoryItem, using whatever adapter it has for that type. A
    // JSON null page gives a null body, which throws JsonParseException.
    val body: ChargingHistoryPageBody =
        context.deserialize<ChargingHistoryPageBody>(
            json, object : TypeToken<ChargingHistoryPageBody>() {}.type)
            ?: throw JsonParseException(
                "Required value is null of type '${ChargingHistoryPageBody::class}'.")
    // Only the meta is rebuilt. The item list is the one Gson already produced, and the four
    // counters are copied unchanged into the model's ChargingHistoryPageMeta.
    return ChargingHistoryPage(
        items = body.items,
        meta =
            ChargingHistoryPageMeta(
                totalCount = body.meta.totalCount,
                pageCount = body.meta.pageCount,
                currentPage = body.meta.currentPage,
                perPage = body.meta.perPage,
            ),
    )
  }
}
