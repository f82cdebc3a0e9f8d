/*
 * Gives favourite place ids their own string-wrapping type.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.core.wrapped.WrappedCompatValue

class FavoritePlaceId private constructor(
    value: String
): WrappedCompatValue<String, FavoritePlaceId>(value) {

    companion object {

        /**
         * Sole factory, since the constructor is private.
         */
        fun restore(value: String) = FavoritePlaceId(value)

    }

}
