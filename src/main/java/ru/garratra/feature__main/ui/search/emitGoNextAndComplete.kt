/*
 * Emits the given go-next state as the only item, then completes the stream; onNext must come
 * first.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun emitGoNextAndComplete(
    emitter: FlowableEmitter<MainSearchCardState>,
    nextState: MainSearchCardState.GoNextState
) {
    emitter.onNext(nextState)
    emitter.onComplete()
}
