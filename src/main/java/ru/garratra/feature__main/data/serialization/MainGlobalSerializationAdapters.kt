/*
 * Registers Gson handling for the app's identifier types, each one paired with String::class and
 * rebuilt through its own restore function. A single GsonBuilder extension chains one
 * registerWrappedCompatValue call per type, so a builder has to go through it before create() for
 * the resulting Gson to carry these registrations. Every one of the 33 imported id types appears
 * exactly once in the chain: 32 from the base model package and FavoritePlaceId from the favorites
 * model. Nothing here holds state, and the only effect is on the builder the function is called
 * on.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.GsonBuilder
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
import ru.garratra.serialization.adapters.registerWrappedCompatValue

/**
 * Each call is made on the result of the one before it, and the whole parenthesized chain is the
 * expression body, so the function returns whatever the last registerWrappedCompatValue call
 * returns. The second argument, String::class, is the same on every line. Each lambda passes its
 * parameter straight to the matching type's restore: a value for a StopId goes to StopId.restore,
 * and one for a SubwayLineId goes to SubwayLineId.restore. A new id type needs both its import and
 * its own line here, because this function registers nothing for a type left out of the chain.
 */
fun GsonBuilder.registerMainGlobalSerializationAdapters() = (this
    .registerWrappedCompatValue(TelemetryMapId::class, String::class) { TelemetryMapId.restore(it) }
    .registerWrappedCompatValue(TelemetryMapInstructionId::class, String::class) { TelemetryMapInstructionId.restore(it) }
    .registerWrappedCompatValue(TrafficBlockingId::class, String::class) { TrafficBlockingId.restore(it) }
    .registerWrappedCompatValue(StopId::class, String::class) { StopId.restore(it) }
    .registerWrappedCompatValue(SubwayStopId::class, String::class) { SubwayStopId.restore(it) }
    .registerWrappedCompatValue(BikeId::class, String::class) { BikeId.restore(it) }
    .registerWrappedCompatValue(ParkingId::class, String::class) { ParkingId.restore(it) }
    .registerWrappedCompatValue(ChargeId::class, String::class) { ChargeId.restore(it) }
    .registerWrappedCompatValue(TopUpPointId::class, String::class) { TopUpPointId.restore(it) }
    .registerWrappedCompatValue(PoiId::class, String::class) { PoiId.restore(it) }
    .registerWrappedCompatValue(ScooterParkingId::class, String::class) { ScooterParkingId.restore(it) }
    .registerWrappedCompatValue(BusTerminalId::class, String::class) { BusTerminalId.restore(it) }
    .registerWrappedCompatValue(PublicTransportId::class, String::class) { PublicTransportId.restore(it) }
    .registerWrappedCompatValue(WaterDockId::class, String::class) { WaterDockId.restore(it) }
    .registerWrappedCompatValue(VeloboxId::class, String::class) { VeloboxId.restore(it) }
    .registerWrappedCompatValue(FinishedJourneyId::class, String::class) { FinishedJourneyId.restore(it) }
    .registerWrappedCompatValue(FacilityId::class, String::class) { FacilityId.restore(it) }
    .registerWrappedCompatValue(AeroExpressId::class, String::class) { AeroExpressId.restore(it) }
    .registerWrappedCompatValue(TrainStopId::class, String::class) { TrainStopId.restore(it) }
    .registerWrappedCompatValue(CarSharingId::class, String::class) { CarSharingId.restore(it) }
    .registerWrappedCompatValue(ElectricStationId::class, String::class) { ElectricStationId.restore(it) }
    .registerWrappedCompatValue(InterceptingParkingId::class, String::class) { InterceptingParkingId.restore(it) }
    .registerWrappedCompatValue(MessageId::class, String::class) { MessageId.restore(it) }
    .registerWrappedCompatValue(ScooterId::class, String::class) { ScooterId.restore(it) }
    .registerWrappedCompatValue(RoutePathId::class, String::class) { RoutePathId.restore(it) }
    .registerWrappedCompatValue(DirectionId::class, String::class) { DirectionId.restore(it) }
    .registerWrappedCompatValue(OrganizationId::class, String::class) { OrganizationId.restore(it) }
    .registerWrappedCompatValue(BikeStopId::class, String::class) { BikeStopId.restore(it) }
    .registerWrappedCompatValue(FavoritePlaceId::class, String::class) { FavoritePlaceId.restore(it) }
    .registerWrappedCompatValue(SearchItemId::class, String::class) { SearchItemId.restore(it) }
    .registerWrappedCompatValue(CompilationItemId::class, String::class) { CompilationItemId.restore(it) }
    .registerWrappedCompatValue(SubwayLineId::class, String::class) { SubwayLineId.restore(it) }
    .registerWrappedCompatValue(SubwayStationId::class, String::class) { SubwayStationId.restore(it) }
    )
