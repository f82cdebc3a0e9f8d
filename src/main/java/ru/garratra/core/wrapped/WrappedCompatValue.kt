/*
 * Base for values that wrap a single Comparable: equality and hashing delegate to the wrapped
 * value, and toString prints it in compact debug form. Subclasses that change comparison override
 * internalEquals and internalHashCode together, as the string wrappers do.
 */
package ru.garratra.core.wrapped

import javax.annotation.CheckReturnValue

import ru.garratra.core.debug.DebugRepresentation
import ru.garratra.core.debug.formatDebugSingle

abstract class WrappedCompatValue<Value : Comparable<Value>, Self : WrappedCompatValue<Value, Self>>(
    protected val value: Value
) : AbstractValue<Self>() {

    @CheckReturnValue
    fun unwrap(): Value =
        value

    @CheckReturnValue
    protected override fun internalEquals(other: Self): Boolean {
        // override internalEquals to provide custom comparison
        return this.value == other.value
    }

    @CheckReturnValue
    protected override fun internalHashCode(): Int {
        // override internalHashCode to provide custom hashCode
        return this.value.hashCode()
    }

    @CheckReturnValue
    protected override fun internalToString(): String {
        return formatDebugSingle(DebugRepresentation.Compact, value.toString())
    }
}
