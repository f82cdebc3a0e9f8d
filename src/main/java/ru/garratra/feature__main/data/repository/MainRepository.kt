/*
 * Gathers the main screen's data operations in one interface. It covers stories, a saved
 * single-route result, facilities, geocoding, short links, points of interest along a polyline,
 * electric-station charging, the last known location and push settings. Three call styles are
 * mixed: plain synchronous calls, RxJava Single and Completable for stories, and suspend
 * functions. Some suspend functions wrap their value in kotlin.Result, while the electric-station
 * ones return the value directly.
 */
package ru.garratra.feature__main.data.repository

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.Result
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCostCalculateRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricSessionMarkAsViewedRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationBookRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStartRequest
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.PushSettingsBody
import ru.garratra.feature__main.data.model.route.PushSettingsResult

/**
 * Silences the static-analysis warning about the number of functions declared here.
 */
@Suppress("TooManyFunctions")
interface MainRepository {

    suspend fun activateChargeService()

    fun getCachedStories(): Single<PersistentList<Story>>

    /**
     * The return type is nullable, so callers must handle the case with no result. It pairs with
     * saveSingleRouteResult, which stores a SingleRoute for a later read.
     */
    fun getSingleRouteResultAndClear(): BuildTransportRouteResult.SingleRoute?

    fun isAuthorized(): Boolean

    fun markStoryAsViewed(story: Story): Completable

    fun saveSingleRouteResult(route: BuildTransportRouteResult.SingleRoute)

    suspend fun getFacility(id: FacilityId): Result<Facility>

    suspend fun getStories(): Result<PersistentList<Story>>

    suspend fun getUserServices(): Result<UserServices>

    /**
     * bounds is nullable, so callers may request facilities without a bounds string.
     */
    suspend fun getOrganizationFacilities(id: OrganizationId, bounds: String?): Result<PersistentList<FacilityShort>>

    suspend fun getAddressByGeocoder(coordinates: Coordinates): Result<Address>

    suspend fun getShortLink(body: ShortLink): Result<ShortLink>

    suspend fun getPoiListByPolyline(polylineBody: PolylineBody): Result<PoiOnRouteStruct>

    /**
     * coordinates defaults to null, so callers may omit a position. With no Result wrapper, a
     * failure can only reach the caller as a thrown exception, and the same holds for the other
     * electric-station methods below.
     */
    suspend fun getElectricStationById(id: ElectricStationId, coordinates: Coordinates? = null): ElectricStation

    suspend fun bookElectricStation(request: ElectricStationBookRequest): ElectricStationSession

    suspend fun getElectricStationSession(): ElectricStationSession

    suspend fun getChargingApproximateCost(request: ChargingApproximateCostCalculateRequest): ChargingApproximateCost

    /**
     * Besides the request, takes an isBooked flag, so one method serves both booked and unbooked
     * starts.
     */
    suspend fun startElectricStationSession(request: ElectricStationStartRequest, isBooked: Boolean): ElectricStationSession

    suspend fun stopElectricStationSession(): ElectricStationSession

    suspend fun markSessionAsViewed(request: ElectricSessionMarkAsViewedRequest)

    /**
     * activity defaults to null. The Coordinates sit inside both Result and the core Nullable
     * wrapper, so callers unwrap two layers.
     */
    suspend fun getLastKnownLocation(activity: Activity? = null): Result<Nullable<Coordinates>>

    suspend fun getChargeServiceInfo(): ChargeServiceInfo

    suspend fun getDebtAmount(): ElectricStationDebtAmount

    suspend fun getPushSetting(): Result<PushSettingsResult>

    suspend fun setPushSetting(pushSettingsBody: PushSettingsBody): Result<Unit>
}
