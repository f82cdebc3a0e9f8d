/*
 * Ends the card-state stream through its emitter without emitting a value first.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterEmptyStateAgain(
    emitter: FlowableEmitter<MainSearchCardState>
) {
    emitter.onComplete()
}
