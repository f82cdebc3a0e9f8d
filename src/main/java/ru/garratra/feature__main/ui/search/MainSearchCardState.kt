/*
 * Models the main search card as a sealed set of immutable states: idle, loading, failure,
 * results, cleared, history, compilations, category results, nearby object and a final selection.
 * Changes are made by building new states, such as expand returning a copy. A category view keeps
 * a SearchResultState that exitCategory returns, and any state can build a GoNextState for a
 * chosen result.
 */
package ru.garratra.feature__main.ui.search

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.data.model.search.SearchResultMock

sealed class MainSearchCardState {
    object Idle : MainSearchCardState()

    object InitLoadingSearchResult : MainSearchCardState()
    object LoadingSearchResultFailed : MainSearchCardState()

    data class SearchResultState(
        val searchResults: PersistentList<SearchResultMock>,
        val expandedResults: PersistentList<SearchResultMock> = persistentListOf(),
        val query: String
    ) : MainSearchCardState() {

        // Toggles whether the given result is expanded
        fun expand(searchResultMock: SearchResultMock): SearchResultState {
            // Edits a mutable copy, so this state's persistent list stays unchanged. Membership
            // uses equals, so any equal result counts as expanded and the first equal entry is
            // removed.
            val list = expandedResults.toMutableList()

            if (list.contains(searchResultMock)) {
                list.remove(searchResultMock)
            } else {
                list.add(searchResultMock)
            }

            return copy(expandedResults = list.toPersistentList())
        }
    }

    object SearchResultCleared : MainSearchCardState()

    data class ShowHistory(
        val searchHistory: PersistentList<SearchHistory>
    ) : MainSearchCardState()

    data class ShowCompilations(
        val compilationsResult: PersistentList<CompilationResult>
    ) : MainSearchCardState()

    data class ShowCategoryResultsState(
        val category: SearchResultMock?,
        val categoryResults: PersistentList<SearchResultMock> = persistentListOf(),
        val searchState: SearchResultState,
        val query: String
    ) : MainSearchCardState() {
        fun exitCategory(): SearchResultState {
            // Returns the stored results state unchanged, with its own expanded items and query.
            return searchState
        }
    }

    data class ShowNearObject(val objectType: String) : MainSearchCardState()

    data class GoNextState(val result: SearchFinishResult) : MainSearchCardState()

    /**
     * Declared on the base class, so every state can build the selection; query defaults to empty.
     */
    fun goNext(searchResultMock: SearchResultMock, query: String = ""): GoNextState {
        return GoNextState(SearchFinishResult.SelectSearchResult(searchResultMock, query))
    }
}
