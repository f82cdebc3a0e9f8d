/*
 * Describes which card the main screen shows, as a sealed set of variants that mostly pair a typed
 * id with optional coordinates. toMainCardType converts the base module's CardType values into the
 * matching variant. PublicTransport, FacilitiesList, Favorites, FavoritesPlace,
 * FavoritesPlaceEditor, FavoritesPlaceMapAddress, Search and StopSchedule have no branch in that
 * conversion.
 */
package ru.garratra.feature__main.data.model

import ru.garratra.base.data.model.main.CardType
import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.CarSharingId
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.InterceptingParkingId
import ru.garratra.base.data.model.MessageId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.ParkingId
import ru.garratra.base.data.model.PoiId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.ScooterId
import ru.garratra.base.data.model.ScooterParkingId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TopUpPointId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest

/**
 * The when is used as an expression over a sealed type, so every CardType subtype needs a branch
 * here. Scooter and CarSharing are built from the id alone because their variants take no
 * coordinates. ElectricStation keeps its referer at the null default, and RouteStop copies stopId,
 * routePathId, directionId and mode.
 */
fun CardType.toMainCardType(): MainCardType =
    when (this) {
        is CardType.Stop -> MainCardType.Stop(
            id,
            coordinates
        )
        is CardType.AeroExpress -> MainCardType.AeroExpress(
            id,
            coordinates
        )
        is CardType.Subway -> MainCardType.Subway(
            id,
            coordinates
        )
        is CardType.Train -> MainCardType.Train(
            id,
            coordinates
        )
        is CardType.Poi -> MainCardType.Poi(
            id,
            coordinates
        )
        is CardType.Parking -> MainCardType.Parking(
            id,
            coordinates
        )
        is CardType.TrafficBlocking -> MainCardType.TrafficBlocking(
            id,
            coordinates
        )
        is CardType.BikeStop -> MainCardType.BikeStop(
            id,
            coordinates
        )
        is CardType.TopUpPoint -> MainCardType.TopUpPoint(
            id,
            coordinates
        )
        is CardType.InterceptingParking -> MainCardType.InterceptingParking(
            id,
            coordinates
        )
        is CardType.Facility -> MainCardType.Facility(
            id,
            coordinates
        )
        is CardType.Scooter -> MainCardType.Scooter(
            id
        )
        is CardType.ScooterParking -> MainCardType.ScooterParking(
            id,
            coordinates
        )
        is CardType.CarSharing -> MainCardType.CarSharing(
            id
        )
        is CardType.BusTerminal -> MainCardType.BusTerminal(
            id,
            coordinates
        )
        is CardType.ElectricStation -> MainCardType.ElectricStation(
            id,
            coordinates
        )
        is CardType.Message -> MainCardType.Message(
            id,
            coordinates
        )
        is CardType.WaterDock -> MainCardType.WaterDock(
            id,
            coordinates
        )
        is CardType.WaterShip -> MainCardType.WaterShip(
            id,
            coordinates
        )
        is CardType.RouteStop -> MainCardType.RouteStop(
            stopId,
            routePathId,
            directionId,
            mode
        )
        // Route is matched by equality, with no is check, because it is a single object. It maps
        // to the MainCardType.Route object.
        CardType.Route -> MainCardType.Route
        is CardType.Velobox -> MainCardType.Velobox(
            id,
            coordinates
        )
        is CardType.FinishedJourney -> MainCardType.FinihedJourney(
            id,
            coordinates
        )
    }

/**
 * The variants are data classes or objects, so two cards with the same id and coordinates compare
 * equal. Coordinates default to null wherever they are accepted.
 */
sealed class MainCardType {
    data class AeroExpress(
        val id: AeroExpressId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class BikeStop(
        val id: BikeStopId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class BusTerminal(
        val id: BusTerminalId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class CarSharing(val id: CarSharingId) : MainCardType()

    /**
     * referer is the only extra field among the id-and-coordinates variants, and toMainCardType
     * always leaves it null.
     */
    data class ElectricStation(
        val id: ElectricStationId,
        val coordinates: Coordinates? = null,
        val referer: String? = null,
    ) : MainCardType()

    /**
     * FacilitiesList takes an OrganizationId and not a FacilityId.
     */
    data class FacilitiesList(val id: OrganizationId) : MainCardType()

    data class Facility(
        val id: FacilityId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    /**
     * Favorites and Route are objects and carry no data, so only one instance of each exists.
     */
    object Favorites : MainCardType()

    data class FavoritesPlace(val favoritePlace: FavoritePlace) : MainCardType()

    data class FavoritesPlaceEditor(val request: FavoritesPlaceEditorRequest) : MainCardType()

    data class FavoritesPlaceMapAddress(
        val request: FavoritesPlaceMapAddressRequest,
    ) : MainCardType()

    /**
     * toMainCardType builds this variant from CardType.FinishedJourney.
     */
    data class FinihedJourney(
        val id: FinishedJourneyId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class InterceptingParking(
        val id: InterceptingParkingId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Message(
        val id: MessageId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Parking(
        val id: ParkingId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Poi(
        val id: PoiId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class PublicTransport(
        val id: PublicTransportId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    object Route : MainCardType()

    /**
     * Only routePathId is required. stopId and directionId may be null, and mode falls back to
     * MainStopRouteMode.Common.
     */
    data class RouteStop(
        val stopId: StopId? = null,
        val routePathId: RoutePathId,
        val directionId: DirectionId? = null,
        val mode: MainStopRouteMode = MainStopRouteMode.Common,
    ) : MainCardType()

    data class Scooter(val id: ScooterId) : MainCardType()

    data class ScooterParking(
        val id: ScooterParkingId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    /**
     * Both fields are optional, so a Search with neither coordinates nor an address is valid.
     */
    data class Search(
        val coordinates: Coordinates? = null,
        val address: String? = null
    ) : MainCardType()

    data class Stop(
        val id: StopId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    /**
     * fromId and toId are plain strings, unlike the typed ids in the other variants.
     */
    data class StopSchedule(
        val id: StopId,
        val fromId: String? = null,
        val toId: String? = null,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Subway(
        val id: SubwayStopId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class TopUpPoint(
        val id: TopUpPointId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class TrafficBlocking(
        val id: TrafficBlockingId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Train(
        val id: TrainStopId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class Velobox(
        val id: VeloboxId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    data class WaterDock(
        val id: WaterDockId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()

    /**
     * WaterShip uses PublicTransportId as its id type, the same type as PublicTransport.
     */
    data class WaterShip(
        val id: PublicTransportId,
        val coordinates: Coordinates? = null,
    ) : MainCardType()
}
