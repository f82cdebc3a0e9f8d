/*
 * Bundles a search result with a caller-chosen key identifying the request.
 */
package ru.garratra.feature__main.data.model.search_result_card

data class SearchResultCardRequest(
    val requestKey: String,
    val searchResultData: SearchResultCardData
)
