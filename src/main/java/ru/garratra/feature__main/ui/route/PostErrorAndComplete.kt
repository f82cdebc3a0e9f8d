/*
 * Posts the throwable as an error event on the view model's listener, then completes the emitter
 * so the stream ends.
 */
package ru.garratra.feature__main.ui.route

import io.reactivex.FlowableEmitter

import ru.garratra.base.core.base.Events

class PostErrorAndComplete(
    private val model: MainRouteCardViewModel,
    private val it: Throwable,
    private val emitter: FlowableEmitter<Unit>,
) {
    suspend operator fun invoke() {
        model.eventListener.postValue(Events.Error(it))
        emitter.onComplete()
    }
}
