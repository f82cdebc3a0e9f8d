/*
 * Declares the suspend contract for transport lookups: stops, train stations, veloboxes, vehicles,
 * schedules, forecasts, congestion, tariffs, sharing operators and telemetry. Every method returns
 * a Result, so callers branch on success or failure as a value. Some lookups take typed ids such
 * as StopId or RoutePathId, while others take plain strings. Most collections come back as
 * PersistentList, but getTrainSchedule and getCarSharingOrganisations return a plain List.
 */
package ru.garratra.feature__main.data.repository

import java.time.LocalDate

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.feature__main.data.TrainRoute
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkAeroexpressTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.ForecastByStop
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.stop.ElectricStop
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.water.WaterShip

interface TransportRepository {
    suspend fun getTrainStation(id: StopId): Result<ElectricStop>
    suspend fun getStopById(id: StopId): Result<Stop>
    suspend fun getVeloboxById(id: VeloboxId): Result<Velobox>
    /**
     * Callers that omit offset get 50. The stations come as plain strings, unlike the StopId taken
     * by getTrainStation.
     */
    suspend fun getTrainScheduleByType(
        fromId: String,
        toId: String,
        timestamp: Long,
        types: List<String>,
        offset: Int = 50
    ): Result<TrainScheduleResponse>
    /**
     * Directions are asked for one stop within one route path, so both ids travel together.
     */
    suspend fun getDirectionsByStop(
        routePathId: RoutePathId,
        stopId: StopId
    ): Result<PersistentList<Direction>>

    /**
     * Forecasts are keyed by a DirectionId rather than a RoutePathId, paired with the stop.
     */
    suspend fun getDirectionForecastByStop(
        directionId: DirectionId,
        stopId: StopId
    ): Result<PersistentList<Forecast>>

    /**
     * The page and perPage values are passed as given, and the result holds the messages for that
     * page.
     */
    suspend fun getAllTransportMessages(
        page: Int,
        perPage: Int
    ): Result<PersistentList<TransportMessagesData.TransportMessage>>

    suspend fun getPublicTransportById(publicTransportId: PublicTransportId): Result<PublicTransport>
    suspend fun getWaterShipData(id: PublicTransportId): Result<WaterShip>
    suspend fun getSubwayArrivals(id: String): Result<SubwayArrival>
    /**
     * The timestamp defaults to null, so callers may omit it. It is a String here, unlike the Long
     * timestamp of getTrainScheduleByType.
     */
    suspend fun getSubwayCongestion(id: String, timestamp: String? = null): Result<CongestionStation>
    /**
     * routePathId is nullable, so a vote can be sent without a route path. The Result carries no
     * data, only success or failure.
     */
    suspend fun votePublicTransportCongestion(
        entityId: String,
        type: CongestionType,
        routePathId: RoutePathId?,
        level: CongestionLevel
    ): Result<Unit>
    /**
     * Returns a plain List rather than a PersistentList.
     */
    suspend fun getTrainSchedule(from: String, to: String): Result<List<TrainRoute>>

    /**
     * The date is a LocalDate here, while the train and tariff calls take dates as strings.
     */
    suspend fun getScheduleByStopAndRoute(
        directionId: DirectionId,
        stopId: StopId,
        date: LocalDate
    ): Result<PersistentList<ScheduleTime>>

    /**
     * The parameter name dateYYYYMMDD gives the expected layout of the date string. The train
     * number is nullable, and the express and strict-schedule flags are passed alongside it.
     */
    suspend fun getCppkTariffsByDate(
        dateYYYYMMDD: String,
        stationIdFrom: String,
        stationIdTo: String,
        number: String?,
        isExpress: Boolean,
        isStrictScheduleEnabled: Boolean
    ): Result<CppkTariffsResponse>

    /**
     * showAllOrganizations is an Int, not a Boolean.
     */
    suspend fun getScooterOrganizations(showAllOrganizations: Int): Result<ScooterOrganizations>

    suspend fun getCarSharingOrganisations(): Result<List<RouteOrganisation.CarSharingOrganization>>

    suspend fun getAeroexpressTariffs(date: String): Result<CppkAeroexpressTariffsResponse>

    /**
     * Takes the same stop body list as getForecastByDirectionPath but returns ForecastAllByStops
     * instead of ForecastByStop.
     */
    suspend fun getForecastByStopList(
        stops: PersistentList<ForecastByDirectionPathBody.Stop>
    ): Result<PersistentList<ForecastAllByStops>>

    suspend fun getForecastByDirectionPath(
        stops: PersistentList<ForecastByDirectionPathBody.Stop>
    ): Result<PersistentList<ForecastByStop>>

    /**
     * bounds is a single string. lowFloor defaults to 0 when omitted, and routeIds lists the route
     * paths to include.
     */
    suspend fun getTelemetry(
        bounds: String,
        lowFloor: Int = 0,
        routeIds: PersistentList<RoutePathId>
    ): Result<PersistentList<Telemetry>>
}
