/*
 * Publishes the given state through the view model's mutable state, then completes the Unit
 * emitter.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun setStateAndComplete(
    viewModel: MainSearchViewModel,
    state: MainSearchCardState,
    emitter: FlowableEmitter<Unit>
) {
    viewModel.mutableState.value = state
    emitter.onComplete()
}
