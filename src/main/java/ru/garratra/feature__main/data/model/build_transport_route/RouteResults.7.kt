package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * The nested classes are not inner, so they are created without a RouteResults instance.
 */
class RouteResults {

    /**
     * type is the only mutable property and can change after construction. departDateTime carries
     * no zone or offset.
     */
    class RouteResultItem(
        val departDateTime: LocalDateTime,
        var type: String
    ) {

        /**
         * Subclasses override every property and also pass the same values to this constructor, so
         * both copies hold equal values and must stay that way. Being sealed, a when over steps
         * can be exhaustive.
         */
        sealed class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
            open val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val isTransition: Boolean?,
            open val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
            open val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
            open val encodedPolyline: Polyline?,
        ) {

            /**
             * equals, hashCode and copy cover every constructor property, including the
             * RouteResultsBody fields. copy goes through the super constructor too, keeping the
             * base values in step. waitTime is a raw Long, unlike the Seconds fields.
             */
            data class PublicTransportRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val stepType: String,
                val waitTime: Long,
                override val distance: Int,
                val stops: PersistentList<RouteStop>,
                val type: RouteType,
                val mcdLines: PersistentList<SubwayRouteStep.SubwayLine>,
                val price: Price?,
                val priceInCent: Int?,
                val arriveBy: LocalDateTime?,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?,
                val depart: Seconds?,
                val arrival: Seconds?
            ) : RouteStep(
                timeInSecond = timeInSecond,
                distance = distance,
                departDateTime = departDateTime,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline,
            )

        }
    }
}
