/*
 * A self-typed value contract: equality against its own kind, plus a required toString.
 */
package ru.garratra.core.wrapped

import javax.annotation.CheckReturnValue

import ru.garratra.core.EqualityComparable

interface Value<Self : Value<Self>> : EqualityComparable<Self> {

    @CheckReturnValue
    override fun toString(): String
}
