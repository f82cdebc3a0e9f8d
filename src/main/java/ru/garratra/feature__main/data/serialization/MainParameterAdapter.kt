/*
 * Turns typed identifier wrappers into plain strings by matching the declared target type against
 * a fixed set of id classes. The matching branch casts the value to that class and calls unwrap()
 * on it, and the unwrapped value is then converted with toString(). Any type outside the set
 * yields null rather than a string, so callers can tell which values this adapter handles. The
 * object holds no state, so its single instance can be shared across calls.
 */
package ru.garratra.feature__main.data.serialization

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.CarSharingId
import ru.garratra.base.data.model.ChargeId
import ru.garratra.base.data.model.CompilationItemId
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
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayLineId
import ru.garratra.base.data.model.SubwayStationId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TelemetryMapId
import ru.garratra.base.data.model.TelemetryMapInstructionId
import ru.garratra.base.data.model.TopUpPointId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId
import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.Serializer

/**
 * As a Kotlin object this is one shared instance implementing ComponentSerializer, and the
 * serialize override is its only member.
 */
object MainParameterAdapter : ComponentSerializer {

    /**
     * The annotation marks the result as one callers should not discard; a null result means
     * targetType is not one of the id classes listed below.
     */
    @CheckReturnValue
    override fun serialize(
        serializer: Serializer,
        targetType: Type,
        target: Any?
    ): String? {
        // Each branch compares targetType with a Class by equality, so only an exact match is
        // taken: a subclass, or a Type that is not a plain Class such as a parameterized type,
        // falls through to else. Each branch expects target to be a non-null instance of the
        // matched class, because the cast to a non-null type throws otherwise.
        val id = when (targetType) {
            // Every branch has the same shape, cast then unwrap(), so a new id type needs its own
            // branch here; a class with no branch produces null.
            TelemetryMapId::class.java -> {
                (target as TelemetryMapId).unwrap()
            }

            TelemetryMapInstructionId::class.java -> {
                (target as TelemetryMapInstructionId).unwrap()
            }

            TrafficBlockingId::class.java -> {
                (target as TrafficBlockingId).unwrap()
            }

            SubwayStopId::class.java -> {
                (target as SubwayStopId).unwrap()
            }

            StopId::class.java -> {
                (target as StopId).unwrap()
            }

            ParkingId::class.java -> {
                (target as ParkingId).unwrap()
            }

            ChargeId::class.java -> {
                (target as ChargeId).unwrap()
            }

            BikeId::class.java -> {
                (target as BikeId).unwrap()
            }

            TopUpPointId::class.java -> {
                (target as TopUpPointId).unwrap()
            }

            PoiId::class.java -> {
                (target as PoiId).unwrap()
            }

            ScooterParkingId::class.java -> {
                (target as ScooterParkingId).unwrap()
            }

            BusTerminalId::class.java -> {
                (target as BusTerminalId).unwrap()
            }

            PublicTransportId::class.java -> {
                (target as PublicTransportId).unwrap()
            }

            WaterDockId::class.java -> {
                (target as WaterDockId).unwrap()
            }

            VeloboxId::class.java -> {
                (target as VeloboxId).unwrap()
            }

            FinishedJourneyId::class.java -> {
                (target as FinishedJourneyId).unwrap()
            }

            FacilityId::class.java -> {
                (target as FacilityId).unwrap()
            }

            AeroExpressId::class.java -> {
                (target as AeroExpressId).unwrap()
            }

            TrainStopId::class.java -> {
                (target as TrainStopId).unwrap()
            }

            ScooterId::class.java -> {
                (target as ScooterId).unwrap()
            }

            MessageId::class.java -> {
                (target as MessageId).unwrap()
            }

            InterceptingParkingId::class.java -> {
                (target as InterceptingParkingId).unwrap()
            }

            ElectricStationId::class.java -> {
                (target as ElectricStationId).unwrap()
            }

            CarSharingId::class.java -> {
                (target as CarSharingId).unwrap()
            }

            RoutePathId::class.java -> {
                (target as RoutePathId).unwrap()
            }

            DirectionId::class.java -> {
                (target as DirectionId).unwrap()
            }

            OrganizationId::class.java -> {
                (target as OrganizationId).unwrap()
            }

            BikeStopId::class.java -> {
                (target as BikeStopId).unwrap()
            }

            // FavoritePlaceId comes from this feature's model package, unlike the other ids
            // imported from the base model package, yet it is handled the same way.
            FavoritePlaceId::class.java -> {
                (target as FavoritePlaceId).unwrap()
            }

            SearchItemId::class.java -> {
                (target as SearchItemId).unwrap()
            }

            CompilationItemId::class.java -> {
                (target as CompilationItemId).unwrap()
            }

            SubwayLineId::class.java -> {
                (target as SubwayLineId).unwrap()
            }

            SubwayStationId::class.java -> {
                (target as SubwayStationId).unwrap()
            }

            else -> {
                // Reaching this branch makes id null, and with the safe call below the method
                // returns null without looking at target.
                null
            }
        }
        // The safe call keeps null as null; otherwise toString() renders the unwrapped value, so
        // an id whose unwrap() returns the number 42 serializes as "42".
        return id?.toString()
    }
}
