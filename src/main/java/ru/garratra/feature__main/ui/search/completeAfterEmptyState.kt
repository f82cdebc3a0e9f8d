/*
 * Completes the card-state emitter without emitting any state, so the stream ends empty.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterEmptyState(
    emitter: FlowableEmitter<MainSearchCardState>
) {
    emitter.onComplete()
}
