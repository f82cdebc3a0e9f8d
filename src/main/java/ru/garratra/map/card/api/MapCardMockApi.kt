package ru.garratra.map.card.api

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import retrofit2.http.Header
import retrofit2.http.Query
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideDataList
import ru.garratra.core_data.api.debug.DebugApi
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
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody

/**
 * The exception comes from the call itself and is not emitted through the stream, so RxJava
 * onError handlers, retry operators and subscribeOn never see it; a caller has to catch it around
 * the method call.
 */
class MapCardMockApi : DebugApi(), MapCardApi {
    override fun getDebtHistoryByPage(page: Int?, service: String?): Single<CarsharingDeptHistoryResponse> {
        TODO("Not yet implemented")
    }

    override fun payCarsharingDept(externalToken: String?, deptPayBody: CarsharingDeptPayBody): Completable {
        TODO("Not yet implemented")
    }

    override fun getCarsharingDeptList(externalToken: String?, service: String?): Single<CarsharingDebtResponse> {
        TODO("Not yet implemented")
    }

    override fun getCarsharingOrganisation(externalToken: String?): Single<List<CarsharingOrganisation>> {
        TODO("Not yet implemented")
    }

    /**
     * The optional user location, device and OS version strings recur across the carsharing ride
     * methods below, and every one of those methods ignores them in this class.
     */
    override fun getCarsharingByIdAsync(
        id: String,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
    ): Single<CarsharingData> {
        TODO("Not yet implemented")
    }

    override fun getCarsharingOffers(service: String?): Single<OffersData> {
        TODO("Not yet implemented")
    }

    override fun carsharingRideList(
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ): Single<CarsharingRideDataList> {
        TODO("Not yet implemented")
    }

    override fun carsharingRideBook(
        carsharingRideBody: CarsharingRideBody,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
    ): Single<CarsharingRideData> {
        TODO("Not yet implemented")
    }

    /**
     * Cancellation is split into a request returning CarsharingRideCancel and a confirmation
     * taking CarsharingRideCancelConfirmBody for the same id; neither step has behaviour in this
     * class.
     */
    override fun carsharingCancelRequestAsync(
        id: String,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
    ): Single<CarsharingRideCancel> {
        TODO("Not yet implemented")
    }

    override fun carsharingCancelConfirmRequestAsync(
        id: String,
        carsharingRideCancelConfirmBody: CarsharingRideCancelConfirmBody,
        userLocation: String?,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
    ): Single<CarsharingRideData> {
        TODO("Not yet implemented")
    }

    /**
     * userLocation is non-null only in this method, and service is required as in the two profile
     * methods, so a caller must supply both even though the body never reads them.
     */
    override fun carsharingTokenAuth(
        carsharingAuthBody: CarsharingAuthBody,
        userLocation: String,
        externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
        service: String,
    ): Single<Any> {
        TODO("Not yet implemented")
    }

    override fun carsharingHistory(
        @Query("page") page: Int?,
        @Header("External-Auth-Token") externalToken: String?,
        userDevice: String?,
        userOsVersion: String?,
        service: String?
    ): Single<CarsharingHistoryData> {
        TODO("Not yet implemented")
    }

    override fun carsharingProfile(
        service: String,
        @Header("External-Auth-Token") externalToken: String?,
        userDevice: String?,
        userOsVersion: String?
    ): Single<CarsharingOrganisation> {
        TODO("Not yet implemented")
    }

    override fun carsharingProfileUpdate(
        service: String,
        @Header("External-Auth-Token") externalToken: String?,
        carsharingProfileBody: CarsharingProfileBody,
        userDevice: String?,
        userOsVersion: String?,
    ): Single<Any> {
        TODO("Not yet implemented")
    }

    override fun getCarsharingZones(id: String): Single<CarsharingZonesData> {
        TODO("Not yet implemented")
    }

    /**
     * Takes the ids wrapped in CarsharingMarkBody together with an optional external token.
     */
    override fun markCarsharingRide(
        carsharingMarkBody: CarsharingMarkBody,
        @Header("External-Auth-Token") externalToken: String?,
    ): Single<Any> {
        TODO("Not yet implemented")
    }

    override fun getWaterStationData(id: String): Single<WaterStationData> {
        TODO("Not yet implemented")
    }

    override fun getWaterStationDataQr(id: String, position: String?): Single<WaterStationData> {
        TODO("Not yet implemented")
    }

    override fun getWaterShipData(id: String): Single<WaterShipData> {
        TODO("Not yet implemented")
    }

    /**
     * position is a non-null string and limit a plain Int with no range check, so zero or negative
     * values pass straight through.
     */
    override fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>> {
        TODO("Not yet implemented")
    }

    override fun getWaterStationScheduleData(id: String): Single<Schedule> {
        TODO("Not yet implemented")
    }

    override fun getWaterRoute(routeId: String): Single<WaterRoute> {
        TODO("Not yet implemented")
    }

    /**
     * nextDockId is the only optional schedule parameter, and the result is a persistent list of
     * WaterRoute.Dock.Schedule, not the Schedule type used for stations.
     */
    override fun getWaterRouteScheduleData(
        routeId: String,
        date: String,
        stationId: String,
        nextDockId: String?
    ): Single<PersistentList<WaterRoute.Dock.Schedule>> {
        TODO("Not yet implemented")
    }
}
