/*
 * Declares the data access for a carsharing profile: paged debt and ride history, paying a debt,
 * the debt list, the organisation behind a service, switching the service on or off for the user,
 * and offers. Each call returns an RxJava Single or Completable, so nothing runs until a caller
 * subscribes. Several methods default the device and OS strings from android.os.Build, so callers
 * usually pass only the service, page and token.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.repository

import android.os.Build

import io.reactivex.Completable
import io.reactivex.Single

import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.carsharing.data.model.CarsharingHistoryData
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody

interface CarsharingProfileRepository {
    fun getDebtHistoryByPage(page: Int?, service: String): Single<CarsharingDeptHistoryResponse>

    /**
     * When omitted, userDevice becomes manufacturer and model joined by a slash, and userOsVersion
     * becomes "android/", the SDK level and the release; SDK 33 with release "13" gives
     * "android/33/13". Overrides inherit these defaults, so they also apply when the implementing
     * class is called directly.
     */
    fun getRideHistoryByPage(
        page: Int? = null,
        externalToken: String? = null,
        userDevice: String = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String = "android/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE,
        service: String? = null,
    ): Single<CarsharingHistoryData>

    fun payCarsharingDept(
        deptPayBody: CarsharingDeptPayBody,
        externalToken: String?,
    ): Completable

    fun getCarsharingDebtList(service: String, externalToken: String?): Single<CarsharingDebtResponse>

    fun getCarsharingOrganisationByService(
        service: String,
        externalToken: String? = null,
        userDevice: String = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String = "android/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE,
    ): Single<CarsharingOrganisation>

    fun switchCarsharingProfileAccessibility(
        service: String,
        externalToken: String? = null,
        isServiceSwitchingToEnabledState: Boolean,
        policyVersion: String? = null,
        userDevice: String = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String = "android/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE,
    ): Single<Any>

    fun getCarsharingOffersDataAsync(service: String? = null): Single<OffersData>
}
