package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import java.time.LocalDateTime

class RouteResults {

    class RouteResultItem(
        private val departDateTime: LocalDateTime?,
        private var type: String,
    ) {

        companion object {
            // Loads the icon synchronously; missing dimensions fall back to 24dp.
            private fun loadRouteIcon(
                context: Context,
                uri: String,
                width: Int? = null,
                height: Int? = null
            ): Drawable {
                // get() blocks the calling thread until the bitmap arrives. Sizes given to
                // override are pixels, so a missing side becomes dpToPx(24f).
                val bitmap = context.images.asBitmap().load(uri)
                    .override(
                        width ?: context.dpToPx(24f),
                        height ?: context.dpToPx(24f)
                    )
                    .submit().get()
                return BitmapDrawable(context.resources, bitmap)
            }
        }

        /**
         * nextWayPointIndex is the only mutable property, and it starts as null.
         */
        sealed class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
            open val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val route: List<RouteResultsBody.RouteResultItem.RouteStep.RouteStop?>? = null,
            open val isTransition: Boolean?,
            open val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport?>?,
            open val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
            open val encodedPolyline: Polyline,
            open var nextWayPointIndex: Int? = null
        ) {

            fun isFootType(): Boolean = stepType == "foot"

            fun isSubwayHall(): Boolean = stepType == "subwayHall"
            fun isCarSharing(): Boolean = stepType == "carSharing"

            fun isCar(): Boolean = stepType == "car"
            fun isTaxi(): Boolean = stepType == "taxi"

            /**
             * Only this check and isAirportExpress ignore case. The other step-type checks need an
             * exact match.
             */
            fun isTrain(): Boolean = stepType.equals("train", ignoreCase = true)
            fun isMCD(): Boolean = stepType == "mcd"
            fun isTrainMCD(): Boolean = stepType == "trainMcd"
            fun isAirportExpress(): Boolean {
                // The three step-type spellings match case-insensitively, but the fallback check
                // on the first transport entry is exact and case-sensitive. Only the first entry
                // is read, so a null or empty transport list gives false here.
                return stepType.equals("airport-express", ignoreCase = true) ||
                        stepType.equals("airport_express", ignoreCase = true) ||
                        stepType.equals("airport-express-new", ignoreCase = true) ||
                        transport?.firstOrNull()?.type?.let { transportType -> transportType == "airport_express"
                        } == true
            }
            fun isBikeTransport() = stepType == "bike"  || stepType == "bicycle"
            fun isSubwayTransfer(): Boolean = stepType == "subwayTransfer"
            /**
             * This is true for every spelling that isAirportExpress accepts, including the
             * transport-type fallback.
             */
            fun isTrainOrAirportExpress(): Boolean = isTrain() || isAirportExpress()
            fun isMcc(): Boolean = stepType == "mcc"
            /**
             * Unlike isMCD, this also accepts "mcdHall".
             */
            fun isMCDorMCDHall(): Boolean = stepType == "mcd" || stepType == "mcdHall"
        }
    }

}
