/*
 * Declares the carsharing data contract used by the map card. Every operation returns an RxJava
 * Single, which yields one value or one error per subscription. Many calls carry the same optional
 * context values: a user location, an external token, a device string and an OS version string.
 * The last two default to values built from android.os.Build. Kotlin overrides inherit defaults
 * and cannot redeclare them, so these defaults apply whether a caller holds this interface or its
 * implementation.
 */
package ru.garratra.map.card.carsharing.data.repository

import android.os.Build
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideDataList
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.model.CarsharingHistoryData
import ru.garratra.map.card.carsharing.data.model.CarsharingMarkBody
import ru.garratra.map.card.carsharing.data.model.CarsharingProfileBody
import ru.garratra.map.card.carsharing.data.model.CarsharingRideBody
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancel
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancelConfirmBody
import ru.garratra.map.card.carsharing.data.model.CarsharingZonesData
import ru.garratra.map.card.water_station.data.model.SubwayNearItem

interface CarsharingCardRepository {
    /**
     * The default device string is the manufacturer and the model joined by a slash. The OS string
     * joins "android", the SDK level and the release name, so API level 34 with release "14" gives
     * "android/34/14". Passing null explicitly skips the default and sends null instead.
     */
    fun getCarsharingDataAsync(
        id: String,
        userLocation: String? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingData>

    /**
     * Unlike the other token-taking calls, externalToken has no default here, so every caller must
     * pass it, even if only null.
     */
    fun getCarsharingOrganisations(externalToken: String?): Single<List<CarsharingOrganisation>>

    /**
     * Takes only an optional service value and no token, location or device values.
     */
    fun getCarsharingOffersDataAsync(service: String? = null): Single<OffersData>

    fun carsharingRideBookAsync(
        carsharingRideBody: CarsharingRideBody,
        userLocation: String? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingRideData>

    fun carsharingRideListAsync(
        userLocation: String? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingRideDataList>

    fun carsharingCancelRequestAsync(
        carsharingRideId: String,
        userLocation: String? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingRideCancel>

    fun carsharingCancelConfirmRequestAsync(
        carsharingRideId: String,
        carsharingRideCancelConfirmBody: CarsharingRideCancelConfirmBody,
        userLocation: String? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingRideData>

    /**
     * userLocation and service are both required. Because service comes after parameters that have
     * defaults, a caller that leaves out the device or OS values must pass service by name. The
     * result is typed Any, so callers get nothing typed to read from a successful response.
     */
    fun carsharingTokenAuthAsync(
        carsharingAuthBody: CarsharingAuthBody,
        userLocation: String,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE,
        service: String
    ): Single<Any>

    /**
     * page is nullable with a null default, and unlike the ride calls above there is no
     * userLocation parameter.
     */
    fun carsharingHistoryAsync(
        page: Int? = null,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE,
        service: String? = null
    ): Single<CarsharingHistoryData>

    fun getCarsharingZones(id: String): Single<CarsharingZonesData>

    /**
     * Neither this method nor getCarsharingZones takes device or OS values, and the result here is
     * typed Any.
     */
    fun markCarsharingRide(carsharingMarkBody: CarsharingMarkBody, externalToken: String? = null): Single<Any>

    /**
     * carsharingProfileBody has no default but follows the defaulted externalToken, so a caller
     * that skips the token must name the body argument.
     */
    fun carsharingProfileUpdate(
        service: String,
        externalToken: String? = null,
        carsharingProfileBody: CarsharingProfileBody,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<Any>

    fun carsharingProfile(
        service: String,
        externalToken: String? = null,
        userDevice: String? = Build.MANUFACTURER + "/" + Build.MODEL,
        userOsVersion: String? = "android" + "/" + Build.VERSION.SDK_INT.toString() + "/" + Build.VERSION.RELEASE
    ): Single<CarsharingOrganisation>

    /**
     * Returns a PersistentList, which is immutable, so callers cannot modify the result in place.
     */
    fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>>
}
