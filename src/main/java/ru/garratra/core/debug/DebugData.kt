package ru.garratra.core.debug

import kotlinx.collections.immutable.ImmutableCollection
import ru.garratra.core.exception.ContractException
import ru.garratra.core.lazyGet

class DebugData private constructor(
    val description: String?,
    val isCollection: Boolean,
    private val _items: ImmutableCollection<Any?>?,
    val representation: DebugRepresentation
) {
    private val itemsLazy: Lazy<ImmutableCollection<Any?>> = lazyGet {
        if (isCollection) _items!! else throw ContractException("Only the collection type has elements")
    }

    val items: ImmutableCollection<Any?> by itemsLazy

    companion object {
        fun single(representation: DebugRepresentation, description: String? = null) =
            DebugData(description, false, null, representation)

        fun collection(
            items: ImmutableCollection<Any?>, representation: DebugRepresentation, description: String? = null
        ) = DebugData(description, true, items, representation)
    }
}
