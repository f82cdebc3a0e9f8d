/*
 * Loads the first page of objects for a clicked search category and hands the resulting state to
 * the view model on the main thread. It first sets the view model's currentPage and categoryId.
 * After a successful fetch currentPage is left at 2; after a failure it stays at 1. Any exception,
 * including the action cast or a null previousState, becomes LoadingSearchResultFailed.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCategoryResults(
    private val viewModel: MainSearchViewModel,
    private val action: MainSearchCardAction,
    private val previousState: MainSearchCardState.SearchResultState?,
    private val emitter: FlowableEmitter<MainSearchCardState>
) {
    suspend fun run() {
        val state: MainSearchCardState = try {
            with(viewModel) {
                currentPage = 1
                val id = (action as MainSearchCardAction.OnSearchItemClick).searchResultMock.id.unwrap()
                categoryId = id

                // Requests page currentPage with a page size of 50 and throws on a failed result,
                // so control jumps to the catch.
                val searchResults = _searchRepository.getSearchSuggestCategoryObjects(
                    id,
                    currentPage,
                    50
                ).getOrThrow()
                currentPage += 1

                MainSearchCardState.ShowCategoryResultsState(
                    (action as MainSearchCardAction.OnSearchItemClick).searchResultMock,
                    searchResults,
                    previousState!!,
                    (action as MainSearchCardAction.OnSearchItemClick).query
                )
            }
        } catch (e: Exception) {
            MainSearchCardState.LoadingSearchResultFailed
        }

        withContext(Dispatchers.Main) {
            viewModel.emitCategoryState(emitter, state)
        }
    }
}
