/*
 * Turns the JSON response of a route-building request into a RouteResults model. Gson hands the
 * raw element to deserialize, which first binds it to the RouteResultsBody transfer type and then
 * maps each result through routeResultItemCreator. That method fills in the route's summary fields
 * and passes its step list to routeResultItemCreatorStepsList. The step-list method walks the
 * steps in order with a running clock, so each step and each station or stop gets a departure time
 * computed from the durations before it. Steps whose type string is not recognised are dropped
 * from the output, but their duration still moves the clock forward.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.time.LocalDateTime
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayLineId
import ru.garratra.base.data.model.SubwayStationId
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.route.RouteType

/**
 * Holds no fields, so the single object instance can be registered as the Gson adapter for
 * RouteResults and reused across every parse.
 */
object MainBuildingTransportRouteDeserializer : JsonDeserializer<RouteResults> {
    /**
     * Binds the element to RouteResultsBody through the context, then builds one RouteResultItem
     * for each entry in body.results, keeping their order. Every result receives the same
     * top-level waypoints list. A null binding is raised as a JsonParseException instead of being
     * returned. Any exception thrown while mapping a result, such as a missing subway line,
     * propagates to the Gson caller.
     */
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RouteResults {
        // Delegating to the context lets Gson's other registered adapters handle the nested
        // transfer types. The elvis branch turns a null result, such as a JSON null input, into a
        // parse error.
        val body: RouteResultsBody =
            context.deserialize(json, object : TypeToken<RouteResultsBody>() {}.type)
                ?: throw JsonParseException("Required value is null of type '${RouteResultsBody::class}'.")
        // The fold appends to a persistent list. Each add returns a new list, which becomes the
        // accumulator for the next element, so the input order is preserved. An empty results
        // array yields an empty list.
        return RouteResults(
            results = body.results
                .fold(persistentListOf<RouteResults.RouteResultItem>()) { ressultItemList, resultItem ->
                    ressultItemList.add(
                        element = routeResultItemCreator(
                            resultItem = resultItem,
                            waypoints = body.waypoints
                        )
                    )
                },
            hasEco = body.hasEco
        )
    }

    /**
     * @param departDateTime depart date time of the route; the current time is used when it is null
     */
    private fun routeResultItemCreatorStepsList(
        resultItem: PersistentList<RouteResultsBody.RouteResultItem.RouteStep>,
        departDateTime: LocalDateTime? = null,
        waypoints: PersistentList<RouteResultsBody.RouteResultItem.AddressPointResponseItem>?
    ): PersistentList<RouteResults.RouteResultItem.RouteStep> {
        // Collects only the steps whose type matched a branch. Unknown types produce null and are
        // left out.
        val items = mutableListOf<RouteResults.RouteResultItem.RouteStep>()

        // A running clock that holds the departure time of the current step. Example: a departure
        // of 10:00 with a 300 s foot step and a 600 s subway step gives the foot step 10:00 and
        // the subway step 10:05, and leaves the clock at 10:15.
        var startedAt = departDateTime ?: LocalDateTime.now()

        // Each branch stamps its step with the current startedAt. The clock is advanced only after
        // the branch finishes, at the bottom of the loop body.
        resultItem.forEach { step ->
            val item = when (step.type) {
                "waypoint" -> {
                    // Only the waypoint variant carries the step's index. The other fields are
                    // copied straight from the transfer step.
                    RouteResults.RouteResultItem.RouteStep.WaypointRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline,
                        index = step.index
                    )
                }

                "foot" -> {
                    // A walking segment, mapped field for field with no derived values.
                    RouteResults.RouteResultItem.RouteStep.FootRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "subway", "mcc" -> {

                    // Converts the step's lines into SubwayLine models, keeping their order. The
                    // !! means a subway or mcc step without a lines array throws a
                    // NullPointerException and aborts the whole deserialization.
                    val lines = step.lines!!.fold(
                        persistentListOf<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>()
                    ) { subwayLines, line ->
                        subwayLines.add(
                            element = RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine(
                                subwayLineId = line.id,
                                number = line.number,
                                name = line.name,
                                color = line.color,
                                icon = line.icon,
                            )
                        )
                    }

                    // A separate clock for the stations inside this step. It starts at the step's
                    // departure, and the outer startedAt is not changed by it.
                    var stationStartedAt: LocalDateTime = startedAt

                    // A local function that captures and mutates stationStartedAt, so the order of
                    // its calls decides each station's time. It adds the stop's own timeInSecond
                    // before stamping it. A stop with 120 s at a step start of 10:05 is stamped
                    // 10:07, and the next stop's seconds are added on top of that.
                    fun createSubwayStation(
                        stop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop
                    ): RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation {
                        // Advancing before the station is built means even the first station is
                        // stamped after its own duration, not at the step's start.
                        stationStartedAt = stationStartedAt.plusSeconds(stop.timeInSecond.value.toLong())
                        // The station's line is looked up among the lines parsed above by matching
                        // ids. If no line matches, first throws NoSuchElementException and the
                        // parse fails.
                        return RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation(
                            subwayStationId = SubwayStationId.restore(stop.id),
                            subwayLine = lines.first { it.subwayLineId == SubwayLineId.restore(stop.lineId) },
                            name = stop.name,
                            number = stop.number,
                            color = stop.color,
                            pathStopId = stop.pathStopId,
                            departDateTime = stationStartedAt
                        )
                    }

                    // A mutable builder lets the stations be appended one by one and then frozen
                    // into a persistent list with build().
                    val stations = persistentListOf<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation>()
                        .builder()

                    // The start stop, when present, is added first, so its seconds are counted
                    // before those of the route stops.
                    step.startStop?.let { stations.add(createSubwayStation(it)) }

                    // Route stops follow in the order the server gave them. Each call extends the
                    // shared station clock.
                    step.route
                        .forEach { stations.add(createSubwayStation(it)) }

                    // The step's departure remains the outer startedAt. Per-station times live
                    // only inside the stations list.
                    RouteResults.RouteResultItem.RouteStep.SubwayRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        lines = lines,
                        stations = stations.build(),
                        hallNumberIcon = step.hallNumberIcon,
                        priceInCent = step.priceInCent,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "subwayHall" -> {
                    // A step inside a subway hall, carrying the hall number from the transfer
                    // step.
                    RouteResults.RouteResultItem.RouteStep.SubwayHallStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        hallNumber = step.hallNumber,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "subwayTransfer" -> {
                    // Unlike the subway branch, the transfer step passes the raw transfer-type
                    // lines through without converting them. It also sets transferFrom alongside
                    // transferTo.
                    RouteResults.RouteResultItem.RouteStep.SubwayTransferStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferFrom = step.transferFrom,
                        lines = step.lines,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "car" -> {
                    // A car segment, carrying the vehicle, parking and price in cents as received.
                    RouteResults.RouteResultItem.RouteStep.CarRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        vehicle = step.vehicle,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        priceInCent = step.priceInCent,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline,
                        parking = step.parking,
                    )
                }

                "scooter" -> {
                    val finishedAt = startedAt.plusSeconds(step.timeInSecond.value.toLong())
                    // The scooter step reads step.scooter and its organization without null
                    // checks. A missing parking block gives an empty parking address. The price is
                    // the rubles part of the Price converted to a float, or null when the step has
                    // no price.
                    RouteResults.RouteResultItem.RouteStep.ScooterRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        organizationName = step.scooter.organization.name,
                        organizationAlias = step.scooter.organization.alias,
                        organizationLogo = step.scooter.organization.logo,
                        parkingAddress = step.parking?.address ?: "",
                        info = RouteResults.RouteResultItem.RouteStep.ScooterRouteStep.ScooterInfo(
                            id = step.scooter.id,
                            code = step.scooter.code,
                            power = step.scooter.power
                        ),
                        infrastructureSegmentList = step.infrastructureSegmentList,
                        price = step.price?.rubles?.toFloat(),
                        priceInCent = step.priceInCent,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "bicycle" -> {
                    val finishedAt = startedAt.plusSeconds(step.timeInSecond.value.toLong())
                    // Bicycle start and finish stations are rebuilt only when a display icon can
                    // be chosen for them. Otherwise the corresponding station is null.
                    RouteResults.RouteResultItem.RouteStep.BicycleRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        transport = step.transports,
                        startStation = if (
                            step.startStation?.fullness.let { it == 1 }
                        ) {
                            // The let compares fullness with 1 even when startStation is null,
                            // since null == 1 is false. A station with fullness 1 uses
                            // fullnessIcon.
                            step.startStation?.fullnessIcon
                        } else {
                            // Any other fullness, including null, uses electricFullnessIcon. When
                            // the chosen icon is null, the ?.let below is skipped and startStation
                            // becomes null.
                            step.startStation?.electricFullnessIcon
                        }?.let {
                            // The id and name fall back to empty strings. isFullness repeats the
                            // same fullness == 1 test that picked the icon.
                            RouteResults.RouteResultItem.RouteStep.BicycleRouteStep.Station(
                                id = step.startStation?.id ?: "",
                                icon = it,
                                name = step.startStation?.name ?: "",
                                isFullness = step.startStation?.fullness == 1
                            )
                        },
                        finishStation = if (
                            step.finishStation?.fullness.let { it == 1 }
                        ) {
                            step.finishStation?.fullnessIcon
                        } else {
                            step.finishStation?.electricFullnessIcon
                        }?.let {
                            RouteResults.RouteResultItem.RouteStep.BicycleRouteStep.Station(
                                id = step.finishStation?.id ?: "",
                                icon = it,
                                name = step.finishStation?.name ?: "",
                                isFullness = step.finishStation?.fullness == 1
                            )
                        },
                        infrastructureSegmentList = step.infrastructureSegmentList,
                        price = step.price?.rubles?.toFloat(),
                        priceInCent = step.priceInCent,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "trainMcd" -> {
                    // This branch forwards lines, route and price unchanged instead of building
                    // stop models, unlike the train and publicTransport branch below.
                    RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep(
                        timeInSecond = step.timeInSecond,
                        departDateTime = startedAt,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        lines = step.lines,
                        route = step.route,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline,
                        price = step.price,
                        priceInCent = step.priceInCent
                    )
                }

                "train",
                "publicTransport"
                -> {
                    // A per-step stop clock, working like stationStartedAt in the subway branch:
                    // each stop is stamped after its own timeInSecond is added.
                    var stopStartedAt: LocalDateTime = startedAt

                    // Builds one stop model and maps its transports. Unknown or null transport
                    // types become RouteType.Bus. An empty trainType becomes null, a null pathName
                    // becomes an empty string, and a null isExpress becomes false. A null
                    // transportList gives a null list on the stop instead of an empty one.
                    fun createPublicTransportStop(
                        stop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop,
                        transportList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?
                    ): RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop {
                        // The advance happens before the stop is built, so call order sets the
                        // times. The start stop is called first and the route stops follow in
                        // order.
                        stopStartedAt = stopStartedAt.plusSeconds(stop.timeInSecond.value.toLong())
                        return RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop(
                            stopId = StopId.restore(stop.id),
                            name = stop.name,
                            number = stop.number,
                            color = stop.color,
                            fontColor = stop.fontColor,
                            departDateTime = stopStartedAt,
                            transportList = transportList?.map { transport ->
                                RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop.TransportInfo(
                                    pathStopId = transport.pathId,
                                    pathName = transport.pathName ?: "",
                                    number = transport.number,
                                    color = transport.color,
                                    fontColor = transport.fontColor,
                                    type = when (transport.type) {
                                        "bus" -> RouteType.Bus
                                        "tram" -> RouteType.Tram
                                        "train" -> RouteType.Train
                                        "airport_express" -> RouteType.Aeroexpress
                                        else -> RouteType.Bus
                                    },
                                    trainType = transport.trainType?.ifEmpty { null },
                                    trainTypeColor = transport.trainTypeColor,
                                    trainTypeTextColor = transport.trainTypeTextColor,
                                    isExpress = transport.isExpress ?: false,
                                )
                            }?.toPersistentList()
                        )
                    }

                    // Stops are collected in a builder and frozen once every stop has been added.
                    val stops = persistentListOf<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop>()
                        .builder()

                    // The start stop is added only when present. Its transports are looked up the
                    // same way as for the route stops below.
                    step.startStop?.let { stop ->
                        stops.add(
                            element = createPublicTransportStop(
                                stop = stop,
                                transportList = if (step.transportList != null) {
                                    // With per-stop transport lists, the entry is matched by
                                    // comparing the stop id's string value with the stop's raw id.
                                    // When nothing matches, this stop gets a null transport list.
                                    step.transportList.firstOrNull {
                                        it.stopId.stringValue == stop.id
                                    }?.transportList
                                } else {
                                    // Without per-stop lists, every stop of the step shares the
                                    // step-level transports.
                                    step.transports
                                }
                            )
                        )
                    }

                    // Route stops are appended after the start stop, each one advancing the shared
                    // stopStartedAt.
                    step.route
                        .forEach { stop ->
                            stops.add(
                                element = createPublicTransportStop(
                                    stop = stop,
                                    transportList = if (step.transportList != null) {
                                        step.transportList.firstOrNull {
                                            it.stopId.stringValue == stop.id
                                        }?.transportList
                                    } else {
                                        step.transports
                                    }
                                )
                            )
                        }

                    // The constructor is called positionally, so the argument order must match the
                    // parameter order of PublicTransportRouteStep exactly. The route type is Train
                    // for train steps. Otherwise it is taken from the first transport's type:
                    // airport_express and tram map to their own types, and anything else,
                    // including no transports, maps to Bus. Lines are converted as in the subway
                    // branch, but a null list becomes empty instead of throwing.
                    RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep(
                        startedAt,
                        step.timeInSecond,
                        step.type,
                        step.waitTime,
                        step.distance,
                        stops.build().toPersistentList(),
                        when (step.type) {
                            "train" -> RouteType.Train
                            "trainMcd" -> RouteType.TrainMcd
                            else -> when (step.transports?.firstOrNull()?.type) {
                                "airport_express" -> RouteType.Aeroexpress
                                "tram" -> RouteType.Tram
                                else -> RouteType.Bus
                            }
                        },
                        step.lines?.fold(
                            persistentListOf<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>()
                        ) { subwayLines, line ->
                            subwayLines.add(
                                element = RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine(
                                    subwayLineId = line.id,
                                    number = line.number,
                                    name = line.name,
                                    color = line.color,
                                    icon = line.icon,
                                )
                            )
                        } ?: persistentListOf(),
                        step.price,
                        step.priceInCent,
                        step.arriveBy,
                        step.startStation,
                        step.finishStation,
                        step.isTransition,
                        step.transferTo,
                        step.startStop,
                        step.transports,
                        step.metadata,
                        step.encodedPolyline,
                        step.depart,
                        step.arrival,
                    )
                }

                "taxi" -> {
                    // A missing operator is replaced by one with empty alias and title and
                    // Uri.EMPTY icons, so the taxi step always has an operator. The price is the
                    // float of the Price value, not its rubles part as in the other branches.
                    RouteResults.RouteResultItem.RouteStep.TaxiRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        stepType = step.type,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        operator = step.operator ?: RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator(
                            alias = "",
                            title = "",
                            icon = Uri.EMPTY,
                            smallIcon = Uri.EMPTY
                        ),
                        price = step.price?.value?.toFloat(),
                        priceInCent = step.priceInCent,
                        startAddress = step.startAddress,
                        finishAddress = step.finishAddress,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                "carSharing" -> {
                    // Mutates the parsed vehicle before it is passed on. The id becomes the uuid's
                    // string when a uuid is present, and otherwise the string form of the existing
                    // id.
                    step.vehicle?.id =
                        step.vehicle?.uuid?.toString() ?: step.vehicle?.id.toString()

                    // The vehicle passed here is the same object whose id was just rewritten, so
                    // the step carries the normalised id.
                    RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep(
                        departDateTime = startedAt,
                        timeInSecond = step.timeInSecond,
                        distance = step.distance,
                        vehicle = step.vehicle,
                        stepType = step.type,
                        price = step.price?.rubles?.toFloat(),
                        priceInCent = step.priceInCent,
                        startStationRoute = step.startStation,
                        finishStationRoute = step.finishStation,
                        isTransition = step.isTransition,
                        transferTo = step.transferTo,
                        startStop = step.startStop,
                        transport = step.transports,
                        metadata = step.metadata,
                        encodedPolyline = step.encodedPolyline
                    )
                }

                else -> {
                    // Unrecognised step types produce no model. The check below keeps them out of
                    // the result.
                    null
                }
            }

            // Only mapped steps are kept, so the output can be shorter than the input step list.
            if (item != null) {
                items.add(item)
            }

            // Runs for every step, including dropped ones, so a skipped step's duration still
            // delays the steps after it. Subway station and public transport stop clocks do not
            // feed back into this value.
            startedAt = startedAt.plusSeconds(step.timeInSecond.value.toLong())
        }

        // Freezes the collected steps into a persistent list, which is empty when no step type was
        // recognised.
        return items.toPersistentList()
    }

    /**
     * Builds one route from its transfer item and the shared waypoints. It is public, so callers
     * outside deserialize can use it too.
     */
    fun routeResultItemCreator(
        resultItem: RouteResultsBody.RouteResultItem,
        waypoints: PersistentList<RouteResultsBody.RouteResultItem.AddressPointResponseItem>?
    ): RouteResults.RouteResultItem {
        // A null departure falls back to the current time. The arrival is the departure plus the
        // route's timeInSecond, so a 1800 s route leaving at 10:00 arrives at 10:30. The arrival,
        // the departure and the step list each read the current time separately, because the step
        // list receives the raw, possibly null, departDateTime. A missing cost becomes a price of
        // 0. Calories are truncated to an Int. Waypoints are reduced to their lat and lon, or are
        // empty when null.
        return RouteResults.RouteResultItem(
            id = resultItem.id,
            routeTime = resultItem.timeInSecond,
            arrivalDateTime = resultItem.departDateTime?.plusSeconds(resultItem.timeInSecond.value.toLong())
                ?: LocalDateTime.now().plusSeconds(resultItem.timeInSecond.value.toLong()),
            departDateTime = resultItem.departDateTime
                ?: LocalDateTime.now(),
            distanceInMeters = resultItem.distanceInMeters,
            footStepsCount = resultItem.footStepsCount,
            routeCost = resultItem.routeCost?.costValueInCent ?: Price.of("0"),
            co2Emissions = resultItem.co2Emissions,
            eco = resultItem.eco,
            calories = resultItem.calories.toInt(),
            routeSteps = routeResultItemCreatorStepsList(
                resultItem = resultItem.steps,
                departDateTime = resultItem.departDateTime,
                waypoints = waypoints
            ),
            type = resultItem.type,
            category = resultItem.category,
            transportType = resultItem.transportType,
            transfers = resultItem.transfers,
            weatherCode = resultItem.weatherCode,
            waypoints = waypoints?.fold(
                initial = persistentListOf(),
            ) { points, point ->
                points.add(
                    RouteResults.RouteResultItem.AddressPointResponseItem(
                        lat = point.lat,
                        lon = point.lon
                    )
                )
            } ?: persistentListOf()
        )
    }
}
