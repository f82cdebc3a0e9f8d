/*
 * Turns one trip history JSON element into a flat HistoryTripItem. It first binds the element to
 * TripHistoryBody, then lifts fields from its nested trip and card objects.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem

internal object TripHistoryAdapterDeserializer : JsonDeserializer<HistoryTripItem> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HistoryTripItem {
        // Going through the context lets TripHistoryBody's typed fields (TripId, Uri,
        // LocalDateTime) use whatever adapters the Gson instance holds. A JSON null yields null
        // here, which becomes a JsonParseException.
        val body = context.deserialize<TripHistoryBody>(json, object : TypeToken<TripHistoryBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TripHistoryBody::class}'.")
        // Icon and date come from the nested trip, card name and number from the nested card. A
        // missing ticket type name becomes an empty string.
        return HistoryTripItem(
            id = body.id,
            title = body.name,
            icon = body.trip.icon,
            cardName = body.card.cardName,
            cardNumber = body.card.cardNumber,
            ticketName = body.ticketTypeName.orEmpty(),
            date = body.trip.date
        )
    }
}
