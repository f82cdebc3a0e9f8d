/*
 * Runs the card number step of a top-up flow: each action pushed into actionsSubject is logged,
 * then turned by flatMap into a stream that writes a new state into mutableState. Init and
 * BackToMainState set the state directly, while GoNext, InputCardNumber and SelectCardClick act
 * only when the current state is MainState and call one of its transition methods. A 10-character
 * card number also loads bind info from the repository, showing and hiding loading through
 * eventListener. That load is dropped when the next number input arrives.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.persistentListOf
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoSelectable
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import timber.log.Timber

/**
 * The repository is used only for the bind info lookup of a complete card number.
 */
class TroikaUnboundTopUpNumberViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<TroikaUnboundTopUpNumberState,
        TroikaUnboundTopUpNumberAction>(
    TroikaUnboundTopUpNumberState.Idle
) {

    /**
     * flatMap lets the stream of an earlier action keep running while later actions are handled,
     * which is why the bind info load needs its own takeUntil.
     */
    override val actions: Flowable<Unit> = actionsSubject
        .doOnEach {
            Timber.e("Action:%s", it.value?.javaClass?.simpleName)
        }
        .flatMap switchMap@{
            when (it) {
                is TroikaUnboundTopUpNumberAction.Init -> {
                    return@switchMap Flowable.fromCallable {
                        mutableState.value = TroikaUnboundTopUpNumberState.MainState()
                    }
                }
                is TroikaUnboundTopUpNumberAction.BackToMainState -> {
                    return@switchMap Flowable.fromCallable { mutableState.value = it.mainState }
                }
                // Matched by equality rather than type, since GoNext is checked as a single value.
                TroikaUnboundTopUpNumberAction.GoNext -> {
                    // just plus ofType drops the action when the state is not MainState, so it
                    // never changes a loading or other state.
                    return@switchMap Flowable
                        .just(mutableState.value)
                        .ofType(TroikaUnboundTopUpNumberState.MainState::class.java)
                        .map {
                            mutableState.value = it.goNext()
                        }
                }
                is TroikaUnboundTopUpNumberAction.InputCardNumber -> {
                    return@switchMap Flowable
                        .just(mutableState.value)
                        .ofType(TroikaUnboundTopUpNumberState.MainState::class.java)
                        .flatMap { state ->
                            val newState = state.inputCardNumber(it.cardNumber)
                            // The typed number is shown at once, before any request starts.
                            mutableState.value = newState
                            // Request bind info only once the number has 10 characters
                            if (it.cardNumber.length == 10) {
                                // Runs off the main thread and writes results on the main thread;
                                // takeUntil disposes it when the next InputCardNumber arrives, and
                                // doOnDispose then hides the loading indicator.
                                _repository.getBindCardsUidInfo(it.cardNumber)
                                    .subscribeOn(Schedulers.single())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe { eventListener.value = Events.Loading }
                                    .doOnDispose { eventListener.value = Events.HideLoading }
                                    .onErrorResumeNext { error ->
                                        if(error is HttpException && error.code() == 400)
                                            // A 400 reply only hides loading and leaves the state
                                            // unchanged, while other errors are reported through
                                            // Events.Error.
                                            eventListener.value = Events.HideLoading
                                        else
                                            eventListener.value = Events.Error(error)
                                        // never keeps the request pending without emitting, so no
                                        // state is written until takeUntil ends it.
                                        Single.never()
                                    }
                                    .map {
                                        eventListener.value = Events.HideLoading
                                        // Built from newState, the state set for this input, so
                                        // the bind info applies to the number that was looked up.
                                        mutableState.value = newState.inputCardBindInfo(
                                            it.availableCards?.let { cards ->
                                                var persistentList = cards.create<CardInfoSelectable>()
                                                cards.forEach { card ->
                                                    persistentList = persistentList.add(
                                                        CardInfoSelectable(card, false)
                                                    )
                                                }
                                                // Preselects the first available card, so a
                                                // non-empty list starts with one card chosen.
                                                persistentList.firstOrNull()?.isSelected = true
                                                persistentList
                                            } ?: persistentListOf())
                                    }
                                    .toFlowable()
                                    .takeUntil(actionsSubject.ofType(TroikaUnboundTopUpNumberAction.InputCardNumber::class.java))
                            } else {
                                // Numbers other than 10 characters emit nothing and complete.
                                Flowable.empty()
                            }
                        }
                }
                is TroikaUnboundTopUpNumberAction.SelectCardClick -> {
                    // Applies the tapped uid to MainState; in other states the click does nothing.
                    return@switchMap Flowable
                        .just(mutableState.value)
                        .ofType(TroikaUnboundTopUpNumberState.MainState::class.java)
                        .map { state -> mutableState.value = state.uidChanged(it.uid) }
                }
            }
        }
}
