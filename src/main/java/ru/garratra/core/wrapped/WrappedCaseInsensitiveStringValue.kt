/*
 * Wraps a string compared without regard to letter case, for subclasses that pass themselves as
 * Self.
 */
package ru.garratra.core.wrapped

import java.util.Locale

import javax.annotation.CheckReturnValue

abstract class WrappedCaseInsensitiveStringValue<Self : WrappedCaseInsensitiveStringValue<Self>>(
    value: String
) : WrappedCompatValue<String, Self>(value) {

    @CheckReturnValue
    final override fun internalEquals(other: Self): Boolean {
        return this.value.equals(other.value, ignoreCase = true)
    }

    @CheckReturnValue
    final override fun internalHashCode(): Int {
        // Uppercasing with the root locale keeps equal values hashing alike: "Abc" and "aBC" both
        // hash as "ABC".
        return this.value.uppercase(Locale.ROOT).hashCode()
    }

    @CheckReturnValue
    fun asString(): String =
        unwrap()
}
