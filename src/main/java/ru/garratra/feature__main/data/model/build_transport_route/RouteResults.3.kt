package ru.garratra.feature__main.data.model.build_transport_route

import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * Holds no state; it only scopes the nested types.
 */
class RouteResults {

    /**
     * Each RouteStep carries its own departDateTime, kept apart from this item's.
     */
    class RouteResultItem(val departDateTime: LocalDateTime) {

        /**
         * Sealed, so a when over RouteStep is exhaustive against its declared subclasses;
         * BicycleRouteStep is the only one declared here.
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
            open val encodedPolyline: Polyline?
        ) {

            /**
             * Every base property is overridden and also passed to RouteStep, so reads through
             * either type give the same value. As a data class, equals, hashCode and copy cover
             * all of these plus the bicycle-only fields.
             */
            data class BicycleRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                val startStation: Station?,
                val finishStation: Station?,
                val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
                val price: Float?,
                val priceInCent: Int?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond,
                distance,
                departDateTime,
                stepType,
                startStop,
                transferTo,
                isTransition,
                startStationRoute,
                finishStationRoute,
                transport,
                metadata,
                encodedPolyline
            ) {

                // Equality compares all four fields, so two stations with the same id but
                // different isFullness are not equal.
                data class Station(
                    val id: String,
                    val icon: Uri,
                    val isFullness: Boolean,
                    val name: String
                )
            }
        }
    }
}
