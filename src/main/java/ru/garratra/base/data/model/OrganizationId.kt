/*
 * Types a String as OrganizationId; the private constructor leaves restore as the factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class OrganizationId private constructor(value: String) : WrappedCompatValue<String, OrganizationId>(value) {

    companion object {

        fun restore(value: String) = OrganizationId(value)
    }
}
