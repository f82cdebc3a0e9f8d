/*
 * Wraps a string whose equality is exact and case-sensitive and whose hash is the raw string's;
 * both overrides are final, so subclasses cannot change the comparison.
 */
package ru.garratra.core.wrapped

import javax.annotation.CheckReturnValue

abstract class WrappedCaseSensitiveStringValue<Self : WrappedCaseSensitiveStringValue<Self>>(
    value: String
) : WrappedCompatValue<String, Self>(value) {

    @CheckReturnValue
    final override fun internalEquals(other: Self): Boolean {
        return this.value.equals(other.value, ignoreCase = false)
    }

    @CheckReturnValue
    final override fun internalHashCode(): Int {
        return this.value.hashCode()
    }

    @CheckReturnValue
    fun asString(): String =
        unwrap()
}
