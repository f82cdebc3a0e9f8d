package ru.garratra.feature__main.data.model.build_transport_route

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.SegmentItem

data class RouteResults(
    val now: LocalDateTime,
    val routeList: PersistentList<RouteResultItem>
) {
    class RouteResultItem(
        private val departDateTime: LocalDateTime
    ) {
        /**
         * Sealed, so a when over step kinds can be exhaustive. Each subclass overrides every
         * property and passes it up in this exact constructor order.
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
             * Plain class, so two walking steps are equal only if they are the same instance,
             * unlike ScooterRouteStep.
             */
            class WalkingRouteStep(
                override val startStop: RouteStop?,
                override val transferTo: RouteStop?,
                override val isTransition: Boolean?,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val encodedPolyline: Polyline?,
                override val distance: Int,
                override val stepType: String
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            )

            /**
             * Data class, so equals, hashCode and copy cover every constructor property, including
             * the nullable price and priceInCent.
             */
            data class ScooterRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                val organizationName: String,
                val organizationLogo: Uri,
                val organizationAlias: String,
                val parkingAddress: String,
                val info: ScooterInfo,
                val infrastructureSegmentList: PersistentList<SegmentItem>,
                val price: Float?,
                val priceInCent: Int?,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            ) {
                // The whole logo Uri string goes in, so the resource name is whatever precedes its
                // last dot.
                fun generateOrganizationIcon(context: android.content.Context) =
                    loadRouteIcon(context, organizationLogo.toString())

                data class ScooterInfo(
                    val id: String,
                    val code: String,
                    val power: Int
                )
            }
        }

        companion object {
            /**
             * Lint flags lookup of resources by name; this suppresses that check for
             * getIdentifier.
             */
            @SuppressLint("DiscouragedApi")
            fun loadRouteIcon(context: Context, iconName: String): Drawable? {
                // Keeps everything before the last dot, so "bus.png" becomes "bus". A name with no
                // dot is used whole.
                val transportName = iconName.substringBeforeLast(".")
                // getIdentifier returns 0 for an unknown name, and getDrawable(0, theme) then
                // throws Resources.NotFoundException instead of returning null.
                return context.resources.getDrawable(
                    context.resources.getIdentifier(transportName, "drawable", context.packageName),
                    context.theme
                )
            }
        }
    }
}
