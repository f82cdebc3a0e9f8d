/*
 * Sets the view model's state only when a new state is given, then always completes the emitter;
 * null keeps the current state.
 */
package ru.garratra.feature__main.ui.route

import io.reactivex.FlowableEmitter

class SetNullableStateAndComplete(
    private val newState: MainRouteCardState.MainState?,
    private val emitter: FlowableEmitter<Unit>,
    private val model: MainRouteCardViewModel,
) {
    suspend operator fun invoke() {
        newState?.let {
            model.mutableState.value = it
        }
        emitter.onComplete()
    }
}
