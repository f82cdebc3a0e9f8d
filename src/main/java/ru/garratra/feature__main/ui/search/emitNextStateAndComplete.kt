/*
 * Sends one go-next state to subscribers, then completes, so each subscription sees one item.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun emitNextStateAndComplete(
    emitter: FlowableEmitter<MainSearchCardState>,
    nextState: MainSearchCardState.GoNextState
) {
    emitter.onNext(nextState)
    emitter.onComplete()
}
