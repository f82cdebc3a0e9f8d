package ru.garratra.serialization

import java.lang.reflect.Type

/**
 * One part of a [CompositeSerializer]: returns null for the types it doesn't handle. The
 * composite passes itself as [serializer] for nested values.
 */
interface ComponentSerializer {
    fun serialize(serializer: Serializer, targetType: Type, target: Any?): String?
}
