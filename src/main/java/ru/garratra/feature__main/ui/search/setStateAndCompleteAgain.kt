/*
 * Stores the given state in the view model's mutable state before completing the Unit emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun setStateAndCompleteAgain(
    viewModel: MainSearchViewModel,
    state: MainSearchCardState,
    emitter: FlowableEmitter<Unit>
) {
    viewModel.mutableState.value = state
    emitter.onComplete()
}
