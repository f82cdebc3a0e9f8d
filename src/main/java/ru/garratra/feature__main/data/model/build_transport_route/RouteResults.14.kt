package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.drawable.Drawable
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator

/**
 * Has no members of its own; it only groups the nested result types.
 */
class RouteResults {

    class RouteResultItem(
        val departDateTime: LocalDateTime
    ) {

        /**
         * Sealed, so a when over its subclasses needs no else branch; adding a subclass breaks
         * such whens until they handle it.
         */
        sealed class RouteStep(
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
             * Every shared field is both overridden and passed to the base constructor, so code
             * reading through RouteStep sees the same values. As a data class, equals, hashCode
             * and copy cover all constructor properties, including price and priceInCent.
             */
            data class TaxiRouteStep(
                    override val departDateTime: LocalDateTime,

                    override val timeInSecond: Seconds,
                    override val distance: Int,

                    override val stepType: String,

                    override val startStationRoute: RouteStation?,
                    override val finishStationRoute: RouteStation?,
                    override val isTransition: Boolean?,
                    val operator: TaxiOperator,
                    val price: Float?,
                    val priceInCent: Int?,
                    val startAddress: String,
                    val finishAddress: String,
                    override val transferTo: RouteStop?,
                    override val startStop: RouteStop?,
                    override val transport: PersistentList<RouteTransport>?,
                    override val metadata: Meta?,
                    override val encodedPolyline: Polyline?
            ) : RouteStep(
                stepType = stepType,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                isTransition = isTransition,
                timeInSecond = timeInSecond,
                distance = distance,
                startStop = startStop,
                transferTo = transferTo,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline,
                departDateTime = departDateTime
            ) {
                // Exact, case-sensitive match on the operator alias; any other spelling or case
                // gives false.
                val isYTaxi: Boolean get() = operator.alias == "ytaxi"

                // Takes the Context per call instead of storing it, so the step holds no Context
                // reference.
                fun generateOrganizationIcon(context: Context): Drawable =
                    loadRouteIcon(context, operator.smallIcon.toString())
            }
        }
    }
}
