/*
 * Drives the Troika card bind screen by turning actions from actionsSubject into new values of
 * mutableState and loading events on eventListener. Most actions take effect only while the state
 * is MainState, and Initial only while it is Idle, because ofType lets nothing through in any
 * other state. A card number of exactly 10 characters starts a repository lookup of bound card
 * uids, which ends in a Valid or Error number state; any other length gives Empty.
 * _pendingCardNumber ties each lookup result to the latest number, so stale responses change
 * nothing.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoSelectable
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

/**
 * ViewModel экрана привязки карты Тройка
 */
class TroikaBindViewModel internal constructor(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<TroikaBindState, TroikaBindAction>(TroikaBindState.Idle) {

    // Card number of the most recent lookup whose result is still expected.
    private var _pendingCardNumber: String? = null


    override val actions: Flowable<Unit> get() {

        // Consecutive equal actions are dropped. A pending card lookup keeps running while other
        // actions are handled; only the result for the latest number is applied.
        return actionsSubject.distinctUntilChanged().flatMap { action ->
            when (action) {
                is TroikaBindAction.Initial -> {
                    // Runs only from Idle, so a repeated Initial after the screen is set up is
                    // ignored.
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.Idle>()
                        .map {
                            mutableState.value = it.createMainState(
                                initCardName = action.initCardName, initCardNumber = action.initCardNumber
                            )
                            // The initial number goes through the same path as typed input, so a
                            // 10-character number starts a lookup at once and any other length
                            // yields the Empty number state.
                            dispatchAction(
                                TroikaBindAction.ValidateCardNumber(
                                    action.initCardNumber
                                )
                            )
                        }
                }

                is TroikaBindAction.BackToMainState -> {
                    // Unlike the other actions, this sets the given state whatever the current one
                    // is, for example leaving ProcessNext.
                    Flowable.fromCallable {
                        mutableState.value = action.mainState
                    }
                }

                is TroikaBindAction.InputCardName -> {
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.MainState>()
                        .map {
                            mutableState.value = it.inputCardName(action.name)
                        }
                }

                is TroikaBindAction.ValidateCardNumber -> {
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.MainState>()
                        .flatMap { mainState ->
                            if (action.number.length != 10) {
                                // Clearing the pending number makes any running lookup's result be
                                // discarded. For example, deleting one digit from a 10-character
                                // number while its lookup runs leaves the state Empty.
                                Flowable.fromCallable {
                                    _pendingCardNumber = null
                                    mutableState.value = mainState
                                        .copy(
                                            cardNumberState = TroikaBindState.MainState.InputNumberState
                                                .Empty(
                                                    cardNumber = action.number
                                                )
                                        )
                                }
                            } else {
                                validateCardNumber(mainState, action.number)
                            }
                        }
                }

                is TroikaBindAction.NextClick -> {
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.MainState>()
                        .map {
                            // While the state is ProcessNext, every MainState-only action is
                            // ignored until a MainState is set again, for example by
                            // BackToMainState.
                            mutableState.value = TroikaBindState.ProcessNext(it)
                        }
                }

                TroikaBindAction.ErrorDialogShowed -> {
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.MainState>()
                        .map {
                            mutableState.value = it.errorDialogShowed()
                        }
                }
                is TroikaBindAction.SelectCardClick -> {
                    Flowable.just(mutableState.value)
                        .ofType<TroikaBindState.MainState>()
                        .map {
                            mutableState.value = it.uidChanged(action.uid)
                        }
                }
            }
        }
    }

    /**
     * The result is delivered on the main thread and applied only if number is still pending. The
     * state is read again when the result arrives instead of using mainState, so a card name typed
     * in the meantime is kept. Nothing is written if the screen has left MainState.
     */
    private fun validateCardNumber(
        mainState: TroikaBindState.MainState,
        number: String
    ): Flowable<Unit> {
        return _repository.getBindCardsUidInfo(cardNumber = number)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Setting the pending number as the lookup starts replaces any earlier pending
                // number and makes that lookup's result stale.
                _pendingCardNumber = number
                eventListener.value = Events.Loading
            }
            .onErrorResumeNext {
                // Only a failure for the latest number becomes an Error state with the error
                // dialog flagged.
                if (_pendingCardNumber == number) {
                    _pendingCardNumber = null
                    (mutableState.value as? TroikaBindState.MainState)?.let { current ->
                        mutableState.value = current.copy(
                            cardNumberState = TroikaBindState.MainState.InputNumberState
                                .Error(
                                    cardNumber = number,
                                    error = it,
                                    showErrorDialog = true
                                )
                        )
                    }
                    eventListener.value = Events.HideLoading
                } else if (_pendingCardNumber == null) {
                    // Hides the loading indicator when a shorter input cleared the pending number.
                    // If a newer lookup is pending, its loading indicator stays shown.
                    eventListener.value = Events.HideLoading
                }
                // Swallows the error so the outer stream never completes or fails. The Error state
                // set above stays until a later action changes it.
                Single.never()
            }
            .map {
                // For example, lookup A starts, then B. A's result sees B pending, so it neither
                // hides loading nor changes state. B's result then hides loading and is applied.
                if (_pendingCardNumber == null || _pendingCardNumber == number) {
                    eventListener.value = Events.HideLoading
                }
                if (_pendingCardNumber != number) return@map
                _pendingCardNumber = null
                // A null availableCards gives a null card list in the Valid state, not an empty
                // one.
                val uids = it.availableCards?.let { cards ->
                    var list: PersistentList<CardInfoSelectable> = persistentListOf()
                    for (uid in cards) {
                        list = list.add(
                            CardInfoSelectable(
                                cardInfo = uid,
                                isSelected = false
                            )
                        )
                    }
                    list
                }?.also {
                    // Selects the first card by changing that object inside the list; an empty
                    // list selects nothing.
                    it.firstOrNull()?.isSelected = true
                }
                // If the state is no longer MainState, for example ProcessNext, the result is
                // dropped; the pending number was already cleared above.
                val current = mutableState.value as? TroikaBindState.MainState ?: return@map
                mutableState.value =
                    current.copy(
                        cardNumberState = TroikaBindState.MainState.InputNumberState
                            .Valid(
                                cardNumber = number,
                                cardList = uids
                            )
                    )
            }.toFlowable()
    }
}
