/*
 * Supplies fixed responses for the whole MainApi contract by extending DebugApi, so screens can
 * run without a live backend. Every method that calls the inherited debuggableMethod first
 * switches to Dispatchers.IO, passes its own name as a string, and suspends on the returned Rx
 * source through the kotlinx rx2 await extension. Read methods hand debuggableMethod a lambda that
 * builds the fallback model, mostly blank ids and strings, Coordinates.empty and empty
 * collections, with a few literal values. Write methods pass the argument as a "request" pair
 * instead of a lambda and return Unit. No fields are declared, so later reads never reflect
 * earlier writes and calls may come in any order.
 */
package ru.garratra.feature__main.api

import android.net.Uri
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.api.ResponseData
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.electric_station.ElectricStationDebtAmount
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.core.Color
import ru.garratra.core.Coordinates
import ru.garratra.core_data.api.debug.DebugApi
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
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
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
import ru.garratra.feature__main.data.model.stop.StopType
import ru.garratra.feature__main.data.model.subway.RouteType
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.data.model.taxi.TaxiEnable
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.data.model.train.TrainType
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.water.WaterShip

/**
 * Can stand wherever a MainApi is expected. Its own logic is limited to choosing the fallback
 * model for each call, and the class keeps nothing between calls.
 */
class MainMockApi : DebugApi(), MainApi {

    /**
     * The string given to debuggableMethod matches the Kotlin method name here and in every other
     * call in this class. Keep the two equal when renaming or adding a method.
     */
    override suspend fun getTileUpdateTimeAsync(): String = withContext(Dispatchers.IO) {
        // The lambda gives an empty string as the fallback, so callers must accept blank text.
        // withContext hands the awaited value back to the caller, which resumes on its own
        // dispatcher once the IO work is done.
        debuggableMethod("getTileUpdateTimeAsync") {
            ""
        }.await()
    }

    /**
     * The return type is a set, so two equal FavoritePlace values would collapse into a single
     * entry. The set built here holds exactly one place, of type Home.
     */
    override suspend fun getFavoritePlacesAsync(): PersistentSet<FavoritePlace> =
        withContext(Dispatchers.IO) {
            // The lambda runs inside the IO context, so building the model never blocks the
            // caller's thread.
            debuggableMethod("getFavoritePlacesAsync") {
                // The id is restored from an empty string and the name and address are blank.
                // Consumers that label or look up a place by these fields must cope with blank
                // values.
                persistentSetOf(
                    FavoritePlace(
                        id = FavoritePlaceId.restore(""),
                        type = FavoritePlaceType.Home,
                        name = "",
                        address = "",
                        coordinates = Coordinates.empty
                    )
                )
            }.await()
        }

    /**
     * Write methods pass no lambda. The argument goes to debuggableMethod as a "request" pair and
     * the awaited Unit is the whole result, so nothing sent here shows up in a later
     * getFavoritePlacesAsync call, which always builds the same one-place set.
     */
    override suspend fun addFavoritePlaceAsync(body: FavoritePlace): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("addFavoritePlaceAsync", "request" to body).await()
        }

    /**
     * Edits get the same fire-and-forget handling as adds, and the result is always Unit.
     */
    override suspend fun editFavoritePlaceAsync(id: FavoritePlaceId, body: FavoritePlace): Unit =
        withContext(Dispatchers.IO) {
            // The body is the only argument forwarded under the "request" key.
            debuggableMethod("editFavoritePlaceAsync", "request" to body).await()
        }

    /**
     * Deleting a place does not change what getFavoritePlacesAsync returns, so the Home entry is
     * still there on the next read.
     */
    override suspend fun deleteFavoritePlaceAsync(id: FavoritePlaceId): Unit =
        withContext(Dispatchers.IO) {
            // Here the id value itself is the request payload, because the delete call has no
            // body.
            debuggableMethod("deleteFavoritePlaceAsync", "request" to id).await()
        }

//region stops

    override suspend fun getNearStopsAsync(coordinates: Coordinates): PersistentList<StopShort> {
        TODO("Not yet implemented")
    }

    /**
     * Neither coordinates nor withRoutePaths is read. A null location, or any withRoutePaths value
     * such as 0 or 1, yields the same single stop.
     */
    override suspend fun getFavoriteStopsAsync(
        coordinates: Coordinates?,
        withRoutePaths: Int
    ): PersistentList<FavoriteStop> =
        withContext(Dispatchers.IO) {
            // The stop id is restored from an empty string, as in the other favourite lists, so
            // any follow-up call using it gets a blank StopId.
            debuggableMethod("getFavoriteStopsAsync") {
                // One Bus-type stop with an empty routes list, so consumers that read routes
                // must handle an empty list.
                persistentListOf(
                    FavoriteStop(
                        id = StopId.restore(""),
                        name = "",
                        coordinates = Coordinates.empty,
                        routes = persistentListOf(),
                        type = StopType.Bus
                    )
                )
            }.await()
        }

    /**
     * The coordinates argument is not read, and null gives the same result as a real location.
     */
    override suspend fun getFavoriteSubwayStopsAsync(coordinates: Coordinates?): PersistentList<FavoriteSubwayStop> =
        withContext(Dispatchers.IO) {
            debuggableMethod("getFavoriteSubwayStopsAsync") {
                // One subway stop of RouteType.Subway with blank number, name and lineName. Code
                // that builds a label from number and lineName gets empty text.
                persistentListOf(
                    FavoriteSubwayStop(
                        id = SubwayStopId.restore(""),
                        number = "",
                        name = "",
                        lineName = "",
                        routeType = RouteType.Subway,
                        coordinates = Coordinates.empty
                    )
                )
            }.await()
        }

    /**
     * The coordinates argument is not read. The single stop uses TrainType.Default and a blank
     * direction.
     */
    override suspend fun getFavoriteTrainStopsAsync(coordinates: Coordinates?): PersistentList<FavoriteTrainStop> =
        withContext(Dispatchers.IO) {
            debuggableMethod("getFavoriteTrainStopsAsync") {
                // Its id is a TrainStopId restored from an empty string, just like the blank ids
                // in the other favourite lists.
                persistentListOf(
                    FavoriteTrainStop(
                        id = TrainStopId.restore(""),
                        name = "",
                        coordinates = Coordinates.empty,
                        type = TrainType.Default,
                        direction = ""
                    )
                )
            }.await()
        }

    /**
     * Takes no arguments, so the result is the same on every call.
     */
    override suspend fun getFavoriteBikeStopsAsync(): PersistentList<FavoriteBikeStop> =
        withContext(Dispatchers.IO) {
            debuggableMethod("getFavoriteBikeStopsAsync") {
                // availableBikesCount and availableSlotsCount are both 5. Their sum is 10 and
                // neither count is zero, so code paths for a station with no bikes or no free
                // slots are not exercised by this data.
                persistentListOf(
                    FavoriteBikeStop(
                        id = BikeStopId.restore(""),
                        coordinates = Coordinates.empty,
                        address = "",
                        number = "",
                        availableBikesCount = 5,
                        availableSlotsCount = 5
                    )
                )
            }.await()
        }

    /**
     * One route with white color and black textColor, so the text colour differs from the
     * background colour.
     */
    override suspend fun getFavoriteRoutesAsync(): PersistentList<FavoriteRoute> =
        withContext(Dispatchers.IO) {
            // The route id is restored from an empty string. Passing this favourite to
            // addRouteToFavoriteAsync or removeRouteFromFavoriteAsync therefore sends a blank
            // RoutePathId.
            debuggableMethod("getFavoriteRoutesAsync") {
                persistentListOf(
                    FavoriteRoute(
                        id = RoutePathId.restore(""),
                        name = "",
                        color = Color.white,
                        textColor = Color.black,
                        number = ""
                    )
                )
            }.await()
        }

    /**
     * The id argument is not read, and the returned stop always has id "1". Asking for two
     * different stops gives two equal Stop values.
     */
    override suspend fun getStopByIdAsync(id: StopId): Stop = withContext(Dispatchers.IO) {
        // isInFavorites is false. If a screen then calls addStopToFavoriteAsync, that write does
        // not change this result, so the next fetch still reports false.
        debuggableMethod("getStopByIdAsync") {
            // shareUrl goes through Uri.parse, so it is a real Uri value rather than Uri.EMPTY.
            // routes is empty, and coordinates are both 0.0.
            Stop(
                id = StopId.restore("1"),
                name = "Улица Ивана Сусанина",
                type = StopType.Bus,
                routes = persistentListOf(),
                shareUrl = Uri.parse("https://yandex.ru/"),
                isInFavorites = false,
                coordinates = Coordinates(0.0, 0.0)
            )
        }.await()
    }

    override suspend fun getTrainStation(id: StopId): ElectricStop {
        TODO("Not yet implemented")
    }

    override suspend fun getTrainSchedule(
        fromId: String,
        toId: String,
        timestamp: Long?
    ): List<TrainRoute> {
        TODO("Not yet implemented")
    }

    override suspend fun getTrainScheduleByType(
        fromId: String,
        toId: String,
        timestamp: Long,
        types: List<String>
    ): TrainScheduleResponse {
        TODO("Not yet implemented")
    }

    /**
     * The add and remove pairs for stops and routes only forward the id. Adding the same id twice,
     * or removing one that was never added, takes the same path and raises no error.
     */
    override suspend fun addStopToFavoriteAsync(stopId: StopId): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("addStopToFavoriteAsync", "request" to stopId).await()
        }

    /**
     * Removal forwards the stop id under "request" and returns Unit. No favourite list built in
     * this class changes as a result.
     */
    override suspend fun removeStopFromFavoriteAsync(stopId: StopId): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("removeStopFromFavoriteAsync", "request" to stopId).await()
        }

    /**
     * Route favourites go through the same path as stop favourites, keyed by RoutePathId instead
     * of StopId.
     */
    override suspend fun addRouteToFavoriteAsync(routePathId: RoutePathId): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("addRouteToFavoriteAsync", "request" to routePathId).await()
        }

    /**
     * The result is Unit whatever id is passed, including the blank id from
     * getFavoriteRoutesAsync.
     */
    override suspend fun removeRouteFromFavoriteAsync(routePathId: RoutePathId): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("removeRouteFromFavoriteAsync", "request" to routePathId).await()
        }

    override suspend fun getRouteByIdAsync(id: RoutePathId): Route =
        withContext(Dispatchers.IO) {
            TODO()
        }

    override suspend fun getScheduleByStopAndRouteAsync(
        directionId: DirectionId,
        stopId: StopId,
        date: String
    ): PersistentList<ScheduleTime> = withContext(Dispatchers.IO) {
        TODO()
    }

    override suspend fun getForecastByDirectionPathAsync(body: ForecastByDirectionPathBody): PersistentList<ForecastByStop> =
        withContext(Dispatchers.IO) {
            TODO()
        }

    override suspend fun getDirectionsByStopAsync(
        routePathId: RoutePathId,
        stopId: StopId
    ): PersistentList<Direction> = withContext(Dispatchers.IO) {
        TODO()
    }

    override suspend fun getDirectionForecastByStopAsync(
        directionId: DirectionId,
        stopId: StopId
    ): PersistentList<Forecast> {
        TODO("Not yet implemented")
    }

//endregion

    override suspend fun getPublicTransportByIdAsync(publicTransportId: PublicTransportId): PublicTransport {
        TODO("Not yet implemented")
    }

    /**
     * The congestion vote body is forwarded as the "request" pair. Nothing is returned, and
     * nothing read elsewhere here reflects the vote.
     */
    override suspend fun votePublicTransportCongestionAsync(body: CongestionVoteBody): Unit =
        withContext(Dispatchers.IO) {
            debuggableMethod("votePublicTransportCongestionAsync", "request" to body).await()
        }

    /**
     * bounds, lowFloor and routeIds are not read. Any map area and any filter give an empty list.
     */
    override suspend fun getTelemetryAsync(
        bounds: String,
        lowFloor: Int,
        routeIds: String?
    ): PersistentList<Telemetry.Common> =
        withContext(Dispatchers.IO) {
            debuggableMethod("getTelemetryAsync") {
                // The explicit type argument pins the element type of an empty list, which has no
                // element to infer it from.
                persistentListOf<Telemetry.Common>()
            }.await()
        }

    /**
     * The bounds argument is not read and the list is always empty. Even so, getWaterShipDataAsync
     * returns a ship for any id, so a ship can be opened even though it never appears in
     * telemetry.
     */
    override suspend fun getWaterTelemetryAsync(bounds: String): PersistentList<Telemetry.Water> =
        withContext(Dispatchers.IO) {
            debuggableMethod("getWaterTelemetryAsync") {
                // The explicit type argument fixes the element type to Telemetry.Water, for the
                // same reason as in getTelemetryAsync.
                persistentListOf<Telemetry.Water>()
            }.await()
        }

    /**
     * The id argument is not read. The returned ship always has id "1", so different requested ids
     * give equal results.
     */
    override suspend fun getWaterShipDataAsync(id: PublicTransportId): WaterShip =
        withContext(Dispatchers.IO) {
            // number is a String holding digits and is kept as text, so consumers should not
            // expect a numeric type here.
            debuggableMethod("getWaterShipDataAsync") {
                // details is null and photos is empty, so callers get a ship
                // with no details and no photos.
                WaterShip(
                    id = PublicTransportId.restore("1"),
                    details = null,
                    name = "Теплоход Денис Давыдов",
                    number = "273362870",
                    photos = persistentListOf(),
                    type = "Пассажирское судно"
                )
            }.await()
        }

    /**
     * id, lat, lon and bounds are all ignored. The same single facility comes back for any
     * organization and any area, so area filtering cannot be tested with this data.
     */
    override suspend fun getOrganizationFacilitiesAsync(
        id: OrganizationId,
        lat: Double?,
        lon: Double?,
        bounds: String
    ): PersistentList<FacilityShort> = withContext(Dispatchers.IO) {
        // distance is 100 and the address text is the same as in getFacilityAsync. rubrics is
        // empty both here and in the detail response.
        debuggableMethod("getOrganizationFacilitiesAsync") {
            // id, name and coordinates match the entry returned by getFacilityAsync, so opening
            // this list item yields matching detail data. icon here is Uri.EMPTY, while the
            // detail response uses a parsed Uri.
            persistentListOf(
                FacilityShort(
                    id = FacilityId.restore("1"),
                    name = "Покровка, 21",
                    coordinates = Coordinates(55.628933, 37.662406),
                    distance = 100,
                    address = "Шоколадница, сеть кофеен",
                    icon = Uri.EMPTY,
                    rubrics = persistentListOf()
                )
            )
        }.await()
    }

    /**
     * lat and lon are not read, so distance stays at 100 wherever the user is, including when both
     * are null.
     */
    override suspend fun getFacilityAsync(
        id: FacilityId,
        lat: Double?,
        lon: Double?
    ): Facility = withContext(Dispatchers.IO) {
        // Unlike the short entry, shareUrl goes through Uri.parse and categoryName is filled in.
        // The trailing comma after the second workTimeAll entry is only Kotlin syntax and adds no
        // element.
        debuggableMethod("getFacilityAsync") {
            // paymentMethods has two items and workTimeAll only two day lines. rubrics,
            // phones, sites and emails are empty lists, and mapIcon is
            // Uri.EMPTY.
            Facility(
                id = FacilityId.restore("1"),
                name = "Покровка, 21",
                coordinates = Coordinates(55.628933, 37.662406),
                distance = 100,
                address = "Шоколадница, сеть кофеен",
                shareUrl = Uri.parse("https://yandex.ru/"),
                paymentMethods = persistentListOf("Наличный расчёт", "Оплата картой"),
                categoryName = "Общественное питание",
                rubrics = persistentListOf(),
                phones = persistentListOf(),
                sites = persistentListOf(),
                workTimeToday = "Сегодня: с 10:00 до 23:00",
                workTimeAll = persistentListOf(
                    "Понедельник: с 10:00 до 23:00",
                    "Вторник: с 10:00 до 23:00",
                ),
                mapIcon = Uri.EMPTY,
                emails = persistentListOf()
            )
        }.await()
    }

    /**
     * Neither coordinates nor limit is read. A limit of 0 or of 10 both yield the same empty list.
     */
    override suspend fun getNearSubwayStopsAsync(
        coordinates: Coordinates,
        limit: Int
    ): PersistentList<SubwayStopShort> = withContext(Dispatchers.IO) {
        debuggableMethod("getNearSubwayStopsAsync") {
            // The explicit element type is needed because the list is empty.
            persistentListOf<SubwayStopShort>()
        }.await()
    }

    override suspend fun getNearParkingsAsync(coordinates: Coordinates): ParkingListResult {
        TODO("Not yet implemented")
    }

    override suspend fun getNearChargeStationsAsync(coordinates: Coordinates): PersistentList<ChargeShort> {
        TODO("Not yet implemented")
    }

    override suspend fun searchStreetAsync(
        coordinates: Coordinates?,
        query: String
    ): ResponseData<SearchAddress> = withContext(Dispatchers.IO) {
        debuggableMethod("searchStreetAsync") {
            TODO()
        }.await()
    }

    override suspend fun getSearchSuggest(address: String, location: String?): SearchResult {
        TODO("Not yet implemented")
    }

    override suspend fun getSearchSuggestMockAsync(
        sessionId: String,
        address: String,
        location: String?,
        types: String
    ): ResponseData<SearchResultMock> {
        TODO("Not yet implemented")
    }

    override suspend fun saveSearchSuggestMockAsync(body: SearchSuggestBody) {
        TODO("Not yet implemented")
    }

    override suspend fun getSearchSuggestCategoryObjects(
        id: String,
        location: String,
        page: Int,
        perPage: Int
    ): ResponseData<SearchResultMock> {
        TODO("Not yet implemented")
    }

    override suspend fun getSearchCompilations(): PersistentList<CompilationResult> {
        TODO("Not yet implemented")
    }

    override suspend fun getSearchCompilationsFacilities(
        compilationId: String,
        lat: Double?,
        lon: Double?,
        bounds: String
    ): PersistentList<FacilityShort> {
        TODO("Not yet implemented")
    }

    override suspend fun loadRoutes(
        startPoint: String,
        finishPoint: String,
        waypoints: String,
        departAt: String,
        arriveBy: String,
        geometry: String,
        eco: Boolean,
        strict: Boolean,
        forDisabled: Boolean,
        transport: String,
        carSharing: String,
        scooterOrganisationIds: String,
        id: String?,
        appRequestId: String,
        clearSteps: Boolean,
        type: String?
    ): RouteResults = TODO("Not yet implemented")

    override suspend fun loadTaxi(
        startPoint: String,
        finishPoint: String
    ): TaxiResults = TODO("Not yet implemented")

    override suspend fun loadTaxiTariffs(
        alias: String,
        startPoint: String,
        finishPoint: String
    ): TaxiServiceResults = TODO("Not yet implemented")

    override suspend fun loadTaxiDeeplink(
        alias: String,
        startPoint: String,
        finishPoint: String,
        tariffAlias: String?
    ): TaxiDeeplink = TODO("Not yet implemented")

    override suspend fun getTaxiSettings(provider: String): TaxiEnable = TODO("Not yet implemented")

    override suspend fun getSubwayCongestion(id: String, timestamp: String?): CongestionStation =
        TODO("Not yet implemented")

    override suspend fun getSubwayArrivals(id: String): SubwayArrival =
        TODO("Not yet implemented")

    /**
     * The id argument is not read, and the returned session id is always "1". Starting a journey
     * for any route gives that same id.
     */
    override suspend fun startJourneySession(id: String): JourneySession =
        withContext(Dispatchers.IO) {
            debuggableMethod("startJourneySession") {
                // time is 10, so a caller using it as a period in milliseconds gets 10
                // * 1000 = 10000. departAt is a Long, hence 0L. The stopExitReminder flag is false.
                JourneySession(
                    id = "1",
                    state = JourneySession.SessionState.inProgress,
                    notifications = JourneySession.Notification(false),
                    time = 10,
                    departAt = 0L,
                    irrelevant = false
                )
            }.await()
        }

    /**
     * Uses the same id "1" as startJourneySession, so a start-then-stop sequence sees a matching
     * pair of sessions.
     */
    override suspend fun stopJourneySession(id: String): JourneySession =
        withContext(Dispatchers.IO) {
            debuggableMethod("stopJourneySession") {
                // Every field matches the session from startJourneySession except state, which is
                // completed here instead of inProgress. Code comparing the two responses sees a
                // change only in state.
                JourneySession(
                    id = "1",
                    state = JourneySession.SessionState.completed,
                    notifications = JourneySession.Notification(false),
                    time = 10,
                    departAt = 0L,
                    irrelevant = false
                )
            }.await()
        }

    override suspend fun getJourneySession(id: String): JourneySessionItem =
        TODO("Not yet implemented")

    override suspend fun sendTrackLocation(
        routeId: String,
        body: SendUserLocations
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun getFinishedJourneyInfoById(id: FinishedJourneyId): JourneyFinishedInfo {
        TODO("Not yet implemented")
    }

    override suspend fun getRouteExitEstimate(routeId: String): RouteExitEstimateData {
        TODO("Not yet implemented")
    }

    override suspend fun startRouteExitEstimate(
        routeId: String,
        routeExitEstimateStartBody: RouteExitEstimateStartBody
    ): JourneySession {
        TODO("Not yet implemented")
    }

    override suspend fun startRouteExitEstimateWithoutBody(routeId: String): JourneySession {
        TODO("Not yet implemented")
    }

    override suspend fun getVeloboxByIdAsync(id: VeloboxId): Velobox {
        TODO("Not yet implemented")
    }

    override suspend fun getCarsharingOrganisations(): List<RouteOrganisation.CarSharingOrganization> {
        TODO("Not yet implemented")
    }

    override suspend fun getScooterOrganizations(showAllOrganizations: Int): ScooterOrganizations {
        TODO("Not yet implemented")
    }

    override suspend fun getPoiListByPolyline(polylineBody: PolylineBody): PoiOnRouteStruct {
        TODO("Not yet implemented")
    }

    override suspend fun getRouterParams(): RouterParams {
        TODO("Not yet implemented")
    }

    override suspend fun setPushSetting(pushSettingsBody: PushSettingsBody) {
        TODO("Not yet implemented")
    }

    override suspend fun getPushSetting(): PushSettingsResult {
        TODO("Not yet implemented")
    }

    override suspend fun sendBadRoute(body: BadRouteBody) {
        TODO("Not yet implemented")
    }

    override suspend fun getUserServicesList(altBanner: Boolean): UserServices {
        TODO("Not yet implemented")
    }

    /**
     * Unlike every other member of this class, this one is not a suspend function and returns an
     * Rx Single. Callers subscribe to it instead of calling it from a coroutine.
     */
    override fun getInterestingPlaces(): Single<PersistentList<Story.InterestingPlace>> {
        TODO("Not yet implemented")
    }

    override suspend fun getTransportMessages(
        page: Int,
        perPage: Int
    ): TransportMessagesData.TransportMessagesList {
        TODO("Not yet implemented")
    }

    override suspend fun getFavoriteTransportMessages(
        page: Int,
        perPage: Int
    ): TransportMessagesData.TransportMessagesList {
        TODO("Not yet implemented")
    }

    override suspend fun getTransportCards(): PersistentList<TransportCard> {
        TODO("Not yet implemented")
    }

    override suspend fun getRouteInfo(id: String): FinishRoute {
        TODO("Not yet implemented")
    }

    //region CPPK tariffs, tickets, calendars

    override suspend fun getCppkTariffsByDate(
        date: String,
        fromId: String,
        toId: String,
        number: String?,
        isExpress: Boolean
    ): CppkTariffsResponse {
        TODO("Not yet implemented")
    }

    override suspend fun loadTickets(): Tickets {
        TODO("Not yet implemented")
    }

    override suspend fun setChoosenTicker(ticketId: String) {
        TODO("Not yet implemented")
    }

    override suspend fun calendarLastEvent(): CalendarEventData {
        TODO("Not yet implemented")
    }

    override suspend fun calendarSync(calendarSyncData: CalendarSyncData): CalendarEventData {
        TODO("Not yet implemented")
    }

    override suspend fun calendarEventUpdate(
        eventId: String,
        calendarSyncData: CalendarEventUpdateData
    ): CalendarEventData {
        TODO("Not yet implemented")
    }

    override suspend fun getAeroexpressTariffs(date: String): CppkAeroexpressTariffsResponse {
        TODO("Not yet implemented")
    }

    //endregion

    override suspend fun getShortLink(body: ShortLink): ShortLink {
        TODO("Not yet implemented")
    }

    override suspend fun getElectricStationById(
        id: ElectricStationId,
        coordinates: Coordinates?
    ): ElectricStation {
        TODO("Not yet implemented")
    }

    override suspend fun getElectricStationSession(): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun bookElectricStation(request: ElectricStationBookRequest): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun startElectricStationSession(request: ElectricStationStartRequest): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun startBookedElectricStationSession(request: ElectricStationStartRequest): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun stopElectricStationSession(): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun markSessionAsViewed(request: ElectricSessionMarkAsViewedRequest): ElectricStationSession {
        TODO("Not yet implemented")
    }

    override suspend fun getChargeServiceInfo(): ChargeServiceInfo {
        TODO("Not yet implemented")
    }

    override suspend fun activateChargeService() {
        TODO("Not yet implemented")
    }

    override suspend fun getDebtAmount(): ElectricStationDebtAmount {
        TODO("Not yet implemented")
    }

    override suspend fun getChargingApproximateCost(
        request: ChargingApproximateCostCalculateRequest
    ): ChargingApproximateCost {
        TODO("Not yet implemented")
    }
}
