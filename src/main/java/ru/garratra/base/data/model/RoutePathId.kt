/*
 * Wraps a String as RoutePathId; restore only calls the public constructor.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class RoutePathId(value: String) : WrappedCompatValue<String, RoutePathId>(value) {

    companion object {

        fun restore(value: String) = RoutePathId(value)
    }
}
