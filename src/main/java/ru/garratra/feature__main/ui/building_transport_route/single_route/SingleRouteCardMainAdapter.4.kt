package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.recyclerview.widget.ListAdapter
import java.time.LocalDateTime
import ru.garratra.core.Color
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

/**
 * areItemsTheSameBlock always returns false, so DiffUtil never matches an old row to a new one and
 * every submitted list replaces all rows.
 */
class SingleRouteCardMainAdapter(
    private val dateTimeFormatter: IDateTimeFormatter,
) :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
        ListAdapterDiffCallback<Item>(areItemsTheSameBlock = { old, new -> false })
    ) {

    sealed class Item {

        /**
         * Declared in the subclass bodies rather than their constructors, so equals, hashCode and
         * copy ignore it; copy() resets it to stepNumber and drops any value assigned later.
         */
        abstract var section: Int?

        data class RouteLineFoot(
            val distance: Int,
            val seconds: Seconds,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            // The section starts out as the step number and is not part of equality.
            override var section: Int? = stepNumber
        }

        data class RouteLineLastStation(
            val stationName: String,
            val pathStopId: String? = null,
            val departureDateTime: LocalDateTime,
            val color: Color,
            val highlighted: Boolean = false,
            val hidden: Boolean = false,
            val stepNumber: Int? = null,
            val arrival: Seconds? = null,
            val arrivalDateTime: LocalDateTime? = null,
        ) : Item() {
            /**
             * Like RouteLineFoot, section starts as stepNumber and stays outside equality.
             */
            override var section: Int? = stepNumber
        }

        data class RouteLineMcdName(
            val name: String?,
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        data class RouteLineDirection(
            val direction: RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop?,
            val color: Color,
            val isMcd: Boolean,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }
    }
}
