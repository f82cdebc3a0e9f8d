/*
 * Drives the Troika transfer screen by turning each incoming action into a state or event update.
 * Every branch takes the current `mutableState.value` when the action arrives and narrows it with
 * `ofType`, so an action that does not fit the current state produces nothing. `InitialLoading`
 * moves `Idle` to a main state using cards from the repository. The main state then supports
 * selecting a card, the no-cards dialog and starting the transfer. `switchMap` drops whatever work
 * the previous action was still doing once a new action arrives.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TroikaTransferViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<TroikaTransferState, TroikaTransferAction>(TroikaTransferState.Idle) {

    /**
     * `distinctUntilChanged` drops an action that is equal to the one just before it, so repeating
     * the same action does not restart its work.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject
            .distinctUntilChanged()
            .switchMap {
                when (it) {
                    is TroikaTransferAction.InitialLoading -> {
                        // Loading only starts from `Idle`; if the state is already a main state,
                        // this yields an empty flow and the cards are not fetched again.
                        Flowable.just(mutableState.value)
                            .ofType<TroikaTransferState.Idle>()
                            .flatMap { s ->
                                _repository.getTransferAvailableTransportCards(it.request.id)
                                    .subscribeOn(Schedulers.single())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorResumeNext { err: Throwable ->
                                        eventListener.value = Events.ErrorWithExit(err)
                                        // The error is reported as an `ErrorWithExit` event and
                                        // then swallowed, so it never reaches and ends the shared
                                        // actions stream.
                                        Single.never()
                                    }
                                    .map { cards ->
                                        mutableState.value = s.createMainState(it.request, cards)
                                    }
                                    .toFlowable()
                            }
                    }
                    is TroikaTransferAction.ShowNoCardsDialog -> {
                        Flowable.just(mutableState.value)
                            .ofType<TroikaTransferState.MainState>()
                            .map {
                                // The dialog flag is set on a copy of the main state, and the
                                // other fields are kept.
                                mutableState.value = it.copy(isNoCardDialogShowed = true)
                            }
                    }
                    is TroikaTransferAction.SelectCardToTransfer -> {
                        Flowable.just(mutableState.value)
                            .ofType<TroikaTransferState.MainState>()
                            .map { state ->
                                mutableState.value = state.inputSelectedCard(it.transportCard)
                            }
                    }
                    is TroikaTransferAction.StartTransfer -> {
                        Flowable.just(mutableState.value)
                            .ofType<TroikaTransferState.MainState>()
                            .flatMap { state ->
                                val cardTo = state.selectedCardToTransfer?.id
                                // Nothing to transfer to until a card has been selected
                                if (cardTo != null) {
                                    // Repository work runs on the single scheduler, and results
                                    // come back on the main thread, where the state and events are
                                    // written.
                                    _repository.startTransferCard(state.request.id, cardTo)
                                        .subscribeOn(Schedulers.single())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe { eventListener.value = Events.Loading }
                                        .onErrorResumeNext { err: Throwable ->
                                            eventListener.value = Events.Error(err)
                                            // A failed transfer emits `Events.Error` and then
                                            // stays silent, so the `Exit` step that follows is
                                            // never reached.
                                            Completable.never()
                                        }
                                        .andThen(
                                            CompletableSource {
                                                // The screen is only asked to exit after
                                                // `startTransferCard` completes without error.
                                                eventListener.value = Events.Exit
                                            }
                                        )
                                        .toFlowable<Unit>()
                                } else {
                                    // With no card selected, the flow stays open and does nothing
                                    // until the next action replaces it.
                                    Flowable.never<Unit>()
                                }
                            }
                    }
                    is TroikaTransferAction.GoToSelectCardToTransfer -> {
                        Flowable.just(mutableState.value)
                            .ofType<TroikaTransferState.MainState>()
                            .map {
                                mutableState.value = it.toSelectTransferTo()
                            }
                    }
                    is TroikaTransferAction.BackToMainState -> {
                        // `fromCallable` defers the write until subscription. Unlike the other
                        // branches, it sets the carried main state whatever the current state is.
                        Flowable.fromCallable {
                            mutableState.value = it.mainState
                        }
                    }
                }
            }
}
