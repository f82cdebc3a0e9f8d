package ru.garratra.feature__main.utils

import android.content.Context
import android.icu.text.DecimalFormat
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.StopId
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.core.Color
import ru.garratra.core.yyyymmdd
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.toDrawable
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getColorRes
import ru.garratra.feature__main.data.model.route.getStopIconRes
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter

/**
 * Класс, хранящий полезные методы для работы с результами маршрутизации.
 */
object RouteStepsUtils {
    /**
     * Letters that label route points by position: index 0 is the start, and later indices are
     * waypoints and the end point. With 16 entries, any point index used for a label must stay
     * below 16.
     */
    private val arrRU = arrayListOf(
        "А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р"
    )

    /**
     * Route types that make up a single vehicle or foot leg. For these types the intermediate
     * route points are listed after that leg's rows, not as waypoint steps.
     */
    private val monoRouteList = persistentListOf("scooter", "carSharing", "bicycle", "foot")
    /**
     * Route types whose vehicle is left at a parking spot, which gets its own point row.
     */
    private val stepsWithParkingList = persistentListOf("scooter", "carSharing", "bicycle")

    /**
     * Builds every row of a single route card in display order and submits it as one list. The
     * order is: optional headers, the start point, the rows for each step, the end point, an
     * optional alert, and the report row. routePoints must hold at least one entry, because the
     * first and last are read unconditionally. The commitCallback runs through the trailing lambda
     * given to submitList.
     */
    fun initAdapter(
        ctx: Context,
        routeResult: RouteResults.RouteResultItem,
        routePoints: List<Address>,
        forecastAllByStops: PersistentList<ForecastAllByStops>,
        adapter: SingleRouteCardMainAdapter,
        strict: Boolean,
        router: Router,
        userDao: UserDao,
        cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>,
        shouldShowHeaders: Boolean = false,
        commitCallback: (() -> Unit)? = null
    ) {
        // The list is built inside mutate and submitted once, so the adapter gets the whole card
        // in one pass.
        adapter.submitList(
            persistentListOf<SingleRouteCardMainAdapter.Item>().mutate {
                // Headers are shown only on request. Each header sits above the start point, in
                // the order distance, ecology, short line, then path headers.
                if (shouldShowHeaders) {
                    it.add(
                        SingleRouteCardMainAdapter.Item.DistanceHeader(
                            routeResult.distanceInMeters,
                            routeResult.footStepsCount,
                            routeResult.routeCost
                        )
                    )
                    it.add(
                        SingleRouteCardMainAdapter.Item.EcologyHeader(
                            routeResult.co2Emissions,
                            routeResult.calories,
                            routeResult.eco,
                            onJoinClick = { router toSleep ctx }
                        )
                    )
                    it.add(
                        SingleRouteCardMainAdapter.Item.RouteShortLineHeader(
                            routeResult,
                            strict
                        )
                    )
                    // Only the first bicycle step produces a path header, even if the route holds
                    // several.
                    routeResult.routeSteps.filterIsInstance<RouteResults.RouteResultItem.RouteStep.BicycleRouteStep>().firstOrNull()?.let { step ->
                        it.add(
                            SingleRouteCardMainAdapter.Item.BikePathHeader(
                                infrastructureSegmentList = step.infrastructureSegmentList,
                                distance = step.distance
                            )
                        )
                    }
                    // Scooter steps reuse BikePathHeader, built from the first scooter step's
                    // infrastructure segments and distance. A route with both a bicycle and a
                    // scooter step gets two such headers.
                    routeResult.routeSteps.filterIsInstance<RouteResults.RouteResultItem.RouteStep.ScooterRouteStep>().firstOrNull()?.let { step ->
                        it.add(
                            SingleRouteCardMainAdapter.Item.BikePathHeader(
                                infrastructureSegmentList = step.infrastructureSegmentList,
                                distance = step.distance
                            )
                        )
                    }
                }
                // The start row depends on the first raw step. A car route starts with a car icon
                // and no letter, and any other route starts with a lettered dot. An empty step
                // list falls to the lettered dot.
                when (routeResult.routeSteps.getOrNull(0)) {
                    is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                        it.add(
                            SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                text = "",
                                description = routePoints.first().name,
                                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_car_type_24x24),
                                departDateTime = routeResult.departDateTime,
                                section = 0
                            )
                        )
                    }

                    else -> {
                        // Labelled with the same letter as arrRU[0], so the waypoint and end
                        // labels taken from arrRU continue from it.
                        it.add(
                            SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                "А",
                                routePoints.first().name,
                                null,
                                null,
                                ru.garratra.base.R.color.application___main,
                                routeResult.departDateTime,
                                ctx.dpToPx(26f),
                                section = 0
                            )
                        )
                    }
                }
                // Only tested for null below: it records whether the route type is one of the
                // single-leg types.
                val monoStep = monoRouteList.find { it == routeResult.type }
                // More than two points means there are intermediate points between start and end.
                // For example, 4 points give the intermediate labels arrRU[1] and arrRU[2].
                val hasMonoSteps = monoStep != null && routePoints.size > 2
                val hasParking = stepsWithParkingList.contains(routeResult.type)
                // Hall steps are dropped here, so they neither advance the section counter nor
                // shift index. They are read again from the unfiltered routeResult.routeSteps
                // right after the subway step they follow.
                val routeSteps = routeResult.routeSteps.filterNot { step -> step is RouteResults.RouteResultItem.RouteStep.SubwayHallStep }
                // Номер секции растёт с каждым шагом, кроме промежуточных точек маршрута
                var section = 0
                // index refers to the filtered list, so the last-step check in the foot branch
                // ignores hall steps.
                routeSteps.forEachIndexed { index, step ->
                    when (step) {
                        is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep -> {
                            // A subway step must carry at least one station, since first() and
                            // last() throw on an empty list.
                            val departureStation = step.stations.first()
                            val finishStation = step.stations.last()
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = departureStation.name,
                                    icon = ContextCompat.getDrawable(ctx, R.drawable.main__building_transport_single_route_card___subway_step),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // nextStationInfo is null when the step has a single station.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSubwayInfo(
                                    stationInfo = departureStation,
                                    nextStationInfo = step.stations.getOrNull(1),
                                    section = section
                                )
                            )
                            // count leaves out the first and last stations. For example, 5
                            // stations give 3 intermediate stops. The row appears only when there
                            // is at least one.
                            if (step.stations.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = step.stations.last()
                                            .color,
                                        count = step.stations.size - 2,
                                        duration = step.timeInSecond.value,
                                        isFinishStep = true,
                                        section = section,
                                        routeType = step.stepType
                                    )
                                )
                            }
                            for (station in step.stations) {
                                // Stations are compared with !=, so any station equal to either
                                // end is skipped, not only the ends themselves.
                                if (departureStation != station && finishStation != station) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            description = station.name,
                                            color = station.color,
                                            section = section
                                        )
                                    )
                                }
                            }
                            // arriveBy is the step's departure plus its duration. For example,
                            // 08:10 plus 900 seconds gives 08:25.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    description = finishStation.name,
                                    departDateTime = finishStation.departDateTime,
                                    stopId = finishStation.pathStopId,
                                    color = finishStation.color,
                                    section = section,
                                    arriveBy = step.departDateTime.plusSeconds(step.timeInSecond.value.toLong())
                                )
                            )
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSubwayCongestion(
                                    stop = finishStation,
                                    section = section,
                                )
                            )
                            (routeResult.routeSteps[routeResult.routeSteps.indexOf(step) + 1] as? RouteResults.RouteResultItem.RouteStep.SubwayHallStep)?.let { hallStep ->
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineSubwayExit(
                                        image = hallStep.generateExitImage(ctx, hallStep.hallNumber.toString()),
                                        hallNumberImage = step.hallNumberIcon,
                                        section = section,
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.SubwayTransferStep -> {
                            // Transfers keep the current section, so the counter at the end of the
                            // loop moves past them like any other step.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineTransfer(
                                    time = step.timeInSecond,
                                    distance = step.distance,
                                    section = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> {
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = step.startStation?.name.orEmpty(),
                                    icon = ContextCompat.getDrawable(ctx, R.drawable.common___bike_station),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // The overground segments' from..to spans are summed and read as a
                            // fraction of the step length. For example, segments 0.2..0.5 and
                            // 0.7..0.8 sum to 0.4, and over 1500 m that gives a 600 m roadway row.
                            var roadwayDistancePercent = 0.0
                            step.infrastructureSegmentList.filter { it.type == "overground" }
                                .forEach { roadwayDistancePercent += (it.to - it.from) }
                            // The roadway row is left out when no overground segment exists or the
                            // spans sum to zero.
                            if (roadwayDistancePercent > 0) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineRoadway(
                                        distance = (roadwayDistancePercent * step.distance).roundToInt(),
                                        color = Color.of(R.color.main__building_single_transport_route_card___route__bike__line_color, ctx.resources),
                                        section = section
                                    )
                                )
                            }
                            // The rental booking row is always added for bicycle steps. A null
                            // startStation gives an empty station id, and a null price stays null
                            // after rounding.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    common_icon = ContextCompat.getDrawable(ctx, R.drawable.common___bike_icon)!!,
                                    common_backgroundColor = Color.of(R.color.main__building_single_transport_route_card___route__bike__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    common_title = "Велобайк",
                                    priceInCent = step.priceInCent,
                                    timePrefix = "~ ",
                                    common_actionTitle = ctx.getString(R.string.common___rent),
                                    type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Bike(id = step.startStation?.id.orEmpty()),
                                    section = section
                                )
                            )
                            // For single-leg routes with intermediate points, those points follow
                            // the rental row in place of the parking point. The parking point is
                            // then added before the last foot step.
                            if (hasMonoSteps) {
                                // Runs over the points between start and end only. With 2 points
                                // the range is empty.
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            text = arrRU[i],
                                            description = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            dotColor = ru.garratra.base.R.color.application___text_button,
                                            section = section
                                        )
                                    )
                                }
                            } else {
                                // The parking point's time is the step's departure plus its
                                // duration.
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        text = "",
                                        description = step.finishStation?.name.orEmpty(),
                                        icon = getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx),
                                        departDateTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        section = section
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> {
                            // Scooter steps mirror the bicycle branch: the same roadway sum,
                            // booking row, and choice between intermediate points and a parking
                            // point.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = step.organizationName,
                                    icon = ContextCompat.getDrawable(ctx, R.drawable.common___scooter_station),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // The same fraction sum as the bicycle branch, applied to the scooter
                            // step's distance.
                            var roadwayDistancePercent = 0.0
                            step.infrastructureSegmentList.filter { it.type == "overground" }
                                .forEach { roadwayDistancePercent += (it.to - it.from) }
                            if (roadwayDistancePercent > 0) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineRoadway(
                                        distance = (roadwayDistancePercent * step.distance).roundToInt(),
                                        color = Color.of(R.color.main__building_single_transport_route_card___route__scooter__line_color, ctx.resources),
                                        section = section
                                    )
                                )
                            }
                            // The title joins the organization name and the vehicle code with a
                            // dot between non-breaking spaces, so it reads like "Name · A12" and
                            // does not wrap at the dot.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    common_backgroundColor = Color.of(R.color.main__building_single_transport_route_card___route__scooter__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    common_title = ctx.spannedString { span ->
                                        span.append(step.organizationName).append('\u00A0').append("·")
                                            .append('\u00A0').append(step.info.code)
                                    }.toString(),
                                    priceInCent = step.priceInCent,
                                    timePrefix = "~ ",
                                    common_commonImageUrl = step.organizationLogo,
                                    type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Scooter(
                                        id = step.info.id
                                    ),
                                    section = section
                                )
                            )
                            // As in the bicycle branch, intermediate points replace the parking
                            // point when the route has them.
                            if (hasMonoSteps) {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            text = arrRU[i],
                                            description = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            dotColor = ru.garratra.base.R.color.application___text_button,
                                            section = section
                                        )
                                    )
                                }
                            } else {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        text = "",
                                        description = step.parkingAddress,
                                        icon = getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx),
                                        departDateTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        section = section
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> {
                            // The route must hold at least one stop, since first() and last()
                            // throw on an empty list.
                            val departureStop = step.route.first()
                            val finishStop = step.route.last()
                            // A preference separate from the strict argument. It defaults to true
                            // when never stored and is only passed to trackLinkClick.
                            val strictParam =
                                PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                                    "strict_param",
                                    true
                                )
                            // The icon follows the first line's number, and unknown or missing
                            // numbers fall back to the generic suburban-train stop icon.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = step.startStop?.name.orEmpty(),
                                    icon = when (step.lines?.first()?.number) {
                                        "D1" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                R.drawable.common___mcd1_stop
                                            )
                                        }

                                        "D2" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                R.drawable.common___mcd2_stop
                                            )
                                        }

                                        "D3" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                            )
                                        }

                                        "D4" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d4_round_ov
                                            )
                                        }

                                        "D4A" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                                            )
                                        }

                                        "D5" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                                            )
                                        }

                                        else -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                getStopIconRes(RouteType.TrainMcd)
                                            )
                                        }
                                    },
                                    iconUrl = step.lines?.first()?.icon,
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // When there are no lines, the line colour falls back to the
                            // suburban-train resource colour. Every later row in this branch uses
                            // the same fallback.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineMcdName(
                                    name = step.lines?.getOrNull(0)?.number,
                                    color = step.lines?.getOrNull(0)?.color
                                        ?: Color.of(getColorRes(RouteType.TrainMcd), ctx.resources),
                                    section = section
                                )
                            )

                            // The direction is the second stop of the route, or the first when
                            // there is only one. It is rebuilt as a RouteStop with its time fixed
                            // at 1970-01-01T00:00 UTC and an empty transport list, so it shows no
                            // transport of its own.
                            val direction =
                                step.route.getOrNull(1)?.let { stop ->
                                    RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop(
                                        stopId = StopId.restore(stop.pathStopId),
                                        name = stop.name,
                                        departDateTime = LocalDateTime.ofEpochSecond(
                                            0L,
                                            0,
                                            ZoneOffset.UTC
                                        ),
                                        number = stop.number,
                                        color = stop.color,
                                        fontColor = stop.fontColor,
                                        transportList = persistentListOf()
                                    )
                                } ?: step.route.getOrNull(0)?.let { stop ->
                                    RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop(
                                        stopId = StopId.restore(stop.pathStopId),
                                        name = stop.name,
                                        departDateTime = LocalDateTime.ofEpochSecond(
                                            0L,
                                            0,
                                            ZoneOffset.UTC
                                        ),
                                        number = stop.number,
                                        color = stop.color,
                                        fontColor = stop.fontColor,
                                        transportList = persistentListOf()
                                    )
                                }
                            // The true flag is set for this row, and the airport-express row
                            // passes false.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineDirection(
                                    direction,
                                    step.lines?.getOrNull(0)?.color
                                        ?: Color.of(getColorRes(RouteType.TrainMcd), ctx.resources),
                                    true,
                                    section = section
                                )
                            )
                            if (step.price != null && step.price!!.rubles > 0.0) {
                                // The text starts as "0.0" and stays so when value is "0".
                                var price = "0.0"
                                if (step.price != null && step.price!!.value != "0") {
                                    // Normalised through Double. For example, "56" becomes "56.0".
                                    price = step.price!!.value.toDouble().toString()
                                }
                                // A non-zero priceInCent reformats with "#.##", dropping the
                                // trailing zero. For example, "56.0" becomes "56" and "56.5" stays
                                // "56.5".
                                if (step.priceInCent != null && step.priceInCent != 0) {
                                    price = DecimalFormat("#.##").format(price.toDouble())
                                }
                                // The label reads "<cost text> - <price> ₽". The colour applies to
                                // the cost text only, and the non-breaking spaces keep the number
                                // next to the sign.
                                val spannablePrice = ctx.spannedString { span ->
                                    span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                        .foreground(ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey))
                                        .append('\u00A0')
                                        .append(price)
                                        .append('\u00A0').append('₽')
                                }
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        common_title = spannablePrice,
                                        common_backgroundColor = step.lines?.getOrNull(0)?.color
                                            ?: Color.of(
                                                getColorRes(RouteType.TrainMcd),
                                                ctx.resources
                                            ),
                                        common_actionTitle = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.TrainMcd,
                                        price = step.price!!.value.toInt(),
                                        priceInCent = step.priceInCent,
                                        priceSpannableString = price,
                                        action = {
                                            trackLinkClick(strictParam, routeResult, step)
                                        },
                                        fromStopPathId = step.startStop?.id,
                                        toStopPathId = step.route.lastOrNull()?.id,
                                        date = step.departDateTime.yyyymmdd(),
                                        vehicleNumber = step.transport?.get(
                                            0
                                        )?.number,
                                        section = section
                                    )
                                )
                            }
                            // Converts the step's transports into RouteStop.TransportInfo tagged
                            // as suburban train. A null pathName becomes "" and a null isExpress
                            // becomes false, and the list is empty when step.transport is null.
                            var transport: PersistentList<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop.TransportInfo> =
                                persistentListOf()
                            step.transport?.let { transports ->
                                transport = transport.mutate { mutate ->
                                    transports.forEach { info ->
                                        mutate.add(
                                            RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop.TransportInfo(
                                                number = info.number,
                                                color = info.color,
                                                fontColor = info.fontColor,
                                                type = RouteType.TrainMcd,
                                                trainType = info.trainType,
                                                trainTypeColor = info.trainTypeColor,
                                                trainTypeTextColor = info.trainTypeTextColor,
                                                pathId = info.pathId,
                                                pathName = info.pathName.orEmpty(),
                                                isExpress = info.isExpress ?: false,
                                            )
                                        )
                                    }
                                }
                            }
                            // The forecast is matched on the first route stop's restored id. With
                            // no match, the paths are empty.
                            val forecast = forecastAllByStops.find { forecast -> forecast.stopId == StopId.restore(departureStop.pathStopId) }
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineTrainInfo(
                                    transport = transport,
                                    paths = forecast?.paths ?: persistentListOf(),
                                    routeType = RouteType.TrainMcd,
                                    departureStop = null,
                                    directionColor = step.lines?.getOrNull(0)?.color
                                        ?: Color.of(getColorRes(RouteType.TrainMcd), ctx.resources),
                                    time = step.timeInSecond,
                                    strict = strict,
                                    section = section,
                                    step = step
                                )
                            )
                            // The schedule row keys on the first route stop, the start stop and
                            // the last route stop, so a null start or end id is passed as null. A
                            // missing first stop is restored from "".
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSchedule(
                                    color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                        getColorRes(RouteType.TrainMcd),
                                        ctx.resources
                                    ),
                                    section = section,
                                    departureStopId = StopId.restore(step.route.firstOrNull()?.id.orEmpty()),
                                    startStopId = step.startStop?.id,
                                    finishStopId = step.route.lastOrNull()?.id,
                                    date = step.departDateTime,
                                    routeValues = listOf(step.stepType),
                                    startStopName = step.route.firstOrNull()?.name
                                )
                            )
                            // Shown only when the route has stops between its first and last. For
                            // example, 6 stops give a count of 4.
                            if (step.route.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                            getColorRes(RouteType.TrainMcd),
                                            ctx.resources
                                        ),
                                        count = step.route.size - 2,
                                        duration = step.timeInSecond.seconds,
                                        isFinishStep = false,
                                        section = section,
                                        routeType = step.stepType
                                    )
                                )
                            }
                            // The same value comparison as the subway branch: stops equal to
                            // either end are not listed.
                            for (stop in step.route) {
                                if (departureStop != stop && finishStop != stop) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            description = stop.name,
                                            color = step.lines?.getOrNull(
                                                index = 0
                                            )?.color ?: Color.of(
                                                getColorRes(RouteType.TrainMcd),
                                                ctx.resources
                                            ),
                                            section = section
                                        )
                                    )
                                }
                            }

                            // finishStop.timeInSecond is read as seconds since the epoch in UTC.
                            // For example, 3600 gives 1970-01-01T01:00.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    description = finishStop.name,
                                    departDateTime = LocalDateTime.ofEpochSecond(
                                        finishStop.timeInSecond.seconds.toLong(),
                                        0,
                                        ZoneOffset.UTC
                                    ),
                                    color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                        getColorRes(
                                            RouteType.TrainMcd
                                        ),
                                        ctx.resources
                                    ),
                                    section = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> {
                            // A public transport step must carry at least one stop, since first()
                            // and last() throw on an empty list.
                            val departureStop = step.stops.first()
                            val finishStop = step.stops.last()
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = departureStop.name,
                                    icon = ContextCompat.getDrawable(
                                        ctx,
                                        getStopIconRes(step.type)
                                    ),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )

                            // Airport-express steps get a direction, booking, train info and
                            // train-direction row. All other steps take the else branch and the
                            // generic rows below.
                            if (step.isAirportExpress) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineDirection(
                                        step.stops.getOrNull(1),
                                        Color.of(
                                            getColorRes(RouteType.Aeroexpress),
                                            ctx.resources
                                        ),
                                        false,
                                        section = section
                                    )
                                )

                                // Stays 0 when the step has no price, and the booking title is
                                // then null.
                                var priceInCent = 0
                                val price = step.price?.let { stepPrice ->
                                    priceInCent = (stepPrice.rubles * 100).toInt()
                                    ctx.spannedString { span ->
                                        span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                            .foreground(
                                                ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey)
                                            )
                                            .append('\u00A0').append(priceInCent.toString())
                                            .append('\u00A0').append('₽')
                                    }
                                }

                                // startStop must be non-null for airport-express steps, because !!
                                // throws otherwise.
                                val commonTitle = "${step.startStop!!.name} - ${step.stops.lastOrNull()?.name}"
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        common_title = price,
                                        common_backgroundColor = Color.of(
                                            getColorRes(RouteType.Aeroexpress),
                                            ctx.resources
                                        ),
                                        common_actionTitle = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Aeroexpress,
                                        price = priceInCent,
                                        section = section,
                                        action = {
                                            val excludedUrl = userDao.getExcludedUrl()
                                            val remoteConfig = App.remoteConfig
                                            if ("moscow" in departureStop.name.orEmpty()
                                                    .lowercase() && "sheremetyevo" in finishStop.name.orEmpty()
                                                    .lowercase()
                                            ) {
                                                // Used only when the departure name contains
                                                // "moscow" and the finish name contains
                                                // "sheremetyevo", ignoring case. The path is the raw
                                                // stop names joined by "_", then the default
                                                // locale's language and the departure date. For
                                                // example, "Moscow", "Sheremetyevo" and ru give
                                                // ".../Moscow_Sheremetyevo/ru/trains?from_date=…".
                                                openPdfInWebView(
                                                    ctx = ctx,
                                                    title = ctx.getString(R.string.common___lastminutes_aeroexpress),
                                                    url = remoteConfig.lastminutesAeroexpressUrl
                                                    + departureStop.name.orEmpty() + "_"
                                                    + finishStop.name.orEmpty() + "/"
                                                    + Locale.getDefault().language.lowercase()
                                                    + "/trains?from_date="
                                                    + step.departDateTime.yyyymmdd(),
                                                    excludedList = excludedUrl.asModel1()
                                                )
                                            } else {
                                                // Every other airport-express pair opens the general
                                                // aeroexpress URL, without a date.
                                                openPdfInWebView(
                                                    ctx = ctx,
                                                    title = "Аэроэкспресс",
                                                    url = remoteConfig.aeroexpressUrl,
                                                    excludedList = excludedUrl.asModel1()
                                                )
                                            }
                                        },
                                        date = step.departDateTime.yyyymmdd()
                                    )
                                )
                                // The departure stop's transports, or an empty list when it has
                                // none.
                                val transport = departureStop.transportList ?: persistentListOf()
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineTrainInfo(
                                        transport = transport,
                                        paths = forecastAllByStops.find { forecast -> forecast.stopId == departureStop.stopId }?.paths
                                            ?: persistentListOf(),
                                        routeType = RouteType.Aeroexpress,
                                        departureStop = null,
                                        directionColor = Color.of(
                                            getColorRes(RouteType.Aeroexpress),
                                            ctx.resources
                                        ),
                                        time = step.timeInSecond,
                                        strict = strict,
                                        section = section,
                                        step = step
                                    )
                                )

                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineTrainDirection(
                                        directionColor = Color.of(
                                            getColorRes(RouteType.Aeroexpress),
                                            ctx.resources
                                        ),
                                        direction = commonTitle,
                                        section = section
                                    )
                                )
                            } else {
                                // Bus, tram and shuttle steps skip this row. They get only the one
                                // added further down, which carries their last stop.
                                if (step.type !in setOf(RouteType.Bus, RouteType.Tram, RouteType.SberShuttle, RouteType.CityShuttle)) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePublicTransportInfo(
                                            departureStop.transportList ?: persistentListOf(),
                                            persistentListOf(),
                                            step.type,
                                            step.stops.getOrNull(1),
                                            Color.of(getColorRes(step.type), ctx.resources),
                                            step.waitTime,
                                            false,
                                            section,
                                            step,
                                            false
                                        )
                                    )
                                }
                            }

                            // The pathName of the first transport at the departure stop. It is
                            // null when the stop has no transport list, and then no
                            // train-direction row is added.
                            val direction = departureStop.transportList?.first()?.pathName

                            val startStopId = step.startStop?.id
                            // The end id is unwrapped from the last stop's StopId, while the start
                            // id comes from startStop.
                            val finishStopId = step.stops.lastOrNull()?.stopId?.unwrap()
                            val strictParam =
                                PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                                    "strict_param",
                                    true
                                )
                            // A ticket row appears only for train steps whose start and end ids
                            // match an entry in cppkOpenSaleInfo by equals. Null ids are compared
                            // as "".
                            if (step.isTrain && cppkOpenSaleInfo.contains(
                                    CppkOpenSaleIdInfo(startStopId.orEmpty(), finishStopId.orEmpty())
                                )
                            ) {
                                var priceInRubles = 0
                                val price = step.priceInCent?.let { cents ->
                                    priceInRubles = cents / 100
                                    ctx.spannedString { span ->
                                        span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                            .foreground(
                                                ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey)
                                            )
                                            .append('\u00A0')
                                            .append(DecimalFormat("#.##").format(priceInRubles))
                                            .append('\u00A0').append('₽')
                                    }
                                }
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        common_title = price,
                                        price = priceInRubles,
                                        common_backgroundColor = Color.of(
                                            getColorRes(step.type),
                                            ctx.resources
                                        ),
                                        common_actionTitle = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Train,
                                        fromStopPathId = startStopId,
                                        toStopPathId = finishStopId,
                                        date = step.departDateTime.yyyymmdd(),
                                        section = section,
                                        action = {
                                            val exludedCommonUrls = userDao.getExcludedUrl().asModel1()
                                            val departureUssStop = App.ussStops[startStopId.orEmpty()]
                                            val arrivalUssStop = App.ussStops[finishStopId.orEmpty()]
                                            if (departureUssStop != null && arrivalUssStop != null) {
                                                // Used only when both ends are found in
                                                // App.ussStops. Their translated names become the
                                                // request body of the rail-ticket page.
                                                val departureInHtml = ctx.getString(
                                                    getTranslateRes(departureUssStop)
                                                ).toHtmlAfterRemoving(" ")
                                                val arrivalInHtml = ctx.getString(
                                                    getTranslateRes(arrivalUssStop)
                                                ).toHtmlAfterRemoving(" ")
                                                openPdfInWebView(
                                                    ctx = ctx,
                                                    title = ctx.getString(R.string.common___uss_to),
                                                    url = App.remoteConfig.railTicketsUrl,
                                                    body = "sStation=$departureInHtml&sStationEn=&sStationTo=$arrivalInHtml&sStationToEn=&pw=USS_PASSWORD_PLACEHOLDER&FromForm=True&commit=True",
                                                    excludedList = exludedCommonUrls,
                                                )
                                            } else {
                                                // Used when either end is missing from App.ussStops,
                                                // opening the alternative ticket page with no body.
                                                openPdfInWebView(
                                                    ctx = ctx,
                                                    title = ctx.getString(R.string.common___osno),
                                                    url = App.remoteConfig.osnoRailTicketsUrl,
                                                    excludedList = exludedCommonUrls,
                                                )
                                            }
                                        }
                                    )
                                )
                            }

                            // Non-airport steps always get this row. Types other than bus, tram
                            // and shuttle therefore get a second info row after the one added
                            // above.
                            if (step.isAirportExpress.not()) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePublicTransportInfo(
                                        transport = departureStop.transportList ?: persistentListOf(),
                                        paths = forecastAllByStops.find { forecast -> forecast.stopId == departureStop.stopId }?.paths
                                            ?: persistentListOf(),
                                        routeType = step.type,
                                        departureStop = when (step.type) {
                                            // These types pass the step's final stop as
                                            // departureStop, and all other types pass null.
                                            RouteType.Bus, RouteType.Tram, RouteType.CityShuttle, RouteType.SberShuttle -> {
                                                step.stops.lastOrNull()
                                            }

                                            else -> {
                                                null
                                            }
                                        },
                                        directionColor = Color.of(
                                            getColorRes(step.type),
                                            ctx.resources
                                        ),
                                        time = step.waitTime,
                                        section = section,
                                        step = step
                                    )
                                )

                                if (direction != null) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineTrainDirection(
                                            directionColor = Color.of(
                                                getColorRes(step.type),
                                                ctx.resources
                                            ),
                                            direction = direction,
                                            section = section
                                        )
                                    )
                                }
                            }

                            // Airport-express steps are keyed as "airportExpress" in the schedule,
                            // and the rest use stepType. A null route gives the restored id of "".
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSchedule(
                                    color = Color.of(getColorRes(step.type), ctx.resources),
                                    section = section,
                                    departureStopId = StopId.restore(step.route?.firstOrNull()?.id.orEmpty()),
                                    startStopId = startStopId,
                                    finishStopId = finishStopId,
                                    date = step.departDateTime,
                                    routeValues = listOf(
                                        if (step.isAirportExpress) "airportExpress" else step.stepType
                                    ),
                                    startStopName = step.route?.firstOrNull()?.name
                                )
                            )

                            // count excludes the first and last stops. For example, 7 stops give
                            // 5.
                            if (step.stops.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = Color.of(getColorRes(step.type), ctx.resources),
                                        count = step.stops.size - 2,
                                        duration = step.timeInSecond.value,
                                        isFinishStep = false,
                                        section = section,
                                        routeType = step.stepType
                                    )
                                )
                            }

                            for (stop in step.stops) {
                                if (departureStop != stop && finishStop != stop) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            description = stop.name,
                                            color = Color.of(getColorRes(step.type), ctx.resources),
                                            section = section
                                        )
                                    )
                                }
                            }

                            // arriveBy wins over the last stop's own time when present.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    description = finishStop.name,
                                    departDateTime = step.arriveBy ?: finishStop.departDateTime,
                                    color = Color.of(getColorRes(step.type), ctx.resources),
                                    section = section,
                                    arrival = step.arrival
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                            // A car step adds no start point of its own. For a first car step, the
                            // car-icon start row stands in for it.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineCar(
                                    time = step.timeInSecond,
                                    distance = step.distance,
                                    section = section
                                )
                            )
                            // The drive ends in an unnamed black stop row, timed at the step's
                            // departure.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    description = "",
                                    stopId = null,
                                    departDateTime = step.departDateTime,
                                    color = Color.of(R.color.black, ctx.resources),
                                    section = section,
                                )
                            )
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    common_backgroundColor = Color.of(ru.garratra.base.R.color.application___grey, ctx.resources),
                                    common_title = step.parking?.name,
                                    common_subtitle = step.parking?.address.orEmpty(),
                                    common_icon = when (step.parking?.icon == null) {
                                        true -> getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx)

                                        else -> null
                                    },
                                    common_commonImageUrl = step.parking?.icon.run {
                                        // An exception from parsing gives a null image URL and
                                        // does not end the build.
                                        runCatching { Uri.parse(this) }.getOrNull()
                                    },
                                    common_actionTitle = ctx.getString(R.string.common___pay_for_parking),
                                    type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking(
                                        step.parking?.id.orEmpty()
                                    ),
                                    section = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> {
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = step.vehicle?.address.toString(),
                                    icon = ContextCompat.getDrawable(
                                        ctx,
                                        R.drawable.common___carsharing_icon
                                    ),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // price is the whole route cost truncated to rubles, while priceInCent
                            // comes from this step's own price.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    common_backgroundColor = Color.of(R.color.main__building_single_transport_route_card___route__carsharing__line_color, ctx.resources),
                                    common_title = step.vehicle?.organization?.name.toString(),
                                    common_subtitle = step.vehicle?.address.toString(),
                                    common_commonImageUrl = step.vehicle?.organization?.icon.let { Uri.parse(it) },
                                    carsharingModelName = step.vehicle?.model,
                                    carsharingStateNumber = step.vehicle?.plate,
                                    price = routeResult.routeCost.rubles.toInt(),
                                    priceInCent = step.price?.toInt(),
                                    common_actionTitle = ctx.getString(R.string.common___book),
                                    type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing(
                                        id = step.vehicle?.id.orEmpty()
                                    ),
                                    timePrefix = "~ ",
                                    section = section
                                )
                            )
                            // Car sharing adds intermediate points for single-leg routes but never
                            // a parking point here. The parking point comes from the last foot
                            // step.
                            if (hasMonoSteps) {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            text = arrRU[i],
                                            description = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            dotColor = ru.garratra.base.R.color.application___text_button,
                                            section = section
                                        )
                                    )
                                }
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> {
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = "",
                                    description = step.startAddress,
                                    icon = ContextCompat.getDrawable(ctx, R.drawable.common___taxi_icon),
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                            // The taxi booking keeps the route's CO2 figure together with the step
                            // in its results.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    common_title = step.operator.title,
                                    common_subtitle = "",
                                    common_commonImageUrl = step.operator.smallIcon,
                                    common_backgroundColor = Color.of(R.color.main__building_single_transport_route_card___route__taxi__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    common_actionTitle = ctx.getString(R.string.common___go_to_order),
                                    timePrefix = "~ ",
                                    type = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Taxi(
                                        results = TaxiResults.fromTaxiRouteStep(step, routeResult.co2Emissions)
                                    ),
                                    section = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep -> {
                            // A null step index counts as 0. The +1 skips the start, so the first
                            // waypoint is labelled arrRU[1] and named from routePoints[1].
                            val waypointIndex = (step.index ?: 0) + 1
                            // Промежуточная точка относится к предыдущей секции
                            section--
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    text = arrRU[waypointIndex],
                                    description = routePoints.getOrNull(waypointIndex)?.name.orEmpty(),
                                    dotColor = ru.garratra.base.R.color.application___text_button,
                                    departDateTime = step.departDateTime,
                                    section = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.SubwayHallStep -> Unit
                        is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> {
                            // For single-leg parking routes with intermediate points, the parking
                            // point comes just before the final foot leg, in the parking step's
                            // section.
                            if (hasMonoSteps && index == routeSteps.lastIndex && hasParking) {
                                // Takes the first raw step whose stepType is a parking type.
                                // first() throws when there is none.
                                val parkingRouteStep = routeResult.routeSteps.first { routeStep -> stepsWithParkingList.contains(routeStep.stepType) }
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        text = "",
                                        description = parkingRouteStep.finishStationRoute?.name.orEmpty(),
                                        icon = getParkingView(
                                            ctx,
                                            parkingRouteStep.stepType
                                        ).toDrawable(ctx),
                                        departDateTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        section = section
                                    )
                                )
                            }
                            // Every foot step adds its distance and time row, whether or not a
                            // parking point was added.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineFoot(
                                    distance = step.distance,
                                    time = step.timeInSecond,
                                    section = section
                                )
                            )
                            // On pure walking routes the intermediate points follow each foot
                            // leg's row. With several foot steps they are added after each one.
                            if (routeResult.type == "foot") {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            text = arrRU[i],
                                            description = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            dotColor = ru.garratra.base.R.color.application___text_button,
                                            section = section
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // A waypoint decrements first, so it nets zero and the next step reuses the
                    // number it would have had.
                    section++
                }

                // The end point is labelled by its position in arrRU, so routePoints may hold at
                // most 16 entries. Its section is the last index of the filtered steps, which
                // equals the last step's section when no waypoints occur.
                it.add(
                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                        text = arrRU[routePoints.lastIndex],
                        description = routePoints.last().name,
                        dotColor = ru.garratra.base.R.color.application___text_button,
                        departDateTime = routeResult.arrivalDateTime,
                        section = routeSteps.size - 1
                    )
                )
                // The alert appears only for strict routes shown without headers.
                if (strict && shouldShowHeaders.not()) {
                    it.add(SingleRouteCardMainAdapter.Item.ScheduleIsNotUpdatingAlert)
                }
                // The report row always closes the list.
                it.add(SingleRouteCardMainAdapter.Item.Report())
            },
        ) {
            // Runs after the adapter has taken the list, if a callback was given.
            commitCallback?.invoke()
        }
    }
}
