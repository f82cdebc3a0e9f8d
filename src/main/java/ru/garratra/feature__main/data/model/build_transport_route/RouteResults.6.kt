package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * Holds no state of its own and only groups the nested route result types.
 */
object RouteResults {

    /**
     * departDateTime and type are private and unused in this class body, so nothing outside can
     * read them.
     */
    class RouteResultItem(
        private val departDateTime: LocalDateTime,
        private var type: String,
    ) {

        /**
         * Sealed, so a `when` over a step is exhaustive across FootRouteStep,
         * PublicTransportRouteStep and SubwayRouteStep; a new subclass makes such `when`
         * expressions fail to compile until handled.
         */
        sealed class RouteStep {
            abstract val timeInSecond: Seconds
            abstract val distance: Int
            abstract val departDateTime: LocalDateTime
            abstract val stepType: String
            /**
             * The stop, station, transport and meta types are reused directly from the
             * RouteResultsBody serialization model.
             */
            abstract val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?
            abstract val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?
            abstract val isTransition: Boolean?
            abstract val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?
            abstract val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?
            abstract val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?
            abstract val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?
            abstract val encodedPolyline: Polyline?

            data class FootRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep()

            /**
             * A plain class, unlike the two data siblings, so equality is by identity and there is
             * no copy(). depart and arrival are private and cannot be read outside this class.
             * mcdLines here holds non-null lines and stops is never null.
             */
            class PublicTransportRouteStep(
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
                private val depart: Seconds?,
                private val arrival: Seconds?,
            ) : RouteStep()

            /**
             * Unlike PublicTransportRouteStep, stops may be null and is a plain List, and mcdLines
             * may contain null entries. Equality compares every field, list contents included.
             */
            data class SubwayRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                val waitTime: Long,
                val stops: List<RouteStop>?,
                val line: SubwayLine,
                val type: RouteType,
                val mcdLines: PersistentList<SubwayLine?>,
                val stopsPolyline: PersistentList<Polyline?>,
                val arriveBy: LocalDateTime?,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep() {

                // Every field is nullable, so display code must handle a line with no colour or
                // name.
                data class SubwayLine(
                    val color: HexColor?,
                    val textColor: HexColor?,
                    val name: String?,
                )
            }
        }
    }
}
