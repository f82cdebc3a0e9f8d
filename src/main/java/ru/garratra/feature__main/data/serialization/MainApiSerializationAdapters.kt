/*
 * Makes a Gson builder decode the main feature's model classes with the adapters paired with them
 * here, in place of Gson's default field-by-field mapping. One extension function chains one
 * registerTypeAdapter call per model class. Each call pairs a class with an adapter instance that
 * already exists, and registerMainGlobalSerializationAdapters then runs on the same builder. When
 * parsing, a Gson built from this builder looks up the adapter by the declared type of each value.
 * So nested models, such as extended list items or the two telemetry kinds, get their own adapters
 * wherever a field or a parent adapter asks Gson for that type. Call the function before create(),
 * because a Gson that is already built does not see registrations made later.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.journey.JourneySessionItem
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouterParams
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.water.WaterShip
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CalendarDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CarSharingOrganisationDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ChargeShortDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ChargingApproximateCostDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CommonTelemetryDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CongestionLevelAdapter
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CongestionStationDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.CongestionTypeAdapter
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ElectricStationDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ElectricStationExtDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ElectricStationExtListItemDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FacilityDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FacilityShortDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoriteBikeStopDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoritePlacesDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoriteRouteDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoriteStopDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoriteSubwayDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FavoriteTrainDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.FilterCategoryAdapter
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ForecastDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.JourneyRouteSessionDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.JourneySessionDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.MainBuildingTransportRouteDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.MessageDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ParkingShortDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.PublicTransportDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteParamsDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RoutePathDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ScheduleDirectionDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ScheduleTimeDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ScooterOrganisationDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.SearchAddressDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.SearchCompilationsDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.SearchResultDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.StopDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.StopShortDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.SubwayArrivalDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.TaxiServiceResultsDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.TransportCardDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.WaterShipDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.WaterTelemetryDeserializer

/**
 * Returns the same builder it was called on, so calls can keep chaining, for example
 * GsonBuilder().registerMainApiSerializationAdapters().create(). registerTypeAdapter binds an
 * adapter to the exact class given, not to its subclasses. That is why each nested telemetry class
 * and each route organisation class has its own registration. A value whose declared type is some
 * other class, such as an enclosing or parent type, does not reach these adapters. Running the
 * function twice on one builder adds every registration a second time.
 */
fun GsonBuilder.registerMainApiSerializationAdapters(): GsonBuilder {
    // Each argument must be a JsonSerializer, a JsonDeserializer, an InstanceCreator or a
    // TypeAdapter. Gson checks this here and throws IllegalArgumentException while this chain
    // runs, so a mismatched adapter fails before any parsing starts. The adapters are passed as
    // existing instances and are not constructed per call. Every Gson built from any builder this
    // runs on shares them, so any state they keep is shared across parses as well. Gson tries
    // later registrations for a type before earlier ones. An adapter that
    // registerMainGlobalSerializationAdapters adds for one of these classes would therefore take
    // precedence over the one chained here. Where an adapter only deserializes, writing that type
    // still uses Gson's default field-by-field mapping.
    return registerTypeAdapter(FavoritePlace::class.java, FavoritePlacesDeserializer)
        .registerTypeAdapter(Stop::class.java, StopDeserializer)
        .registerTypeAdapter(ElectricStation::class.java, ElectricStationDeserializer)
        .registerTypeAdapter(ElectricStationExt::class.java, ElectricStationExtDeserializer)
        .registerTypeAdapter(ElectricStationExtListItem::class.java, ElectricStationExtListItemDeserializer)
        .registerTypeAdapter(ChargingApproximateCost::class.java, ChargingApproximateCostDeserializer)
        .registerTypeAdapter(RoutePath::class.java, RoutePathDeserializer)
        .registerTypeAdapter(Forecast::class.java, ForecastDeserializer)
        .registerTypeAdapter(Message::class.java, MessageDeserializer)
        .registerTypeAdapter(Route::class.java, RouteDeserializer)
        .registerTypeAdapter(ScheduleTime::class.java, ScheduleTimeDeserializer)
        .registerTypeAdapter(Direction::class.java, ScheduleDirectionDeserializer)
        .registerTypeAdapter(PublicTransport::class.java, PublicTransportDeserializer)
        .registerTypeAdapter(CongestionLevel::class.java, CongestionLevelAdapter)
        .registerTypeAdapter(CongestionType::class.java, CongestionTypeAdapter)
        .registerTypeAdapter(Telemetry.Common::class.java, CommonTelemetryDeserializer)
        .registerTypeAdapter(Telemetry.Water::class.java, WaterTelemetryDeserializer)
        .registerTypeAdapter(WaterShip::class.java, WaterShipDeserializer)
        .registerTypeAdapter(FacilityShort::class.java, FacilityShortDeserializer)
        .registerTypeAdapter(Facility::class.java, FacilityDeserializer)
        .registerTypeAdapter(SubwayStopShort::class.java, SubwayShorStopDeserializer)
        .registerTypeAdapter(ParkingListResult::class.java, ParkingShortDeserializer)
        .registerTypeAdapter(ChargeShort::class.java, ChargeShortDeserializer)
        .registerTypeAdapter(FavoriteStop::class.java, FavoriteStopDeserializer)
        .registerTypeAdapter(FavoriteSubwayStop::class.java, FavoriteSubwayDeserializer)
        .registerTypeAdapter(FavoriteTrainStop::class.java, FavoriteTrainDeserializer)
        .registerTypeAdapter(FavoriteBikeStop::class.java, FavoriteBikeStopDeserializer)
        .registerTypeAdapter(FavoriteRoute::class.java, FavoriteRouteDeserializer)
        .registerTypeAdapter(SearchAddress::class.java, SearchAddressDeserializer)
        .registerTypeAdapter(SearchResult::class.java, SearchResultDeserializer)
        .registerTypeAdapter(SearchResultMock::class.java, SearchResultMockDeserializer)
        .registerTypeAdapter(CompilationResult::class.java, SearchCompilationsDeserializer)
        .registerTypeAdapter(RouteResults::class.java, MainBuildingTransportRouteDeserializer)
        .registerTypeAdapter(CongestionStation::class.java, CongestionStationDeserializer)
        .registerTypeAdapter(SubwayArrival::class.java, SubwayArrivalDeserializer)
        .registerTypeAdapter(JourneySession::class.java, JourneySessionDeserializer)
        .registerTypeAdapter(JourneySessionItem::class.java, JourneyRouteSessionDeserializer)
        .registerTypeAdapter(TaxiServiceResults::class.java, TaxiServiceResultsDeserializer)
        .registerTypeAdapter(FilterCategory::class.java, FilterCategoryAdapter)
        .registerTypeAdapter(StopShort::class.java, StopShortDeserializer)
        .registerTypeAdapter(RouteOrganisation.CarSharingOrganization::class.java, CarSharingOrganisationDeserializer)
        .registerTypeAdapter(RouteOrganisation.ScooterOrganisation::class.java, ScooterOrganisationDeserializer)
        .registerTypeAdapter(TransportCard::class.java, TransportCardDeserializer)
        .registerTypeAdapter(RouterParams::class.java, RouteParamsDeserializer)
        .registerTypeAdapter(CalendarEventData::class.java, CalendarDeserializer)
        .registerMainGlobalSerializationAdapters()
}
