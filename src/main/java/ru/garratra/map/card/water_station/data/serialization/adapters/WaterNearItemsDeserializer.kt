/*
 * Builds a WaterNearItems from JSON by handing element parsing back to the Gson context, so each
 * WaterNearItem is read by whatever adapters that Gson instance has, and both accepted shapes end
 * as a list.
 */
package ru.garratra.map.card.water_station.data.serialization.adapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.map.card.water_station.data.model.WaterNearItem
import ru.garratra.map.card.water_station.data.model.WaterNearItems

class WaterNearItemsDeserializer : JsonDeserializer<WaterNearItems> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WaterNearItems {

        val list: List<WaterNearItem>

        // The value may come either as an array or as a single object
        if (json is JsonArray) {
            // The TypeToken keeps the generic element type, which List::class alone would lose,
            // and a null result raises JsonParseException instead of reaching WaterNearItems.
            list = context.deserialize<List<WaterNearItem>>(
                json,
                object : TypeToken<List<WaterNearItem>>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${List::class}'.")
        } else {
            val item = context.deserialize<WaterNearItem>(
                json,
                object : TypeToken<WaterNearItem>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${WaterNearItem::class}'.")
            // A lone object is wrapped so callers always get a list; for example, one object
            // yields a list of size 1.
            list = listOf(item)
        }

        return WaterNearItems(list)
    }
}
