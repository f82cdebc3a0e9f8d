/*
 * Reads a top-up transport card by letting Gson parse the JSON as UnboundTopUpTransportCardBody.
 * It then copies the id, name and number from that body into the top_up TransportCard model.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard

internal object TopUpTransportCardAdapterDeserializer : JsonDeserializer<TransportCard> {

    @CheckReturnValue
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): TransportCard {

        // Deserializing into the body type avoids re-entering this deserializer. A null result, as
        // for JSON null, fails with JsonParseException instead of producing a null card.
        val body = context.deserialize<UnboundTopUpTransportCardBody>(
                json,
                object : TypeToken<UnboundTopUpTransportCardBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${UnboundTopUpTransportCardBody::class}'.")

        return TransportCard(
                id = body.id,
                name = body.name,
                number = body.number
        )
    }
}
