/*
 * Maps a RoutePathId to and from a plain JSON string: reading restores the id from the string, and
 * writing unwraps it back to its string. A JSON null and a null id map to each other instead of
 * raising an error.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.serialization.JsonAdapter

object RouteIdValueAdapter : JsonAdapter<RoutePathId> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RoutePathId? {
        if (json.isJsonNull) return null
        // A non-null element that still decodes to no string is rejected rather than passed to
        // restore.
        val value = context.deserialize<String?>(json, object : TypeToken<String>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${String::class}'.")
        return RoutePathId.restore(value)
    }

    override fun serialize(src: RoutePathId?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return if (src == null) JsonNull.INSTANCE
        else context.serialize(src.unwrap(), object : TypeToken<String>() {}.type)
    }
}
