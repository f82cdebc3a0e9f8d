/*
 * Builds a Ticket from JSON by letting Gson fill a TicketBody and then copying its id, name, icon
 * and price into Ticket.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket

internal object TicketAdapterDeserializer : JsonDeserializer<Ticket> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Ticket {
        // Components come out in TicketBody's declaration order and pass to Ticket by position,
        // and a null body from the context throws JsonParseException.
        val (id, name, icon, price) = context.deserialize<TicketBody>(json, object : TypeToken<TicketBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TicketBody::class}'.")
        return Ticket(id, name, icon, price)
    }
}
