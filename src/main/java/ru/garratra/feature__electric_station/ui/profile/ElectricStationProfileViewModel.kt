/*
 * Drives the electric charging station profile screen as a state machine over
 * ElectricStationProfileState. processAction routes each action to a handler: loadData either
 * shows a deactivated profile or builds an active profile from debt, history and the current
 * session, then keeps following session updates. Each session update picks a sub-state and starts
 * or stops one of two timers, a booking countdown and a charging stopwatch, which write their
 * ticks into the same active profile state. The updateActiveProfile and updateDeactivatedProfile
 * helpers change state only while it has the matching shape, so stale timer ticks or late
 * callbacks can't overwrite a different screen.
 */
package ru.garratra.feature__electric_station.ui.profile

import android.os.CountDownTimer
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.launchUI
import ru.garratra.core.price.Price
import ru.garratra.core.time.IncrementalTimer
import ru.garratra.core.time.createCountDownTimer
import ru.garratra.core__android.cancelIfActive
import ru.garratra.core_data.api.createApiErrorHandler
import ru.garratra.feature__electric_station.domain.charging_history.interactor.ChargingHistoryInteractor
import ru.garratra.feature__electric_station.domain.profile.ElectricStationProfileInteractor
import ru.garratra.feature__electric_station.ui.profile.action.ElectricStationProfileAction
import ru.garratra.feature__electric_station.ui.profile.event.ElectricStationProfileEvent
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileSessionState
import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

class ElectricStationProfileViewModel(
    private val _paymentManager: PaymentManager,
    private val _profileInteractor: ElectricStationProfileInteractor,
    private val _chargingHistoryInteractor: ChargingHistoryInteractor,
    private val _electricSessionInteractor: ElectricStationSessionInteractor,
) : BaseStateFlowViewModel<ElectricStationProfileState, ElectricStationProfileAction>(ElectricStationProfileState.Loading) {

    /**
     * Holds the collector started by subscribeElectricSessionChanges, so a repeated LoadData can
     * cancel it before starting a new one.
     */
    private var sessionUpdateSubscriptionJob: Job? = null
    /**
     * Non-null while a booking countdown exists; launchBookingTimer uses this to avoid creating a
     * second countdown.
     */
    private var bookingTimer: CountDownTimer? = null
    /**
     * A single instance reused across sessions; launchChargingTimer checks isRunning on it instead
     * of replacing it.
     */
    private var chargingTimer: IncrementalTimer = IncrementalTimer()

    init {
        // Paired with onCleared, which switches the interactor back to DEFAULT mode when the
        // screen is gone.
        _electricSessionInteractor.setSessionCheckMode(ElectricSessionCheckMode.PROFILE)
    }

    override suspend fun processAction(action: ElectricStationProfileAction) {
        when (action) {
            ElectricStationProfileAction.LoadData -> loadData()
            is ElectricStationProfileAction.ShowDeactivatedProfile -> showDeactivatedProfile(
                action.serviceInfo,
                action.closeAfterActivation
            )

            ElectricStationProfileAction.DismissDebt -> dismissDebt()
            ElectricStationProfileAction.DisableECSProfile -> disableECSProfile()
            ElectricStationProfileAction.EnableECSProfile -> enableECSProfile()
            is ElectricStationProfileAction.ActivateECSProfile -> activateECSProfile(action.closeAfterActivation)
            ElectricStationProfileAction.LoadECSOffer -> loadECSOffer()
        }
    }

    private suspend fun loadData() {
        mutableState.value = ElectricStationProfileState.Loading
        try {
        // The handler covers failures that escape the body; the outer catch below covers anything
        // thrown out of withContext itself.
        withContext(
            context = createExceptionHandler {
                mutableState.value = ElectricStationProfileState.Error
            }
        ) {
            // A failure here is treated like missing info: loading falls through to the active
            // profile path instead of showing Error.
            val chargeServiceInfo = runCatching {
                _profileInteractor.getChargeServiceInfo()
            }.getOrNull()

            if (chargeServiceInfo != null) {
                // Если выключен
                if (chargeServiceInfo.profileInactive) {
                    showDeactivatedProfile(chargeServiceInfo, false)
                    return@withContext
                }

                // Если не активирован
                if (chargeServiceInfo.profileNeverActivated || chargeServiceInfo.hasNewOffer) {
                    showDeactivatedProfile(chargeServiceInfo, false)
                    return@withContext
                }

                // Если активен, загрузка продолжается ниже
                if (chargeServiceInfo.profileActivated) {

                }
            }

            // Debt, history and session each fail independently to a neutral default (zero rubles,
            // empty list, no session), so one broken request doesn't block the screen.
            val debtAmount = runCatching {
                _profileInteractor.getDebtAmount().totalAmount
            }.getOrElse {
                Price.ofRubles(0)
            }

            val chargingHistory = _chargingHistoryInteractor.runCatching {
                getChargingHistoryPage().items
            }.getOrElse { emptyList() }

            // Текущая сессия
            val session = runCatching {
                _electricSessionInteractor.getElectricStationSession(updateActiveRentData = true)
            }.getOrNull()

            // Runs before the active state is published, so the payment list refresh happens on
            // every successful load.
            _paymentManager.updatePaymentList(PaymentManager.PaymentProcessing.B2P)

            // The session state starts as None and is filled in right after, because
            // applyElectricSessionState changes state only while it is already ActiveProfile.
            mutableState.value = ElectricStationProfileState.Loaded.ActiveProfile(
                sessionState = ElectricStationProfileSessionState.None,
                debtAmount = debtAmount,
                history = chargingHistory
            )

            applyElectricSessionState(session)
            subscribeElectricSessionChanges()
        }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as a load error.
            throw e
        } catch (e: Throwable) {
            mutableState.value = ElectricStationProfileState.Error
        }
    }

    private fun showDeactivatedProfile(
        chargeServiceInfo: ChargeServiceInfo,
        closeAfterActivation: Boolean,
    ) {
        mutableState.value = ElectricStationProfileState.Loaded.DeactivatedProfile(
            chargeServiceInfo = chargeServiceInfo,
            closeAfterActivation = closeAfterActivation
        )
    }

    private fun subscribeElectricSessionChanges() {
        // Cancels the previous collector so repeated loads don't apply every session update twice.
        sessionUpdateSubscriptionJob.cancelIfActive()
        sessionUpdateSubscriptionJob = launchUI {
            // collectLatest drops handling of an older session value once a newer one arrives.
            _electricSessionInteractor.electricStationSession.collectLatest {
                applyElectricSessionState(it)
            }
        }
    }

    private fun applyElectricSessionState(electricSession: ElectricStationSession?) {
        // Branch order matters: the first true flag wins, so a session flagged both reserved and
        // pending is shown as booked, and a null session falls to the else branch.
        when {
            electricSession?.isReserved == true -> {
                stopChargingTimer()
                // Only the charging timer is stopped here; an existing booking countdown keeps
                // running instead of restarting on every update.
                launchBookingTimer(electricSession)
            }

            electricSession?.isReserveEnded == true -> {
                stopTimers()
                updateActiveProfile { copy(sessionState = ElectricStationProfileSessionState.BookingEnd) }
            }

            electricSession?.isAccepted == true -> {
                stopTimers()
                updateActiveProfile { copy(sessionState = ElectricStationProfileSessionState.Activating) }
            }

            electricSession?.isWaitingConnect == true -> {
                stopTimers()
                updateActiveProfile { copy(sessionState = ElectricStationProfileSessionState.WaitingForConnect) }
            }

            // Pending is the charging phase: the booking countdown is dropped and the stopwatch
            // continues from the session's elapsed time.
            electricSession?.isPending == true -> {
                stopBookingTimer()
                launchChargingTimer(electricSession)
            }

            // Interrupted and normal ends share one branch and are split by isStoppedWithError.
            electricSession?.isEnded == true -> {
                stopTimers()
                updateActiveProfile {
                    copy(sessionState = if (electricSession.isStoppedWithError) {
                        ElectricStationProfileSessionState.ChargingInterrupted
                    } else {
                        ElectricStationProfileSessionState.ChargingEnd
                    })
                }
            }

            else -> {
                stopTimers()
                updateActiveProfile { copy(sessionState = ElectricStationProfileSessionState.None) }
            }
        }
    }

    private fun launchBookingTimer(session: ElectricStationSession) {
        // Seconds since the epoch, to match reserveEndsAt. Example: reserveEndsAt = now + 300
        // gives a 300-second countdown; a missing reserveEndsAt gives 0.
        val currentTime = Calendar.getInstance().timeInMillis / 1000
        val duration = session.reserveEndsAt?.let { reserveEndsAt ->
            reserveEndsAt - currentTime
        }

        // While a countdown exists, later session updates with a changed reserveEndsAt don't reset
        // it; stopBookingTimer must clear the field first.
        if (bookingTimer != null) {
            return
        }
        bookingTimer = createCountDownTimer(
            initTimeSeconds = duration ?: 0,
            onTick = { seconds, _ ->
                updateActiveProfile {
                    // Each tick replaces the whole session state, so the booked seconds shown
                    // always come from the latest tick.
                    copy(sessionState = ElectricStationProfileSessionState.Booked(seconds))
                }
            },
            onFinish = {
                updateActiveProfile {
                    copy(sessionState = ElectricStationProfileSessionState.Booked(0))
                }
            }
        )
    }

    private fun launchChargingTimer(session: ElectricStationSession) {
        if (chargingTimer.isRunning()) {
            return
        }
        val timer = chargingTimer
        // Resumes from the session's elapsed seconds instead of zero. Example: duration 60 gives
        // Charging(61000) on the first tick.
        var timePassed = session.duration?.toLong() ?: 0L
        // Clears any finished timer on the reused instance before a new coroutine is attached.
        timer.stop()
        timer.timer =
            timer.launch {
                // Раз в секунду увеличиваем прошедшее время зарядки
                while (isActive) {
                    // One increment per second of delay, so timePassed counts whole seconds and
                    // can fall behind real time if ticks are delayed.
                    delay(1000)
                    timePassed++
                    if (timePassed == Long.MAX_VALUE) {
                        updateActiveProfile {
                            copy(sessionState = ElectricStationProfileSessionState.ChargingEnd)
                        }
                        timer.stop()
                    } else {
                        val seconds = timePassed
                        updateActiveProfile {
                            // Charging takes milliseconds, hence the seconds value times 1000.
                            copy(sessionState = ElectricStationProfileSessionState.Charging(seconds * 1000))
                        }
                    }
                }
            }
    }

    private fun stopBookingTimer() {
        bookingTimer?.cancel()
        // Cleared so the next reserved session can start a fresh countdown.
        bookingTimer = null
    }

    private fun stopChargingTimer() {
        chargingTimer.stop()
    }

    private fun stopTimers() {
        stopBookingTimer()
        stopChargingTimer()
    }

    private fun dismissDebt() {
        // Changes only the state shown on screen; no interactor call is made, so the debt comes
        // back on the next LoadData.
        updateActiveProfile { copy(debtAmount = Price.ofRubles(0)) }
    }

    private fun disableECSProfile() {
        // onAnyException clears deactivatingProfile, so a failed delete doesn't leave the profile
        // stuck in the deactivating state.
        launchUI(
            exceptionHandler = createApiErrorHandler(
                onErrorResponse = { sendEventSync(BaseEvent.ShowError()) },
                onTypedErrorResponse = { sendEventSync(BaseEvent.ShowError()) },
                onCommonException = {
                    sendEventSync(BaseEvent.ShowError(it.message))
                },
                onAnyException = { updateActiveProfile { copy(deactivatingProfile = false) } }
            )
        ) {
            withLoading(
                setLoading = { isLoading ->
                    updateActiveProfile { copy(togglingECSProfile = isLoading) }
                }
            ) {
                // Set before the delete call so the screen shows the deactivation in progress
                // while the request runs.
                updateActiveProfile { copy(deactivatingProfile = true) }
                _profileInteractor.deleteECSProfile()
                // After a successful delete, the profile info is fetched again to build the
                // deactivated view. If only that fetch fails, the delete stands and the screen is
                // closed with an error.
                runCatching {
                    showDeactivatedProfile(
                        chargeServiceInfo = _profileInteractor.getChargeServiceInfo(),
                        closeAfterActivation = false
                    )
                }.onFailure {
                    updateActiveProfile { copy(deactivatingProfile = false) }
                    sendEventSync(ElectricStationProfileEvent.ShowErrorAndClose)
                }
            }
        }
    }

    private fun enableECSProfile() {
        // Has an effect only from the deactivated view; in any other state the action is ignored.
        val deactivatedProfile = mutableState.value as? ElectricStationProfileState.Loaded.DeactivatedProfile
        if (deactivatedProfile != null) {
            // Activates right away only if the offer was already accepted; otherwise the UI is
            // asked to show the offer and reactivate, carrying closeAfterActivation through.
            if (deactivatedProfile.chargeServiceInfo.isOfferAcceptedByUser) {
                activateECSProfile(deactivatedProfile.closeAfterActivation)
            } else {
                sendEventSync(
                    ElectricStationProfileEvent.ShowOfferAcceptAndReactivateService(
                        deactivatedProfile.closeAfterActivation
                    )
                )
            }
        }
    }

    private fun activateECSProfile(closeAfterActivation: Boolean) {
        launchUI(
            exceptionHandler = createExceptionHandler {
                sendEventSync(BaseEvent.ShowError())
            }
        ) {
            withLoading(
                setLoading = { isLoading ->
                    updateDeactivatedProfile { copy(togglingECSProfile = isLoading) }
                }
            ) {
                _profileInteractor.activateECSProfile()
                if (closeAfterActivation) {
                    sendEvent(ElectricStationProfileEvent.CloseAfterActivation)
                } else {
                    // Reloading goes through dispatchAction so the new state is built by loadData,
                    // which then finds the profile active.
                    dispatchAction(ElectricStationProfileAction.LoadData)
                }
            }
        }
    }

    private fun loadECSOffer() {
        launchUI(
            exceptionHandler = createApiErrorHandler(
                onAnyException = {
                    sendEventSync(BaseEvent.ShowError())
                }
            )
        ) {
            // The offer content is sent to the UI as a value to open; nothing about it is stored
            // in state.
            val url = _profileInteractor.getECSOfferContent()
            sendEvent(ElectricStationProfileEvent.OpenOffer(url))
        }
    }

    private fun updateActiveProfile(
        mutation: ElectricStationProfileState.Loaded.ActiveProfile.() -> ElectricStationProfileState.Loaded.ActiveProfile
    ) {
        val currentState = mutableState.value
        // Any other state makes the mutation a no-op, which is what makes stray timer ticks and
        // session updates harmless outside the active profile.
        if (currentState is ElectricStationProfileState.Loaded.ActiveProfile) {
            mutableState.value = currentState.mutation()
        }
    }

    private fun updateDeactivatedProfile(
        mutation: ElectricStationProfileState.Loaded.DeactivatedProfile.() -> ElectricStationProfileState.Loaded.DeactivatedProfile
    ) {
        val currentState = mutableState.value
        if (currentState is ElectricStationProfileState.Loaded.DeactivatedProfile) {
            mutableState.value = currentState.mutation()
        }
    }

    override fun onCleared() {
        _electricSessionInteractor.setSessionCheckMode(ElectricSessionCheckMode.DEFAULT)
        // Both timers are stopped so their callbacks don't keep writing state after the ViewModel
        // is cleared.
        bookingTimer?.cancel()
        chargingTimer.stop()
        super.onCleared()
    }
}
