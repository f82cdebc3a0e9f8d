/*
 * Writes the given state into the view model before completing the emitter, so the state is set
 * when the stream ends.
 */
package ru.garratra.feature__main.ui.route

import io.reactivex.FlowableEmitter

class SetStateAndComplete(
    private val model: MainRouteCardViewModel,
    private val state: MainRouteCardState,
    private val emitter: FlowableEmitter<Unit>,
) {
    suspend operator fun invoke() {
        model.mutableState.value = state
        emitter.onComplete()
    }
}
