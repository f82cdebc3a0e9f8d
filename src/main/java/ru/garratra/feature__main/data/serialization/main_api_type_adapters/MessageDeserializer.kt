/*
 * Turns a message JSON element into Message in two steps: Gson first reads it as MessageBody, then
 * the fields are copied across in order with the type string mapped to a MessageType.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.MessageType

internal object MessageDeserializer : JsonDeserializer<Message> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Message {
        // Targeting MessageBody rather than Message keeps the context from calling this
        // deserializer again; a null result, as for a JSON null, raises JsonParseException.
        val body = context.deserialize<MessageBody>(json, MessageBodyToken().type)
            ?: throw JsonParseException("Required value is null of type '${MessageBody::class}'.")
        // Only the exact string close gives MessageType.Close; any other value, for example Close
        // or common, gives MessageType.Common.
        return Message(
            body.title,
            body.content,
            body.imageUrl,
            if (body.type == "close") MessageType.Close else MessageType.Common,
            body.objects
        )
    }
}
