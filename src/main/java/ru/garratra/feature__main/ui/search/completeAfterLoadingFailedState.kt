/*
 * Writes loading-failed into the view model's state rather than onto the stream, then completes
 * the card-state emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterLoadingFailedState(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<MainSearchCardState>
) {
    viewModel.mutableState.value = MainSearchCardState.LoadingSearchResultFailed
    emitter.onComplete()
}
