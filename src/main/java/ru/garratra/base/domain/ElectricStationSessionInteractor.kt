/*
 * Declares the contract for an electric charging-station session: suspend calls book, start, fetch
 * and stop a session and read the debt, while flows and plain getters expose the current session,
 * interaction state, viewed station and check mode.
 */
package ru.garratra.base.domain

import kotlinx.coroutines.flow.Flow
import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationInteractionState
import ru.garratra.base.data.model.electric_station.ElectricStationSession

interface ElectricStationSessionInteractor {

    val interactionState: Flow<ElectricStationInteractionState?>

    /**
     * A non-suspending snapshot of the session, for callers that cannot collect the
     * electricStationSession flow.
     */
    val currentElectricStationSessionValue: ElectricStationSession?

    val electricStationSession: Flow<ElectricStationSession?>

    fun markSessionAsViewed(sessionId: String)

    /**
     * cardId and userEmail default to null, so callers may leave them out.
     */
    suspend fun bookElectricStation(stationId: String, connectorId: String, cardId: String? = null, userEmail: String? = null): ElectricStationSession?

    suspend fun getDebtAmount(): ElectricStationDebtAmount

    /**
     * isBooked tells the call whether the station was booked first through bookElectricStation.
     */
    suspend fun startElectricStationSession(stationId: String, connectorId: String, chargeMode: ChargeMode,
                                            completionConditionValue: Float, isBooked: Boolean,
                                            cardId: String? = null, userEmail: String? = null): ElectricStationSession?

    suspend fun getElectricStationSession(updateActiveRentData: Boolean = true): ElectricStationSession?

    suspend fun stopElectricStationSession(): ElectricStationSession?

    fun setCurrentlyViewingStation(stationId: ElectricStationId?)

    fun getCurrentlyViewingStation(): Flow<ElectricStationId?>

    /**
     * The check mode is set and read synchronously, not through a flow like the viewed station.
     */
    fun setSessionCheckMode(checkMode: ElectricSessionCheckMode)

    fun getCurrentElectricSessionCheckMode(): ElectricSessionCheckMode
}
