package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Serializes each route step by copying it into its matching proxy object and handing
 * that proxy to Gson.
 */
object RouteStepTypeAdapter :
    SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>(RouteResults.RouteResultItem.RouteStep::class) {

    /**
     * Turns one route step into JSON by copying its fields into the proxy for its concrete subtype
     * and letting Gson write that proxy. The shape of the JSON comes from the proxy classes, not
     * from the step classes. The returned element is the whole serialized step, and callers are
     * expected to use it, as the annotation marks. `typeOfSrc` is not read, because the concrete
     * subtype is found from `src` itself.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: RouteResults.RouteResultItem.RouteStep,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = with(src) {
        when (this) {

            is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> context.serialize(
                CarRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    vehicle,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    priceInCent,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                    parking
                ),
                object :
                    TypeToken<CarRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> context.serialize(
                CarSharingRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    priceInCent,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                    vehicle
                ),
                object :
                    TypeToken<CarSharingRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> context.serialize(
                TaxiRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    operator,
                    price,
                    priceInCent,
                    startAddress,
                    finishAddress,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline
                ),
                object :
                    TypeToken<TaxiRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep -> context.serialize(
                SubwayRouteStepProxy(
                    timeInSecond,
                    distance,
                    lines,
                    stations,
                    hallNumberIcon,
                    departDateTime,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                    priceInCent
                ),
                object :
                    TypeToken<SubwayRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> context.serialize(
                PublicTransportRouteStepProxy(
                    timeInSecond,
                    waitTime,
                    distance,
                    departDateTime,
                    stops,
                    type,
                    mcdLines,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                    price,
                    priceInCent,
                    arriveBy,
                    depart,
                    arrival
                ),
                object :
                    TypeToken<PublicTransportRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> context.serialize(
                BicycleRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    startStation,
                    finishStation,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    infrastructureSegmentList,
                    price,
                    priceInCent,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline
                ),
                object :
                    TypeToken<BicycleRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> context.serialize(
                ScooterRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    organizationName,
                    organizationAlias,
                    organizationLogo,
                    parkingAddress,
                    info,
                    infrastructureSegmentList,
                    price,
                    priceInCent,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline
                ),
                object :
                    TypeToken<ScooterRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> context.serialize(
                TrainMCDRouteStepProxy(
                    departDateTime,
                    timeInSecond,
                    distance,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    lines,
                    route,
                    transport,
                    metadata,
                    encodedPolyline,
                    price,
                    priceInCent
                ),
                object :
                    TypeToken<TrainMCDRouteStepProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.SubwayHallStep -> context.serialize(
                SubwayHallProxy(
                    departDateTime,
                    timeInSecond,
                    distance,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    hallNumber,
                    transport,
                    metadata,
                    encodedPolyline,
                ),
                object :
                    TypeToken<SubwayHallProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.SubwayTransferStep -> context.serialize(
                SubwayTransferProxy(
                    departDateTime,
                    timeInSecond,
                    distance,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    lines,
                    transferFrom,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                ),
                object :
                    TypeToken<SubwayTransferProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep -> context.serialize(
                WaypointProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                    index
                ),
                object :
                    TypeToken<WaypointProxy>() {}.getType()
            )

            is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> context.serialize(
                FootRouteStepProxy(
                    timeInSecond,
                    distance,
                    departDateTime,
                    stepType,
                    startStationRoute,
                    finishStationRoute,
                    isTransition,
                    transferTo,
                    startStop,
                    transport,
                    metadata,
                    encodedPolyline,
                ),
                object :
                    TypeToken<FootRouteStepProxy>() {}.getType()
            )
        }
    }

}
