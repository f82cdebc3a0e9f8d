/*
 * Completes the card-state emitter at once, so subscribers receive no state.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterNextState(
    emitter: FlowableEmitter<MainSearchCardState>
) {
    emitter.onComplete()
}
