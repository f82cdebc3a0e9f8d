/*
 * Loads all search history types and applies the result on the main dispatcher: success shows the
 * history, and a failed result or a thrown exception both become LoadingSearchResultFailed, so the
 * emitter completes either way.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.garratra.base.data.model.api.SearchHistory

internal suspend fun loadSearchHistory(
    model: MainSearchViewModel,
    emitter: FlowableEmitter<Unit>,
) {
    val newState: MainSearchCardState = try {
        model._searchRepository.getSearchHistory(SearchHistory.ALL_HISTORY_TYPES).fold(
            onSuccess = { data -> MainSearchCardState.ShowHistory(data) },
            onFailure = { MainSearchCardState.LoadingSearchResultFailed },
        )
    } catch (exception: Exception) {
        MainSearchCardState.LoadingSearchResultFailed
    }

    withContext(Dispatchers.Main) {
        applySearchState(model, newState, emitter)
    }
}
