/*
 * Drives the Troika top-up screen as a state machine. Each action pushed into actionsSubject
 * either rewrites the current state or starts repository work whose result becomes the next state.
 * Initial loading fetches payment services, bank cards, an offer, a saved email and the product
 * list in parallel, then builds the main state from them. Most edits apply only while the state is
 * MainState, so InitialLoading has to finish first. Clicking next routes to a payment-service,
 * card or Sber flow, and loading, hide-loading and error signals go out through eventListener,
 * separately from the state.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core.Tuple5
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Product
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

import timber.log.Timber

/**
 * Starts in the Idle state. The repository is the only data source, used for loading, for paying,
 * and for remembering the email and last payment method after a successful card or payment-service
 * payment.
 */
internal class TroikaTopUpViewModel(
        private val _repository: TransportCardsRepository
) : BaseStateViewModel<TroikaTopUpState, TroikaTopUpAction>(TroikaTopUpState.Idle) {

    /**
     * distinctUntilChanged drops an action equal to the one just before it, as judged by the
     * action classes' equals, so the same action sent twice in a row runs once. switchMap disposes
     * the previous action's work when a new action arrives, so a load or payment still in flight
     * is abandoned and its state update never happens. Every branch yields a Flowable of Unit; the
     * real output is the writes to mutableState and eventListener.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject
                .distinctUntilChanged()
                .switchMap { action ->
                    when (action) {
                        is TroikaTopUpAction.Idle -> {
                            // fromCallable defers the write until subscription and then emits Unit
                            // once.
                            Flowable.fromCallable {
                                mutableState.value = TroikaTopUpState.Idle
                            }
                        }
                        is TroikaTopUpAction.InitialLoading -> {
                            // All five sources must succeed before any state is built. If one
                            // fails, the zip fails and the results of the others are dropped. The
                            // work runs on the io scheduler, and the state is written on the main
                            // thread.
                            Singles.zip(
                                    _repository.getTroikaSupportedPaymentServices(),
                                    _repository.getBankCards(),
                                    _repository.getVtbPaymentOffer(),
                                    _repository.getMetroEmail(),
                                    loadProducts(action.request)
                            ) { t1, t2, t3, t4, t5 -> Tuple5(t1, t2, t3, t4, t5) }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onErrorResumeNext {
                                        // A failed initial load leaves the state untouched and
                                        // sends ErrorWithExit. Returning never() keeps the inner
                                        // stream open without an error, so the outer actions
                                        // stream is not terminated, and only a later action
                                        // replaces it.
                                        Timber.e(it)
                                        eventListener.value = Events.ErrorWithExit(it)
                                        Single.never()
                                    }
                                    .map { (paymentServices, bankCards, vtbOffer, metroEmail, products) ->
                                        mutableState.value = TroikaTopUpState.createMainState(
                                                topUpRequest = action.request,
                                                bankCards = bankCards,
                                                supportedPaymentServices = paymentServices,
                                                lastPaymentMethod = _repository.getLastPaymentMethod(),
                                                offer = vtbOffer,
                                                email = metroEmail.unwrap(),
                                                products = products
                                        )
                                    }
                                    .toFlowable()
                        }
                        is TroikaTopUpAction.InputTicket -> {
                            // The state is read when the action reaches switchMap, not later. If
                            // it is not MainState, for example still Idle while loading, ofType
                            // filters it out and the input is ignored; the branches below use the
                            // same guard.
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.inputTicket(action.ticket)
                                    }
                        }
                        is TroikaTopUpAction.InputPrice -> {
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.inputPrice(action.value)
                                    }
                        }
                        is TroikaTopUpAction.ChangePaymentType -> {
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .filter { it.paymentMethods.size > 1 }
                                    .map {
                                        mutableState.value = it.toChangePayTypeState()
                                    }
                        }
                        is TroikaTopUpAction.SelectTicket -> {
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.toSelectTicketState()
                                    }
                        }
                        is TroikaTopUpAction.SelectPrice -> {
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        // A price picked from a list is passed with an explicit
                                        // Valid(true) input state, whereas InputPrice passes only
                                        // the typed value.
                                        mutableState.value = it.inputPrice(
                                                price = action.price,
                                                newInputPriceState = TroikaTopUpState.MainState.InputPriceState.Valid(true)
                                        )
                                    }
                        }
                        is TroikaTopUpAction.SelectPaymentMethodResult -> {
                            // Applies the method carried by the action; like the other edits, it
                            // is dropped outside MainState.
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.inputPaymentMethod(
                                                paymentMethod = action.paymentMethod
                                        )
                                    }
                        }
                        is TroikaTopUpAction.InputEmail -> {
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.inputEmail(action.value)
                                    }
                        }
                        is TroikaTopUpAction.ClickNext -> {
                            // Next uses the state as it stands at click time, and the selected
                            // payment method decides which flow runs, checked in the order below.
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .flatMap { state ->
                                        val paymentMethod = state.selectedPaymentMethod
                                        val product = state.selectedProduct

                                        when {
                                            // Without both a product and a method nothing happens;
                                            // never() emits nothing, and the branch stays idle
                                            // until the next action replaces it.
                                            product == null || paymentMethod == null -> Flowable.never()
                                            // A payment service is not charged here. The state
                                            // only moves on with the service type and the product
                                            // price, and the actual payment starts when a
                                            // PayByPaymentServices action brings a token.
                                            paymentMethod is PaymentMethod.PaymentService -> Flowable
                                                .fromCallable {
                                                    mutableState.value = state.toPayByPaymentServicesState(
                                                        paymentServiceType = paymentMethod.type,
                                                        price = product.price
                                                    )
                                                }
                                            // Saved cards and NewCard share one card flow, which
                                            // also requires a valid email.
                                            paymentMethod is PaymentMethod.Card
                                                || paymentMethod == PaymentMethod.NewCard -> payByCards(
                                                state,
                                                paymentMethod,
                                                product
                                            )
                                            // Sber needs no email. Any method outside these cases
                                            // reaches the throwing else branch, and because
                                            // nothing catches that exception, the error ends the
                                            // actions stream.
                                            paymentMethod == PaymentMethod.Sber -> payBySber(
                                                state,
                                                product
                                            )
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    }
                        }
                        is TroikaTopUpAction.PayByPaymentServices -> {
                            // Payment runs only if the state is MainState at the moment the token
                            // arrives; otherwise the token is ignored. The method, product and
                            // email are taken from that state, not from the action.
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .flatMap { state ->
                                        payByPaymentServices(state, action.paymentToken)
                                    }
                        }
                        is TroikaTopUpAction.BackToMainState -> {
                            // Replaces the state with the MainState the action carries, whatever
                            // the current state is.
                            Flowable.fromCallable {
                                mutableState.value = action.mainState
                            }
                        }
                        is TroikaTopUpAction.DeletePaymentMethodResult -> {
                            // Removes the method from the state only; no repository call is made
                            // here.
                            Flowable.just(mutableState.value)
                                    .ofType(TroikaTopUpState.MainState::class.java)
                                    .map {
                                        mutableState.value = it.deletePaymentMethod(action.paymentMethod)
                                    }
                        }
                    }
                }

    /**
     * Ticket, Balance and ConfirmBindPayment fetch products by card id. The unbound kinds fetch by
     * uid when one is known. With a null uid they reuse the products already carried in the
     * request, so no network call is made.
     */
    private fun loadProducts(request: TroikaTopUpRequest): Single<TopUpProducts> {
        return when (request) {
            is TroikaTopUpRequest.Ticket -> _repository
                .getTopUpProducts(request.cardId)

            is TroikaTopUpRequest.Balance -> _repository
                .getTopUpProducts(request.cardId)

            is TroikaTopUpRequest.ConfirmBindPayment -> _repository
                .getTopUpProducts(request.cardId)

            is TroikaTopUpRequest.UnboundBalance -> when (request.uid) {
                null -> Single.just(request.products)
                else -> _repository.getTopUpProductsByUid(request.uid)
            }

            is TroikaTopUpRequest.UnboundTicket -> when (request.uid) {
                null -> Single.just(request.products)
                else -> _repository.getTopUpProductsByUid(request.uid)
            }
        }
    }

    /**
     * Pays the product's price for the request's card number, with no email check. Loading is
     * raised on subscribe and HideLoading is sent only on success. On failure an Error event is
     * sent and the stream goes quiet through never(), so the state stays where it was.
     */
    private fun payBySber(
        state: TroikaTopUpState.MainState,
        selectedProduct: Product
    ): Flowable<Unit> {
        return _repository
                .payTroikaBySber(selectedProduct.price, state.request.cardNumber)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    eventListener.value = Events.Loading
                }.onErrorResumeNext {
                    eventListener.value = Events.Error(it)
                    Single.never()
                }.map {
                    // Unlike the card and payment-service flows, a Sber payment stores neither the
                    // email nor the last payment method.
                    mutableState.value = state.toSberPayResponseState(it)
                    eventListener.value = Events.HideLoading
                }.toFlowable()
    }

    /**
     * The request type decides the repository call. Balance and Ticket pay a bound card by card
     * id. The unbound kinds pay by card number and uid, passing an empty string when uid is null.
     * Any other request kind, such as ConfirmBindPayment, also takes the unbound call, with uid
     * set to an empty string.
     */
    private fun payByCards(
            state: TroikaTopUpState.MainState,
            selectedPaymentMethod: PaymentMethod,
            selectedProduct: Product
    ): Flowable<Unit> {
        val request = state.request
        val email = state.inputEmailState

        return when {
            // Without a Valid email state holding a non-null email, no payment is attempted and
            // the branch emits nothing.
            email !is TroikaTopUpState.MainState.InputEmailState.Valid
                    || email.email == null -> Flowable.never()

            selectedPaymentMethod is PaymentMethod.Card
                    || selectedPaymentMethod == PaymentMethod.NewCard -> _repository.run {
                when (request) {
                    is TroikaTopUpRequest.Balance -> payBindTroikaByCards(
                            paymentMethod = selectedPaymentMethod,
                            email = email.email,
                            product = selectedProduct,
                            cardId = request.cardId
                    )
                    is TroikaTopUpRequest.Ticket -> payBindTroikaByCards(
                            paymentMethod = selectedPaymentMethod,
                            email = email.email,
                            product = selectedProduct,
                            cardId = request.cardId
                    )
                    is TroikaTopUpRequest.UnboundBalance -> payUnboundTroikaByCards(
                            paymentMethod = selectedPaymentMethod,
                            email = email.email,
                            product = selectedProduct,
                            cardNumber = request.cardNumber,
                            uid = request.uid ?: ""
                    )
                    is TroikaTopUpRequest.UnboundTicket -> payUnboundTroikaByCards(
                            paymentMethod = selectedPaymentMethod,
                            email = email.email,
                            product = selectedProduct,
                            cardNumber = request.cardNumber,
                            uid = request.uid ?: ""
                    )
                    else -> payUnboundTroikaByCards(
                        paymentMethod = selectedPaymentMethod,
                        email = email.email,
                        product = selectedProduct,
                        cardNumber = request.cardNumber,
                        uid = ""
                    )
                }
            }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Loading is shown as soon as the payment is subscribed; on failure it is
                        // followed by Error, not HideLoading.
                        eventListener.value = Events.Loading
                    }.onErrorResumeNext {
                        eventListener.value = Events.Error(it)
                        Single.never()
                    }.map {
                        // Only after success is the email stored, and it is what getMetroEmail
                        // returns on the next load. The method becomes the remembered last one
                        // unless it is NewCard, so a NewCard payment leaves the previously
                        // remembered method in place.
                        _repository.setMetroEmail(email.email)
                        if (selectedPaymentMethod !is PaymentMethod.NewCard) {
                            _repository.setLastPaymentMethod(selectedPaymentMethod)
                        }
                        // The response becomes the next state first, and then HideLoading closes
                        // the loader.
                        mutableState.value = state.toPayResponseState(it)
                        eventListener.value = Events.HideLoading
                    }.toFlowable()

            else -> Flowable.never()
        }
    }

    /**
     * Performs the payment once a payment-service token is known. The action carries only the
     * token, so the selected method, product and email are rechecked from the state. If any of
     * them is missing, or the email is not valid, nothing is emitted.
     */
    private fun payByPaymentServices(
            state: TroikaTopUpState.MainState,
            paymentToken: String
    ): Flowable<Unit> {
        val request = state.request
        val selectedPaymentMethod = state.selectedPaymentMethod
        val selectedProduct = state.selectedProduct
        val email = state.inputEmailState

        return if (selectedPaymentMethod == null
                || selectedProduct == null
                || email !is TroikaTopUpState.MainState.InputEmailState.Valid
                || email.email == null) {
            Flowable.never()
        } else {
                // Ticket and Balance pay a bound card by card id. Every other request kind pays by
                // card number, with the fixed uid argument shown.
                when (request) {
                    is TroikaTopUpRequest.Ticket -> _repository
                            .payBindTroikaByPaymentService(
                                    paymentMethod = selectedPaymentMethod,
                                    email = email.email,
                                    paymentToken = paymentToken,
                                    product = selectedProduct,
                                    cardId = request.cardId
                            )
                    is TroikaTopUpRequest.Balance -> _repository
                            .payBindTroikaByPaymentService(
                                    paymentMethod = selectedPaymentMethod,
                                    email = email.email,
                                    paymentToken = paymentToken,
                                    product = selectedProduct,
                                    cardId = request.cardId
                            )
                    else -> _repository
                            .payUnboundTroikaByPaymentService(
                                    paymentMethod = selectedPaymentMethod,
                                    email = email.email,
                                    paymentToken = paymentToken,
                                    product = selectedProduct,
                                    cardNumber = request.cardNumber,
                                    uid = "_"
                            )
                }.subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        eventListener.value = Events.Loading
                    }.onErrorResumeNext {
                        eventListener.value = Events.Error(it)
                        Single.never()
                    }.map {
                        // Unlike the card flow, the selected method is always remembered here
                        // after a successful payment.
                        _repository.setMetroEmail(email.email)
                        _repository.setLastPaymentMethod(selectedPaymentMethod)
                        mutableState.value = state.toPayResponseState(it)
                        eventListener.value = Events.HideLoading
                    }.toFlowable()
        }
    }
}
