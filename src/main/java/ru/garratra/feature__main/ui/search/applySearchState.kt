/*
 * Publishes the new state through the model's LiveData, then completes the emitter; callers run it
 * on the main dispatcher.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun applySearchState(
    model: MainSearchViewModel,
    newState: MainSearchCardState,
    emitter: FlowableEmitter<Unit>,
) {
    model.mutableState.value = newState
    emitter.onComplete()
}
