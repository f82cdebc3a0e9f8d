/*
 * Converts a ticket JSON element into a Ticket by first letting Gson map it onto CardTicketBody,
 * then copying its fields across.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.Ticket
import ru.garratra.feature__transport_cards.data.model.TicketType

internal object CardTicketAdapterDeserializer : JsonDeserializer<Ticket> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Ticket {
        // Going through the context reuses the adapters registered for the body fields; a null
        // result, as for JSON null, raises JsonParseException.
        val body = context.deserialize<CardTicketBody?>(
            json,
            object : TypeToken<CardTicketBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${CardTicketBody::class}'.")

        // Arguments are positional; the fourth is always null here, and the raw type code is
        // resolved through TicketType.getByCode.
        return Ticket(
            body.name,
            body.icon,
            body.enabledTill,
            null,
            body.remainTripCount,
            body.remainDayCount,
            TicketType.getByCode(body.ticketType)
        )
    }
}
