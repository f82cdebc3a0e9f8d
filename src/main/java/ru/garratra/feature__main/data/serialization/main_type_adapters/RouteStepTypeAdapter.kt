/*
 * Converts the sealed route step hierarchy to and from Gson JSON through one private proxy data
 * class per step kind. On the write path, serializeInstance matches the runtime subclass, copies
 * its properties into that kind's proxy and hands the proxy to the serialization context with an
 * explicit TypeToken. On the read path, deserializeInstance is given the target subclass as a
 * KClass, lets the deserialization context fill the matching proxy and then calls the step's
 * constructor positionally from the proxy fields. The object holds no state of its own, so both
 * paths depend only on the context and on the proxy shapes matching the JSON. Most proxies hold
 * nested API-body types from RouteResultsBody, and a few also hold model types from RouteResults.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.serialization.adapters.SealedClassJsonAdapter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonParseException
import kotlin.reflect.KClass
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Vehicle
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.route.RouteType
import android.net.Uri
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.ScooterRouteStep.ScooterInfo
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.SegmentItem
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Line

/**
 * Serializes each route step by copying it into its matching proxy object and handing
 * that proxy to Gson.
 */
object RouteStepTypeAdapter :
    SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>(RouteResults.RouteResultItem.RouteStep::class) {

    /**
     * Each branch copies the step's properties into its proxy by position, so the arguments must
     * follow the proxy constructor's order, not the step's. The compiler catches a swap only
     * between arguments of different types. In the car branch, for example, startStationRoute and
     * finishStationRoute both land in RouteStation? slots, so exchanging them would still compile
     * and would write the two stations under each other's names. The explicit TypeToken makes the
     * context serialize the proxy's declared type.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: RouteResults.RouteResultItem.RouteStep,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = with(src) {
        // with(src) lets the branches name the step's properties directly, and each is check
        // smart-casts this to that subclass. Branches are tried from top to bottom, and the first
        // match wins. Any subclass without a branch reaches else, which throws JsonParseException
        // naming the runtime class, even though this is the writing path.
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

            else -> throw JsonParseException("Unknown type: `${this::class}`.")
        }
    }

    // Maps each route step type to its deserialized proxy and builds the matching RouteStep.
    @CheckReturnValue
    override fun deserializeInstance(

        json: JsonElement,

        typeOfT: Type,

        type: KClass<out RouteResults.RouteResultItem.RouteStep>,

        context: JsonDeserializationContext,

        ): RouteResults.RouteResultItem.RouteStep {
        // type is compared with each class literal by equality, so only an exact match selects a
        // branch. A KClass for any other class, including one that only extends a listed step,
        // falls to else and throws JsonParseException. The twelve branches mirror the twelve is
        // checks in serializeInstance. Each branch reads back the proxy shape that its writing
        // branch produced, except the car sharing branch.
        return when (type) {

            // Round trip for a foot step: serializeInstance put its startStationRoute into the
            // proxy field startStation. This branch reads that field back and passes it fifth to
            // the FootRouteStep constructor, and finishStation goes sixth in the same way.
            RouteResults.RouteResultItem.RouteStep.FootRouteStep::class -> {
                // context.deserialize yields null when the element holds no value, for example a
                // JSON null. The elvis turns that into JsonParseException naming the proxy class,
                // so no step is built from a missing proxy. The check covers only the proxy as a
                // whole and does not re-check its non-null fields one by one.
                val params: FootRouteStepProxy =
                    context.deserialize<FootRouteStepProxy>(json, object : TypeToken<FootRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${FootRouteStepProxy::class}'.")
                // The arguments follow the FootRouteStep constructor, which opens with
                // departDateTime before timeInSecond, the reverse of the proxy. Those two differ
                // in type, so swapping them would not compile. But startStation and finishStation
                // share RouteStation?, and transferTo and startStop share RouteStop?, so swapping
                // either pair would compile and silently exchange the values.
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

            // Car steps are written with CarRouteStepProxy and read back with the same proxy, so
            // its field names define the JSON shape on both paths. parking is the only field that
            // CarRouteStepProxy has and the car sharing proxy lacks.
            RouteResults.RouteResultItem.RouteStep.CarRouteStep::class -> {
                val params: CarRouteStepProxy =
                    context.deserialize<CarRouteStepProxy>(json, object : TypeToken<CarRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${CarRouteStepProxy::class}'.")
                // vehicle goes fourth and parking last, matching the CarRouteStep constructor.
                // startStation and finishStation fill the constructor slots that serializeInstance
                // read from startStationRoute and finishStationRoute.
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
                // Car sharing steps are written through CarSharingRouteStepProxy but read here
                // through CarRouteStepProxy. Every field of the writing proxy has a field with the
                // same name and type in CarRouteStepProxy, so with Gson's default name-based
                // mapping the written JSON fills it. parking has no written source, and this
                // branch does not use it. Renaming a field in only one of the two proxies would
                // break the round trip for car sharing steps.
                val params: CarRouteStepProxy =
                    context.deserialize<CarRouteStepProxy>(json, object : TypeToken<CarRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${CarRouteStepProxy::class}'.")
                // vehicle is passed fifth, after stepType, and priceInCent seventh, unlike their
                // places in either car proxy. The sixth argument is always null. Neither car proxy
                // has a field for that constructor slot, so a car sharing step built here never
                // carries a value in it.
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

            // Taxi steps are the only ones that read an operator and a start and finish address.
            // All three are declared non-null in the proxy, next to the four shared required
            // fields.
            RouteResults.RouteResultItem.RouteStep.TaxiRouteStep::class -> {
                val params: TaxiRouteStepProxy =
                    context.deserialize<TaxiRouteStepProxy>(json, object : TypeToken<TaxiRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${TaxiRouteStepProxy::class}'.")
                // startAddress and finishAddress are both String, so exchanging them here would
                // compile and swap the addresses. price, a Float?, and priceInCent, an Int?,
                // differ in type and cannot be exchanged by mistake. A proxy with price 1.5 and
                // priceInCent 150 passes both through unchanged, and nothing here checks that the
                // two values agree.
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

            // Subway steps carry model-side lists of lines and stations and an optional
            // hallNumberIcon on top of the shared API-body fields. The proxy read here is the one
            // the SubwayRouteStep branch of serializeInstance writes.
            RouteResults.RouteResultItem.RouteStep.SubwayRouteStep::class -> {
                val params: SubwayRouteStepProxy =
                    context.deserialize<SubwayRouteStepProxy>(json, object : TypeToken<SubwayRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayRouteStepProxy::class}'.")
                // The SubwayRouteStep constructor takes timeInSecond, then departDateTime, then
                // distance, whereas the proxy declares timeInSecond, distance, lines. priceInCent,
                // the proxy's last field, sits thirteenth here. Each of those neighbours differs
                // in type, and lines and stations hold different element types, so the compiler
                // would reject an exchange among them.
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

            // Public transport steps are the only ones whose proxy carries waitTime, stops, type,
            // mcdLines, arriveBy, depart and arrival. stops and mcdLines are model lists and type
            // is a RouteType, while the station, transferTo, startStop, transport and metadata
            // fields use API-body types.
            RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep::class -> {
                val params: PublicTransportRouteStepProxy =
                    context.deserialize<PublicTransportRouteStepProxy>(
                        json,
                        object : TypeToken<PublicTransportRouteStepProxy>() {}.type
                    )
                        ?: throw JsonParseException("Required value is null of type '${PublicTransportRouteStepProxy::class}'.")
                // stepType comes third and waitTime fourth, then distance, so the Long waitTime
                // and the Int distance sit side by side but cannot be exchanged silently. depart
                // and arrival are both Seconds? and end the list, so swapping them would compile
                // and reverse the two times. arriveBy is a LocalDateTime?, which would also accept
                // departDateTime if the order slipped.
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

            // The bicycle proxy keeps the Route suffix on its API-body station fields. Under
            // Gson's default naming, serializeInstance therefore writes startStationRoute and
            // finishStationRoute under those names, and the plain startStation and finishStation
            // names carry the model Station values.
            RouteResults.RouteResultItem.RouteStep.BicycleRouteStep::class -> {
                val params: BicycleRouteStepProxy =
                    context.deserialize<BicycleRouteStepProxy>(json, object : TypeToken<BicycleRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${BicycleRouteStepProxy::class}'.")
                // The constructor receives the API-body station pair before the model pair. Within
                // each pair both values share a type, so exchanging start and finish would
                // compile, while putting a RouteStation? into a Station? slot would not. price is
                // a Float? here, unlike the Price? used by the public transport and MCD train
                // steps.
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

            // MCD train steps need a non-null route list of API-body RouteStop entries. lines is
            // optional and uses the API-body Line type, not the model SubwayLine that subway and
            // public transport steps use.
            RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep::class -> {
                val params: TrainMCDRouteStepProxy =
                    context.deserialize<TrainMCDRouteStepProxy>(json, object : TypeToken<TrainMCDRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${TrainMCDRouteStepProxy::class}'.")
                // As in the subway branch, the constructor starts with timeInSecond and then
                // departDateTime, while the proxy starts with departDateTime. price, a Price?, and
                // priceInCent, an Int?, are passed last, and neither is converted into the other.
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

            // Subway hall steps add a required hallNumber Int to the shared fields. Like the
            // bicycle proxy, they keep the Route suffix on their station fields.
            RouteResults.RouteResultItem.RouteStep.SubwayHallStep::class -> {
                val params: SubwayHallProxy =
                    context.deserialize<SubwayHallProxy>(json, object : TypeToken<SubwayHallProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayHallProxy::class}'.")
                // hallNumber moves from tenth place in the proxy to fifth here. It and distance
                // are both Int, so confusing them would compile. A hall step with distance 120 and
                // hallNumber 3 would then come back with distance 3 and hallNumber 120.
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

            // Subway transfer steps are the only ones that carry transferFrom alongside
            // transferTo. Their lines field is an optional list of the API-body Line type.
            RouteResults.RouteResultItem.RouteStep.SubwayTransferStep::class -> {
                val params: SubwayTransferProxy =
                    context.deserialize<SubwayTransferProxy>(json, object : TypeToken<SubwayTransferProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${SubwayTransferProxy::class}'.")
                // transferFrom is passed before lines here, while the proxy and serializeInstance
                // keep lines first. transferFrom, transferTo and startStop all have type
                // RouteStop?, so any reordering among those three would compile and silently move
                // the stops.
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

            // Scooter steps read organization data, a parking address and a model ScooterInfo that
            // no other step carries. All of these are required in the proxy.
            RouteResults.RouteResultItem.RouteStep.ScooterRouteStep::class -> {
                val params: ScooterRouteStepProxy =
                    context.deserialize<ScooterRouteStepProxy>(json, object : TypeToken<ScooterRouteStepProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${ScooterRouteStepProxy::class}'.")
                // organizationLogo comes before organizationAlias here but after it in the proxy.
                // The logo is a Uri and the alias a String, so those two cannot be swapped
                // unnoticed. organizationName, organizationAlias and parkingAddress are all
                // String, though, and any exchange among them would compile.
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

            // Waypoint steps are the only ones with an index. It is nullable, so a waypoint
            // without one still builds.
            RouteResults.RouteResultItem.RouteStep.WaypointRouteStep::class -> {
                val params: WaypointProxy =
                    context.deserialize<WaypointProxy>(json, object : TypeToken<WaypointProxy>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${WaypointProxy::class}'.")
                // index is passed last and goes through unchanged, null included. The other
                // arguments follow the same order as in the foot branch.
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

    /**
     * JSON adapter for the sealed RouteStep hierarchy. Its private bicycle proxy mixes domain Station
     * fields with RouteResultsBody API types. A proxy cannot be built without timeInSecond, distance,
     * departDateTime, stepType and infrastructureSegmentList, because those are non-nullable; every
     * other field may be null.
     */
    // Carries the fields of a bicycle route step.
    private data class BicycleRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val startStation: RouteStep.BicycleRouteStep.Station?,
        val finishStation: RouteStep.BicycleRouteStep.Station?,
        val stepType: String,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
        val price: Float?,
        val priceInCent: Int?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?
    )

    /**
     * JSON adapter for the sealed RouteStep type. In the car step proxy below, only timeInSecond,
     * distance, departDateTime and stepType have non-null types. Every other field, including vehicle,
     * priceInCent, encodedPolyline and parking, is nullable and may hold null.
     */
    // Holds the fields of a car route step.
    private data class CarRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val vehicle: RouteResultsBody.RouteResultItem.RouteStep.Vehicle?,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val priceInCent: Int?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val parking: RouteResultsBody.RouteResultItem.RouteStep.Parking?,
    )

    /**
     * JSON adapter for the sealed RouteStep type. Its private car sharing proxy holds API body types
     * from RouteResultsBody rather than domain types. Only time, distance, departure time and step
     * type are non-null there, so a car sharing step lacking any of those four cannot be held by the
     * proxy. Every other field may be null.
     */
    //region Car sharing route step
    // Carries the fields of a car sharing route step.
    private data class CarSharingRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteStation?,
        val finishStation: RouteStation?,
        val isTransition: Boolean?,
        val priceInCent: Int?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
        val vehicle: Vehicle?,
    ) {
    }
    //endregion

    /**
     * JSON adapter for the sealed RouteStep type, built on SealedClassJsonAdapter. The foot step proxy
     * uses RouteResultsBody nested types, so it follows the API body shape. Only timeInSecond,
     * distance, departDateTime and stepType are non-null there.
     */
    // Holds the fields of a foot route step in the API body form.
    private data class FootRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?
    )

    /**
     * Adapter for the sealed RouteStep hierarchy, built on SealedClassJsonAdapter. Its private proxy
     * mixes domain types (stops, mcdLines) with RouteResultsBody API types (stations, transferTo,
     * startStop, transport, metadata). The first eight fields are non-null. Those from startStation
     * onward are nullable, including the polyline, both price fields and the arriveBy, depart and
     * arrival times.
     */
    // Private nested proxy that carries the fields of a public transport route step.
    private data class PublicTransportRouteStepProxy(
        val timeInSecond: Seconds,
        val waitTime: Long,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stops: PersistentList<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop>,
        val type: RouteType,
        val mcdLines: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val price: Price?,
        val priceInCent: Int?,
        val arriveBy: LocalDateTime?,
        val depart: Seconds?,
        val arrival: Seconds?
    )

    /**
     * JSON adapter for the sealed RouteStep hierarchy. The private ScooterRouteStepProxy lists a
     * scooter step's fields. Stations, stops, transport, segments and metadata use the
     * RouteResultsBody types, while info uses the model's ScooterInfo. Only price, priceInCent and the
     * fields after stepType are nullable. Every other field must be present to build a proxy, since
     * Kotlin rejects null for them.
     */
    //region Internal class proxies

    // Holds the fields of a scooter route step
    private data class ScooterRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val organizationName: String,
        val organizationAlias: String,
        val organizationLogo: Uri,
        val parkingAddress: String,
        val info: ScooterInfo,
        val infrastructureSegmentList: PersistentList<SegmentItem>,
        val price: Float?,
        val priceInCent: Int?,
        val stepType: String,
        val startStation: RouteStation?,
        val finishStation: RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
    )

    //endregion

    /**
     * JSON adapter for the sealed RouteStep type. Its subway hall proxy takes nested stations, stops,
     * transport and metadata as RouteResultsBody types, not domain types. Only the time, distance,
     * step type and hall number fields are non-nullable there.
     */
    // Holds the fields of a subway hall route step.
    private data class SubwayHallProxy(
        val departDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val distance: Int,
        val stepType: String,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val hallNumber: Int,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
    )

    /**
     * JSON adapter for the sealed RouteStep type, built on SealedClassJsonAdapter. Its
     * SubwayRouteStepProxy takes lines and stations as RouteResults model types but stop, station,
     * transport and metadata fields as RouteResultsBody types. Only hallNumberIcon and the fields
     * after stepType may be null.
     */
    // Holds the fields of a subway route step.
    private data class SubwayRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val lines: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>,
        val stations: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation>,
        val hallNumberIcon: String?,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val priceInCent: Int?,
    )

    /**
     * JSON adapter for the domain sealed type RouteStep. The subway transfer proxy below uses the
     * API-side classes nested in RouteResultsBody rather than domain types. In that proxy only
     * departure time, duration, distance and stepType are non-null; every station, stop, line,
     * transport, metadata and polyline field may be absent.
     */
    // Private holder for the fields of a subway transfer step.
    private data class SubwayTransferProxy(
        val departDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val distance: Int,
        val stepType: String,
        val startStationRoute: RouteStation?,
        val finishStationRoute: RouteStation?,
        val isTransition: Boolean?,
        val lines: PersistentList<Line>?,
        val transferFrom: RouteStop?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
    )

    /**
     * JSON adapter for the sealed RouteStep type. Its taxi proxy takes field types from
     * RouteResultsBody, not from RouteResults. Operator, both addresses and departDateTime are
     * non-nullable there, while price and priceInCent are both nullable, so a step may carry either,
     * both or neither.
     */
    // Private data holder that keeps a taxi route step's fields together.
    private data class TaxiRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val operator: RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator,
        val price: Float?,
        val priceInCent: Int?,
        val startAddress: String,
        val finishAddress: String,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
    )

    /**
     * JSON adapter for RouteStep, built on SealedClassJsonAdapter. The MCD train proxy uses
     * RouteResultsBody API types for stations, stops, lines and transport, not the RouteResults domain
     * types. Only departure time, duration, distance, step type and route are required. Everything
     * else, including both price fields, may be null.
     */
    // Carries the fields of an MCD train route step during serialization.
    private data class TrainMCDRouteStepProxy(
        val departDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val distance: Int,
        val stepType: String,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val lines: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.Line>?,
        val route: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val price: Price?,
        val priceInCent: Int?
    )

    /**
     * Carries a waypoint step's fields between the waypoint branches of serializeInstance and
     * deserializeInstance. It has the same twelve fields as FootRouteStepProxy plus a nullable
     * index. Under Gson's default naming, the field names, not their order, decide the JSON keys.
     */
    private data class WaypointProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val index: Int?,
    )
}
