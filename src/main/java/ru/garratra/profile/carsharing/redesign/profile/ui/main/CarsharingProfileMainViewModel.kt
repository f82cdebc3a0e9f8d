/*
 * Drives the carsharing profile screen by turning dispatched actions into state changes. It also
 * keeps a ticking ride timer alongside. Each action reads the current state, may set an interim
 * shimmer state, then calls the repository on the single scheduler. The result is observed on the
 * main thread and written back to mutableState. Failures either dispatch a follow-up action or set
 * an error state, and each inner stream then switches to Flowable.never so the outer action stream
 * is never terminated. Separately, two LiveData fields carry the active ride and its elapsed
 * seconds, which are refreshed by a repeating timer that must be stopped through stopTimer or
 * onCleared.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingProfileBottomSheetType
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository
import ru.garratra.utils.ServerTimeHelper

/**
 * Starts in Idle, which is the only state that lets LoadOperatorAndDeptInfoByService run.
 */
class CarsharingProfileMainViewModel(private val _carsharingProfileRepository: CarsharingProfileRepository) :
    BaseStateViewModel<CarsharingProfileMainState, CarsharingProfileMainAction>(
        CarsharingProfileMainState.Idle
    ) {
    /**
     * Holds the ride passed to updateCarsharingActiveSession and is read through the LiveData
     * below.
     */
    private val _activeSessionCarsharing = MutableLiveData<CarsharingRideItem>()
    var activeSessionCarsharing: LiveData<CarsharingRideItem> = _activeSessionCarsharing

    /**
     * Elapsed seconds since the ride start, measured against server time, so it goes negative if
     * the start lies after the server clock.
     */
    private val _carsharingRideTimer = MutableLiveData<Int>()
    val carsharingRideTimer: LiveData<Int> = _carsharingRideTimer

    /**
     * Starts as an already finished subscription, so stopTimer and disposeCard can call dispose
     * before any timer was ever started.
     */
    private var updateTimerDisposable: Disposable = Observable.just(Unit).subscribe()

    /**
     * distinctUntilChanged drops an action that equals the one right before it, so an identical
     * request sent twice in a row runs once. switchMap cancels the inner flow of the previous
     * action when a new one arrives, so a result still pending from the old request is discarded.
     */
    override val actions get() =
        actionsSubject.distinctUntilChanged().switchMap { action ->
            when (action) {
                is CarsharingProfileMainAction.LoadOperatorAndDeptInfoByService -> {
                    // The state is captured when the action arrives, and ofType lets the flow
                    // continue only if that state is Idle; otherwise nothing is emitted and the
                    // load is skipped.
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.Idle::class.java)
                        .flatMap {
                            // The shimmer is shown before the request starts, which also moves the
                            // state out of Idle so a repeated load is ignored.
                            mutableState.value =
                                CarsharingProfileMainState.OrganisationLoadingShimmersState
                            getCarsharingOrganisationAndDeptInfoByService(
                                action.service,
                                action.carsharingExternalToken
                            )
                        }
                }

                is CarsharingProfileMainAction.EnableServiceRequest -> {
                    // This passes only if the current state is an instance of MainState, and that
                    // MainState is kept so the error path can restore it.
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.MainState::class.java)
                        .flatMap { mainState ->
                            mutableState.value =
                                CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                                    mainState,
                                    CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet,
                                    false
                                )
                            // true selects the enable branch, which afterwards reloads the debt
                            // list.
                            switchServiceAccessibility(
                                mainState,
                                action.service,
                                action.externalToken,
                                true,
                                action.policyVersion
                            )
                        }
                }

                is CarsharingProfileMainAction.DisableServiceRequest -> {
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.MainState::class.java)
                        .flatMap { mainState ->
                            mutableState.value =
                                CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                                    mainState,
                                    CarsharingProfileBottomSheetType.DisabledServiceShimmerBottomSheet,
                                    false
                                )
                            // false selects the disable branch, which only flips the service state
                            // and does not reload debts.
                            switchServiceAccessibility(
                                mainState,
                                action.service,
                                action.externalToken,
                                false,
                                action.policyVersion
                            )
                        }
                }

                is CarsharingProfileMainAction.LoadDeptInfoByOrganisation -> {
                    // Unlike the other loaders, this has no state gate and no shimmer, so it runs
                    // from any state.
                    getDebtInfoByOrganisation(action.organisation, action.externalToken)
                }

                is CarsharingProfileMainAction.LoadOfferByService -> {
                    // The enabled-service shimmer sheet is reused as the loading view while offers
                    // are fetched.
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.MainState::class.java)
                        .flatMap { mainState ->
                            mutableState.value =
                                CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                                    mainState,
                                    CarsharingProfileBottomSheetType.EnabledServiceShimmerBottomSheet,
                                    false
                                )
                            getOfferByService(mainState, action.service)
                        }
                }

                is CarsharingProfileMainAction.StopBottomSheetLoadingWithError -> {
                    // fromCallable writes the state when subscribed and emits Unit, which keeps
                    // the branch type aligned with the other Flowable<Unit> branches.
                    Flowable.fromCallable {
                        mutableState.value =
                            CarsharingProfileMainState.StopBottomSheetLoadingWithErrorState(
                                action.mainState,
                                action.error
                            )
                    }
                }

                is CarsharingProfileMainAction.CloseProfileWithError -> {
                    Flowable.fromCallable {
                        mutableState.value =
                            CarsharingProfileMainState.CloseProfileWithErrorState(action.error)
                    }
                }

                is CarsharingProfileMainAction.OrdinaryLoadDeptInfoByOrganisation -> {
                    // Follows the same path as LoadDeptInfoByOrganisation, but it is a separate
                    // action, so distinctUntilChanged treats the two as different.
                    getDebtInfoByOrganisation(action.organisation, action.externalToken)
                }

                is CarsharingProfileMainAction.goMainState -> {
                    // Replaces the state with whatever the action carries, without checking the
                    // current state.
                    Flowable.fromCallable {
                        mutableState.value = action.state
                    }
                }

                // Matched without is because this action is a single object rather than a class
                // with fields.
                CarsharingProfileMainAction.NavigateToRideHistory -> {
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.MainState::class.java)
                        .flatMap {
                            Flowable.fromCallable {
                                mutableState.value =
                                    CarsharingProfileMainState.NavigateToRideHistoryState(it)
                            }
                        }
                }

                is CarsharingProfileMainAction.CreateMainStateFromOrganisation -> {
                    // Builds a MainState directly from the organisation with an empty debt list
                    // and a null amount, without calling the repository.
                    Flowable.fromCallable {
                        mutableState.value = CarsharingProfileMainState.MainState(
                            action.organisation,
                            persistentListOf(),
                            null
                        )
                    }
                }

                is CarsharingProfileMainAction.OpenDeptPayment -> {
                    // The payment navigation state carries the current MainState together with the
                    // amount and debt info from the action.
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.MainState::class.java)
                        .flatMap {
                            Flowable.fromCallable {
                                mutableState.value =
                                    CarsharingProfileMainState.NavigateToDeptPaymentState(it, action.amount, action.deptInfo)
                            }
                        }
                }
            }
        }

    /**
     * Zips the organisation and debt requests. A debt failure is replaced by an empty structure,
     * so only an organisation failure reaches doOnError. For example, if the organisation succeeds
     * and the debt call fails, the result is a MainState with no debt items.
     */
    private fun getCarsharingOrganisationAndDeptInfoByService(
        service: String,
        externalToken: String?
    ): Flowable<Unit> =
        Singles.zip(
            _carsharingProfileRepository.getCarsharingOrganisationByService(service, externalToken),
            _carsharingProfileRepository
                .getCarsharingDebtList(service, externalToken)
                .onErrorReturn { CarsharingDebtResponse.createEmptyStruct() }
        ).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Closes the profile on failure; onErrorResumeNext further down then swallows the
                // error so the action stream stays alive.
                dispatchAction(
                    CarsharingProfileMainAction.CloseProfileWithError(
                        it,
                    )
                )
            }
            .flatMapPublisher {
                // first and second follow the order of the arguments to Singles.zip.
                val organisation = it.first
                val deptInfo = it.second

                Flowable.fromCallable {
                    // Only debt items whose service matches the organisation's service are kept.
                    // For example, items for services A and B with organisation service A leave
                    // only the A items.
                    mutableState.value =
                        CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                            CarsharingProfileMainState.MainState(
                                organisation,
                                deptInfo.items.filter { it.service == organisation.service }
                                    .toPersistentList(),
                                deptInfo.amount
                            ),
                            if (organisation.auth) {
                                // An organisation with auth true opens the enabled sheet;
                                // otherwise the disabled sheet is shown.
                                CarsharingProfileBottomSheetType.EnabledServiceBottomSheet
                            } else {
                                CarsharingProfileBottomSheetType.DisabledServiceBottomSheet
                            },
                            true
                        )
                }
            }
            .onErrorResumeNext(Flowable.never())

    /**
     * mainState is the state from before the shimmer was set, and it is passed to the error action
     * so the sheet can stop loading over the previous content.
     */
    private fun switchServiceAccessibility(
        mainState: CarsharingProfileMainState.MainState,
        service: String,
        externalToken: String? = null,
        isServiceSwitchingToEnabledState: Boolean,
        policyVersion: String? = null
    ): Flowable<Unit> =
        _carsharingProfileRepository.switchCarsharingProfileAccessibility(
            service,
            externalToken,
            isServiceSwitchingToEnabledState,
            policyVersion
        )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // On failure, the error is turned into a StopBottomSheetLoadingWithError action
                // instead of a direct state write.
                dispatchAction(
                    CarsharingProfileMainAction.StopBottomSheetLoadingWithError(
                        mainState,
                        it
                    )
                )
            }.flatMapPublisher {
                // After a successful enable, debts are fetched again, and a failed debt call falls
                // back to an empty structure.
                if (isServiceSwitchingToEnabledState) {
                    _carsharingProfileRepository
                        .getCarsharingDebtList(
                            service,
                            externalToken
                        ).onErrorReturn { CarsharingDebtResponse.createEmptyStruct() }
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            Single.just(
                                CarsharingDebtResponse.createEmptyStruct()
                            )
                        }.flatMapPublisher { deptInfo ->
                            Flowable.just(mutableState.value)
                                .ofType(CarsharingProfileMainState.DisplayBottomSheetByTypeState::class.java)
                                .flatMap { state ->
                                    val mainState = state.mainState.enableCarsharingService().setDeptInfo(deptInfo.items.filter { it.service == state.mainState.organisationInfo.service }.toPersistentList(), deptInfo.amount)
                                    // Applies only if the state is still a
                                    // DisplayBottomSheetByTypeState, such as the shimmer set
                                    // earlier. It takes that state's mainState, marks the service
                                    // enabled and attaches the filtered debts and amount.
                                    Flowable.fromCallable {
                                        mutableState.value =
                                            CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                                                mainState,
                                                CarsharingProfileBottomSheetType.EnabledServiceBottomSheet,
                                                true
                                            )
                                    }
                                }
                        }
                } else {
                    // After a successful disable, the state is changed only if a bottom sheet
                    // state is still current.
                    Flowable.just(mutableState.value)
                        .ofType(CarsharingProfileMainState.DisplayBottomSheetByTypeState::class.java)
                        .flatMap { state ->
                            Flowable.fromCallable {
                                // The disabled sheet is shown with its final flag set to true, in
                                // the same way as every completed load.
                                mutableState.value =
                                    CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                                        state.mainState.disableCarsharingService(),
                                        CarsharingProfileBottomSheetType.DisabledServiceBottomSheet,
                                        true
                                    )
                            }
                        }
                }
            }.onErrorResumeNext(Flowable.never())

    /**
     * Unlike the switch request, a failure here writes OfferLoadingErrorState directly instead of
     * dispatching an action.
     */
    private fun getOfferByService(
        mainState: CarsharingProfileMainState.MainState,
        service: String?
    ): Flowable<Unit> =
        _carsharingProfileRepository.getCarsharingOffersDataAsync(service)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { offersData ->
                Flowable.fromCallable {
                    mutableState.value =
                        CarsharingProfileMainState.ShowOfferState(
                            mainState,
                            offersData
                        )
                }
            }
            .doOnError {
                // This keeps the prior mainState so the screen can fall back to it.
                mutableState.value =
                    CarsharingProfileMainState.OfferLoadingErrorState(
                        mainState,
                    )
            }
            .onErrorResumeNext(Flowable.never())

    /**
     * Always opens the enabled sheet, whatever the organisation's auth flag is, and debt errors
     * become an empty structure.
     */
    private fun getDebtInfoByOrganisation(
        organisation: CarsharingOrganisation,
        externalToken: String?
    ): Flowable<Unit> =
        _carsharingProfileRepository.getCarsharingDebtList(organisation.service, externalToken)
            .onErrorReturn { CarsharingDebtResponse.createEmptyStruct() }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { deptInfo ->
                Flowable.fromCallable {
                    mutableState.value =
                        CarsharingProfileMainState.DisplayBottomSheetByTypeState(
                            CarsharingProfileMainState.MainState(
                                organisation,
                                deptInfo.items.filter { it.service == organisation.service }
                                    .toPersistentList(),
                                deptInfo.amount
                            ),
                            CarsharingProfileBottomSheetType.EnabledServiceBottomSheet,
                            true
                        )
                }
            }
            .onErrorResumeNext(Flowable.never())

    /**
     * A null ride is passed on to observers unchanged.
     */
    fun updateCarsharingActiveSession(rideItem: CarsharingRideItem?) {
        _activeSessionCarsharing.value = rideItem
    }

    /**
     * The old timer is disposed first so only one ticking subscription exists. The value is
     * computed at once so observers do not wait a second. timer plus repeat then recomputes it
     * about once per second.
     */
    fun setTimerValue(startAtTime: LocalDateTime) {
        stopTimer()
        updateTimeString(startAtTime)
        updateTimerDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.single())
            .repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    updateTimeString(startAtTime)
                }
            )
    }

    /**
     * Each tick recomputes from the fixed start time instead of incrementing, so missed ticks do
     * not cause drift.
     */
    private fun updateTimeString(time: LocalDateTime) {
        val serverTime = ServerTimeHelper.getServerLocalDateTime()
        // For example, a start at 10:00:00 and a server time of 10:02:05 give 125 seconds.
        val secondsDiff = ChronoUnit.SECONDS.between(time, serverTime)
        // toInt truncates a Long outside the Int range.
        _carsharingRideTimer.value = secondsDiff.toInt()
    }

    /**
     * Disposing an already disposed subscription does nothing, so repeated calls are harmless.
     */
    fun stopTimer() {
        updateTimerDisposable.dispose()
    }

    /**
     * Returns null unless the current state is an instance of MainState.
     */
    fun getOrganisation(): CarsharingOrganisation? =
        (mutableState.value as? CarsharingProfileMainState.MainState)?.organisationInfo

    /**
     * Has the same effect as stopTimer.
     */
    fun disposeCard() {
        updateTimerDisposable.dispose()
    }

    /**
     * The timer is stopped here so its subscription does not outlive the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }
}
