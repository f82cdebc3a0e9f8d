/*
 * Ends the card-state stream by completing its emitter without any onNext.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal fun completeAfterNextStateAgain(
    emitter: FlowableEmitter<MainSearchCardState>
) {
    emitter.onComplete()
}
