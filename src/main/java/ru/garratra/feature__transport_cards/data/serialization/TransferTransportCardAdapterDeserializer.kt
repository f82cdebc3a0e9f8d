/*
 * Reads a card for the transfer flow. Gson first parses the JSON into TransferTransportCardBody.
 * The body's nested card and its top-level transferEnabled flag are then flattened into a single
 * transfer TransportCard.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard

internal object TransferTransportCardAdapterDeserializer : JsonDeserializer<TransportCard> {

    @CheckReturnValue
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): TransportCard {

        // A null body, as for JSON null, fails with JsonParseException rather than returning a
        // null card.
        val body = context.deserialize<TransferTransportCardBody>(
                json,
                object : TypeToken<TransferTransportCardBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${TransferTransportCardBody::class}'.")

        // Combines fields from two JSON levels: id, name, image and number come from the nested
        // card, and the transfer flag comes from the outer object.
        return TransportCard(
                id = body.card.id,
                name = body.card.name,
                image = body.card.image,
                isTransferEnabled = body.isTransferEnabled,
                number = body.card.number
        )
    }
}
