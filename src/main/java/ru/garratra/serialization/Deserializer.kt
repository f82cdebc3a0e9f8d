package ru.garratra.serialization

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads a value of the given type back from a string; null for a null string or a null value.
 */
fun interface Deserializer {
    fun deserialize(type: Type, data: String?): Any?
}

/**
 * The type comes from the type argument, so generic types keep their arguments.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Deserializer.deserialize(data: String?): T? =
    deserialize(object : TypeToken<T>() {}.type, data) as T?
