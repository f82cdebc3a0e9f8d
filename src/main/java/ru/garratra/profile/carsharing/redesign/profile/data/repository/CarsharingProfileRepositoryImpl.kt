/*
 * Implements the carsharing profile repository by passing every call straight to MapCardApi, with
 * no caching, retries or thread switching. Each method hands back the API's Single or Completable
 * unchanged, so subscription and scheduling stay with the caller. The only reshaping is a swapped
 * argument order in two calls and packing the enable flag and policy version into a request body.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.carsharing.data.model.CarsharingHistoryData
import ru.garratra.map.card.carsharing.data.model.CarsharingProfileBody
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody

/**
 * _mapCardApi is the only collaborator, and the class holds no other state.
 */
class CarsharingProfileRepositoryImpl(
    private val _mapCardApi: MapCardApi,
) : CarsharingProfileRepository {

    override fun getDebtHistoryByPage(page: Int?, service: String): Single<CarsharingDeptHistoryResponse> {
        return _mapCardApi.getDebtHistoryByPage(page, service)
    }

    override fun getRideHistoryByPage(
        page: Int?,
        externalToken: String?,
        userDevice: String,
        userOsVersion: String,
        service: String?,
    ): Single<CarsharingHistoryData> {
        return _mapCardApi.carsharingHistory(page, externalToken, userDevice, userOsVersion, service)
    }

    override fun payCarsharingDept(
        deptPayBody: CarsharingDeptPayBody,
        externalToken: String?
    ): Completable {
        // The API takes the token before the body, which is the reverse of this method's parameter
        // order, so keep the swap when either signature changes.
        return _mapCardApi.payCarsharingDept(externalToken, deptPayBody)
    }

    override fun getCarsharingDebtList(service: String, externalToken: String?): Single<CarsharingDebtResponse> {
        // The same swap applies here: the token goes first and the service second.
        return _mapCardApi.getCarsharingDeptList(externalToken, service)
    }

    override fun getCarsharingOrganisationByService(
        service: String,
        externalToken: String?,
        userDevice: String,
        userOsVersion: String
    ): Single<CarsharingOrganisation> {
        return _mapCardApi.carsharingProfile(service, externalToken, userDevice, userOsVersion)
    }

    override fun switchCarsharingProfileAccessibility(
        service: String,
        externalToken: String?,
        isServiceSwitchingToEnabledState: Boolean,
        policyVersion: String?,
        userDevice: String,
        userOsVersion: String
    ): Single<Any> {
        // The flag and policy version travel together in a CarsharingProfileBody, while the
        // service, token and device strings go to the API as separate arguments.
        return _mapCardApi.carsharingProfileUpdate(
            service,
            externalToken,
            CarsharingProfileBody(isServiceSwitchingToEnabledState, policyVersion),
            userDevice,
            userOsVersion
        )
    }

    override fun getCarsharingOffersDataAsync(service: String?): Single<OffersData> {
        return _mapCardApi.getCarsharingOffers(service)
    }
}
