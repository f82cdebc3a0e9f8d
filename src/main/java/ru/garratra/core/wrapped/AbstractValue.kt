package ru.garratra.core.wrapped

/**
 * Equality, hash and text come from the internal functions; only an instance of the same class
 * can be equal.
 */
abstract class AbstractValue<Self : AbstractValue<Self>> : Value<Self> {

    protected abstract fun internalEquals(other: Self): Boolean

    protected abstract fun internalHashCode(): Int

    protected abstract fun internalToString(): String

    @Suppress("UNCHECKED_CAST")
    final override fun equals(other: Any?): Boolean =
        this === other || (other != null && other::class == this::class && internalEquals(other as Self))

    final override fun hashCode(): Int = internalHashCode()

    final override fun toString(): String = internalToString()
}
