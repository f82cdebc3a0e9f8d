/*
 * Closed set of outcomes a search flow can finish with; a when over it must handle all four cases.
 */
package ru.garratra.feature__main.data.model.search

sealed class SearchFinishResult {
    data class SelectCompilation(val compilation: CompilationResult) : SearchFinishResult()
    data class SelectSearchResult(val searchResult: SearchResultMock, val target: String = "") :
        SearchFinishResult()

    /**
     * A singleton, since going to the map carries no data.
     */
    object GoToMap : SearchFinishResult()
    data class ShowObjectOnMap(val objectId: String, val type: String) : SearchFinishResult()
}
