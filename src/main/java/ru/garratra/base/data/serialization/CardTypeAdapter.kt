/*
 * Converts each CardType variant to and from JSON through Gson by way of small internal proxy data
 * classes. Each proxy carries only the fields that the variant needs. On write, serializeInstance
 * picks the proxy for the runtime subclass and hands it to the Gson context. On read, the base
 * adapter passes the concrete subclass as a KClass, and deserializeInstance parses the matching
 * proxy and rebuilds the variant. The two methods must stay in step, because the JSON shape that
 * one method writes for a variant is the shape that the other reads back.
 */
package ru.garratra.base.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.CarSharingId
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
import ru.garratra.base.data.model.main.CardType
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Singleton adapter bound to the sealed CardType hierarchy; it holds no state, so one instance can
 * serve every Gson call.
 */
object CardTypeAdapter : SealedClassJsonAdapter<CardType>(CardType::class) {

    // Serializes with the full (reified) type of the value.
    private inline fun <reified T> JsonSerializationContext.serializeTyped(src: T): JsonElement =
        serialize(src, object : TypeToken<T>() {}.type)

    // Deserializes with the full (reified) type and fails when the result is null.
    private inline fun <reified T : Any> JsonDeserializationContext.deserializeTypedRequired(json: JsonElement): T =
        deserialize<T>(json, object : TypeToken<T>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${T::class}'.")

    /**
     * Every branch produces the payload only, not the subclass name; a variant's identity must
     * come from the base adapter. Most variants become an id plus nullable coordinates object, but
     * CarSharing and Scooter are written as their bare id, Route as JSON null, and RouteStop as
     * stop, path and mode. The when has no else and is an expression over a sealed type, so a new
     * CardType subclass fails to compile here until a branch is added.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: CardType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is CardType.Stop -> context.serializeTyped(StopProxy(src.id, src.coordinates))

        is CardType.Subway -> context.serializeTyped(
            SubwayProxy(
                src.id,
                src.coordinates
            )
        )

        is CardType.Parking -> context.serializeTyped(
            ParkingProxy(
                src.id,
                src.coordinates
            )
        )

        is CardType.BikeStop -> context.serializeTyped(
            BikeProxy(
                src.id,
                src.coordinates
            )
        )

        is CardType.TopUpPoint -> context.serializeTyped(
            TopUpPointProxy(src.id, src.coordinates)
        )

        is CardType.Poi -> context.serializeTyped(PoiProxy(src.id, src.coordinates))
        is CardType.ScooterParking -> context.serializeTyped(
            ScooterParkingProxy(
                src.id,
                src.coordinates
            )
        )

        is CardType.BusTerminal -> context.serializeTyped(
            BusTerminalProxy(src.id, src.coordinates)
        )

        is CardType.Facility -> context.serializeTyped(
            FacilityProxy(
                src.id,
                src.coordinates
            )
        )

        is CardType.AeroExpress -> context.serializeTyped(
            AeroExpressProxy(src.id, src.coordinates)
        )

        is CardType.Train -> context.serializeTyped(
            TrainProxy(
                src.id,
                src.coordinates
            )
        )

        // Route is matched by equality rather than by type check, so it is a singleton with no
        // fields, and JSON null is enough to stand for it.
        CardType.Route -> JsonNull.INSTANCE
        is CardType.ElectricStation -> context.serializeTyped(
            ElectricStationProxy(src.id, src.referer, src.coordinates)
        )

        is CardType.TrafficBlocking -> context.serializeTyped(
            TrafficBlockingProxy(src.id, src.coordinates)
        )
        is CardType.CarSharing -> context.serializeTyped(src.id)
        is CardType.InterceptingParking -> context.serializeTyped(
            InterceptingParkingProxy(src.id, src.coordinates)
        )

        is CardType.Message -> context.serializeTyped(
            MessageProxy(src.id, src.coordinates)
        )

        is CardType.Scooter -> context.serializeTyped(src.id)
        is CardType.RouteStop -> context.serializeTyped(
            RouteStopProxy(src.stopId, src.routePathId, src.mode)
        )

        is CardType.WaterDock -> context.serializeTyped(
            DockProxy(src.id, src.coordinates)
        )

        is CardType.WaterShip -> context.serializeTyped(
            ShipProxy(src.id, src.coordinates)
        )

        is CardType.Velobox -> context.serializeTyped(
            VeloboxProxy(src.id, src.coordinates)
        )

        is CardType.FinishedJourney -> context.serializeTyped(
            FinishedJourneyProxy(src.id, src.coordinates)
        )
    }

    /**
     * Unlike serializeInstance, this when matches on KClass values and ends in an else branch, so
     * a new subclass still compiles but throws JsonParseException at run time until it gets its
     * own branch here. Each branch is read as its own proxy type, so JSON shaped for a different
     * variant is read with that proxy's field names.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out CardType>,
        context: JsonDeserializationContext
    ): CardType = when (type) {
        // The JSON is parsed as StopProxy, and a null result throws; then the Stop variant is
        // rebuilt from the proxy's id and coordinates.
        CardType.Stop::class -> context.deserializeTypedRequired<StopProxy>(json)
            .let { stopProxy -> CardType.Stop(stopProxy.id, stopProxy.coordinates) }

        CardType.Subway::class -> context.deserializeTypedRequired<SubwayProxy>(
            json
        )
            .let { subwayProxy -> CardType.Subway(subwayProxy.id, subwayProxy.coordinates) }

        CardType.Parking::class -> context.deserializeTypedRequired<ParkingProxy>(
            json
        )
            .let { parkingProxy -> CardType.Parking(parkingProxy.id, parkingProxy.coordinates) }

        CardType.Velobox::class -> context.deserializeTypedRequired<VeloboxProxy>(
            json
        )
            .let { veloboxProxy -> CardType.Velobox(veloboxProxy.id, veloboxProxy.coordinates) }

        CardType.FinishedJourney::class -> context.deserializeTypedRequired<FinishedJourneyProxy>(
            json
        )
            .let { finishedJourneyProxy ->
                CardType.FinishedJourney(
                    finishedJourneyProxy.id,
                    finishedJourneyProxy.coordinates
                )
            }

        CardType.BikeStop::class -> context.deserializeTypedRequired<BikeProxy>(
            json
        )
            .let { bikeProxy -> CardType.BikeStop(bikeProxy.id, bikeProxy.coordinates) }

        CardType.TopUpPoint::class -> context.deserializeTypedRequired<TopUpPointProxy>(
            json
        )
            .let { topUpProxy -> CardType.TopUpPoint(topUpProxy.id, topUpProxy.coordinates) }

        CardType.Poi::class -> context.deserializeTypedRequired<PoiProxy>(json)
            .let { poiProxy -> CardType.Poi(poiProxy.id, poiProxy.coordinates) }

        CardType.ScooterParking::class -> context.deserializeTypedRequired<ScooterParkingProxy>(
            json
        )
            .let { scooterParkingProxy ->
                CardType.ScooterParking(
                    scooterParkingProxy.id,
                    scooterParkingProxy.coordinates
                )
            }

        CardType.BusTerminal::class -> context.deserializeTypedRequired<BusTerminalProxy>(
            json
        )
            .let { busTerminalProxy ->
                CardType.BusTerminal(
                    busTerminalProxy.id,
                    busTerminalProxy.coordinates
                )
            }

        CardType.Facility::class -> context.deserializeTypedRequired<FacilityProxy>(
            json
        )
            .let { facilityProxy -> CardType.Facility(facilityProxy.id, facilityProxy.coordinates) }

        CardType.AeroExpress::class -> context.deserializeTypedRequired<AeroExpressProxy>(
            json
        )
            .let { aeroExpressProxy ->
                CardType.AeroExpress(
                    aeroExpressProxy.id,
                    aeroExpressProxy.coordinates
                )
            }

        CardType.Train::class -> context.deserializeTypedRequired<TrainProxy>(json)
            .let { trainProxy -> CardType.Train(trainProxy.id, trainProxy.coordinates) }

        // Argument order differs between the two types: the proxy holds (id, referer,
        // coordinates), while CardType.ElectricStation takes (id, coordinates, referer). The
        // values are passed by position, so swapping either list would put a referer where
        // coordinates belong.
        CardType.ElectricStation::class -> context.deserializeTypedRequired<ElectricStationProxy>(
            json
        )
            .let { electricStationProxy ->
                CardType.ElectricStation(
                    electricStationProxy.id,
                    electricStationProxy.coordinates,
                    electricStationProxy.referer
                )
            }

        CardType.TrafficBlocking::class -> context.deserializeTypedRequired<TrafficBlockingProxy>(
            json
        )
            .let { trafficBlockingProxy ->
                CardType.TrafficBlocking(
                    trafficBlockingProxy.id,
                    trafficBlockingProxy.coordinates
                )
            }

        CardType.InterceptingParking::class -> context.deserializeTypedRequired<InterceptingParkingProxy>(
            json
        )
            .let { interceptingParkingProxy ->
                CardType.InterceptingParking(
                    interceptingParkingProxy.id,
                    interceptingParkingProxy.coordinates
                )
            }

        CardType.Message::class -> context.deserializeTypedRequired<MessageProxy>(json)
            .let { messageProxy -> CardType.Message(messageProxy.id, messageProxy.coordinates) }

        // CarSharing was written as the bare id, so the whole element is parsed as CarSharingId,
        // and the constructor reference wraps it; a JSON null here throws instead of building a
        // variant.
        CardType.CarSharing::class -> context.deserializeTypedRequired<CarSharingId>(json)
            .let(CardType::CarSharing)

        // Same bare-id shape as CarSharing: the element must itself be a ScooterId, not an object
        // with an id field.
        CardType.Scooter::class -> context.deserializeTypedRequired<ScooterId>(json)
            .let(CardType::Scooter)

        // The JSON is not inspected at all; the JSON null written for Route and any other content
        // both yield the Route singleton.
        CardType.Route::class -> CardType.Route
        // mode is passed by name, which keeps it bound to the right parameter however the
        // RouteStop constructor orders or defaults its other parameters.
        CardType.RouteStop::class -> context.deserializeTypedRequired<RouteStopProxy>(
            json
        ).let { CardType.RouteStop(it.stopId, it.routePathId, mode = it.mode) }

        CardType.WaterDock::class -> context.deserializeTypedRequired<DockProxy>(
            json
        ).let { CardType.WaterDock(it.id, it.coordinates) }

        // The ship is keyed by a PublicTransportId, which ShipProxy carries in its id field.
        CardType.WaterShip::class -> context.deserializeTypedRequired<ShipProxy>(
            json
        ).let { CardType.WaterShip(it.id, it.coordinates) }

        else -> throw JsonParseException("Unknown type: `$type`.")
    }

    /**
     * Every proxy that follows is internal and exists only so that Gson can map a fixed field
     * layout; its property names become the JSON keys, so renaming one changes the stored format.
     */
    internal data class VeloboxProxy(
        val id: VeloboxId,
        val coordinates: Coordinates?
    )

    /**
     * Same id-plus-coordinates layout as VeloboxProxy; coordinates are nullable, so a finished
     * journey can round-trip without a position.
     */
    internal data class FinishedJourneyProxy(
        val id: FinishedJourneyId,
        val coordinates: Coordinates?
    )

    internal data class StopProxy(
        val id: StopId,
        val coordinates: Coordinates?
    )

    internal data class TrafficBlockingProxy(
        val id: TrafficBlockingId,
        val coordinates: Coordinates?
    )

    internal data class AeroExpressProxy(
        val id: AeroExpressId,
        val coordinates: Coordinates?
    )

    internal data class BikeProxy(
        val id: BikeStopId,
        val coordinates: Coordinates?
    )

    internal data class BusTerminalProxy(
        val id: BusTerminalId,
        val coordinates: Coordinates?
    )

    /**
     * The only proxy with a third field; referer is a nullable String, and its place between id
     * and coordinates must match the positional call in serializeInstance.
     */
    internal data class ElectricStationProxy(
        val id: ElectricStationId,
        val referer: String?,
        val coordinates: Coordinates?
    )

    internal data class FacilityProxy(
        val id: FacilityId,
        val coordinates: Coordinates?
    )

    internal data class ParkingProxy(
        val id: ParkingId,
        val coordinates: Coordinates?
    )

    internal data class InterceptingParkingProxy(
        val id: InterceptingParkingId,
        val coordinates: Coordinates?
    )

    internal data class PoiProxy(
        val id: PoiId,
        val coordinates: Coordinates?
    )

    internal data class ScooterParkingProxy(
        val id: ScooterParkingId,
        val coordinates: Coordinates?
    )

    internal data class SubwayProxy(
        val id: SubwayStopId,
        val coordinates: Coordinates?
    )

    internal data class TopUpPointProxy(
        val id: TopUpPointId,
        val coordinates: Coordinates?
    )

    internal data class TrainProxy(
        val id: TrainStopId,
        val coordinates: Coordinates?
    )

    internal data class MessageProxy(
        val id: MessageId,
        val coordinates: Coordinates?
    )

    /**
     * No coordinates here; stopId is nullable while routePathId and mode are not, so a route stop
     * may lack a stop, but never the path or the mode.
     */
    internal data class RouteStopProxy(
        val stopId: StopId?,
        val routePathId: RoutePathId,
        val mode: MainStopRouteMode
    )

    internal data class DockProxy(
        val id: WaterDockId,
        val coordinates: Coordinates?
    )

    /**
     * The id type is PublicTransportId rather than a dedicated ship id, matching the WaterShip
     * branches in both methods.
     */
    internal data class ShipProxy(
        val id: PublicTransportId,
        val coordinates: Coordinates?
    )
}
