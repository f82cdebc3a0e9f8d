/*
 * Turns a transport card type's JSON value into a TransportCardType by first reading it as a plain
 * string.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import java.lang.reflect.Type

internal object TransportCardTypeAdapter : JsonDeserializer<TransportCardType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): TransportCardType {
        // A JSON null becomes a null string here and is rejected with JsonParseException.
        val value: String = context.deserialize<String?>(json, object : TypeToken<String>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${String::class}'.")
        // Matching is exact and case-sensitive, so "Troika" or "plastic" both become Unsupported
        // instead of failing the whole parse.
        return when (value) {
            "troika" -> TransportCardType.Troika
            "virtual" -> TransportCardType.VirtualTroika
            else -> TransportCardType.Unsupported
        }
    }
}
