/*
 * Writes each TroikaBindType as a fixed JSON string, with one wire name per case and an empty
 * string for None.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType

internal object TroikaBindTypeSerializer : JsonSerializer<TroikaBindType> {
    /**
     * The `when` covers all three cases, and passing the chosen String back through the context
     * yields a JSON string primitive.
     */
    override fun serialize(src: TroikaBindType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(
            when (src) {
                TroikaBindType.Stations -> "linkByStations"
                TroikaBindType.Payment -> "linkByPayment"
                TroikaBindType.None -> ""
            }
        )
}
