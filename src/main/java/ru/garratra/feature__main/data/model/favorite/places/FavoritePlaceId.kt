/*
 * Wraps a string as a favorite place identifier. The constructor is private, so restore is the
 * only way to create one.
 */
package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.core.wrapped.WrappedCompatValue

class FavoritePlaceId private constructor(value: String) :
    WrappedCompatValue<String, FavoritePlaceId>(value) {

    companion object {
        fun restore(value: String): FavoritePlaceId = FavoritePlaceId(value)
    }

}
