package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.time.LocalDateTime
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class SingleRouteCardMainAdapter :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(itemDiffCallback) {

    sealed class Item {
        // Mutable grouping index; each variant starts it at its step number.
        abstract var section: Int?

        data class RouteLineShortStation(
            val stationName: String,
            val color: Color,
            val highlighted: Boolean = false,
            val hidden: Boolean = true,
            val stepNumber: Int? = null
        ) : Item() {
            // Declared in the body, so section is left out of equals, hashCode and copy in every
            // variant. copy() resets it to stepNumber, and a change to section alone doesn't count
            // as a content change in the diff.
            override var section: Int? = stepNumber
        }

        data class RouteLineStopsCount(
            val color: Color,
            val stationsCount: Int,
            val elapsedTime: Int,
            val isTrain: Boolean,
            val expanded: Boolean = false,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val type: String,
        ) : Item() {
            override var section: Int? = stepNumber
        }

        data class RouteLineSubwayCongestion(
            val subwayStation: RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val expanded: Boolean = false
        ) : Item() {
            override var section: Int? = stepNumber
        }

        data class RouteLineSchedule(
            val color: Color,
            val highlighted: Boolean = false,
            val stepNumber: Int? = null,
            val stopId: StopId? = null,
            val fromId: String? = null,
            val toId: String? = null,
            val departureDateTime: LocalDateTime? = null,
            val trainTypes: List<String>? = null,
            val name: String? = null,
        ) : Item() {
            override var section: Int? = stepNumber
        }
    }

    /**
     * Takes any ViewBinding, so one holder class serves every Item variant.
     */
    class ViewHolder(
        viewBinding: ViewBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        val context: Context = viewBinding.root.context
    }

    companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<Item>() {

            // Identity is the variant class alone, so any two items of the same type match.
            // DiffUtil then treats their differences as content changes, not as moves, inserts or
            // removals.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                oldItem::class == newItem::class

            // Data-class equality compares constructor properties only.
            override fun areContentsTheSame(oldItem: Item, newItem: Item) =
                oldItem == newItem
        }
    }
}
