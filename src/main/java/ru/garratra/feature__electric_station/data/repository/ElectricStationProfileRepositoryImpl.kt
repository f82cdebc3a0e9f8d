/*
 * Implements the profile repository as a thin pass-through to the API client. Each method forwards
 * to the matching API call and returns its result unchanged, so any exception from the API reaches
 * the caller as is. Only payDebt does extra work: it packs its two arguments into a request body.
 */
package ru.garratra.feature__electric_station.data.repository

import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__electric_station.api.ElectricStationProfileApi
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryPage
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayRequest
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayResult

internal class ElectricStationProfileRepositoryImpl(
    private val _api: ElectricStationProfileApi
) : ElectricStationProfileRepository {
    override suspend fun getDebtAmount(): ElectricStationDebt = _api.getDebtAmount()

    /**
     * The arguments are wrapped in the request model, so Gson writes them under the keys card_id
     * and user_email.
     */
    override suspend fun payDebt(cardId: String, userEmail: String): ElectricStationDebtPayResult {
        return _api.payDebt(
            ElectricStationDebtPayRequest(cardId, userEmail)
        )
    }

    /**
     * A null perPage is forwarded as is, not replaced by any default.
     */
    override suspend fun getSessionHistory(page: Int, perPage: Int?): ChargingHistoryPage {
        return _api.getSessionHistory(page, perPage)
    }

    override suspend fun getChargeServiceInfo(): ChargeServiceInfo = _api.getChargeServiceInfo()

    /**
     * The block body discards whatever the API call returns, so this method yields Unit.
     */
    override suspend fun activateECSProfile() { _api.activateECSProfile() }

    override suspend fun deleteECSProfile() { _api.deleteECSProfile() }

    override suspend fun getECSOffer(): OfferData  = _api.getECSOffer()
}
