/*
 * Holds a query text, a destination description and an optional matched result.
 */
package ru.garratra.search.data

import ru.garratra.data.search.SearchResult

data class SearchItem(
    var query: String,
    val descDestination: String = "",
    var searchResult: SearchResult? = null,
)
