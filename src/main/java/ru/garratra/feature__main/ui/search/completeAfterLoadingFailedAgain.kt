/*
 * Writes loading-failed into the view model's mutable state before completing the Unit emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterLoadingFailedAgain(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<Unit>
) {
    viewModel.mutableState.value = MainSearchCardState.LoadingSearchResultFailed
    emitter.onComplete()
}
