/*
 * Defines a closed set of card descriptors, where each variant holds the ids, results or objects
 * needed for one kind of card, and many also hold a BuildRouteToCardListener to pass along.
 * Variants with no data are singleton objects; the rest are data classes compared by value, so two
 * descriptors with equal fields are equal. Related variants are grouped under the nested sealed
 * classes Transport and CommercialObject, and BuildTransportRouteCard can hold another CardType,
 * so descriptors can nest. An exhaustive when over CardType must handle every variant, so adding
 * one here means updating those branches.
 */
package ru.garratra.main.data

import com.mapbox.geojson.Point

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.time.Seconds
import ru.garratra.data.coronavirus.WalkAddressSchedule
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.search.FullFacility
import ru.garratra.data.search.SearchResult
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.social_taxi.ListTaxiRequest
import ru.garratra.feature__main.data.model.social_taxi.SocialTaxiRequest

/**
 * Being sealed, all direct subclasses live in this file, which lets a when expression with a
 * branch for each variant compile without an else branch.
 */
sealed class CardType {
    /**
     * An object has a single instance, so it matches by identity and carries no state between
     * uses.
     */
    object RatingCard: CardType()
    /**
     * The payload is nullable, so consumers have to handle a null BaseData.
     */
    data class ParkFullness(val data: BaseData?): CardType()
    /**
     * The listener is a constructor property, so it takes part in equals and hashCode: two
     * Electric descriptors for the same station but different listeners are not equal.
     */
    data class Electric(val data: ElectricStation, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener): CardType()
    data class ScooterRent(val scooterInfo: ScooterInfo): CardType()
    data class Parking(val parkingFull: ParkingFull): CardType()
    /**
     * isHideable defaults to false, so callers that omit it get a card built with that flag off.
     */
    data class Taxi(val taxiResult: TaxiResult, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, val isHideable: Boolean = false): CardType()
    data class ActiveParking(val parkingActiveSession: ParkingActiveSession?): CardType()
    data class Route(val routeResult: RouteResult, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener):
        CardType()
    /**
     * startRoute has no default and must be set explicitly by every caller.
     */
    data class PublicTransport(val routeResult: PublicTransportRoute, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, val startRoute: Boolean): CardType()
    /**
     * Groups two ways of describing a vehicle: FromRoute builds it from telemetry detail, and
     * FromTelemetry builds it from a generic BaseData item.
     */
    sealed class Transport: CardType() {
        /**
         * color is optional and defaults to null when the caller gives no colour.
         */
        data class FromRoute(val telemetryDetail: TelemetryDetail, val color: Int? = null): Transport()
        /**
         * markerId is nullable, so an item may arrive with no marker id.
         */
        data class FromTelemetry(val telemetryItem: BaseData, val markerId: Long?): Transport()
    }
    /**
     * This takes stop and route path ids as plain Strings, while StopCard and RouteStop use the
     * typed StopId and RoutePathId.
     */
    data class Stop(val stopId: String, val clickedRoutePathId: String, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener): CardType()
    data class UniversalScooter(val sessionId: String): CardType()
    data class Search(val nearestObject: SearchResult?, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener): CardType()
    data class SearchOrganizations(val nearestObject: SearchResult?): CardType()
    data class FacilitiesList(val id: OrganizationId, val query: String): CardType()
    /**
     * The property defaults to false, so SearchCard() and SearchCard(false) are equal values.
     */
    data class SearchCard(val _isBuildingTransportRoute: Boolean = false): CardType()
    data class WalkAddress(val walkAddressSchedule: WalkAddressSchedule, val point: Point): CardType()
    data class VeloboxCard(val id: VeloboxId): CardType()
    data class WaterRoute(val id: String): CardType()
    data class WaterShipCard(val id: String, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener): CardType()
    data class CarsharingCard(val id: String, val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener): CardType()
    data class PublicTransportCard(val id: PublicTransportId, val coordinates: Coordinates? = null): CardType()
    /**
     * Every property except id has a default, so a StopCard can be built from an id alone.
     */
    data class StopCard(val id: StopId, val fromId: String? = null, val toId: String? = null, val coordinates: Coordinates? = null, val isFromRoute: Boolean = false): CardType()
    /**
     * routePathId is the only required property; mode defaults to MainStopRouteMode.Common and
     * isReversed defaults to false.
     */
    data class RouteStop(val stopId: StopId? = null, val coordinates: Coordinates? = null, val routePathId: RoutePathId, val directionId: DirectionId? = null, val mode: MainStopRouteMode = MainStopRouteMode.Common, val isReversed: Boolean = false): CardType()
    /**
     * Every property is optional, so StopSchedule() with no arguments is a valid descriptor, and
     * restoreStopCard defaults to false.
     */
    data class StopSchedule(
        val id: StopId? = null,
        val fromId: String? = null,
        val name: String? = null,
        val toId: String? = null,
        val coordinates: Coordinates? = null,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null,
        val restoreStopCard: Boolean = false): CardType()
    /**
     * The type is written out in full because inside CardType the simple name FavoritePlace would
     * resolve to the nested CardType.FavoritePlace class declared further down.
     */
    data class FavoritesPlace(val favoritePlace: ru.garratra.feature__main.data.model.favorite.places.FavoritePlace): CardType()
    /**
     * Only routePoints is required; fromLocation defaults to the literal "not_from_the_map" when
     * no origin is given. fromCardType can hold any other CardType, including another
     * BuildTransportRouteCard, so equality compares the whole nested chain.
     */
    data class BuildTransportRouteCard(
        val routePoints: List<Address>,
        val fromLocation: String = "not_from_the_map",
        val isFromOnWay: Boolean = false,
        val isFromMapPicker: Boolean = false,
        val isFromMainMap: Boolean = false,
        val restoreRouteSearchPointPosition: Int? = null,
        val filters: List<FilterCategory>? = null,
        val previousRouteId: String? = null,
        val currentStep: Int? = null,
        val calendarUpdateAddress: Address? = null,
        val fromCardType: CardType? = null): CardType()
    /**
     * All five properties are required, unlike BuildTransportRouteCard, where filters is optional.
     */
    data class SingleRoute(val routeResult: RouteResults.RouteResultItem,
                           val routePoints: List<Address>,
                           val exitEstimate: Boolean,
                           val strict: Boolean,
                           val filters: List<FilterCategory>): CardType()
    /**
     * Route points here are held in a nullable map keyed by Int instead of a list.
     */
    data class OrderTaxiFragment(val request: SocialTaxiRequest? = null, val routePoints: Map<Int, Address>? = null): CardType()
    /**
     * routeSteps is a PersistentList, so the steps held by the descriptor cannot be changed
     * through this reference, and changes produce new lists.
     */
    data class AddPointRoute(
        val routeId: String,
        val routePoints: List<Address>,
        val pointCoordinates: Coordinates,
        val currentStep: Int,
        val routeSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>,
    ): CardType()
    data class CarRoute(
        val routeResults: List<RouteResults.RouteResultItem>,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>,
    ): CardType()
    /**
     * Holds the same three properties as TaxiRouteMultimodal, so the two variants are told apart
     * only by their class.
     */
    data class TaxiRoute(
        val taxiResults: TaxiResults,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>,
        ): CardType()
    data class TaxiRouteMultimodal(
        val taxiResults: TaxiResults,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>,
        ): CardType()
    data class CompilationFacilitiesList(val compilation: CompilationResult): CardType()
    /**
     * session is nullable, while the route result, points, strict flag and filters are required.
     */
    data class OnWayCard(val session: JourneySession?,
                         val routeResults: RouteResults.RouteResultItem,
                         val routePoints: List<Address>,
                         val strict: Boolean,
                         val filters: List<FilterCategory>
    ): CardType()
    /**
     * routeStatus, departTimeString and notificationStopExit are var constructor properties, so
     * they can be reassigned after creation. Because they are included in equals and hashCode,
     * changing them while the descriptor is stored in a hash-based collection changes its hash.
     */
    data class OnWayCardFromId(val routeId: String, val routeTime: Seconds?, var routeStatus: OnWayRoutesResults.Result.RouteStateType? = null, var departTimeString: String? = null, var notificationStopExit: Boolean = false, val departAt: Long? = null): CardType()

    data class Facility(val id: FacilityId,
                        val coordinates: Coordinates? = null,
                        val searchQuery: String? = null
    ): CardType()

    data class ActiveParkingById(val id: String): CardType()

    /**
     * Groups three ways of describing a commercial object: from a search-result facility, from a
     * full facility, or from a general search result.
     */
    sealed class CommercialObject: CardType() {
        data class FromSearchResultFacility(val facility: SearchResult.Facility): CommercialObject()
        data class FromFullFacility(val fullFacility: FullFacility): CommercialObject()
        data class FromSearchResult(val searchResult: SearchResult): CommercialObject()
    }

    /**
     * The id and both coordinates are optional, so a Favorite can be created with only type and
     * source.
     */
    data class Favorite(val type:String,
                        val source: Int,
                        val initialId: String? = null,
                        val initialLat: Double? = null,
                        val initialLon: Double? = null
    ): CardType()

    /**
     * Unlike Favorite, both coordinates are required and non-null here.
     */
    data class ChooseFavorite(
        val initialLat: Double,
        val initialLon: Double
    ): CardType()

    data class FavoritesPlaceMapAddress(val request: FavoritesPlaceMapAddressRequest): CardType()

    data class FavoritePlace(val id: String): CardType()

    data class FinishedJourneyCard(val id: FinishedJourneyId): CardType()

    object Dashboard: CardType()

    object ShuttleInfo: CardType()

    object FavoriteCard: CardType()

    data class ListTaxiFragment(val request: ListTaxiRequest, val isFromServices: Boolean = false): CardType()

    data class FavoritesPlaceEditor(val request: FavoritesPlaceEditorRequest): CardType()

    /**
     * data, event and searchQuery are nullable, but each must still be passed because none has a
     * default.
     */
    data class MapObject(val data: BaseData?,
                         val routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener,
                         val event: String?,
                         val searchQuery: String?): CardType()
    data class ElectricStationInfo(val data: ElectricStationId): CardType()
    data class ElectricStationExtInfo(val number: String): CardType()
    data class ElectricStationActive(val stationId: ElectricStationId): CardType()
    /**
     * The station type is written out in full because the simple name ElectricStation is already
     * imported from ru.garratra.data.electric for the Electric variant.
     */
    data class ElectricStationBooking(val stationId: ElectricStationId,
                                      val station: ru.garratra.feature__main.data.model.electric_station.ElectricStation?): CardType()
    data class TrafficBlocking(val trafficBlockingId: TrafficBlockingId): CardType()
    /**
     * This is the last variant, so any new card kind is added inside this sealed class and must be
     * handled by every exhaustive when over CardType.
     */
    data class UserServicesCard(val services: UserServices) : CardType()
}
