/*
 * Runs the transport card viewer screen as a state machine. Actions pushed into actionsSubject are
 * turned into writes to mutableState and one-off events on eventListener. Each action branch first
 * checks that the current state has the type it expects and does nothing otherwise, so initial
 * loading only runs from Idle and most transitions only start from MainState. Repository calls run
 * on Schedulers.single() and report back on the main thread, and after any call that changes a
 * card, UpdateTransportCards is dispatched to reload the list. Because the stream uses switchMap,
 * a new action disposes whatever the previous action was still doing.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core.unreachable
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

/**
 * Starts in TransportCardsViewerState.Idle, so InitialLoading is the first action that has any
 * effect; every other state is reached through the transitions in actions.
 */
class TransportCardsViewerViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<TransportCardsViewerState, TransportCardsViewerAction>(TransportCardsViewerState.Idle) {

    /**
     * Each resume while the card list is shown reloads the cards from the repository; in Idle or
     * any other state nothing is dispatched.
     */
    override fun onResume() {
        super.onResume()
        // The state is read once, when onResume runs, and scopedByPause is given this one-shot
        // subscription.
        scopedByPause(Flowable.just(mutableState.value)
            .ofType<TransportCardsViewerState.MainState>()
            .subscribeBy(
                onNext = {
                    dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
                }
            ))
    }

    override val actions: Flowable<Unit> get() {
        // switchMap disposes the previous action's inner flow as soon as a new action arrives, so
        // a pending reload is dropped if the user acts first. Inner flows built from
        // CompletableSource never complete, so they stay subscribed until the next action replaces
        // them. Every repository error is turned into an event before it reaches this point,
        // because an error reaching switchMap would end the whole actions stream.
        return actionsSubject
            .switchMap { action ->
                @Suppress("USELESS_CAST")
                when (action) {
                    is TransportCardsViewerAction.InitialLoading -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.Idle>()
                        .flatMap { state ->
                            _repository.getTransportCards()
                                .flatMap { cards ->
                                    val serviceProviders = if (cards.any { it is TransportCard.VirtualTroika }) {
                                        // Wallets are only requested when at least one card is a
                                        // VirtualTroika; otherwise the second request is skipped
                                        // and an empty persistent list is used.
                                        _repository.getSupportedWallets()
                                    } else {
                                        Single.just(persistentListOf())
                                    }

                                    // Pairs the cards with the providers so that one Single
                                    // carries both to the map step on the main thread.
                                    serviceProviders.map { cards to it }
                                }
                                .subscribeOn(Schedulers.single())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext { error: Throwable ->
                                    eventListener.value = Events.ErrorWithExit(error)
                                    // After ErrorWithExit, Single.never neither emits nor fails,
                                    // so no state is written and the actions stream stays alive.
                                    Single.never()
                                }
                                .map { wrapper ->
                                    val (cards, serviceProviders) = wrapper
                                    // This chain emits no Loading event of its own and only sends
                                    // HideLoading once the data has arrived.
                                    eventListener.value = Events.HideLoading
                                    // Clamps the requested start page to the last index: startPage
                                    // 5 with 3 cards gives 2. With an empty list the result is -1.
                                    val currentPage = minOf(action.startPage, cards.size - 1)
                                    // The dialog is only shown when the repository reports the
                                    // transfer message as not yet shown and at least one card is a
                                    // TransportCard.Troika; a list of only VirtualTroika cards
                                    // never sets it.
                                    val showTransferMessageDialog =
                                        !_repository.isShowedTransferMessage() && cards.any { it is TransportCard.Troika }
                                    // createMainState is called on the Idle state captured in
                                    // flatMap; once the state leaves Idle, any later
                                    // InitialLoading is ignored.
                                    mutableState.value =
                                        state.createMainState(
                                            cards,
                                            currentPage,
                                            serviceProviders,
                                            showTransferMessageDialog
                                        )
                                }
                                .toFlowable() as Flowable<Unit>
                        }
                    is TransportCardsViewerAction.ChangePage -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            // Page changes take two steps: ChangePage applies onPageChanging here,
                            // and PageChanged then restores the main state.
                            mutableState.value = it.onPageChanging(action.newPage)
                        }
                    is TransportCardsViewerAction.PageChanged -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.ChangingPage>()
                        .map {
                            // Acts only when the state is ChangingPage, and puts back the
                            // mainState it wraps; a PageChanged that arrives in any other state is
                            // ignored.
                            mutableState.value = it.mainState
                        }
                    is TransportCardsViewerAction.ExpandTickets -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.onTicketsExpand()
                        }
                    is TransportCardsViewerAction.UpdateTransportCards -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .flatMap { state ->
                            _repository.getTransportCards()
                                .flatMap { cards ->
                                    val serviceProviders = if (cards.any { it is TransportCard.VirtualTroika }) {
                                        _repository.getSupportedWallets()
                                    } else {
                                        Single.just(persistentListOf())
                                    }

                                    serviceProviders.map { cards to it }
                                }
                                .subscribeOn(Schedulers.single())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext { error: Throwable ->
                                    error.printStackTrace()

                                    // A failed refresh is reported with ErrorWithExit, not with
                                    // the plain Error event that the card operations use.
                                    eventListener.value = Events.ErrorWithExit(error)
                                    Single.never()
                                }
                                .map { wrapper ->
                                    val (cards, serviceProviders) = wrapper
                                    eventListener.value = Events.HideLoading

                                    // When the action carries a card id (as blockCard and
                                    // cancelTransfer send), the position is that card's index in
                                    // the new list, or -1 if the id is missing. Without an id the
                                    // old position is reused as it is, for example 2 stays 2.
                                    val currentCardPosition = if (action.currentCardId != null) {
                                        cards.indexOfFirst { it.id == action.currentCardId }
                                    } else {
                                        state.currentCardPosition
                                    }

                                    // Built from the MainState captured when the action arrived,
                                    // not from whatever mutableState holds when the response comes
                                    // back.
                                    mutableState.value =
                                        state.updateState(cards, currentCardPosition, serviceProviders)
                                }
                                .toFlowable() as Flowable<Unit>
                        }
                    is TransportCardsViewerAction.BlockCard -> blockCard(action.currentCardId)
                    is TransportCardsViewerAction.ShowBlockCardDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            // The block, unblock and unbind dialogs only switch state here; the
                            // repository call runs later, when the matching BlockCard, UnblockCard
                            // or UnbindCard action arrives with the card id.
                            mutableState.value =
                                it.toBlockCardState()
                        }
                    is TransportCardsViewerAction.UnblockCard -> unblockCard(action.currentCardId)
                    is TransportCardsViewerAction.ShowUnblockCardDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value =
                                it.toUnblockCardState()
                        }
                    is TransportCardsViewerAction.UnbindCard -> unbindCard(action.currentCardId, action.cardsSize)
                    is TransportCardsViewerAction.ShowUnbindCardDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value =
                                it.toUnbindCardState()
                        }
                    is TransportCardsViewerAction.RenameCard -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toRenameCardState()
                        }
                    is TransportCardsViewerAction.RenameCardResult -> {
                        // Unlike the branches around it, RenameCardResult has no state check. It
                        // runs the rename and, on success, dispatches a refresh, which only takes
                        // effect if the state is MainState by then.
                        _repository.renameCard(action.cardId, action.newName)
                            .subscribeOn(Schedulers.single())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { eventListener.value = Events.Loading }
                            .onErrorResumeNext {
                                eventListener.value = Events.Error(it)
                                // On failure the Error event is shown and the chain stops here,
                                // with no refresh.
                                Completable.never()
                            }
                            .andThen(CompletableSource {
                                // Dispatching from inside this source makes switchMap replace the
                                // flow with the refresh action.
                                dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
                            })
                            .toFlowable<Unit>()
                    }
                    is TransportCardsViewerAction.GoToHistory -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toHistoryCardState()
                        }
                    is TransportCardsViewerAction.ShowDeleteCardDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toDeleteCardState()
                        }
                    is TransportCardsViewerAction.BuyTicket -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            // BuyTicket is only expected for a VirtualTroika; for any other
                            // current card, unreachable() is called before the state changes.
                            if (it.currentCard !is TransportCard.VirtualTroika) {
                                unreachable()
                            }
                            mutableState.value = it.toBuyTicketState()
                        }
                    is TransportCardsViewerAction.TransferCard -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toTransferCardState()
                        }
                    is TransportCardsViewerAction.TopUpCard -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toTopUpCardState()
                        }
                    is TransportCardsViewerAction.ShowAbortBindDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toAbortBindCardState()
                        }
                    is TransportCardsViewerAction.ConfirmPayment -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toConfirmPaymentState()
                        }
                    is TransportCardsViewerAction.WritePayment -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toWritePaymentState()
                        }
                    is TransportCardsViewerAction.Transfer -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toTransferState()
                        }
                    is TransportCardsViewerAction.SaveToGooglePay -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            val card = it.currentCard
                            // The Transfer status is checked first, so a card in transfer takes
                            // the transfer path even if it is a VirtualTroika. A VirtualTroika
                            // without walletSaveSessionId, or any other card, leaves the state
                            // unchanged.
                            when {
                                card.status.type == TransportCardStatusType.Transfer -> mutableState.value =
                                    it.toTransferToGooglePayState(card.id)
                                card is TransportCard.VirtualTroika -> {
                                    if (card.walletSaveSessionId != null) {
                                        // Only the state is set here. The Google Pay repository
                                        // calls need an Activity, which the view model does not
                                        // hold, so saveToGooglePay and transferToGooglePay take
                                        // one as a parameter.
                                        mutableState.value =
                                            it.toSaveToGooglePayState(card.walletSaveSessionId)
                                    }
                                }
                            }
                        }
                    is TransportCardsViewerAction.SaveToSamsungPay -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .flatMap {
                            // Uses the same choice as SaveToGooglePay, but calls the repository
                            // straight from the stream because these calls take no Activity. Cards
                            // that match neither case get Flowable.never, which does nothing until
                            // the next action replaces it.
                            val card = it.currentCard
                            when {
                                card.status.type == TransportCardStatusType.Transfer -> transferToSamsungPay(card.id)
                                card is TransportCard.VirtualTroika -> {
                                    if (card.walletSaveSessionId != null) {
                                        saveToSamsungPay(card.walletSaveSessionId)
                                    } else {
                                        Flowable.never()
                                    }
                                }
                                else -> Flowable.never()
                            }
                        }
                    is TransportCardsViewerAction.CancelTransfer -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .flatMap {
                            // Passes the selected card's id, so the reload that follows places the
                            // position back on that card.
                            cancelTransfer(it.currentCard.id)
                        }
                    is TransportCardsViewerAction.ShowRestoreCardDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toRestoreCardState()
                        }
                    is TransportCardsViewerAction.StatusInfo -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            mutableState.value = it.toStatusInfoState()
                        }
                    is TransportCardsViewerAction.ShowTransferMessageDialog -> Flowable.just(mutableState.value)
                        .ofType<TransportCardsViewerState.MainState>()
                        .map {
                            // Called before the state shows the message, and again each time this
                            // action arrives in MainState.
                            _repository.showTransferMessage()
                            mutableState.value = it.showTransferMessage()
                        }
                    is TransportCardsViewerAction.BackToMainState -> Flowable.fromCallable {
                        // There is no type check here: the MainState carried by the action
                        // replaces the current state, whatever that state is.
                        mutableState.value = action.mainState
                    }
                }
            }
    }

    /**
     * cardsSize comes from the action, not from the current state, and decides whether a
     * successful unbind exits the screen or reloads the list.
     */
    private fun unbindCard(cardId: TransportCardId, cardsSize: Int): Flowable<Unit> {
        return _repository.unbindCard(cardId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                eventListener.value = Events.Error(error)
                // Completable.never after the Error event skips both the exit and the reload.
                Completable.never()
            }
            .andThen(CompletableSource {
                // Leave the screen once the last card is gone
                if (cardsSize == 1) {
                    eventListener.value = Events.Exit
                } else {
                    dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
                }
            })
            .toFlowable()
    }

    /**
     * Reloads without a card id, so the selected position is kept by index rather than by card.
     */
    private fun unblockCard(cardId: TransportCardId): Flowable<Unit> {
        return _repository.unblockCard(cardId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                eventListener.value = Events.Error(error)
                Completable.never()
            }
            .andThen(CompletableSource {
                dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
            })
            .toFlowable()
    }

    /**
     * Cancels a transfer, then reloads with the same id so the position is found again by card.
     */
    private fun cancelTransfer(id: TransportCardId): Flowable<Unit> {
        return _repository.cancelTransferCard(id)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                eventListener.value = Events.Error(error)
                Completable.never()
            }
            .andThen(CompletableSource {
                // Runs only after the repository call succeeds, because andThen subscribes to this
                // source only on completion.
                dispatchAction(TransportCardsViewerAction.UpdateTransportCards(id))
            })
            .toFlowable()
    }

    /**
     * Blocks a card and reloads with its id. As a switchMap inner flow, it is disposed if another
     * action arrives first.
     */
    private fun blockCard(cardId: TransportCardId): Flowable<Unit> {
        return _repository.blockCard(cardId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                error.printStackTrace()
                // On failure it also prints the stack trace before reporting Error, then stops
                // without a reload.
                eventListener.value = Events.Error(error)
                Completable.never()
            }
            .andThen(CompletableSource {
                dispatchAction(TransportCardsViewerAction.UpdateTransportCards(cardId))
            })
            .toFlowable()
    }

    /**
     * Moves a card to Google Pay outside the action stream. The subscription is handed to
     * scopedByDestroy instead of being returned to switchMap, so later actions do not dispose it.
     * Failures arrive through subscribeBy's onError as an Error event, and completion dispatches a
     * reload.
     */
    fun transferToGooglePay(activity: Activity, cardId: TransportCardId) {
        scopedByDestroy(
            _repository.transferVirtualTroikaToGooglePay(cardId, activity)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { eventListener.value = Events.Loading }
                .subscribeBy(
                    onError = {
                        eventListener.value = Events.Error(it)
                    },
                    onComplete = {
                        dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
                    }
                )
        )
    }

    /**
     * Moves a card in Transfer status to Samsung Pay inside the action stream. A failure shows
     * Error and stops; success reloads without a card id.
     */
    private fun transferToSamsungPay(cardId: TransportCardId): Flowable<Unit> {
        return _repository.transferVirtualTroikaToSamsungPay(cardId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                eventListener.value = Events.Error(error)
                Completable.never()
            }
            .andThen(CompletableSource {
                dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
            })
            .toFlowable()
    }

    /**
     * Follows the same pattern as transferToGooglePay, but is keyed by the wallet save session id
     * instead of the card id.
     */
    fun saveToGooglePay(activity: Activity, sessionId: String) {
        scopedByDestroy(
            _repository.saveVirtualTroikaToGooglePay(sessionId, activity)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { eventListener.value = Events.Loading }
                .subscribeBy(
                    onError = {
                        eventListener.value = Events.Error(it)
                    },
                    onComplete = {
                        dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
                    }
                )
        )
    }

    /**
     * The Samsung Pay counterpart, keyed by session id. Because it runs inside switchMap, it is
     * disposed if another action arrives before it finishes.
     */
    private fun saveToSamsungPay(sessionId: String): Flowable<Unit> {
        return _repository.saveVirtualTroikaToSamsungPay(sessionId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .onErrorResumeNext { error ->
                eventListener.value = Events.Error(error)
                Completable.never()
            }
            .andThen(CompletableSource {
                // The reload carries no id, so the selected position stays at the same index.
                dispatchAction(TransportCardsViewerAction.UpdateTransportCards())
            })
            .toFlowable()
    }
}
