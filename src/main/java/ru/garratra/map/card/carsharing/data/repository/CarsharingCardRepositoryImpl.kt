/*
 * Implements the carsharing repository as a thin pass-through. Each override forwards its
 * arguments unchanged, in the same order, to the matching MapCardApi call and returns that call's
 * Single directly. No caching, retries, scheduling or mapping happen here, so subscription threads
 * and error handling belong to the callers and to the API object. Values for omitted arguments are
 * filled in from the interface defaults before these methods run.
 */
package ru.garratra.map.card.carsharing.data.repository

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideDataList
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.model.CarsharingHistoryData
import ru.garratra.map.card.carsharing.data.model.CarsharingMarkBody
import ru.garratra.map.card.carsharing.data.model.CarsharingProfileBody
import ru.garratra.map.card.carsharing.data.model.CarsharingRideBody
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancel
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancelConfirmBody
import ru.garratra.map.card.carsharing.data.model.CarsharingZonesData
import ru.garratra.map.card.water_station.data.model.SubwayNearItem

/**
 * _mapCardApi is the only state. It is supplied by the constructor and never reassigned, so all
 * calls share one API instance.
 */
class CarsharingCardRepositoryImpl(private val _mapCardApi: MapCardApi) : CarsharingCardRepository {
    /**
     * Expression bodies take their return type from the API call. The compiler accepts an override
     * only if that type fits the interface's declared type, so a changed API return type shows up
     * here as a build error rather than a runtime cast.
     */
    override fun getCarsharingOrganisations(externalToken: String?) =
        _mapCardApi.getCarsharingOrganisation(externalToken)


    /**
     * Arguments are passed by position, so the API method's parameter order must match this order
     * exactly. Swapping two String? parameters such as userDevice and userOsVersion would still
     * compile but would send the wrong values.
     */
    override fun getCarsharingDataAsync(
        id: String,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) = _mapCardApi.getCarsharingByIdAsync(
        id,
        userLocation,
        externalToken,
        userDevice,
        userOsVersion
    )

    /**
     * A null service is forwarded as null; this layer does not substitute a value.
     */
    override fun getCarsharingOffersDataAsync(service: String?) =
        _mapCardApi.getCarsharingOffers(service)

    override fun carsharingRideBookAsync(
        carsharingRideBody: CarsharingRideBody,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) = _mapCardApi.carsharingRideBook(
        carsharingRideBody,
        userLocation, externalToken, userDevice, userOsVersion
    )

    override fun carsharingRideListAsync(
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) =
        _mapCardApi.carsharingRideList(userLocation, externalToken, userDevice, userOsVersion)

    override fun carsharingCancelRequestAsync(
        carsharingRideId: String,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) =
        _mapCardApi.carsharingCancelRequestAsync(
            carsharingRideId,
            userLocation,
            externalToken,
            userDevice,
            userOsVersion
        )

    override fun carsharingCancelConfirmRequestAsync(
        carsharingRideId: String,
        carsharingRideCancelConfirmBody: CarsharingRideCancelConfirmBody,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) =
        _mapCardApi.carsharingCancelConfirmRequestAsync(
            carsharingRideId,
            carsharingRideCancelConfirmBody,
            userLocation, externalToken, userDevice, userOsVersion
        )

    /**
     * service is forwarded last, matching its position in the interface. userLocation is non-null
     * here, so it reaches the API without any null handling.
     */
    override fun carsharingTokenAuthAsync(
        carsharingAuthBody: CarsharingAuthBody,
        userLocation: String,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
        service: String
    ) = _mapCardApi.carsharingTokenAuth(
        carsharingAuthBody,
        userLocation, externalToken,
        userDevice,
        userOsVersion,
        service
    )

    /**
     * A null page is passed through unchanged.
     */
    override fun carsharingHistoryAsync(
        page: Int?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
        service: String?
    ) = _mapCardApi.carsharingHistory(page, externalToken, userDevice, userOsVersion, service)

    override fun getCarsharingZones(id: String) = _mapCardApi.getCarsharingZones(id)

    override fun markCarsharingRide(carsharingMarkBody: CarsharingMarkBody, externalToken: String?) =
        _mapCardApi.markCarsharingRide(carsharingMarkBody, externalToken)

    /**
     * service, externalToken and the body are forwarded in that order, which must match the API's
     * parameter positions.
     */
    override fun carsharingProfileUpdate(
        service: String,
        externalToken: String?,
        carsharingProfileBody: CarsharingProfileBody,
        userDevice: String?,
        userOsVersion: String?
    ) = _mapCardApi.carsharingProfileUpdate(
        service,
        externalToken,
        carsharingProfileBody,
        userDevice,
        userOsVersion
    )

    override fun carsharingProfile(
        service: String,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ) = _mapCardApi.carsharingProfile(service, externalToken, userDevice, userOsVersion)

    /**
     * position and limit are not validated here, so a zero or negative limit reaches the API
     * unchanged.
     */
    override fun getNearSubway(position: String, limit: Int) =
        _mapCardApi.getNearSubway(position, limit)
}
