/*
 * Declares suspend operations for the charging-service profile: reading and paying debt, paging
 * session history, reading service info and the offer, and activating or deleting the profile.
 * They must be called from a coroutine.
 */
package ru.garratra.feature__electric_station.data.repository

import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayResult

internal interface ElectricStationProfileRepository {
    suspend fun getDebtAmount(): ElectricStationDebt

    suspend fun payDebt(cardId: String, userEmail: String): ElectricStationDebtPayResult

    /**
     * When callers omit them, page is 0 and perPage is null. Overrides cannot redeclare these
     * defaults, so implementations receive these values.
     */
    suspend fun getSessionHistory(page: Int = 0, perPage: Int? = null): ChargingHistoryPage

    suspend fun getChargeServiceInfo(): ChargeServiceInfo

    suspend fun activateECSProfile()

    suspend fun deleteECSProfile()

    suspend fun getECSOffer(): OfferData
}
