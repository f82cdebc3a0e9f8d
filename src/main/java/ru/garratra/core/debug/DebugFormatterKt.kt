@file:JvmName("DebugFormatterKt")

package ru.garratra.core.debug

import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.toImmutableList
import ru.garratra.core.toPersistentList

fun Any.formatDebugSingle(representation: DebugRepresentation, description: String? = null): String {
    return DebugFormatter.format(DebugData.single(representation, description))
}

fun Any.formatDebugCollection(
    items: ImmutableCollection<Any?>,
    representation: DebugRepresentation,
    description: String? = null
): String {
    return DebugFormatter.format(DebugData.collection(items, representation, description))
}

fun Any.toDebugString(representation: DebugRepresentation = DebugRepresentation.Compact): String {
    return when {
        this is DebugRepresentable -> toString(representation)
        this is Collection<*> -> formatDebugCollection(toImmutableList(), representation)
        this is Array<*> -> formatDebugCollection(toPersistentList(), representation)
        else -> toString()
    }
}
