/*
 * Turns each electric-station list element into either a hub item or a single-station item,
 * choosing by the element's "type" string. A "hub" element is first read into
 * ElectricStationExtHubBody through the context, and then each of its raw station elements goes
 * through ElectricStationExtDeserializer. Any other element is handed whole to that same
 * deserializer and wrapped.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationsExtHubItem

object ElectricStationExtListItemDeserializer :
    JsonDeserializer<ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ElectricStationExtListItem {
        // A missing or JSON-null "type" yields null and, like any value other than "hub", falls to
        // the single-station branch; a non-object element fails in asJsonObject.
        return when (json.asJsonObject.get("type")?.takeIf { it.isJsonNull.not() }?.asString) {
            "hub" -> {
                val store = context.deserialize<ElectricStationExtHubBody>(
                    json,
                    object : TypeToken<ElectricStationExtHubBody>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${ElectricStationExtHubBody::class}'."
                )
                // A null "stations" array becomes an empty list, so the hub item is built with no
                // stations instead of failing.
                ElectricStationsExtHubItem(
                    name = store.name,
                    type = store.type,
                    stations = store.stations.orEmpty().map {
                        ElectricStationExtDeserializer.deserialize(
                            it,
                            ElectricStationExt::class.java,
                            context
                        )
                    }
                )
            }
            else -> {
                val store = ElectricStationExtDeserializer
                    .deserialize(json, ElectricStationExt::class.java, context)
                ElectricStationExtItem(station = store)
            }
        }
    }
}
