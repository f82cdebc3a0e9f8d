/*
 * Completes the wrapped Flowable emitter when invoked, without emitting any item.
 */
package ru.garratra.feature__main.ui.route

import io.reactivex.FlowableEmitter

class CompleteEmitter(
    private val emitter: FlowableEmitter<Unit>,
) {
    suspend operator fun invoke() {
        emitter.onComplete()
    }
}
