package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ListAdapter
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.RouteType

// Route line items: points, public transport info and roadway segments,
// each holding its own data and a section that starts out as its step number.
class SingleRouteCardMainAdapter: ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
    DiffCallback()
) {
    sealed class Item {
        /**
         * Mutable so a section can be reassigned after the item is built; null when no step number
         * was given.
         */
        abstract var section: Int?

        data class RouteLinePoint(
            val pointChar: String,
            val pointName: String,
            val pointIcon: Drawable? = null,
            val pointIconUrl: String? = null,
            val pointIconColor: Int? = null,
            val pointStartTime: LocalDateTime? = null,
            val paddingTop: Int = 0,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            // Declared in the body, so section is left out of equals, hashCode and toString, and
            // copy() resets it to stepNumber rather than keeping a reassigned value.
            override var section: Int? = stepNumber
        }
        data class RouteLinePublicTransportInfo(
            val transportList: PersistentList<RouteStop.TransportInfo>,
            val forecastPathList: PersistentList<ForecastAllByStops.Path>,
            val routeType: RouteType,
            val direction: RouteStop?,
            val color: Color,
            val waitTime: Long?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val routeStep: RouteStep,
            val generateTransportLabel: Boolean = true
        ) : Item() {
            /**
             * Same rule as for points: equality and copy() ignore any later change to section.
             */
            override var section: Int? = stepNumber
        }
        data class RouteLineRoadway(
            val distance: Int,
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            /**
             * Same rule: equality and copy() ignore any later change to section.
             */
            override var section: Int? = stepNumber
        }
    }


}
