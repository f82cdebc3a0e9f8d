/*
 * Orders elements by their FavoritePlace type via compareValues; every element compared must be a
 * FavoritePlace, because both are cast.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlin.comparisons.compareValues
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

class FavoritePlaceTypeComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues((first as FavoritePlace).type, (second as FavoritePlace).type)

}
