/*
 * Sets the view model's state to loading-failed, then completes the emitter, which ends its
 * Flowable stream.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

internal class LoadingFailedEmitterAction(
    private val viewModel: MainSearchViewModel,
    private val emitter: FlowableEmitter<Unit>
) {

    fun run() {
        viewModel.mutableState.value = MainSearchCardState.LoadingSearchResultFailed

        emitter.onComplete()
    }
}
