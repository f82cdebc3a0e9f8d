package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ListAdapter
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class SingleRouteCardMainAdapter :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(DiffUtilItemCallback) {
    sealed class Item {

        /**
         * Every subtype initialises section from its stepNumber, and it stays mutable afterwards.
         */
        abstract var section: Int?

        data class RouteLineSubwayExit(
            val exitDrawable: Drawable,
            val exitDrawableUrl: String?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            // Declared in the body, so section is left out of the generated equals, hashCode and
            // copy; copy() resets it to stepNumber.
            override var section: Int? = stepNumber
        }

        /**
         * actionClick takes part in equals, so items built with different lambda instances compare
         * unequal.
         */
        data class RouteLineSubwayInfo(
            val subwayStation: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation,
            val direction: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation?,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val congestionExpanded: Boolean = false,
            val congestionWagonExpanded: Boolean = false,
            val actionClick: () -> Unit = {}
        ) : Item() {
            override var section: Int? = stepNumber
        }

        data class RouteLineTrainDirection(
            val color: Color,
            val startStopName: String,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null
        ) : Item() {
            override var section: Int? = stepNumber
        }

    }
}
