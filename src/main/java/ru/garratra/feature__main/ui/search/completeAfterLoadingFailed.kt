/*
 * Sets the view model's state to the loading-failed card, then completes the Unit emitter with no
 * items.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterLoadingFailed(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<Unit>
) {
    viewModel.mutableState.value = MainSearchCardState.LoadingSearchResultFailed
    emitter.onComplete()
}
