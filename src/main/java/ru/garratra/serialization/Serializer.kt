package ru.garratra.serialization

import java.lang.reflect.Type

/**
 * Turns a value of the given type into a string; null when it can't.
 */
fun interface Serializer {
    fun serialize(type: Type, value: Any?): String?
}
