/*
 * Declares the contract for fetching one charging-history page by number, with page 0 as the
 * default.
 */
package ru.garratra.feature__electric_station.domain.charging_history.interactor

import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage

interface ChargingHistoryInteractor {
    suspend fun getChargingHistoryPage(page: Int = 0): ChargingHistoryPage
}
