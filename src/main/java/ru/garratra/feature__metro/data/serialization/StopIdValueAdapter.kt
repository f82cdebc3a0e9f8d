/*
 * Converts a nullable StopId to and from JSON. A JSON null maps to Kotlin null and back. Any other
 * value is read or written as a plain JSON string: StopId.restore is given the decoded string, and
 * unwrap supplies the string on output.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.base.data.model.StopId
import ru.garratra.serialization.JsonAdapter

object StopIdValueAdapter : JsonAdapter<StopId?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StopId? {

        return if (json.isJsonNull) {
            null
        } else {
            // If the element decodes to a null String, a JsonParseException is thrown instead of
            // passing null to restore.
            StopId.restore(
                context.deserialize<String>(json, object : TypeToken<String>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${String::class}'.")
            )
        }
    }

    override fun serialize(
        src: StopId?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // A null id is written as JsonNull, matching the null branch of deserialize.
        return if (src == null) {
            JsonNull.INSTANCE
        } else context.serialize(src.unwrap(), object : TypeToken<String>() {}.type)

    }
}
