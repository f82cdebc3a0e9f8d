/*
 * Keeps one charging session and the currently viewed station id in memory, and builds sessions
 * locally without any network calls. Booking and starting both build a session through
 * createMockSession and store it in _electricStationSession, while stopping and
 * markSessionAsViewed clear that flow. interactionState joins the viewed station and the stored
 * session, so a write to either backing flow reaches its collectors. The check mode is a plain
 * field kept outside the flows and only read back through its getter.
 */
package ru.garratra.feature__main.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationInteractionState
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.base.data.model.electric_station.TotalDebt
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.Coordinates

class MockElectricStationSessionInteractor : ElectricStationSessionInteractor {

    /**
     * Single source of the active session, where null means none is active; writers replace the
     * whole value and callers only see the read-only view.
     */
    private val _electricStationSession = MutableStateFlow<ElectricStationSession?>(null)
    override val electricStationSession: StateFlow<ElectricStationSession?> = _electricStationSession.asStateFlow()

    private val _currentlyViewingStation = MutableStateFlow<ElectricStationId?>(null)
    override val currentlyViewingStation: StateFlow<ElectricStationId?> = _currentlyViewingStation.asStateFlow()

    /**
     * Assigned in init rather than at declaration because its initial value reads the session
     * after that flow has been seeded.
     */
    override val interactionState: StateFlow<ElectricStationInteractionState>

    /**
     * Not a flow, so changing it notifies nobody; getCurrentElectricSessionCheckMode simply
     * returns the last value set.
     */
    private var checkMode: ElectricSessionCheckMode = ElectricSessionCheckMode.DEFAULT

    /**
     * The session is seeded before interactionState is built, so the initial value given to
     * stateIn already carries it. Eagerly on an Unconfined dispatcher starts collecting at once on
     * the calling thread.
     */
    init {
        // Start with a mock session already active
        _electricStationSession.value = createMockSession("ef671dab-2090-411d-95dc-cf0f13e432b1")
        
        // Initialize interactionState after other StateFlows are set up
        interactionState = combine(currentlyViewingStation, electricStationSession) { currentStation, activeSession ->
            ElectricStationInteractionState(currentStation, activeSession)
        }.stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined), SharingStarted.Eagerly, ElectricStationInteractionState(null, _electricStationSession.value))
    }

    override fun setCurrentlyViewingStation(stationId: ElectricStationId?) {
        _currentlyViewingStation.value = stationId
    }

    override fun getCurrentElectricStationSessionValue(): ElectricStationSession? {
        return _electricStationSession.value
    }

    override fun getCurrentElectricSessionCheckMode(): ElectricSessionCheckMode = checkMode

    /**
     * With updateActiveRentData false and nothing stored, every call returns a separately built
     * session with fresh timestamps, and the flow stays null.
     */
    override suspend fun getElectricStationSession(updateActiveRentData: Boolean): ElectricStationSession? {
        // Fall back to a fresh mock session when none is stored
        val currentSession = _electricStationSession.value
        val mockSession = currentSession ?: createMockSession("ef671dab-2090-411d-95dc-cf0f13e432b1")
        
        if (updateActiveRentData) {
            // Update the stored session when requested
            _electricStationSession.value = mockSession
        }
        
        return mockSession
    }

    /**
     * Only stationId reaches the new session; connectorId, cardId and userEmail are ignored, so
     * the remaining fields take createMockSession defaults. Any active session is replaced.
     */
    override suspend fun bookElectricStation(
        stationId: String?,
        connectorId: String?,
        cardId: String?,
        userEmail: String?
    ): ElectricStationSession {
        val mockSession = createMockSession(stationId)
        _electricStationSession.value = mockSession
        return mockSession
    }

    /**
     * Connector, mode, completion value and booking flag pass through, but cardId and userEmail
     * are not used.
     */
    override suspend fun startElectricStationSession(
        stationId: String?,
        connectorId: String?,
        chargeMode: ChargeMode?,
        completionConditionValue: Float,
        isBooked: Boolean,
        cardId: String?,
        userEmail: String?
    ): ElectricStationSession {
        val mockSession = createMockSession(stationId, connectorId, chargeMode, completionConditionValue, isBooked)
        _electricStationSession.value = mockSession
        return mockSession
    }

    /**
     * The session is read before the flow is cleared so the returned ENDED copy still holds its
     * data; that copy is never stored. With no active session this throws IllegalStateException.
     */
    override suspend fun stopElectricStationSession(): ElectricStationSession {
        val currentSession = _electricStationSession.value
        if (currentSession != null) {
            _electricStationSession.value = null
            return currentSession.copy(status = ElectricStationSessionStatus.ENDED)
        } else {
            throw IllegalStateException("No session to stop")
        }
    }

    override fun setSessionCheckMode(checkMode: ElectricSessionCheckMode) {
        this.checkMode = checkMode
    }

    /**
     * Clears the stored session whatever sessionId is given, so interactionState then reports no
     * active session.
     */
    override fun markSessionAsViewed(sessionId: String) {
        _electricStationSession.value = null
    }

    /**
     * Always reports a zero amount, independent of any stored session.
     */
    override suspend fun getDebtAmount(): ElectricStationDebtAmount {
        return ElectricStationDebtAmount(
            totalDebt = TotalDebt(
                amount = 0,
                currency = ""
            )
        )
    }

    /**
     * Every call gets the same session id whatever stationId is passed, starts as PENDING, and
     * reads the clock separately for the planned stop, actual start and current time fields.
     */
    private fun createMockSession(
        stationId: String?,
        connectorId: String? = "185",
        chargeMode: ChargeMode? = ChargeMode.PERCENTAGE,
        completionConditionValue: Float = 100f,
        isBooked: Boolean = true
    ): ElectricStationSession {
        return ElectricStationSession(
            id = "ef671dab-2090-411d-95dc-cf0f13e432b2",
            cpo = "atom_energo",
            connectorId = connectorId,
            electricStationId = stationId,
            electricStationNumberInSite = 1,
            coordinates = Coordinates(55.726217, 37.449121),
            electricStationAmperageType = AmperageType.DC,
            electricStationNominalPowerKw = 60.0,
            connectorTypes = listOf(ConnectorType.CHADEMO),
            connectorImageLIst = listOf("https://example.com/mock_connector.png"),
            electricStationStickerId = "mock_sticker_id",
            chargeMode = chargeMode,
            chargeLimitInWatts = 22000,
            chargedPowerInWatts = 100.0,
            minChargingCurrentInAmperes = 20.0,
            maxChargingCurrentInAmperes = 80.0,
            voltage = null,
            pricePerMinuteForUserInRub = 12.5,
            remainingChargeTimeInSeconds = 600,
            remainingBookTimeInSeconds = 300,
            status = ElectricStationSessionStatus.PENDING,
            sessionType = ElectricStationSessionType.CHARGE,
            sessionPayedAtCreation = null,
            sessionPayedAtEnd = null,
            plannedSessionStopTime = System.currentTimeMillis(),
            actualSessionStartTime = System.currentTimeMillis(),
            actualSessionEndTime = null,
            currentTime = System.currentTimeMillis(),
            cardNumber = "mock_user_001"
        )
    }
}
