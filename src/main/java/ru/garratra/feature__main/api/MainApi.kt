/*
 * Declares the main feature's HTTP endpoints as a Retrofit service interface: search and suggest,
 * train schedules, journey tracking, nearby and favorite stops, vehicle telemetry, routing and
 * taxi, calendar sync, tickets, and electric-vehicle charging. Retrofit builds the implementation
 * at runtime, so the Retrofit instance that creates it supplies the base URL, the JSON converters
 * and the string conversion of typed ids and Coordinates. Each suspend method sends one request
 * when called and returns the decoded body, throwing when the call fails. Methods with no return
 * type discard the body. Nullable query arguments passed as null are left out of the URL.
 */
package ru.garratra.feature__main.api

import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.api.ResponseData
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.TrainRoute
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.api.CongestionVoteBody
import ru.garratra.feature__main.data.model.api.FinishRoute
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.api.ForecastByStop
import ru.garratra.feature__main.data.model.api.SearchSuggestBody
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkAeroexpressTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.build_transport_route.on_way.SendUserLocations
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiDeeplink
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.calendar.CalendarEventUpdateData
import ru.garratra.feature__main.data.model.calendar.CalendarSyncData
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCostCalculateRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricSessionMarkAsViewedRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationBookRequest
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStartRequest
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId
import ru.garratra.feature__main.data.model.journey.JourneyFinishedInfo
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.journey.JourneySessionItem
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.PushSettingsBody
import ru.garratra.feature__main.data.model.route.PushSettingsResult
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouterParams
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.model.stop.ElectricStop
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.data.model.taxi.TaxiEnable
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.water.WaterShip

/**
 * Paths are relative, so each one is resolved against the base URL of the Retrofit instance.
 */
interface MainApi {
    @GET("compilation")
    suspend fun getSearchCompilations(): PersistentList<CompilationResult>

    /**
     * This path sits under the same compilation resource as getSearchCompilations. lat and lon may
     * be null, which leaves them out of the query. bounds is required and sent verbatim, so the
     * caller owns its format.
     */
    @GET("compilation/{compilationId}/facilities")
    suspend fun getSearchCompilationsFacilities(
        @Path("compilationId") compilationId: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("bounds") bounds: String
    ): PersistentList<FacilityShort>

    /**
     * location is a preformatted String here, while searchStreetAsync takes Coordinates. A null
     * location is simply not sent.
     */
    @GET("search-new-with-terminal/suggest")
    suspend fun getSearchSuggest(
        @Query("query") address: String,
        @Query("location") location: String?
    ): SearchResult

    /**
     * The Coordinates value reaches the URL through Retrofit's string conversion, which is
     * toString unless a converter factory handles the type.
     */
    @GET("search-new/suggest/street")
    suspend fun searchStreetAsync(
        @Query("location") coordinates: Coordinates?,
        @Query("query") query: String
    ): ResponseData<SearchAddress>

    /**
     * Posts a SearchSuggestBody to the track endpoint and ignores the reply. The body is the only
     * data sent.
     */
    @POST("suggest/track")
    suspend fun saveSearchSuggestMockAsync(
        @Body body: SearchSuggestBody
    )

    /**
     * types is a single String, unlike getTrainScheduleByType, so several types must already be
     * joined by the caller. sessionId is required, while location may be null and then is omitted.
     */
    @GET("suggest")
    suspend fun getSearchSuggestMockAsync(
        @Query("sessionId") sessionId: String,
        @Query("query") address: String,
        @Query("location") location: String?,
        @Query("types") types: String,
    ): ResponseData<SearchResultMock>

    /**
     * Paged read: page and perPage go out as plain integers. The reply uses the same
     * ResponseData<SearchResultMock> shape as the suggest call above.
     */
    @GET("suggest/category/{id}/objects")
    suspend fun getSearchSuggestCategoryObjects(
        @Path("id") id: String,
        @Query("location") location: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): ResponseData<SearchResultMock>

    /**
     * ts defaults to null, and then no ts parameter is sent. The reply is a plain List rather than
     * a PersistentList. The deprecation points to the train runs endpoint that
     * getTrainScheduleByType calls.
     */
    @Deprecated("Использовать метод: #/Train/get_train_runs__from___to_")
    @GET("train-schedule/{from}/{to}")
    suspend fun getTrainSchedule(
        @Path("from") from: String,
        @Path("to") to: String,
        @Query("ts") ts: Long? = null,
    ): List<TrainRoute>

    /**
     * A List query parameter is expanded into repeated keys: listOf("a", "b") produces
     * types=a&types=b. Unlike the deprecated call, timestamp is mandatory here.
     */
    @GET("train/runs/{from}/{to}")
    suspend fun getTrainScheduleByType(
        @Path("from") fromId: String,
        @Path("to") toId: String,
        @Query("ts") timestamp: Long,
        @Query("types") types: List<String>,
    ): TrainScheduleResponse

    /**
     * The StopId value is converted to a string and URL-encoded as a path segment.
     */
    @Deprecated("Использовать метод: #/Train/get_train_runs__from___to_")
    @GET("train-station/{id}")
    suspend fun getTrainStation(
        @Path("id") id: StopId
    ): ElectricStop

    /**
     * Starts tracking for the journey id in the path. The returned JourneySession has the same
     * type that stopJourneySession returns.
     */
    @POST("route-tracker/journey/{id}")
    suspend fun startJourneySession(@Path("id") id: String): JourneySession

    /**
     * Reads the same resource that getRouteInfo reads, but decodes it as JourneySessionItem
     * instead of FinishRoute.
     */
    @GET("route-tracker/journey/{id}")
    suspend fun getJourneySession(@Path("id") id: String): JourneySessionItem

    /**
     * Cancellation is a POST to a sub-path, not a DELETE on the journey.
     */
    @POST("route-tracker/journey/{id}/cancel")
    suspend fun stopJourneySession(@Path("id") id: String): JourneySession

    @POST("route-tracker/journey/{routeId}/plan")
    suspend fun startRouteExitEstimate(
        @Path("routeId") routeId: String,
        @Body routeExitEstimateStartBody: RouteExitEstimateStartBody
    ): JourneySession

    /**
     * Same POST endpoint as startRouteExitEstimate, but with no request body.
     */
    @POST("route-tracker/journey/{routeId}/plan")
    suspend fun startRouteExitEstimateWithoutBody(@Path("routeId") routeId: String): JourneySession

    /**
     * Reads the estimate for the same routeId that the plan calls address.
     */
    @GET("route-tracker/journey/{routeId}/estimate")
    suspend fun getRouteExitEstimate(
        @Path("routeId") routeId: String,
    ): RouteExitEstimateData

    /**
     * A PATCH with the batch of locations in SendUserLocations. Nothing is read from the response.
     */
    @PATCH("route-tracker/journey/{routeId}/location")
    suspend fun sendTrackLocation(
        @Path("routeId") routeId: String,
        @Body body: SendUserLocations
    )

    /**
     * Reading uses PushSettingsResult, while writing in setPushSetting sends a separate
     * PushSettingsBody type.
     */
    @GET("route-tracker/push-settings")
    suspend fun getPushSetting(): PushSettingsResult

    @PATCH("route-tracker/push-settings")
    suspend fun setPushSetting(
        @Body pushSettingsBody: PushSettingsBody
    )

    /**
     * When the caller omits altBanner, Kotlin fills in the default, so alt_banner=true is sent.
     */
    @GET("user/services/list")
    suspend fun getUserServicesList(
        @Query("alt_banner") altBanner: Boolean = true,
    ): UserServices

    /**
     * Nearby lookups share the "p" key for the position. Its text form depends on how Coordinates
     * is converted.
     */
    @GET("stop/near")
    suspend fun getNearStopsAsync(
        @Query("p") coordinates: Coordinates,
    ): PersistentList<StopShort>

    @GET("charge/stations/near")
    suspend fun getNearChargeStationsAsync(
        @Query("p") coordinates: Coordinates
    ): PersistentList<ChargeShort>

    /**
     * The Int is sent as a number under the key "all".
     */
    @GET("scooter/universal/organisations")
    suspend fun getScooterOrganizations(
        @Query("all") showAllOrganizations: Int
    ): ScooterOrganizations

    /**
     * No parameters. The list elements are the nested CarSharingOrganization type.
     */
    @GET("carsharing-organisations")
    suspend fun getCarsharingOrganisations(): List<RouteOrganisation.CarSharingOrganization>

    /**
     * A null lat or lon is dropped from the query, so the facility can be fetched without a
     * position.
     */
    @GET("facilities/{id}")
    suspend fun getFacilityAsync(
        @Path("id") id: FacilityId,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Facility

    /**
     * Same optional lat/lon and required bounds rules as getSearchCompilationsFacilities, keyed
     * here by OrganizationId.
     */
    @GET("organizations/{id}/facilities")
    suspend fun getOrganizationFacilitiesAsync(
        @Path("id") id: OrganizationId,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("bounds") bounds: String,
    ): PersistentList<FacilityShort>

    /**
     * The reply is a ParkingListResult wrapper, not a bare list like the other nearby calls.
     */
    @GET("parking/near")
    suspend fun getNearParkingsAsync(
        @Query("p") coordinates: Coordinates
    ): ParkingListResult

    /**
     * Omitting limit sends limit=3.
     */
    @GET("subway/near")
    suspend fun getNearSubwayStopsAsync(
        @Query("p") coordinates: Coordinates,
        @Query("limit") limit: Int = 3
    ): PersistentList<SubwayStopShort>

    /**
     * withRoutePaths defaults to 1. A null coordinates value drops the p parameter entirely.
     */
    @GET("favorite/stop")
    suspend fun getFavoriteStopsAsync(
        @Query("p") coordinates: Coordinates?,
        @Query("withRoutePaths") withRoutePaths: Int = 1
    ): PersistentList<FavoriteStop>

    @GET("favorite/bikestation")
    suspend fun getFavoriteBikeStopsAsync(): PersistentList<FavoriteBikeStop>

    /**
     * Optional position, the same as for favorite train stops below.
     */
    @GET("favorite/subway-stop")
    suspend fun getFavoriteSubwayStopsAsync(
        @Query("p") coordinates: Coordinates?
    ): PersistentList<FavoriteSubwayStop>

    @GET("favorite/train-stop")
    suspend fun getFavoriteTrainStopsAsync(
        @Query("p") coordinates: Coordinates?
    ): PersistentList<FavoriteTrainStop>

    @GET("favorite/route")
    suspend fun getFavoriteRoutesAsync(): PersistentList<FavoriteRoute>

    /**
     * A null routeIds leaves routeId out of the query. lowFloor is sent as an integer.
     */
    @GET("telemetry/polyline")
    suspend fun getTelemetryAsync(
        @Query("bounds") bounds: String,
        @Query("lowFloor") lowFloor: Int,
        @Query("routeId") routeIds: String?
    ): PersistentList<Telemetry.Common>

    /**
     * Takes only bounds, and decodes into the Water variant of Telemetry rather than Common.
     */
    @GET("water/telemetry")
    suspend fun getWaterTelemetryAsync(
        @Query("bounds") bounds: String
    ): PersistentList<Telemetry.Water>

    /**
     * Same GET path as getJourneySession, decoded into FinishRoute.
     */
    @GET("route-tracker/journey/{id}")
    suspend fun getRouteInfo(@Path("id") id: String): FinishRoute

    /**
     * Despite the get prefix, this sends a POST to the complete endpoint. The id is a
     * FinishedJourneyId rather than a String.
     */
    @POST("route-tracker/journey/{id}/complete")
    suspend fun getFinishedJourneyInfoById(@Path("id") id: FinishedJourneyId): JourneyFinishedInfo

    //Подбор временных интервалов для запрошенной остановки, на маршруте, на дату
    @GET("direction/schedule")
    suspend fun getScheduleByStopAndRouteAsync(
        @Query("directionId") directionId: DirectionId,
        @Query("stopId") stopId: StopId,
        @Query("date") date: String
    ): PersistentList<ScheduleTime>

    //Получение прогноза по двум остановкам
    @POST("forecast-or-schedule")
    suspend fun getForecastByDirectionPathAsync(
        @Body body: ForecastByDirectionPathBody
    ): PersistentList<ForecastByStop>

    //Получение подходящего транспорта с учетом избранное остановки
    @GET("direction/forecasts")
    suspend fun getDirectionForecastByStopAsync(
        @Query("directionId") directionId: DirectionId,
        @Query("stopId") stopId: StopId,
    ): PersistentList<Forecast>

    //Получение направлений
    @GET("directions")
    suspend fun getDirectionsByStopAsync(
        @Query("routeId") routePathId: RoutePathId,
        @Query("stopId") stopId: StopId,
    ): PersistentList<Direction>

    /**
     * The typed StopId is placed into the stop_v2 path.
     */
    @GET("stop_v2/{id}")
    suspend fun getStopByIdAsync(
        @Path("id") id: StopId
    ): Stop

    /**
     * Adding and removing a favorite stop use the same path and differ only by verb, POST versus
     * DELETE. Neither sends a body or reads a reply.
     */
    @POST("favorite/stop/{id}")
    suspend fun addStopToFavoriteAsync(
        @Path("id") stopId: StopId
    )

    @DELETE("favorite/stop/{id}")
    suspend fun removeStopFromFavoriteAsync(
        @Path("id") stopId: StopId
    )

    /**
     * Same POST/DELETE pairing as for stops, keyed by RoutePathId.
     */
    @POST("favorite/route/{id}")
    suspend fun addRouteToFavoriteAsync(
        @Path("id") routePathId: RoutePathId
    )

    @DELETE("favorite/route/{id}")
    suspend fun removeRouteFromFavoriteAsync(
        @Path("id") routePathId: RoutePathId
    )

    /**
     * getWaterShipDataAsync also takes a PublicTransportId, but targets the water/ship endpoint.
     */
    @GET("transport/{id}")
    suspend fun getPublicTransportByIdAsync(
        @Path("id") publicTransportId: PublicTransportId
    ): PublicTransport

    @GET("water/ship/{id}")
    suspend fun getWaterShipDataAsync(
        @Path("id") id: PublicTransportId
    ): WaterShip

    /**
     * Fetches the route for a RoutePathId from the route_v3 path.
     */
    @GET("route_v3/{id}")
    suspend fun getRouteByIdAsync(
        @Path("id") id: RoutePathId
    ): Route

    /**
     * The velobox id goes in the query string, not the path.
     */
    @GET("bike/box")
    suspend fun getVeloboxByIdAsync(
        @Query("id") id: VeloboxId
    ): Velobox

    /**
     * The whole response body is returned as a String, so the converter setup must be able to
     * produce one.
     */
    @GET("tile-update-time")
    suspend fun getTileUpdateTimeAsync(): String

    /**
     * The only non-suspend method here: it returns an RxJava Single, which needs an RxJava call
     * adapter on the Retrofit instance. Nothing is sent until the Single is subscribed to.
     */
    @GET("interesting-places_v2")
    fun getInterestingPlaces(): Single<PersistentList<Story.InterestingPlace>>

    /**
     * All route options travel as query strings or booleans, and booleans are rendered as true or
     * false. A null id or type is omitted. appRequestId goes in the App-Request-ID header instead
     * of the URL.
     */
    @GET("router")
    suspend fun loadRoutes(
        @Query("startPoint") startPoint: String,
        @Query("finishPoint") finishPoint: String,
        @Query("waypoints") waypoints: String,
        @Query("departAt") departAt: String,
        @Query("arriveBy") arriveBy: String,
        @Query("geometry") geometry: String,
        @Query("eco") eco: Boolean,
        @Query("strict") strict: Boolean,
        @Query("forDisabled") forDisabled: Boolean,
        @Query("transport") transport: String,
        @Query("carSharing") carSharing: String,
        @Query("scooterOrganizationIds") scooterOrganisationIds: String,
        @Query("id") id: String?,
        @Header("App-Request-ID") appRequestId: String,
        @Query("clearSteps") clearSteps: Boolean,
        @Query("type") type: String?
    ): RouteResults

    /**
     * number may be null and is then not sent. isExpress is always present.
     */
    @GET("train-ticket/fare")
    suspend fun getCppkTariffsByDate(
        @Query("date") date: String,
        @Query("from") fromId: String,
        @Query("to") toId: String,
        @Query("number") number: String?,
        @Query("isExpress") isExpress: Boolean
    ): CppkTariffsResponse

    @GET("aeroexpress-ticket/fare")
    suspend fun getAeroexpressTariffs(
        @Query("date") date: String,
    ): CppkAeroexpressTariffsResponse

    /**
     * Taxi lookups use the same startPoint and finishPoint strings. The alias in the two calls
     * below selects a provider path segment.
     */
    @GET("taxi")
    suspend fun loadTaxi(
        @Query("startPoint") startPoint: String,
        @Query("finishPoint") finishPoint: String
    ): TaxiResults

    @GET("taxi/{alias}")
    suspend fun loadTaxiTariffs(
        @Path("alias") alias: String,
        @Query("startPoint") startPoint: String,
        @Query("finishPoint") finishPoint: String
    ): TaxiServiceResults

    /**
     * tariffAlias is optional, and a null value sends no tariff parameter.
     */
    @GET("taxi/{alias}/deep-link")
    suspend fun loadTaxiDeeplink(
        @Path("alias") alias: String,
        @Query("startPoint") startPoint: String,
        @Query("finishPoint") finishPoint: String,
        @Query("tariff") tariffAlias: String?
    ): TaxiDeeplink

    /**
     * The provider string becomes a path segment.
     */
    @GET("taxi-order/settings/{provider}")
    suspend fun getTaxiSettings(
        @Path("provider") provider: String
    ): TaxiEnable

    /**
     * Sends the polyline in the POST body instead of the query string.
     */
    @POST("poi-path/poly")
    suspend fun getPoiListByPolyline(
        @Body polylineBody: PolylineBody
    ): PoiOnRouteStruct

    @GET("router/params")
    suspend fun getRouterParams(): RouterParams

    /**
     * Posts a BadRouteBody and discards the reply.
     */
    @POST("badroute")
    suspend fun sendBadRoute(@Body body: BadRouteBody)

    /**
     * The PATCH body is CalendarEventUpdateData, and the reply is decoded as CalendarEventData,
     * the same type used by sync and upcoming.
     */
    @PATCH("calendar/{id}")
    suspend fun calendarEventUpdate(
        @Path("id") eventId: String,
        @Body calendarSyncData: CalendarEventUpdateData
    ): CalendarEventData

    /**
     * Posts CalendarSyncData and receives a single CalendarEventData.
     */
    @POST("calendar/sync")
    suspend fun calendarSync(@Body calendarSyncData: CalendarSyncData): CalendarEventData

    @GET("calendar/upcoming")
    suspend fun calendarLastEvent(): CalendarEventData

    /**
     * Returned as a PersistentSet, so equal places collapse into one entry.
     */
    @GET("favorite-place")
    suspend fun getFavoritePlacesAsync(): PersistentSet<FavoritePlace>

    /**
     * Creation posts the full FavoritePlace to an add path. Edit and delete address the place by
     * FavoritePlaceId in the path.
     */
    @POST("favorite-place/add")
    suspend fun addFavoritePlaceAsync(
        @Body body: FavoritePlace
    )

    @PATCH("favorite-place/{id}")
    suspend fun editFavoritePlaceAsync(
        @Path("id") id: FavoritePlaceId,
        @Body body: FavoritePlace
    )

    @DELETE("favorite-place/{id}")
    suspend fun deleteFavoritePlaceAsync(
        @Path("id") id: FavoritePlaceId
    )

    /**
     * timestamp is a nullable String, so a null value leaves out ts.
     */
    @GET("subway/{id}/congestion/station")
    suspend fun getSubwayCongestion(
        @Path("id") id: String,
        @Query("ts") timestamp: String?
    ): CongestionStation

    /**
     * Only the stop id is sent.
     */
    @GET("subway/{stopId}/direction-arrivals")
    suspend fun getSubwayArrivals(
        @Path("stopId") id: String,
    ): SubwayArrival

    /**
     * Posts a CongestionVoteBody and reads nothing back.
     */
    @POST("congestion/rating")
    suspend fun votePublicTransportCongestionAsync(
        @Body body: CongestionVoteBody
    )

    /**
     * Paged like the favorite variant below, and both decode into TransportMessagesList.
     */
    @GET("transport/messages")
    suspend fun getTransportMessages(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): TransportMessagesData.TransportMessagesList

    @GET("transport/messages/favorite")
    suspend fun getFavoriteTransportMessages(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): TransportMessagesData.TransportMessagesList


    //Получение купленных билетов
    @GET("ticket")
    suspend fun loadTickets(): Tickets

    /**
     * No parameters; returns the linked transport cards.
     */
    @GET("metro/carrier/linked")
    suspend fun getTransportCards(): PersistentList<TransportCard>

    /**
     * The ticket id in the path is the only data sent. The request has no body.
     */
    @POST("ticket/user/{ticketId}")
    suspend fun setChoosenTicker(
        @Path("ticketId") ticketId: String
    )

    /**
     * coordinates is optional, and a null value omits p.
     */
    @GET("charge/station/{id}")
    suspend fun getElectricStationById(
        @Path("id") id: ElectricStationId,
        @Query("p") coordinates: Coordinates?,
    ): ElectricStation

    /**
     * A reservation returns the same ElectricStationSession type as the start and stop calls.
     */
    @POST("charge/session/reserve")
    suspend fun bookElectricStation(
        @Body request: ElectricStationBookRequest,
    ): ElectricStationSession

    //Доступные сервисы для текущего пользователя
    @GET("service/charge")
    suspend fun getChargeServiceInfo(): ChargeServiceInfo

    //Активируем сервис
    @POST("service/charge")
    suspend fun activateChargeService()

    /**
     * Both start calls take ElectricStationStartRequest. This one posts to session/start, while
     * the next posts to the reserve/start path used for booked stations.
     */
    @POST("charge/session/start")
    suspend fun startElectricStationSession(
        @Body request: ElectricStationStartRequest,
    ): ElectricStationSession

    @POST("charge/session/reserve/start")
    suspend fun startBookedElectricStationSession(
        @Body request: ElectricStationStartRequest,
    ): ElectricStationSession

    /**
     * The request carries no id or body, so the server alone decides which session is stopped.
     */
    @POST("charge/session/stop")
    suspend fun stopElectricStationSession(): ElectricStationSession

    //Получаем сессию зарядки
    @GET("charge/session")
    suspend fun getElectricStationSession(): ElectricStationSession

    //Передаем флаг, что не показали - показали пользователи
    @POST("charge/session/mark-as-viewed")
    suspend fun markSessionAsViewed(
        @Body request: ElectricSessionMarkAsViewedRequest
    ): ElectricStationSession

    //Получение долга по зарядке
    @GET("charge/debt/amount")
    suspend fun getDebtAmount(): ElectricStationDebtAmount

    //Получение предварительной стоимости зарядки на основе предпочтений пользователя
    @POST("charge/session/price-anticipate")
    suspend fun getChargingApproximateCost(
        @Body request: ChargingApproximateCostCalculateRequest,
    ): ChargingApproximateCost

    /**
     * The same ShortLink type is sent in the body and decoded from the reply.
     */
    @POST("l/short-link")
    suspend fun getShortLink(
        @Body body: ShortLink
    ): ShortLink
}
