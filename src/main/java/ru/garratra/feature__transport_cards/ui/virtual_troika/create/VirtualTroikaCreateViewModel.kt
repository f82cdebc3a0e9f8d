/*
 * Runs the virtual Troika purchase screen as a state machine: each action from actionsSubject
 * reads the current state, and its result is written to mutableState, while loading, errors and
 * exit go out through eventListener. switchMap means a new action disposes the work started by the
 * previous one, including a pending load or payment. The first load zips four repository reads
 * into the main state, and later actions derive new states from MainState. Paying goes either
 * straight to the card request or, for a payment service, through a state in which the screen
 * obtains a token and sends PayByPaymentServices.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.create

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

import timber.log.Timber

/**
 * The screen shows a skeleton in Idle and sends no loading action itself, so the first load is
 * started here.
 */
internal class VirtualTroikaCreateViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<VirtualTroikaCreateState, VirtualTroikaCreateAction>(VirtualTroikaCreateState.Idle) {

    init {
        dispatchAction(VirtualTroikaCreateAction.InitialLoading)
    }

    override val actions: Flowable<Unit>
        get() = actionsSubject
            .switchMap { action ->
                when (action) {
                    is VirtualTroikaCreateAction.InitialLoading -> {
                        // zip waits for all four requests and fails as a whole if any of them
                        // fails; the last payment method is read only when the four results are
                        // combined.
                        Singles.zip(
                            _repository.getBankCards(),
                            _repository.getVirtualTroikaSupportedPaymentServices(),
                            _repository.getVtbPaymentOffer(),
                            _repository.getVirtualTroikaTickets(),
                        ) { bankCards, paymentServices, offer, tickets ->
                            VirtualTroikaCreateState.Idle.createMainState(
                                bankCards = bankCards,
                                supportedPaymentServices = paymentServices,
                                lastPaymentMethod = _repository.getLastPaymentMethod(),
                                offer = offer,
                                tickets = tickets,
                            )
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext {
                                // An error inside switchMap would end the whole actions stream, so
                                // it is reported as an exit event and replaced with a Single that
                                // never emits, which leaves the state as it was.
                                Timber.e(it)
                                eventListener.value = Events.ErrorWithExit(it)
                                Single.never()
                            }
                            .map { mutableState.value = it }
                            .toFlowable()
                    }
                    is VirtualTroikaCreateAction.SelectTicket -> mainState().map {
                        mutableState.value = it.toSelectTicketState()
                    }
                    is VirtualTroikaCreateAction.SelectTicketResult -> mainState().map {
                        mutableState.value = it.inputTicket(action.ticket)
                    }
                    is VirtualTroikaCreateAction.SelectPaymentMethod -> mainState().map {
                        mutableState.value = it.toSelectPaymentMethodState()
                    }
                    is VirtualTroikaCreateAction.SelectPaymentMethodResult -> mainState().map {
                        mutableState.value = it.inputPaymentMethod(action.paymentMethod)
                    }
                    is VirtualTroikaCreateAction.SelectWallet -> mainState()
                        .filter { it.isWalletsSelectEnabled }
                        .map { mutableState.value = it.toSelectWalletState() }
                    is VirtualTroikaCreateAction.SelectWalletResult -> mainState().map {
                        mutableState.value = it.inputWallet(action.paymentServiceType)
                    }
                    is VirtualTroikaCreateAction.DeletePaymentMethodResult -> mainState().map {
                        mutableState.value = it.deletePaymentMethod(action.paymentMethod)
                    }
                    is VirtualTroikaCreateAction.BackToMainState -> Flowable.fromCallable {
                        // Restores the state carried by the action, whatever the current state is.
                        mutableState.value = action.mainState
                    }
                    is VirtualTroikaCreateAction.ClickNext -> mainState().flatMap { state ->
                        val paymentMethod = state.selectedPaymentMethod
                        val wallet = state.selectedWallet
                        val ticket = state.selectedTicket
                        when {
                            // Until ticket, wallet and payment method are all chosen, Next does
                            // nothing.
                            paymentMethod == null || wallet == null || ticket == null -> Flowable.never()
                            // A payment service first asks the screen for a token; the charge is
                            // made by PayByPaymentServices.
                            paymentMethod is PaymentMethod.PaymentService -> Flowable.fromCallable {
                                // The new state carries the service type and the ticket price; the
                                // token comes back later as a PayByPaymentServices action.
                                mutableState.value = state.toPayByPaymentServicesState(paymentMethod.type, ticket.price)
                            }
                            else -> pay(
                                state,
                                paymentMethod,
                                _repository.payVirtualTroikaTicketByCards(paymentMethod, ticket, wallet)
                            )
                        }
                    }
                    is VirtualTroikaCreateAction.PayByPaymentServices -> mainState().flatMap { state ->
                        val wallet = state.selectedWallet
                        val ticket = state.selectedTicket
                        val paymentMethod = state.selectedPaymentMethod
                        // The charge here uses the service type and token from the action; the
                        // selected payment method is passed only so pay can store it as the last
                        // one.
                        if (wallet == null || ticket == null || paymentMethod == null) {
                            Flowable.never()
                        } else {
                            pay(
                                state,
                                paymentMethod,
                                _repository.payVirtualTroikaTicketByPaymentService(
                                    paymentType = action.paymentServiceType,
                                    paymentToken = action.paymentToken,
                                    walletType = wallet,
                                    ticket = ticket,
                                )
                            )
                        }
                    }
                }
            }

    /**
     * Takes a snapshot of the state when the action arrives. If that state is not a MainState, the
     * stream is empty and the action is ignored, for example every action while the state is still
     * Idle. The !! relies on mutableState holding a value, and it starts as Idle.
     */
    private fun mainState(): Flowable<VirtualTroikaCreateState.MainState> =
        Flowable.just(mutableState.value!!).ofType(VirtualTroikaCreateState.MainState::class.java)

    private fun pay(
        state: VirtualTroikaCreateState.MainState,
        paymentMethod: PaymentMethod,
        request: Single<VirtualTroikaPaymentResponse>,
    ): Flowable<Unit> {
        // The response state needs the wallet; without one nothing is charged.
        val wallet = state.selectedWallet ?: return Flowable.never()
        return request
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is shown on subscribe. Success ends with HideLoading; failure sends
                // Error instead and, as with the first load, never emits, so the actions stream
                // survives.
                eventListener.value = Events.Loading
            }.onErrorResumeNext {
                eventListener.value = Events.Error(it)
                Single.never()
            }.map {
                // NewCard is never kept as the last payment method.
                if (paymentMethod != PaymentMethod.NewCard) {
                    // Reached only after the request succeeded.
                    _repository.setLastPaymentMethod(paymentMethod)
                }
                // The result state is built from the response and the wallet checked above.
                mutableState.value = state.toPayResponseState(it, wallet)
                eventListener.value = Events.HideLoading
            }.toFlowable()
    }
}
