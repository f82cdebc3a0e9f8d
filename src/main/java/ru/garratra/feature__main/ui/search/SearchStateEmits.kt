package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter

// The emit steps the loaders and error handlers beside this file call once their work is done (on
// the main thread). A state that goes through a FlowableEmitter<MainSearchCardState> becomes the
// current state where MainSearchViewModel subscribes to it; a failure without such an item is set
// on the view model directly.

internal fun emitSearchState(
    viewModel: MainSearchViewModel,
    state: MainSearchCardState,
    emitter: FlowableEmitter<MainSearchCardState>
) = emitStateAndComplete(emitter, state)

internal fun emitCompilationState(
    viewModel: MainSearchViewModel,
    state: MainSearchCardState,
    emitter: FlowableEmitter<MainSearchCardState>
) = emitStateAndComplete(emitter, state)

internal fun emitSearchLoadError(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<MainSearchCardState>
) = completeAfterLoadingFailedState(viewModel, emitter)

internal fun emitCompilationLoadError(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<MainSearchCardState>
) = completeAfterLoadingFailedState(viewModel, emitter)

internal fun emitHistoryFailure(
    model: MainSearchViewModel,
    emitter: FlowableEmitter<Unit>
) = completeAfterLoadingFailed(model, emitter)

/**
 * The state is left unchanged (the handler has no view model); the stream only completes.
 */
internal fun emitActionError(emitter: FlowableEmitter<Unit>) = emitter.onComplete()

internal fun FlowableEmitter<MainSearchCardState>.emitSaveState(state: MainSearchCardState.GoNextState) =
    emitGoNextAndComplete(this, state)

/**
 * Without a view model at hand the failure state is sent as the stream's item, like the other
 * loading failures of the card.
 */
internal fun FlowableEmitter<MainSearchCardState>.emitSaveFailed() =
    emitStateAndComplete(this, MainSearchCardState.LoadingSearchResultFailed)

internal fun FlowableEmitter<MainSearchCardState>.emitSaveError() =
    emitStateAndComplete(this, MainSearchCardState.LoadingSearchResultFailed)
