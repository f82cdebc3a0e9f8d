/*
 * Declares profile operations for the charging service. All of them suspend except the email
 * lookup.
 */
package ru.garratra.feature__electric_station.domain.profile

import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt

interface ElectricStationProfileInteractor {
    fun getUserEmail(): String?
    suspend fun getDebtAmount(): ElectricStationDebt
    /**
     * Reports the payment outcome only as true or false.
     */
    suspend fun payDebt(cardId: String, userEmail: String): Boolean
    suspend fun getChargeServiceInfo(): ChargeServiceInfo
    suspend fun activateECSProfile()
    suspend fun deleteECSProfile()
    suspend fun getECSOfferContent(): String
}
