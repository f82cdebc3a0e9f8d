package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * Has no members of its own. It only scopes the nested result types.
 */
class RouteResults {
    /**
     * departDateTime is private here. Each RouteStep carries its own departDateTime, which need
     * not match this one.
     */
    class RouteResultItem(private val departDateTime: LocalDateTime) {

        /**
         * Every property is open so subclasses can redeclare them as data-class fields. Subclasses
         * pass the values to this constructor by position, so the order here governs, not the
         * subclass's own parameter order. startStop/transferTo and
         * startStationRoute/finishStationRoute share types, so swapping either pair still compiles
         * but mislabels the step.
         */
        abstract class RouteStep(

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

            open val encodedPolyline: Polyline?

            ) {
            // Route step travelled by subway, with the lines and stations passed.
            data class SubwayRouteStep(
                override val timeInSecond: Seconds,
                override val departDateTime: LocalDateTime,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                val lines: PersistentList<SubwayLine>,
                val stations: PersistentList<SubwayStation>,
                val hallNumberIcon: String?,
                val priceInCent: Int?,


                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,

                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,

                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType,
                startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport,
                metadata, encodedPolyline
            )

        }


    }
}
