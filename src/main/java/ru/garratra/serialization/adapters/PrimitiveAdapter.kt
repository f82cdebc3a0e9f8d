/*
 * Gives adapters for primitive-valued types one shared null rule: JSON null reads as null and a
 * null value writes as JsonNull, while subclasses only convert between a non-null value and a
 * JsonPrimitive.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

import ru.garratra.serialization.JsonAdapter

abstract class PrimitiveAdapter<T: Any> : JsonAdapter<T> {

    /**
     * Arrays and objects are rejected with IllegalArgumentException instead of reaching the
     * subclass.
     */
    final override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T? = when {
        json.isJsonNull -> null
        json.isJsonPrimitive -> deserialize(json as JsonPrimitive)
        else -> throw IllegalArgumentException("Primitive adapter can't deserialize ${json::class.simpleName} (value = $json).")
    }

    protected abstract fun deserialize(json: JsonPrimitive): T?

    final override fun serialize(src: T?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = src
        ?.let(::serialize)
        ?: JsonNull.INSTANCE

    protected abstract fun serialize(src: T): JsonPrimitive
}
