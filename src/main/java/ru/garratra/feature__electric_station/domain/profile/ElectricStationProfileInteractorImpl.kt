/*
 * Implements the profile operations. It reads the email from the local user store and forwards
 * every other call to the repository. Results come back unchanged, except that payment is reduced
 * to a success flag and the offer to its text.
 */
package ru.garratra.feature__electric_station.domain.profile

import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.db.UserDao
import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt
import ru.garratra.feature__electric_station.data.repository.ElectricStationProfileRepository

internal class ElectricStationProfileInteractorImpl(
    private val _userDao: UserDao,
    private val _repository: ElectricStationProfileRepository
) : ElectricStationProfileInteractor {
    override fun getUserEmail(): String? {
        // Returns null when no user is stored or the user has no notification email.
        return _userDao.getUser()?.notificationEmail
    }

    override suspend fun getDebtAmount(): ElectricStationDebt {
        return _repository.getDebtAmount()
    }

    override suspend fun payDebt(cardId: String, userEmail: String): Boolean {
        // Only the success flag of the repository result is kept, and any failure detail is
        // dropped.
        return _repository.payDebt(cardId = cardId, userEmail = userEmail).isSuccess
    }

    override suspend fun getChargeServiceInfo(): ChargeServiceInfo {
        return _repository.getChargeServiceInfo()
    }

    override suspend fun activateECSProfile() {
        _repository.activateECSProfile()
    }

    override suspend fun deleteECSProfile() {
        _repository.deleteECSProfile()
    }

    override suspend fun getECSOfferContent(): String {
        return _repository.getECSOffer().content
    }
}
