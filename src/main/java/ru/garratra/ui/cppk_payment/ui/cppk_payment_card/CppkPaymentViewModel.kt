/*
 * Drives a train ticket purchase card: it turns card actions into writes on mutableState, loads
 * train and tariff data through the repository, and recomputes the ticket price when the ticket
 * count changes. Actions come from actionsSubject through actions, where switchMap drops the work
 * of an older action once a newer distinct one arrives. The count LiveData is fed into a
 * PublishProcessor, debounced, and priced against the currently selected tariff of the loaded
 * state. lastAction keeps the latest action so onResume can dispatch it again while data is still
 * loading.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.ui.cppk_payment.data.model.dto.CppkInfoModelDTO
import ru.garratra.ui.cppk_payment.data.model.mapper.toCppkTrainInfoStructVO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainRequestData
import ru.garratra.ui.cppk_payment.data.repository.CppkPaymentRepository
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper

class CppkPaymentViewModel(
    private val _cppkPaymentRepository: CppkPaymentRepository
): BaseStateViewModel<CppkPaymentCardState, CppkPaymentCardAction>(CppkPaymentCardState.Idle) {

    /**
     * Written for every action that passes distinctUntilChanged in actions; read only by onResume.
     */
    private val lastAction = MutableLiveData<CppkPaymentCardAction>()
    val ticketCntValue: LiveData<Int>
    /**
     * Starts at 1, so the count has a value before the first change and pricing works from the
     * start.
     */
    private val _ticketCntValue: MutableLiveData<Int> = MutableLiveData(1)

    val ticketPriceValue: LiveData<Long>
    private val _ticketPriceValue: MutableLiveData<Long> = MutableLiveData()

    /**
     * Bridges LiveData emissions into Rx so they can be debounced and handed off to the main
     * thread.
     */
    private val ticketCountEmitter: PublishProcessor<Int> = PublishProcessor.create()

    init {
        ticketCntValue = _ticketCntValue
        ticketPriceValue = _ticketPriceValue

        // asFlow also emits the current value when collection starts, so the initial count of 1
        // reaches the emitter too; collection lasts until viewModelScope is cancelled.
        viewModelScope.launch {
            _ticketCntValue.asFlow().collect {
                ticketCountEmitter.onNext(it)
            }
        }

        // With the 300 ms debounce, three quick taps moving the count from 1 to 4 yield a single
        // price calculation for 4. onBackpressureLatest keeps only the newest count if the main
        // thread falls behind.
        ticketCountEmitter
            .debounce(300L, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    mutableState.value?.run {
                        // The price is only computed once a Main UI state is loaded; count changes
                        // in any other state leave the price untouched.
                        if (this is CppkPaymentCardState.MainState && loadedUIState is CppkPaymentCardState.MainState.UIState.Main) {
                            // If no tariff is selected, the labelled return leaves the lambda
                            // without writing a price, so the previous price stays.
                            _ticketPriceValue.value = CppkUtilsHelper.getTicketPrice(it, (loadedUIState as CppkPaymentCardState.MainState.UIState.Main).trainInfoStructVO.tariffs.firstOrNull { it.isTariffSelected }?.tariffPriceOneWay?.toLong() ?: return@subscribeBy)
                        }
                    }
                }
            )
            .scopedByDestroy()
    }


    /**
     * switchMap disposes the inner flow of the previous action, so choosing a new date while a
     * request is running discards the older result.
     */
    override val actions: Flowable<Unit> get() {
        return actionsSubject
            .distinctUntilChanged()
            .switchMap {
                lastAction.value = it
                when(it) {
                    is CppkPaymentCardAction.InitialLoading -> {
                        // Runs only from Idle; in any other state ofType filters the value out and
                        // nothing is loaded.
                        Flowable.just(mutableState.value)
                            .ofType(CppkPaymentCardState.Idle::class.java)
                            .flatMap { currentState ->
                                mutableState.value = currentState.createInitialLoadingMainState()
                                doTrainDataLoadingRequest(it.trainRequestData)
                            }
                    }
                    is CppkPaymentCardAction.LoadCppkDataByDate -> {
                        // Requires an already built MainState; shows all shimmers and the preload
                        // for the new date before the request is made.
                        Flowable.just(mutableState.value)
                            .ofType(CppkPaymentCardState.MainState::class.java)
                            .flatMap { currentState ->
                                mutableState.value = currentState.showAllShimmers().goToPreload(it.trainRequestData.dateYYYYMMDD)
                                doTrainDataLoadingRequest(it.trainRequestData)
                            }
                    }
                    is CppkPaymentCardAction.OnTariffClicked -> {
                        Flowable.just(mutableState.value)
                            .ofType(CppkPaymentCardState.MainState::class.java)
                            .map { currentState ->
                                currentState.handleTariffClicked(it.tariff.tariffId, _ticketCntValue.value ?: 1)?.let {
                                    mutableState.value = it
                                }
                                Unit
                            }
                    }
                    CppkPaymentCardAction.OnNextClicked -> {
                        Flowable.just(mutableState.value)
                            .ofType(CppkPaymentCardState.MainState::class.java)
                            .map {
                                // Wraps the current MainState so the next stage can check input
                                // and still return to it.
                                mutableState.value = CppkPaymentCardState.ProcessCheckInput(it)
                            }
                    }
                    is CppkPaymentCardAction.goMainState -> {
                        // Unlike the other branches, this replaces the state whatever it currently
                        // is.
                        Flowable.fromCallable {
                            mutableState.value = it.mainState
                        }
                    }
                }
            }
    }

    /**
     * The request runs on Schedulers.single and results move to the main thread before
     * mutableState is written. Next is enabled exactly when the mapped tariffs are non-empty.
     */
    private fun doTrainDataLoadingRequest(trainRequestData: CppkTrainRequestData): Flowable<Unit> {
        return _cppkPaymentRepository.getTicketConfigNewTrainData(
            trainRequestData.dateYYYYMMDD,
            trainRequestData.stationIdFrom,
            trainRequestData.stationIdTo,
            trainRequestData.number,
            trainRequestData.isExpress,
            trainRequestData.isStrictScheduleEnabled
        )
            .onErrorReturn {
                // A repository error is replaced by an empty structure, which then goes through
                // the same mapping as a real response.
                CppkInfoModelDTO.createEmptyStruct()
            }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { trainInfo ->
                trainInfo.toCppkTrainInfoStructVO(trainRequestData.dateYYYYMMDD).run structVO@ {
                    val actionToDispatch = CppkPaymentCardState.MainState(
                        CppkPaymentCardState.MainState.UIState.Main(
                            trainInfoStructVO = this@structVO,
                            isGoNextButtonEnabled = this@structVO.tariffs.isNotEmpty(),
                            isBuyTicketOnSelectedDateUnavailable = this@structVO.tariffs.isEmpty(),
                            checkTicketPriceFlag = true
                        ),
                        CppkPaymentCardState.MainState.ShimmersState.None
                    )
                    // Deferring the write into fromCallable makes it happen on subscription on the
                    // main thread and yields the Unit the actions stream expects.
                    return@flatMapPublisher Flowable.fromCallable {
                        mutableState.value = actionToDispatch
                    }
                }
            }
            .onErrorResumeNext(
                CppkPaymentCardState.MainState(
                    CppkPaymentCardState.MainState.UIState.Main(
                        trainInfoStructVO = CppkInfoModelDTO.createEmptyStruct().toCppkTrainInfoStructVO(trainRequestData.dateYYYYMMDD),
                        isGoNextButtonEnabled = false,
                        isBuyTicketOnSelectedDateUnavailable = false,
                        checkTicketPriceFlag = true
                    ),
                    CppkPaymentCardState.MainState.ShimmersState.None
                ).run {
                    // Fallback for failures after the repository call: an empty structure with
                    // Next disabled and no unavailable-date message.
                    Flowable.fromCallable {
                        mutableState.value = this
                    }
                }
            )
    }

    override fun onResume() {
        super.onResume()
        (mutableState.value to lastAction.value).run {
            // Only while MainState reports data loading is the last action dispatched again, so
            // the unfinished load is requested once more.
            if (first is CppkPaymentCardState.MainState && second != null && (first as CppkPaymentCardState.MainState).isDataLoading()) {
                dispatchAction(second!!)
            }
        }
    }

    /**
     * Assigning the same value makes LiveData notify observers again, pushing the count through
     * the emitter so the price is recalculated.
     */
    fun refreshTicketPrice() {
        _ticketCntValue.run {
            val value = this.value
            this.value = value
        }
    }

    /**
     * For example, decrementing 3 gives 2, decrementing 1 stays 1, and an unset count becomes 1
     * either way.
     */
    fun changeTicketCntValue(isIncrement: Boolean) {
        val defValue: Int = 1
        _ticketCntValue.value = (if(isIncrement) {
            this._ticketCntValue.value?.plus(1)
        } else {
            if(this._ticketCntValue.value == defValue)
                (defValue)
            else {
                this._ticketCntValue.value?.minus(
                    1
                )
            }
        }) ?: defValue
    }

    /**
     * True only in MainState with a visibility config whose tariff shimmer is shown.
     */
    fun isTariffDataLoading(): Boolean {
        return when(val currentState = mutableState.value) {
            is CppkPaymentCardState.MainState -> {
                currentState.shimmersState.run {
                    when (this) {
                        is CppkPaymentCardState.MainState.ShimmersState.None -> false
                        is CppkPaymentCardState.MainState.ShimmersState.ShimmersVisibilityConfig -> isTariffShimmerVisible
                    }
                }
            }
            else -> false
        }
    }
}
