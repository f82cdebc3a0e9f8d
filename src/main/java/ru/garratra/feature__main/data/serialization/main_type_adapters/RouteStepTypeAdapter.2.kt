package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue
import kotlin.reflect.KClass

import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

// Maps each route step type to its deserialized proxy and builds the matching RouteStep.
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    /**
     * Builds the concrete RouteStep for the subclass already chosen as `type`. Each branch reads
     * the same json element into a proxy for that step type and copies the proxy's fields into the
     * step's constructor. CheckReturnValue marks the built step as a result the caller must use.
     */
    @CheckReturnValue
    override fun deserializeInstance(

        json: JsonElement,

        typeOfT: Type,

        type: KClass<out RouteResults.RouteResultItem.RouteStep>,

        context: JsonDeserializationContext,

        ): RouteResults.RouteResultItem.RouteStep {
        // Branches match by KClass equality, so only the exact listed classes match; a subclass of
        // a listed step, or any new step type without its own branch, reaches the else branch and
        // fails with JsonParseException.
        return when (type) {

            RouteResults.RouteResultItem.RouteStep.FootRouteStep::class -> {
                // context.deserialize can return null, as it does for a JSON null. That case
                // becomes a JsonParseException, so callers get one parse error type instead of a
                // null failure later.
                val params: FootRouteStepProxy =
                    context.deserialize<FootRouteStepProxy>(json, object : TypeToken<FootRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${FootRouteStepProxy::class}'.")
                // Arguments are positional. Two fields of the same type swapped here would still
                // compile and silently put values in the wrong place, so this order must track the
                // constructor.
                RouteResults.RouteResultItem.RouteStep.FootRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            // This is the only step built here that receives the proxy's parking value.
            RouteResults.RouteResultItem.RouteStep.CarRouteStep::class -> {
                val params: CarRouteStepProxy =
                    context.deserialize<CarRouteStepProxy>(json, object : TypeToken<CarRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${CarRouteStepProxy::class}'.")
                RouteResults.RouteResultItem.RouteStep.CarRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.vehicle,
                    params.stepType,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.priceInCent,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                    params.parking,
                )
            }

            // Car sharing steps are read with the car step proxy.
            RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep::class -> {
                // The same proxy as the car step reads the same JSON fields. Its parking value is
                // read but not passed to the car sharing step.
                val params: CarRouteStepProxy =
                    context.deserialize<CarRouteStepProxy>(json, object : TypeToken<CarRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${CarRouteStepProxy::class}'.")
                // The sixth argument is always null for car sharing. stepType comes before vehicle
                // here, the reverse of the car step, and priceInCent comes before the station
                // fields.
                RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.vehicle,
                    null,
                    params.priceInCent,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.TaxiRouteStep::class -> {
                val params: TaxiRouteStepProxy =
                    context.deserialize<TaxiRouteStepProxy>(json, object : TypeToken<TaxiRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${TaxiRouteStepProxy::class}'.")
                // operator, price, priceInCent and the two address fields sit between isTransition
                // and transferTo, unlike the shorter foot and waypoint layouts.
                RouteResults.RouteResultItem.RouteStep.TaxiRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.operator,
                    params.price,
                    params.priceInCent,
                    params.startAddress,
                    params.finishAddress,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.SubwayRouteStep::class -> {
                val params: SubwayRouteStepProxy =
                    context.deserialize<SubwayRouteStepProxy>(json, object : TypeToken<SubwayRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayRouteStepProxy::class}'.")
                // timeInSecond comes before departDateTime here, the reverse of most other steps.
                // Swapping the two would misplace the values if the constructor order changes.
                RouteResults.RouteResultItem.RouteStep.SubwayRouteStep(
                    params.timeInSecond,
                    params.departDateTime,
                    params.distance,
                    params.stepType,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.lines,
                    params.stations,
                    params.hallNumberIcon,
                    params.priceInCent,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep::class -> {
                val params: PublicTransportRouteStepProxy =
                    context.deserialize<PublicTransportRouteStepProxy>(
                        json,
                        object : TypeToken<PublicTransportRouteStepProxy>() {}.type
                    )
                        ?: throw JsonParseException("Required value is null of type '${PublicTransportRouteStepProxy::class}'.")
                // waitTime sits between stepType and distance, and depart and arrival follow
                // encodedPolyline at the end.
                RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.stepType,
                    params.waitTime,
                    params.distance,
                    params.stops,
                    params.type,
                    params.mcdLines,
                    params.price,
                    params.priceInCent,
                    params.arriveBy,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                    params.depart,
                    params.arrival,
                )
            }

            RouteResults.RouteResultItem.RouteStep.BicycleRouteStep::class -> {
                val params: BicycleRouteStepProxy =
                    context.deserialize<BicycleRouteStepProxy>(json, object : TypeToken<BicycleRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${BicycleRouteStepProxy::class}'.")
                // The bicycle step takes both the *Route station fields and the plain station
                // fields, with the Route pair first.
                RouteResults.RouteResultItem.RouteStep.BicycleRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.startStationRoute,
                    params.finishStationRoute,
                    params.startStation,
                    params.finishStation,
                    params.infrastructureSegmentList,
                    params.price,
                    params.priceInCent,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep::class -> {
                val params: TrainMCDRouteStepProxy =
                    context.deserialize<TrainMCDRouteStepProxy>(json, object : TypeToken<TrainMCDRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${TrainMCDRouteStepProxy::class}'.")
                // timeInSecond comes before departDateTime here as well. price and priceInCent
                // come last, after encodedPolyline.
                RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep(
                    params.timeInSecond,
                    params.departDateTime,
                    params.distance,
                    params.stepType,
                    params.startStationRoute,
                    params.finishStationRoute,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.lines,
                    params.route,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                    params.price,
                    params.priceInCent,
                )
            }

            RouteResults.RouteResultItem.RouteStep.SubwayHallStep::class -> {
                val params: SubwayHallProxy =
                    context.deserialize<SubwayHallProxy>(json, object : TypeToken<SubwayHallProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayHallProxy::class}'.")
                // hallNumber follows stepType, and only the *Route station fields are passed, not
                // startStation or finishStation.
                RouteResults.RouteResultItem.RouteStep.SubwayHallStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.hallNumber,
                    params.startStationRoute,
                    params.finishStationRoute,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.SubwayTransferStep::class -> {
                val params: SubwayTransferProxy =
                    context.deserialize<SubwayTransferProxy>(json, object : TypeToken<SubwayTransferProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayTransferProxy::class}'.")
                // transferFrom and lines sit between isTransition and transferTo. This is the only
                // branch that passes transferFrom.
                RouteResults.RouteResultItem.RouteStep.SubwayTransferStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.startStationRoute,
                    params.finishStationRoute,
                    params.isTransition,
                    params.transferFrom,
                    params.lines,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.ScooterRouteStep::class -> {
                val params: ScooterRouteStepProxy =
                    context.deserialize<ScooterRouteStepProxy>(json, object : TypeToken<ScooterRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${ScooterRouteStepProxy::class}'.")
                // The organization, parking address and info fields come before the price fields,
                // which come before the stations.
                RouteResults.RouteResultItem.RouteStep.ScooterRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.organizationName,
                    params.organizationLogo,
                    params.organizationAlias,
                    params.parkingAddress,
                    params.info,
                    params.infrastructureSegmentList,
                    params.price,
                    params.priceInCent,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                )
            }

            RouteResults.RouteResultItem.RouteStep.WaypointRouteStep::class -> {
                val params: WaypointProxy =
                    context.deserialize<WaypointProxy>(json, object : TypeToken<WaypointProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${WaypointProxy::class}'.")
                // index is passed only for waypoints and goes last, after encodedPolyline.
                RouteResults.RouteResultItem.RouteStep.WaypointRouteStep(
                    params.departDateTime,
                    params.timeInSecond,
                    params.distance,
                    params.stepType,
                    params.startStation,
                    params.finishStation,
                    params.isTransition,
                    params.transferTo,
                    params.startStop,
                    params.transport,
                    params.metadata,
                    params.encodedPolyline,
                    params.index,
                )
            }

            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

}
