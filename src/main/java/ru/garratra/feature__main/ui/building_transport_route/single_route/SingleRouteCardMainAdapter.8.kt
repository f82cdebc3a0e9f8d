package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Color
import ru.garratra.core.time.Seconds
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.RouteType

class SingleRouteCardMainAdapter :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>() {

    sealed class Item {
        /**
         * Null means the row belongs to no route step. Header and alert rows always start with
         * null.
         */
        abstract var section: Int?

        data class RouteLineTrainInfo(
            val transportList: PersistentList<RouteStop.TransportInfo>,
            val forecastPathList: PersistentList<ForecastAllByStops.Path>,
            val routeType: RouteType,
            val direction: RouteStop?,
            val color: Color,
            val waitTime: Seconds,
            val strict: Boolean,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val routeStep: RouteStep,
        ) : Item() {
            // Declared in the body, so section is left out of equals, hashCode and copy: items
            // that differ only in section compare equal, and copy() resets section to stepNumber.
            override var section: Int? = stepNumber
        }

        /**
         *  Row for a transfer between route steps: the travel time and the distance.
         */
        data class RouteLineTransfer(
            val seconds: Seconds,
            val distance: Int,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            /**
             * Same as the train row: section starts at stepNumber but is outside equals and copy.
             */
            override var section: Int? = stepNumber
        }

        /**
         * Short header row for a route result.
         */
        data class RouteShortLineHeader(
            val routeSteps: RouteResultItem,
            val strict: Boolean,
        ) : Item() {
            override var section: Int? = null
        }

        /**
         * Alert shown when the schedule is not updating.
         */
        object ScheduleIsNotUpdatingAlert : Item() {
            override var section: Int? = null
        }
    }

    enum class ClickType {
        SubwayCongestionClick,
        SubwayCongestionWagonClick,
        StopsCountClick
    }

    /**
     * Reports a click as the row's section, its adapter position and which control was hit.
     * Section may be null.
     */
    data class SectionedPositionResult(val section: Int?, val position: Int, val clickType: ClickType)

    /**
     * Sealed, so every holder subtype must live in this package and module.
     */
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {
    }
}
