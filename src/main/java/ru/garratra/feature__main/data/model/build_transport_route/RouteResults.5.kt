package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Immutable
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Vehicle

@Immutable
data class RouteResults(

    val routeResultsBody: RouteResultsBody

) {

    /**
     * Класс, содержащий информацию об одном маршруте
     */
    @Immutable
    class RouteResultItem(

        private val departDateTime: LocalDateTime,

        private val arrivalDateTime: LocalDateTime,

        val totalTimeWithDayHourMinute: String?,

        val totalTimeWithHourMinute: String?,

        val totalTimeWithMinute: String?,

        val totalTimeSeconds: Seconds?,

        val totalDistance: Int?,

        val totalPrice: Float?,

        val routeSteps: PersistentList<RouteStep>?,

        ) {

        /**
         * Класс, содержащий информацию о частном шаге одного маршрута
         */
        @Immutable
        sealed class RouteStep(

            open val timeInSecond: Seconds?,

            open val distance: Int,

            open val departDateTime: LocalDateTime?,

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
             * Класс, содержащий информацию о каршеринговом типе шага маршрута
             */
            data class CarSharingRouteStep(

                override val departDateTime: LocalDateTime,

                override val timeInSecond: Seconds,

                override val distance: Int,

                override val stepType: String,

                val vehicle: Vehicle?,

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
                timeInSecond = timeInSecond,
                departDateTime = departDateTime,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                distance = distance,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline
            ) {

                /**
                 * Создает иконку для заданного шага
                 *
                 * @param context Переданный контекст
                 *
                 * @return Картинку в формате [Drawable]
                 */
                fun generateOrganizationIcon(context: Context): Drawable {
                    // The organization icon is looked up through a null-safe chain, so
                    // loadRouteIcon receives null whenever the vehicle, its organization or the
                    // icon itself is absent. It gets that null instead of this method returning
                    // early, and because the return type is a non-null Drawable, a step without
                    // organization data still yields an icon.
                    return loadRouteIcon(
                        context,
                        vehicle?.organization?.icon
                    )
                }
            }

        }

    }

}
