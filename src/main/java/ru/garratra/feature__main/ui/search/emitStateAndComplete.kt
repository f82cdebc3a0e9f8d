/*
 * Emits the given card state to subscribers and then completes the stream.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun emitStateAndComplete(emitter: FlowableEmitter<MainSearchCardState>, state: MainSearchCardState) {
    emitter.onNext(state)
    emitter.onComplete()
}
