package ru.garratra.serialization

import kotlinx.collections.immutable.PersistentList
import java.lang.reflect.Type

/**
 * Asks its components in order; the first non-null answer wins, and null means none handles the
 * type.
 */
class CompositeSerializer(
    private val _components: PersistentList<ComponentSerializer>,
) : Serializer {

    override fun serialize(type: Type, value: Any?): String? =
        _components.firstNotNullOfOrNull { it.serialize(this, type, value) }
}
