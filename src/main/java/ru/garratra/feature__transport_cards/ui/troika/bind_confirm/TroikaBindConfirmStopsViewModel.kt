/*
 * Drives the stop-picking step of binding a Troika card: each action pushed into actionsSubject
 * becomes a state change on mutableState or an event on eventListener. Every branch first checks
 * that the current state has the expected type, so InitialLoading only works from Idle and stop
 * picks and ClickNext only from MainState. switchMap drops the work of an earlier action when a
 * new one arrives, so a new action cancels a bind still in flight. Repository calls run on
 * Schedulers.single and their results are applied on the main thread.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmResult
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStationsMode
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import timber.log.Timber

class TroikaBindConfirmStopsViewModel(
    private val _repository: TransportCardsRepository,
) : BaseStateViewModel<TroikaBindConfirmStopsState, TroikaBindConfirmStopsAction>(TroikaBindConfirmStopsState.Idle) {

    /**
     * Being a getter, this builds a fresh pipeline on every read; nothing is cached between
     * subscribers.
     */
    override val actions: Flowable<Unit> get() {
        // distinctUntilChanged drops an action equal to the one just before it, so a second
        // identical action in a row is ignored until some other action comes between.
        return actionsSubject
            .distinctUntilChanged()
            .switchMap { action ->
                when (action) {
                    is TroikaBindConfirmStopsAction.InitialLoading -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmStopsState.Idle::class.java)
                        .flatMap { state ->
                            _repository.getStops()
                                .subscribeOn(Schedulers.single())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext { t ->
                                    Timber.e(t)
                                    // The load error is logged and reported with exit, and
                                    // Single.never leaves the state at Idle with the stream still
                                    // open.
                                    eventListener.value = Events.ErrorWithExit(t)
                                    Single.never()
                                }
                                .map { stops ->
                                    mutableState.value = state.createMainState(action.request, stops)
                                }.toFlowable()
                        }
                    is TroikaBindConfirmStopsAction.SelectStop -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmStopsState.MainState::class.java)
                        .map {
                            // The mode in the result picks which slot gets the stop; the when
                            // covers both modes, so every result fills exactly one slot.
                            mutableState.value = when (action.result.mode) {
                                BindConfirmStationsMode.First -> it.inputFirstStop(action.result.selectedStop)
                                BindConfirmStationsMode.Second -> it.inputSecondStop(action.result.selectedStop)
                            }
                        }
                    is TroikaBindConfirmStopsAction.ClickNext -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmStopsState.MainState::class.java)
                        .flatMap { state ->
                            val firstStopId = state.firstStop?.id
                            // Binding needs both stops; if either is still null, Flowable.never
                            // makes ClickNext do nothing and no request is sent.
                            val secondStopId = state.secondStop?.id
                            val flow: Flowable<Unit> = if (firstStopId != null && secondStopId != null) {
                                _repository.bindCardByStations(
                                    cardNumber = state.request.cardNumber,
                                    uid = state.request.cardUid,
                                    cardName = state.request.cardName,
                                    firstStopId = firstStopId,
                                    secondStopId = secondStopId
                                )
                                    .subscribeOn(Schedulers.single())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe { eventListener.value = Events.Loading }
                                    .onErrorResumeNext { t ->
                                        eventListener.value = Events.HideLoading
                                        // The failure state keeps the MainState it came from, so
                                        // that state can later be restored through
                                        // BackToMainState.
                                        mutableState.value =
                                            TroikaBindConfirmStopsState.ProcessBind(BindConfirmResult.Fail, state)
                                        Completable.never()
                                    }
                                    .andThen(CompletableSource {
                                        // This source runs only after the bind completes without
                                        // error. It never signals completion, so the pipeline
                                        // stays open after Success is set.
                                        eventListener.value = Events.HideLoading
                                        mutableState.value =
                                            TroikaBindConfirmStopsState.ProcessBind(BindConfirmResult.Success(state.request.cardNumber), state)
                                    })
                                    .toFlowable()
                            } else Flowable.never()
                            flow
                        }
                    is TroikaBindConfirmStopsAction.ClickFirstStop -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmStopsState.MainState::class.java)
                        .map {
                            // The picker state holds the stop list and the MainState it came from.
                            // SelectStop and ClickNext are ignored until the state is a MainState
                            // again.
                            mutableState.value = TroikaBindConfirmStopsState.SelectFirstStop(it.stops, it)
                        }
                    is TroikaBindConfirmStopsAction.ClickSecondStop -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmStopsState.MainState::class.java)
                        .map {
                            mutableState.value = TroikaBindConfirmStopsState.SelectSecondStop(it.stops, it)
                        }
                    is TroikaBindConfirmStopsAction.BackToMainState -> Flowable.fromCallable {
                        // This branch sets the given MainState whatever the current state is; it
                        // is the only branch with no type check.
                        mutableState.value = action.mainState
                    }
                }
            }
    }


}
