/*
 * Closed set of card kinds, each naming one object by a typed id. Most variants also carry
 * optional coordinates that default to null, so a card can be built from the id alone. Because the
 * class is sealed, an exhaustive `when` over it is checked by the compiler. Adding a variant
 * breaks any exhaustive `when` expression elsewhere until the new case is handled.
 */
package ru.garratra.base.data.model.main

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
import ru.garratra.core.Coordinates

sealed class CardType {
    /**
     * Data class equality covers coordinates too: Stop(id) and Stop(id, someCoordinates) are not
     * equal, even with the same id.
     */
    data class Stop(
        val id: StopId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class Poi(
        val id: PoiId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class Message(
        val id: MessageId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class InterceptingParking(
        val id: InterceptingParkingId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class AeroExpress(
        val id: AeroExpressId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class BusTerminal(
        val id: BusTerminalId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class Parking(
        val id: ParkingId,
        val coordinates: Coordinates? = null
    ) : CardType()

    /**
     * Takes TrainStopId rather than StopId, so a train card cannot be built from a plain stop id;
     * Subway below works the same way with SubwayStopId.
     */
    data class Train(
        val id: TrainStopId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class WaterDock(
        val id: WaterDockId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class Velobox(
        val id: VeloboxId,
        val coordinates: Coordinates? = null
    ) : CardType()

    /**
     * Keyed by PublicTransportId, not by a dedicated water id type like WaterDock.
     */
    data class WaterShip(
        val id: PublicTransportId,
        val coordinates: Coordinates? = null
    ) : CardType()

    /**
     * The only variant with a third field; referer is optional and defaults to null.
     */
    data class ElectricStation(
        val id: ElectricStationId,
        val coordinates: Coordinates? = null,
        val referer: String? = null
    ) : CardType()

    data class TopUpPoint(
        val id: TopUpPointId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class FinishedJourney(
        val id: FinishedJourneyId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class ScooterParking(
        val id: ScooterParkingId,
        val coordinates: Coordinates? = null
    ) : CardType()

    /**
     * Has no coordinates field, unlike most variants; CarSharing below is the same.
     */
    data class Scooter(
        val id: ScooterId
    ) : CardType()

    data class Subway(
        val id: SubwayStopId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class BikeStop(
        val id: BikeStopId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class TrafficBlocking(
        val id: TrafficBlockingId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class Facility(
        val id: FacilityId,
        val coordinates: Coordinates? = null
    ) : CardType()

    data class CarSharing(val id: CarSharingId) : CardType()

    /**
     * Only routePathId is required; stopId and directionId may be null, and mode defaults to
     * MainStopRouteMode.Common.
     */
    data class RouteStop(
        val stopId: StopId? = null,
        val routePathId: RoutePathId,
        val directionId: DirectionId? = null,
        val mode: MainStopRouteMode = MainStopRouteMode.Common
    ) : CardType()

    /**
     * A singleton with no data, so every Route card is the same instance.
     */
    object Route : CardType()
}
