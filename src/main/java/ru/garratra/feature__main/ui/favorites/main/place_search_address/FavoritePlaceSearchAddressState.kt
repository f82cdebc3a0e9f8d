/*
 * Immutable snapshot that the search screen renders: the matched addresses together with the query
 * that produced them.
 */
package ru.garratra.feature__main.ui.favorites.main.place_search_address

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__main.data.model.SearchAddress

data class FavoritePlaceSearchAddressState(
    val addresses: PersistentList<SearchAddress>,
    val input: String
)
