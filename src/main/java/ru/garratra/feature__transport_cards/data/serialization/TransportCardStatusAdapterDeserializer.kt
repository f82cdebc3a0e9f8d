/*
 * Reads a card status as TransportCardStatusBody through the Gson context. It copies title, icon,
 * both colors and description into the status_info TransportCardStatus model. A null body, as a
 * JSON null gives, throws JsonParseException.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus

internal object TransportCardStatusAdapterDeserializer : JsonDeserializer<TransportCardStatus> {

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TransportCardStatus {
        val ret = context.deserialize<TransportCardStatusBody>(json, object : TypeToken<TransportCardStatusBody>() {}.type) ?: throw JsonParseException("Required value is null of type '${TransportCardStatusBody::class}'.")
        // The fields are passed by name, so each value still reaches its own property if the
        // constructor's parameters are reordered.
        return TransportCardStatus(
            title = ret.title,
            icon = ret.icon,
            color = ret.color,
            backgroundColor = ret.backgroundColor,
            description = ret.description,
        )
    }
}
