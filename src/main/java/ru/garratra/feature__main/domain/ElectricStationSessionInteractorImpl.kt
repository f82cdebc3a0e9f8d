/*
 * Coordinates electric charging station sessions. It keeps the id of the station the user is
 * viewing and combines it with the active-rent provider's session stream into one interaction
 * state. Book, start, stop, mark-as-viewed and debt calls go through the main repository, and
 * book, start and stop write their returned session back into the provider. Subscribers of the
 * session and interaction flows therefore see changes that came from these calls. Both shared
 * flows use the interactor itself as their coroutine scope and start eagerly at construction.
 */
package ru.garratra.feature__main.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationInteractionState
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.domain.BaseInteractor
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.launchUI
import ru.garratra.core_data.api.createApiErrorHandler
import ru.garratra.feature__main.data.model.electric_station.ElectricSessionMarkAsViewedRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationBookRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStartRequest
import ru.garratra.feature__main.data.repository.MainRepository

class ElectricStationSessionInteractorImpl(
    private val _mainRepository: MainRepository,
    private val _applicationRepository: ApplicationRepository,
    private val _activeRentProvider: ActiveRentProvider
) : BaseInteractor(), ElectricStationSessionInteractor {

    private val _currentlyViewingStation = MutableStateFlow<ElectricStationId?>(null)

    /**
     * Shared eagerly with replay 1, so a late collector gets the latest id at once, including the
     * initial null.
     */
    private val currentlyViewingStation: Flow<ElectricStationId?> = _currentlyViewingStation
        .shareIn(this, SharingStarted.Eagerly, replay = 1)

    override fun getCurrentlyViewingStation(): Flow<ElectricStationId?> = currentlyViewingStation

    /**
     * Reading electricStationSession here works even though it is declared below, because it is a
     * getter with no backing field. combine emits nothing until the provider's session flow has
     * emitted at least once. After that, each change to either side yields a new state; for
     * example, viewing station A with no session gives (A, null).
     */
    override val interactionState: Flow<ElectricStationInteractionState> =
        combine(currentlyViewingStation, electricStationSession) { station, session ->
            ElectricStationInteractionState(currentlyViewingStationId = station, electricSession = session)
        }.shareIn(this, SharingStarted.Eagerly, replay = 1)

    override val electricStationSession: SharedFlow<ElectricStationSession?>
        get() = _activeRentProvider.electricStationSession

    override fun setCurrentlyViewingStation(stationId: ElectricStationId?) {
        _currentlyViewingStation.value = stationId
    }

    override val currentElectricStationSessionValue: ElectricStationSession?
        get() = _activeRentProvider.currentElectricStationSessionValue

    override fun getCurrentElectricSessionCheckMode(): ElectricSessionCheckMode =
        _activeRentProvider.getCurrentElectricSessionCheckMode()

    /**
     * With updateActiveRentData false, this only reads. With true, the provider is overwritten
     * even when the result is null, which clears its session.
     */
    override suspend fun getElectricStationSession(updateActiveRentData: Boolean): ElectricStationSession? {
        val session = _mainRepository.getElectricStationSession()
        if (updateActiveRentData) {
            _activeRentProvider.updateElectricStationSession(session)
        }
        return session
    }

    /**
     * An absent result and Nullable.Null both become null, and any exception is swallowed, so a
     * missing location never stops a request from being sent.
     */
    private suspend fun getCurrentUserCoordinates(): Coordinates? = try {
        _applicationRepository.getLastKnownLocation().getOrNull().let {
            when (it) {
                is Nullable.Some -> it.value
                is Nullable.Null -> null
                null -> null
            }
        }
    } catch (ignored: Exception) {
        null
    }

    /**
     * Passes the session through unchanged while pushing it, including null, into the provider.
     */
    private fun alsoUpdateElectricSession(session: ElectricStationSession?): ElectricStationSession? = session.also {
        _activeRentProvider.updateElectricStationSession(it)
    }

    override suspend fun bookElectricStation(
        stationId: String,
        connectorId: String,
        cardId: String?,
        userEmail: String?
    ): ElectricStationSession? {
        val coordinates = getCurrentUserCoordinates()
        val requestBody = ElectricStationBookRequest(
            stationId = stationId,
            connectorId = connectorId,
            lat = coordinates?.latitude ?: .0,
            lon = coordinates?.longitude ?: .0,
            cardId = cardId,
            userEmail = userEmail,
        )
        return _mainRepository.bookElectricStation(requestBody).let { alsoUpdateElectricSession(it) }
    }

    override suspend fun startElectricStationSession(
        stationId: String,
        connectorId: String,
        chargeMode: ChargeMode,
        completionConditionValue: Float,
        isBooked: Boolean,
        cardId: String?,
        userEmail: String?
    ): ElectricStationSession? {
        val coordinates = getCurrentUserCoordinates()
        val chargeModeValue = chargeMode.code
        // At most one of the three completion fields is set, chosen by the mode. POWER with 1500.7
        // sends maxEnergyWattHours 1500, since toInt truncates. TIME with 90.0 sends a duration of
        // 90. PERCENTAGE with 80.5 keeps the float. Any other mode leaves all three null.
        val completionConditionValueInt = if (chargeMode == ChargeMode.POWER) completionConditionValue.toInt() else null
        val completionConditionValuePercents = if (chargeMode == ChargeMode.PERCENTAGE) completionConditionValue else null
        val completionConditionValueSeconds = if (chargeMode == ChargeMode.TIME) completionConditionValue.toInt() else null

        val requestBody = ElectricStationStartRequest(
            stationId = stationId,
            connectorId = connectorId,
            chargeModeId = chargeModeValue,
            duration = completionConditionValueSeconds,
            maxEnergyWattHours = completionConditionValueInt,
            maxChargeStatePercent = completionConditionValuePercents,
            lat = coordinates?.latitude ?: .0,
            lon = coordinates?.longitude ?: .0,
            cardId = cardId,
            userEmail = userEmail
        )
        // isBooked is not part of the body; it goes to the repository as a separate argument.
        return _mainRepository.startElectricStationSession(requestBody, isBooked).let { alsoUpdateElectricSession(it) }
    }

    override suspend fun stopElectricStationSession(): ElectricStationSession? =
        _mainRepository.stopElectricStationSession().let { alsoUpdateElectricSession(it) }

    override fun setSessionCheckMode(checkMode: ElectricSessionCheckMode) {
        _activeRentProvider.setElectricSessionCheckMode(checkMode)
    }

    override fun markSessionAsViewed(sessionId: String) {
        // Runs in the background, so the caller returns before the request finishes.
        launchUI(createApiErrorHandler()) {
            // A failed request is swallowed here, so the error handler does not see it and the
            // step below still runs.
            runCatching {
                _mainRepository.markSessionAsViewed(ElectricSessionMarkAsViewedRequest(sessionId))
            }
            // The local session is cleared whether or not the server accepted the mark.
            _activeRentProvider.updateElectricStationSession(null)
        }
    }

    /**
     * Unlike the session calls, the result is not pushed into the active-rent provider.
     */
    override suspend fun getDebtAmount(): ElectricStationDebtAmount = _mainRepository.getDebtAmount()
}
