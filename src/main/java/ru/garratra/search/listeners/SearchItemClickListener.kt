package ru.garratra.search.listeners

import ru.garratra.data.search.SearchResult

/**
 * A tap on a search result: a single object, or a result that stands for a list of results.
 */
interface SearchItemClickListener {
    fun showSearchResult(searchResult: SearchResult)

    fun showSearchResults(searchResult: SearchResult)

    /** Searches again with the text of [searchResult]; screens without a query field ignore it. */
    fun rerunSearch(searchResult: SearchResult) {}
}
