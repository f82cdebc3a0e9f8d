/*
 * Drives the aeroexpress ticket purchase card. It turns dispatched actions into state changes:
 * loading tariffs, timetable and offer for a date, switching tariffs, and sending a payment
 * request through the repository. Each action is mapped to a Flowable that writes mutableState on
 * the main thread. Separately, the ticket count and card-added flag live in LiveData collected in
 * init. The card flag is folded into the loaded MainUI state. Count changes pass through a
 * processor, debounced by 300 ms, to recompute the price from the selected tariff. onResume
 * dispatches the last action again while the main state is still loading.
 */
package ru.garratra.ui.aeroexpress.ui.payment_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentRequestBody
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressPaymentResonseDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTimetableDTO
import ru.garratra.ui.aeroexpress.data.model.mapper.toTariffListVO
import ru.garratra.ui.aeroexpress.data.model.mapper.toAeroexpressTimetableVO
import ru.garratra.ui.aeroexpress.data.model.mapper.toCppkTimetableVO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressMainCardInfoVO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressRequestData
import ru.garratra.ui.aeroexpress.data.repository.AeroexpressRepository
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

class AeroexpressPaymentCardViewModel(
    private val _aeroexpressRepository: AeroexpressRepository
) : BaseStateViewModel<AeroexpressPaymentCardState, AeroexpressPaymentCardAction>(AeroexpressPaymentCardState.Idle) {

    /**
     * Most recent action taken from actionsSubject; onResume dispatches it again.
     */
    private val lastAction = MutableLiveData<AeroexpressPaymentCardAction>()

    /**
     * Starts with no value and is read as "== true" when building state, so null counts as no card
     * added.
     */
    private val _isPaymentCardAdded = MutableLiveData<Boolean>()

    /**
     * Starts at 1; changeTicketCntValue never sets it below 1.
     */
    private val _ticketCntValue = MutableLiveData<Int>(1)

    val ticketCntValue: LiveData<Int> = _ticketCntValue

    private val _ticketPriceValue = MutableLiveData<Long>()

    val ticketPriceValue: LiveData<Long> = _ticketPriceValue

    /**
     * Bridges counter changes into Rx so they can be debounced. It is fed by the collector started
     * in init.
     */
    private val ticketCountEmitter: PublishProcessor<Int> = PublishProcessor.create<Int>()
    /**
     * Held so onCleared can dispose the price subscription; coroutines stop with viewModelScope
     * instead.
     */
    private var ticketCounterDisposable: Disposable? = null


    init {
        viewModelScope.launch {
            launch {
                // asFlow also delivers the value already held, so the initial count of 1 reaches
                // the processor without any user input.
                _ticketCntValue.asFlow().collect {
                    ticketCountEmitter.onNext(it)
                }
            }
            launch {
                _isPaymentCardAdded.asFlow().collect { isCardAdded ->
                    (mutableState.value ?: return@collect).let {
                        when(it) {
                            is AeroexpressPaymentCardState.MainState -> {
                                when(it.loadedUIState) {
                                    is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                        // A null result from updateCardAddedStatus leaves the
                                        // state unchanged.
                                        it.updateCardAddedStatus(isCardAdded)?.let {
                                            mutableState.value = it
                                        }
                                    }
                                    else -> {}
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }

        }


        // Recalculate the price once the ticket counter has settled
        ticketCounterDisposable = ticketCountEmitter
            .debounce(300L, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { newTicketCount ->
                    mutableState.value?.let {
                        // Only MainState with MainUI has a tariff list to price; other states
                        // ignore the emission.
                        when(it) {
                            is AeroexpressPaymentCardState.MainState -> {
                                when(it.loadedUIState) {
                                    is AeroexpressPaymentCardState.MainState.UIState.MainUI -> {
                                        // The price uses the first tariff marked isTariffSelected.
                                        // If none is selected, the emission is skipped and the
                                        // previous price stays.
                                        _ticketPriceValue.value = AeroexpressUtilsHelper.getTicketPrice(newTicketCount,((it.loadedUIState.cardInfo.tariffsListVO.firstOrNull { it.isTariffSelected } ?: return@subscribeBy).tariffPrice).toLong())
                                    }
                                    else -> {}
                                }
                            }
                            else -> {}
                        }
                    }
                }
            )
    }

    /**
     * distinctUntilChanged drops an action equal to the one before it. switchMap disposes the
     * previous action's Flowable when a new action arrives, so an older request cannot write state
     * after a newer action starts.
     */
    override val actions: Flowable<Unit> get() = actionsSubject.distinctUntilChanged().switchMap { action ->
        lastAction.value = action
        when (action) {
            is AeroexpressPaymentCardAction.InitPayment -> {
                // ofType yields nothing unless the current state is MainState, so a payment is
                // started only from the loaded card. The payment state is set before the request
                // is made.
                Flowable.just(mutableState.value).ofType(AeroexpressPaymentCardState.MainState::class.java).flatMap { mainState ->
                    mutableState.value = mainState.goToPaymentState(true, mainState)
                    doPaymentRequest(action.paymentRequestBody, mainState)
                }
            }
            is AeroexpressPaymentCardAction.GoMainState -> {
                // fromCallable runs the assignment on subscription and emits Unit, matching the
                // Flowable<Unit> type of the other branches.
                Flowable.fromCallable {
                    mutableState.value = action.mainState
                }
            }

            is AeroexpressPaymentCardAction.OnNewTariffSelected -> {
                // Ignored unless the state is MainState; the map lambda ends in an assignment, so
                // it emits Unit.
                Flowable.just(mutableState.value)
                    .ofType(AeroexpressPaymentCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.changeSelectedTariff(action.selectedTariff)
                    }
            }

            is AeroexpressPaymentCardAction.InitialLoading -> {
                // Initial loading runs only from Idle. A repeated InitialLoading after data is
                // loaded produces no emissions.
                Flowable.just(mutableState.value)
                    .ofType(AeroexpressPaymentCardState.Idle::class.java)
                    .flatMap { idleState ->
                        mutableState.value = idleState.createInitialLoadingState()
                        doAeroexpressDataLoadingRequest(action.aeroexpressRequestData, idleState)
                    }
            }

            is AeroexpressPaymentCardAction.LoadAeroexpressDataByDate -> {
                // A date change is accepted only from MainState. Shimmers and the new date are
                // shown at once. The request gets the mainState captured before this update, so
                // its offerData can be reused.
                Flowable.just(mutableState.value)
                    .ofType(AeroexpressPaymentCardState.MainState::class.java)
                    .flatMap { mainState ->
                        mutableState.value =
                            mainState.showAllShimmers()
                                .goToPreload(dateYYYYMMDD = action.aeroexpressRequestData.dateYYYYMMDD)
                        doAeroexpressDataLoadingRequest(
                            action.aeroexpressRequestData,
                            mainState
                        )
                    }
            }
        }
    }

    /**
     * Zips tariffs, timetable and offer into one MainState. Each source falls back on its own
     * error, so one failing source does not lose the others. Any error still left is turned into
     * emptyState.
     */
    private fun doAeroexpressDataLoadingRequest(
        aeroexpressRequestData: AeroexpressRequestData,
        currentState: AeroexpressPaymentCardState
    ): Flowable<Unit> {
        val formattedDate = aeroexpressRequestData.dateYYYYMMDD
        // On failure an empty tariff structure is used. An empty list later marks the date as
        // unavailable and disables the next button.
        val requestTariffs =
            _aeroexpressRepository.getAeroexpressTariffs(date = formattedDate)
                .onErrorReturn {
                    AeroexpressTariffListModelDTO.createEmptyStruct()
                }

        val requestTimetable = _aeroexpressRepository.getAeroexpressTimetable(
            date = aeroexpressRequestData.dateYYYYMMDD,
            fromId = aeroexpressRequestData.stationIdFrom,
            toId = aeroexpressRequestData.stationIdTo
        ).onErrorReturn {
            AeroexpressTimetableDTO.createEmptyStruct()
        }

        // Reuse the already loaded offer if present, otherwise request it
        val requestOffer =
            currentState.offerData.takeIf {
                // An offer that is already loaded and non-empty is reused. Otherwise it is
                // requested, and a failure becomes Unit; Single<Any> lets both kinds share one
                // type.
                !it.isNullOrEmpty()
            }?.let {
                Single.just<Any>(
                    currentState.offerData!!
                )
            } ?: _aeroexpressRepository.getAeroexpressOffer().map<Any> { it }.onErrorReturn { Unit }


        // Work is subscribed on the single scheduler and observed on the main thread, so the state
        // assignment below runs on the main thread.
        val combinedRequest = Singles.zip(requestTariffs, requestTimetable, requestOffer)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { (tariffsDTO, timetableDTO, offer) ->

                //Преобразуем в доменную модель
                val tariffsVO = tariffsDTO.toTariffListVO()
                val timetableVO =
                    timetableDTO.toAeroexpressTimetableVO().toCppkTimetableVO()
                val dateInfoVO =
                    AeroexpressMainCardInfoVO.TicketDateStruct.getListOfDates(
                        aeroexpressRequestData.dateYYYYMMDD
                    )
                // A Unit fallback, or any value that is not OfferData, gives empty offer content.
                val offerVO = (offer as? OfferData)?.content ?: ""

                val mainCardInfo = AeroexpressMainCardInfoVO(
                    tariffsListVO = tariffsVO,
                    timetableInfo = timetableVO,
                    dates = dateInfoVO,
                    offerContent = offerVO
                )
                Flowable.fromCallable {
                    // With two tariffs loaded but the card flag null or false,
                    // isGoNextButtonEnabled is false. isBuyTicketOnSelectedDateUnavailable depends
                    // only on whether the tariff list is empty.
                    mutableState.value = AeroexpressPaymentCardState.MainState(
                        loadedUIState = AeroexpressPaymentCardState.MainState.UIState.MainUI(
                            cardInfo = mainCardInfo,
                            isGoNextButtonEnabled = mainCardInfo.tariffsListVO.isNotEmpty() && _isPaymentCardAdded.value == true,
                            isBuyTicketOnSelectedDateUnavailable = mainCardInfo.tariffsListVO.isEmpty(),
                            checkTicketPriceFlag = true,
                            isCardAddedFlag = _isPaymentCardAdded.value == true
                        ),
                        shimmersState = AeroexpressPaymentCardState.MainState.ShimmersState.None
                    )
                }
            }

        // Built eagerly, so its card flag is the value at call time, not at failure time.
        val emptyState = AeroexpressPaymentCardState.MainState(
            loadedUIState = AeroexpressPaymentCardState.MainState.UIState.MainUI(AeroexpressMainCardInfoVO.createEmptyStruct(
                initialRouteDateHHMMDD = aeroexpressRequestData.dateYYYYMMDD
            ), isGoNextButtonEnabled = false, isBuyTicketOnSelectedDateUnavailable = false, checkTicketPriceFlag = true, isCardAddedFlag = _isPaymentCardAdded.value == true),
            shimmersState = AeroexpressPaymentCardState.MainState.ShimmersState.None
        )

        // An error left in the chain becomes a single Unit emission that sets emptyState, so the
        // action stream does not terminate.
        return combinedRequest.onErrorResumeNext(
            Flowable.fromCallable {
                mutableState.value = emptyState
            },

        )
    }

    /**
     * Maps the payment outcome to ProcessPaymentState while keeping mainState, so GoMainState can
     * return to the card.
     */
    private fun doPaymentRequest(doPaymentRequestBody: AeroexpressPaymentRequestBody, mainState: AeroexpressPaymentCardState.MainState): Flowable<Unit> {
        val payementReq =
            _aeroexpressRepository.initPayment(
                doPaymentRequestBody
            ).onErrorReturn {
                AeroexpressPaymentResonseDTO(
                    listOf()
                )
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapPublisher { payemntResponse ->

                    Flowable.fromCallable {
                        // isRequestSucceed follows whether the response lists any items. The onErrorReturn
                        // fallback above supplies an empty list.
                        mutableState.value = AeroexpressPaymentCardState.ProcessPaymentState(isRequestLoading = false, isRequestSucceed = payemntResponse.items.isNotEmpty(), mainState = mainState)
                    }
            }

        // Any error left after onErrorReturn is reported as a failed, finished request.
        return payementReq.onErrorResumeNext(
            Flowable.fromCallable {
                mutableState.value = AeroexpressPaymentCardState.ProcessPaymentState(isRequestLoading = false, isRequestSucceed = false, mainState = mainState)
            }
        )
    }


    override fun onResume() {
        super.onResume()
        // Replay happens only when the state is MainState, isDataLoading is set and an action has
        // been recorded.
        val recentState = mutableState.value
        val recentAction = lastAction.value
        if (recentState is AeroexpressPaymentCardState.MainState && recentAction != null &&
            recentState.isDataLoading
        ) {
            dispatchAction(recentAction)
        }
    }
    fun updateIsCardAddedInfo(isCardAdded: Boolean) {
        // Skipping equal values keeps the collector from rebuilding the state with the same flag.
        if (isCardAdded != this._isPaymentCardAdded.value) {
            _isPaymentCardAdded.value = isCardAdded
        }
    }




    fun refreshTicketPrice() {
        // Reassigning the same value still notifies observers, so the price is recomputed through
        // the debounced processor.
        _ticketCntValue.value = _ticketCntValue.value
    }

    fun changeTicketCntValue(isIncrement: Boolean) {
        // Increment: 2 becomes 3. Decrement: 3 becomes 2, and 1 stays 1 because takeIf yields null
        // and the elvis gives 1. A null count becomes 1 either way.
        _ticketCntValue.value = when(isIncrement) {
            true -> (_ticketCntValue.value)?.inc()
            false -> (_ticketCntValue.value).takeIf {
                it != 1
            }?.dec() ?: 1
        } ?: 1
    }

    /**
     * True only in MainState whose shimmer config has the tariff shimmer visible. Every other
     * state reads as not loading.
     */
    fun isTariffDataLoading() = when (val state = mutableState.value) {
        is AeroexpressPaymentCardState.MainState -> {
            when (state.shimmersState) {
                is AeroexpressPaymentCardState.MainState.ShimmersState.None -> false
                is AeroexpressPaymentCardState.MainState.ShimmersState.ShimmersVisibilityConfig -> (state.shimmersState as AeroexpressPaymentCardState.MainState.ShimmersState.ShimmersVisibilityConfig).isTariffShimmerVisible
            }
        }
        else -> false
    }

    override fun onCleared() {
        // Disposing first stops debounced price emissions from writing LiveData after the view
        // model is cleared.
        ticketCounterDisposable?.dispose()
        super.onCleared()
    }
}
