package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Parking
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Vehicle

data class RouteResults(
    val summary: Summary,
    val routeResults: List<RouteResultItem>
) {
    /**
     * The step types come straight from the serialization layer, so changing them there changes
     * this model as well.
     */
    data class RouteResultItem(
        val departDateTime: LocalDateTime,
        val arriveDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val totalWalkTimeSeconds: Seconds,
        val distance: Int,
        val totalWalkDistance: Int,
        val totalPrice: Int,
        val fixedPayment: Int,
        val routeSteps: List<RouteStep>,
        val encodedPolyline: Polyline?,
        val isFilled: Boolean?
    ) {

        /**
         * The class is abstract but not sealed, so a when over RouteStep needs an else branch.
         * Subclasses override every open property, so the base's own copies are never read through
         * these getters.
         */
        abstract class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
            open val startStop: RouteStop?,
            open val transferTo: RouteStop?,
            open val isTransition: Boolean?,
            open val startStationRoute: RouteStation?,
            open val finishStationRoute: RouteStation?,
            open val transport: PersistentList<RouteTransport>?,
            open val metadata: Meta?,
            open val encodedPolyline: Polyline?
        ) {
            /**
             * Parameter order differs from RouteStep's (departDateTime comes first), so the super
             * call uses named arguments to keep each value in its matching slot. Positional
             * callers must follow this class's order. Only these constructor properties, including
             * vehicle, priceInCent and parking, count in equals, hashCode and copy.
             */
            data class CarRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                val vehicle: Vehicle?,
                override val stepType: String,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                val priceInCent: Int?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?,
                val parking: Parking?
            ) : RouteStep(
                transport = transport,
                metadata = metadata,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                departDateTime = departDateTime,
                encodedPolyline = encodedPolyline,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                distance = distance,
                timeInSecond = timeInSecond
            )
        }
    }
}
