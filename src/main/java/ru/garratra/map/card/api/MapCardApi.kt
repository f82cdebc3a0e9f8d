/*
 * Retrofit declaration of the backend calls behind the map cards. It covers carsharing (profiles,
 * debts, cars, zones, rides, tokens, history, offers), water transport (docks, ships, routes and
 * their schedules) and nearby subway stations. Each call returns an RxJava Single or Completable,
 * so the request is sent only when subscribed. Most carsharing calls carry the external auth
 * token, device and OS version as headers, and Retrofit leaves out any header or query whose value
 * is null.
 */
package ru.garratra.map.card.api

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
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
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody

interface MapCardApi {
    /**
     * serviceID fills the {service} path segment, giving the profile for that one carsharing
     * service.
     */
    @GET("carsharing/profile/{service}")
    fun carsharingProfile(
        @Path("service") serviceID: String,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") systemVersion: String?
    ): Single<CarsharingOrganisation>

    /**
     * A null serviceId drops the service query parameter from the request.
     */
    @GET("carsharing/debt")
    fun getCarsharingDeptList(
        @Header("External-Auth-Token") authToken: String?,
        @Query("service") serviceId: String?
    ): Single<CarsharingDebtResponse>

    /**
     * A Completable reports only success or error; any response body is ignored.
     */
    @POST("carsharing/debt")
    fun payCarsharingDept(
        @Header("External-Auth-Token") authToken: String?,
        @Body body: CarsharingDeptPayBody
    ): Completable

    /**
     * Unlike most calls here, it also sends the user's location as a header along with the token.
     */
    @GET("carsharing/car/{id}")
    fun getCarsharingByIdAsync(
        @Path("id") carId: String,
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") osArg: String?
    ): Single<CarsharingData>

    /**
     * Sent with no auth or device headers.
     */
    @GET("carsharing/zone/{id}")
    fun getCarsharingZones(@Path("id") id: String): Single<CarsharingZonesData>

    /**
     * Same path as carsharingProfile, but as a POST; the reply is typed Any, so it isn't mapped to
     * a model.
     */
    @POST("carsharing/profile/{service}")
    fun carsharingProfileUpdate(
        @Path("service") serviceID: String,
        @Header("External-Auth-Token") authToken: String?,
        @Body profile: CarsharingProfileBody,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") systemVersion: String?
    ): Single<Any>

    /**
     * Sends no headers. A null page or service is left out of the query.
     */
    @GET("carsharing/debt/history")
    fun getDebtHistoryByPage(
        @Query("page") page: Int?,
        @Query("service") service: String?
    ): Single<CarsharingDeptHistoryResponse>

    /**
     * Books a ride from the body and returns the resulting ride data.
     */
    @POST("carsharing/ride")
    fun carsharingRideBook(
        @Body body: CarsharingRideBody,
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") osArg: String?
    ): Single<CarsharingRideData>

    /**
     * Returns all the user's rides as one list, with no paging parameter.
     */
    @GET("carsharing/ride")
    fun carsharingRideList(
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") osArg: String?
    ): Single<CarsharingRideDataList>

    /**
     * The ride id goes in the path, and the confirm body is sent. Returns the updated ride,
     * whereas the cancel-request call below returns a CarsharingRideCancel.
     */
    @POST("carsharing/ride/{id}/cancel-confirm")
    fun carsharingCancelConfirmRequestAsync(
        @Path("id") id: String, @Body body: CarsharingRideCancelConfirmBody,
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") osArg: String?
    ): Single<CarsharingRideData>

    @POST("carsharing/ride/{id}/cancel-request")
    fun carsharingCancelRequestAsync(
        @Path("id") id: String,
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") osArg: String?
    ): Single<CarsharingRideCancel>

    /**
     * Combines a body, the usual headers and an optional service query; the reply isn't mapped to
     * a model.
     */
    @POST("carsharing/token")
    fun carsharingTokenAuth(
        @Body body: CarsharingAuthBody,
        @Header("User-Location") location: String?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") systemVersion: String?,
        @Query("service") serviceId: String?
    ): Single<Any>

    /**
     * Sends only the token header, with the mark carried in the body.
     */
    @POST("carsharing/ride/mark")
    fun markCarsharingRide(
        @Body body: CarsharingMarkBody,
        @Header("External-Auth-Token") authToken: String?
    ): Single<Any>

    /**
     * Paged history; page and service are both optional query values.
     */
    @GET("carsharing/history")
    fun carsharingHistory(
        @Query("page") page: Int?,
        @Header("External-Auth-Token") authToken: String?,
        @Header("User-Device") deviceId: String?,
        @Header("User-OS-Version") systemVersion: String?,
        @Query("service") service: String?
    ): Single<CarsharingHistoryData>

    /**
     * Returns every carsharing organisation in a single list.
     */
    @GET("carsharing-organisations")
    fun getCarsharingOrganisation(
        @Header("External-Auth-Token") authToken: String?
    ): Single<List<CarsharingOrganisation>>

    /**
     * Offers may be filtered by service, or left unfiltered when serviceId is null.
     */
    @GET("user-offers/carsharing")
    fun getCarsharingOffers(
        @Query("service") serviceId: String?
    ): Single<OffersData>

    @GET("water/dock/{id}")
    fun getWaterStationData(@Path("id") id: String): Single<WaterStationData>

    /**
     * Same result type as getWaterStationData, reached by the QR path with an optional position p.
     */
    @GET("water/qr/dock/{id}")
    fun getWaterStationDataQr(@Path("id") id: String, @Query("p") position: String?): Single<WaterStationData>

    @GET("water/dock/{id}/schedule")
    fun getWaterStationScheduleData(@Path("id") id: String): Single<Schedule>

    /**
     * Both position and limit are required here, unlike the optional position in the QR dock call.
     */
    @GET("subway/near")
    fun getNearSubway(
        @Query("p") position: String,
        @Query("limit") limit: Int
    ): Single<PersistentList<SubwayNearItem>>

    @GET("water/ship/{id}")
    fun getWaterShipData(@Path("id") id: String): Single<WaterShipData>

    /**
     * date and dockId are required; nextDockId is optional and dropped when null.
     */
    @GET("water/route/{id}/schedule")
    fun getWaterRouteScheduleData(
        @Path("id") id: String,
        @Query("date") date: String,
        @Query("dockId") dockId: String,
        @Query("nextDockId") nextDockId: String?
    ): Single<PersistentList<WaterRoute.Dock.Schedule>>

    @GET("water/route/{id}")
    fun getWaterRoute(@Path("id") id: String): Single<WaterRoute>
}
