/*
 * Drives the card for a charging session at one electric station: actions come in through
 * processAction, and session data is turned into a loaded state or a one-off event. loadData
 * fetches the current session and, unless it belongs to another station, starts collecting the
 * interactor's session flow. stopSession and getDirections act on the state that collection
 * produces. At most one collection job runs at a time, kept in sessionUpdateSubscriptionJob. All
 * mapping from session to state goes through applyElectricSessionState.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.launchUI
import ru.garratra.core__android.cancelIfActive
import ru.garratra.core_data.api.createApiErrorHandler

class ElectricStationActiveSessionCardViewModel(
    private val _stationId: ElectricStationId,
    private val _applicationRepository: ApplicationRepository,
    private val _electricSessionInteractor: ElectricStationSessionInteractor,
) : BaseStateFlowViewModel<ElectricStationActiveSessionCardState, ElectricStationActiveSessionCardAction>(
        initialState = ElectricStationActiveSessionCardState.Idle,
    ) {

    /**
     * Cancelled before each new subscription and before a stop request, so two collectors never
     * write state at once.
     */
    private var sessionUpdateSubscriptionJob: Job? = null

    override suspend fun processAction(action: ElectricStationActiveSessionCardAction) {
        when (action) {
            is ElectricStationActiveSessionCardAction.LoadData -> loadData()
            is ElectricStationActiveSessionCardAction.StopSession -> stopSession()
            is ElectricStationActiveSessionCardAction.GetDirections -> getDirections()
        }
    }

    private fun loadData() {
        launchUI(
            exceptionHandler = createApiErrorHandler(
                onAnyException = { sendEventSync(BaseEvent.ShowError()) },
            ),
        ) {
            val session = _electricSessionInteractor.getElectricStationSession(updateActiveRentData = true)
            // The active session belongs to a different station
            if (session != null && session.stationId != _stationId.unwrap()) {
                mutableState.value = ElectricStationActiveSessionCardState.Error
                return@launchUI
            }
            // A null session also reaches here; the flow drops nulls, so the state stays Idle
            // until a session is emitted.
            subscribeElectricSessionChanges()
        }
    }

    private fun stopSession() {
        // Collection is paused so a flow emission cannot replace the Charging state and its
        // stop-in-progress flag while the request runs.
        sessionUpdateSubscriptionJob.cancelIfActive()
        // On failure the flag is cleared, an error is shown and collection restarts, since it was
        // cancelled above.
        launchUI(
            exceptionHandler = createApiErrorHandler(
                onAnyException = {
                    mutableState.value.let { state ->
                        if (state is ActiveSessionLoaded.Charging) {
                            mutableState.value = state.copy(sessionStopInProgress = false)
                        }
                    }
                    sendEventSync(BaseEvent.ShowError())
                    subscribeElectricSessionChanges()
                },
            ),
        ) {
            // Only a Charging state carries sessionStopInProgress; any other state is left as it
            // is.
            mutableState.value.let { state ->
                if (state is ActiveSessionLoaded.Charging) {
                    mutableState.value = state.copy(sessionStopInProgress = true)
                }
            }
            val session = _electricSessionInteractor.stopElectricStationSession()
            session?.let { applyElectricSessionState(it) }

            // Covers both a null reply and a session not yet ended: the interactor switches to
            // WAITING_END_STATE and collection resumes. An ended session gets no new collection
            // because ShowChargingEnd has already been sent.
            if (session?.isEnded != true) {
                _electricSessionInteractor.setSessionCheckMode(ElectricSessionCheckMode.WAITING_END_STATE)
                subscribeElectricSessionChanges()
            }
        }
    }

    /**
     * Does nothing unless a session is loaded, because the route target is that session's
     * coordinates.
     */
    private fun getDirections() {
        (mutableState.value as? ActiveSessionLoaded)?.let { state ->
            launchUI(
                exceptionHandler = createApiErrorHandler(
                    onAnyException = { sendEventSync(BaseEvent.ShowError()) },
                ),
            ) {
                val result = _applicationRepository.getAddressByGeocoder(
                    state.electricSession.coordinates,
                )
                // A failed result that was returned rather than thrown skips the route card and
                // shows the error through the second check.
                if (result.isSuccess) {
                    sendEvent(ElectricStationActiveSessionCardEvent.OpenBuildRouteCard(result.getOrThrow()))
                }
                if (result.exceptionOrNull() != null) {
                    sendEventSync(BaseEvent.ShowError())
                }
            }
        }
    }

    private fun subscribeElectricSessionChanges() {
        sessionUpdateSubscriptionJob.cancelIfActive()
        sessionUpdateSubscriptionJob = launchUI {
            _electricSessionInteractor.electricStationSession
                .filterNotNull()
                .collectLatest { session ->
                    applyElectricSessionState(session)
                }
        }
    }

    private fun applyElectricSessionState(electricSession: ElectricStationSession) {
        // Checks run in order and the first true flag wins. A session matching none of them leaves
        // the state unchanged.
        when {
            electricSession.isAccepted -> {
                mutableState.value = ActiveSessionLoaded.Activating(electricSession)
            }
            electricSession.isWaitingConnect -> {
                mutableState.value = ActiveSessionLoaded.WaitingForConnect(electricSession)
            }
            electricSession.isPending -> {
                // An existing Charging state is copied so its sessionStopInProgress flag survives
                // a new emission.
                mutableState.value = mutableState.value.let {
                    when (it) {
                        is ActiveSessionLoaded.Charging -> it.copy(electricSession)
                        else -> ActiveSessionLoaded.Charging(electricSession)
                    }
                }
            }
            // An ended session does not change the state; it only sends the end event.
            electricSession.isEnded -> {
                sendEventSync(ElectricStationActiveSessionCardEvent.ShowChargingEnd(electricSession))
            }
        }
    }
}
