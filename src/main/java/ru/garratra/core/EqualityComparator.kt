package ru.garratra.core

/**
 * Decides whether two items are the same by a rule of its own, e.g. by id only.
 */
fun interface EqualityComparator<T> {
    fun equals(first: T, second: T): Boolean
}

/**
 * A type whose instances compare only with instances of Self.
 */
interface EqualityComparable<Self> {
    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
