/*
 * Saves the clicked search result under the view model's sessionId through the repository, then
 * emits the next state derived from the current category results state. Both emissions run on the
 * main dispatcher. Any exception from the cast, the repository call or goNext is reported through
 * emitSaveFailed instead of propagating.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSuggestResults(
    private val viewModel: MainSearchViewModel,
    private val action: MainSearchCardAction,
    private val currentState: MainSearchCardState.ShowCategoryResultsState,
    private val emitter: FlowableEmitter<MainSearchCardState>
) {
    suspend fun run() {
        try {
            with(viewModel) {
                _searchRepository.saveSearchSuggestMock(
                    sessionId,
                    (action as MainSearchCardAction.OnSearchItemClick).searchResultMock.id,
                    (action as MainSearchCardAction.OnSearchItemClick).searchResultMock.type,
                    (action as MainSearchCardAction.OnSearchItemClick).searchResultMock.queryName,
                    (action as MainSearchCardAction.OnSearchItemClick).searchResultMock.coordinates
                ).getOrThrow()

                // Computed only after getOrThrow succeeds, so a failed save never produces a next
                // state.
                val state = currentState.goNext((action as MainSearchCardAction.OnSearchItemClick).searchResultMock)

                withContext(Dispatchers.Main) {
                    emitter.emitSaveState(state)
                }
            }
        } catch(e: Exception) {
            withContext(Dispatchers.Main) {
                emitter.emitSaveFailed()
            }
        }
    }
}
