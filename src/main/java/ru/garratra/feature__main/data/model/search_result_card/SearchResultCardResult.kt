/*
 * Closed set of card outcomes: build a route to a result, or restore a search query.
 */
package ru.garratra.feature__main.data.model.search_result_card

sealed class SearchResultCardResult {

    data class BuildRoute(val searchResult: SearchResultCardData) : SearchResultCardResult()
    data class RestoreSearchIfNecessary(val searchQuery: String) : SearchResultCardResult()
}
