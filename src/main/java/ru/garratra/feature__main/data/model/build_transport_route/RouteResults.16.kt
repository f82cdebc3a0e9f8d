package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * RouteResults holds no state of its own and only serves as a namespace for StepInfo.
 */
class RouteResults {

    /**
     * Informational class about step in road builder.
     */
    data class StepInfo(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val route: List<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>?,
        val isTransition: Boolean?,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val transport: List<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val index: Int?,
        val lines: PersistentList<RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>?,
        val vehicle: RouteResultsBody.RouteResultItem.RouteStep.Vehicle?,
        val parkingAddress: String?,
        val organizationLogo: Uri?,
        val stops: PersistentList<RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop>?,
        val journeyType: String?
    ) {
        /**
         * This delegates to SubwayHallStep, so every step type gets the same line badge. Either
         * number or colour may be null and is passed through unchanged.
         */
        fun generateLineNumberImage(context: Context, number: String?, color1: Color?): Drawable {
            // The delegate takes the colour before the number, so the two arguments swap places
            // here. Keep this order if either signature changes.
            return RouteResultItem.RouteStep.SubwayHallStep.generateLineNumberImage(context, color1, number)
        }

        // walk
        fun isFootType(): Boolean = stepType == "foot"

        // subway hall
        fun isSubwayHall(): Boolean = stepType == "subwayHall"

        // car sharing
        fun isCarSharing(): Boolean = stepType == "carSharing"

        // car
        fun isCar(): Boolean = stepType == "car"

        // taxi
        fun isTaxi(): Boolean = stepType == "taxi"

        // train
        fun isTrain(): Boolean = stepType.equals("train", ignoreCase = true)

        // mcd
        fun isMCD(): Boolean = stepType == "mcd"

        // trainMcd
        fun isTrainMCD(): Boolean = stepType == "trainMcd"

        // airportExpress
        fun isAirportExpress(): Boolean =
            stepType.equals("airport-express", ignoreCase = true) ||
                stepType.equals("airport_express", ignoreCase = true) ||
                stepType.equals("airport-express-new", ignoreCase = true) ||
                (
                    transport?.firstOrNull()
                        ?.type == "airport_express"
                    )

        // bike
        fun isBikeTransport(): Boolean = stepType == "bike" || stepType == "bicycle"

        // subwayTransfer
        fun isSubwayTransfer(): Boolean = stepType == "subwayTransfer"

        // trainOrAirportExpress
        fun isTrainOrAirportExpress(): Boolean =
            isTrain() || isAirportExpress()

        /**
         * This is an exact, case-sensitive match on stepType. Unlike isAirportExpress(), it does
         * not look at the transport list.
         */
        fun isMcc(): Boolean = stepType == "mcc"

        /**
         * This also matches "mcd", so it is true wherever isMCD() is. Both comparisons are
         * case-sensitive, unlike isTrain().
         */
        fun isMCDorMCDHall(): Boolean = stepType == "mcd" || stepType == "mcdHall"
    }
}
