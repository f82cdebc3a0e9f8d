/*
 * Implements the charging-history contract by passing each page request straight to the
 * repository's session-history call.
 */
package ru.garratra.feature__electric_station.domain.charging_history.interactor

import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.repository.ElectricStationProfileRepository

internal class ChargingHistoryInteractorImpl(
    private val _repository: ElectricStationProfileRepository
) : ChargingHistoryInteractor {
    /**
     * The page number is not changed here, so the caller sets the numbering.
     */
    override suspend fun getChargingHistoryPage(page: Int): ChargingHistoryPage {
        return _repository.getSessionHistory(page)
    }
}
