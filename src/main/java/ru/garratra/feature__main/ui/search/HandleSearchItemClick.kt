/*
 * Saves the clicked suggestion through the repository, then on the main dispatcher either sets the
 * next state and completes the emitter, or takes the failure path when the save or the state step
 * throws.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSearchItemClick(
    model: MainSearchViewModel,
    action: MainSearchCardAction.OnSearchItemClick,
    currentState: MainSearchCardState.SearchResultState,
    emitter: FlowableEmitter<Unit>,
) {
    try {
        val suggest = action.searchResultMock
        // A failed save falls through to the failure branch below
        model._searchRepository.saveSearchSuggestMock(
            model.sessionId,
            suggest.id,
            suggest.type,
            suggest.queryName,
            suggest.coordinates,
        ).getOrThrow()
        // Reached only after the save returned success.
        val newState = currentState.goNext(suggest, action.query)
        withContext(Dispatchers.Main) {
            setStateAndComplete(model, newState, emitter)
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            completeAfterLoadingFailed(model, emitter)
        }
    }
}
