/*
 * Displays a RecyclerView list of water routes, or placeholder shimmer rows, with list diffs
 * computed through rxAsyncDiffer. Each item's class picks a ViewType, and that enum's ordinal is
 * the integer RecyclerView passes back to onCreateViewHolder, which builds the matching holder.
 * Every route holder gets the same PublishProcessor and pushes the clicked route's id into it, and
 * onRouteClicked exposes that stream to callers.
 */
package ru.garratra.water_routes.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.ItemWaterRouteListBinding
import ru.garratra.databinding.ItemWaterRouteListShimmerBinding
import ru.garratra.map.card.water_route.data.model.WaterRoute

class WaterRouteListAdapter :
    ListAdapter<WaterRouteListAdapter.Item, WaterRouteListAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
                /**
                 * Identity is full data equality, so a Route whose fields change counts as a
                 * different item (removed and inserted, not updated in place); the Shimmer object
                 * always matches itself.
                 */
                override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
                override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
            }.rxAsyncDiffer
    ) {

    // Route holders emit into this processor; the public property hides it so subscribers cannot
    // emit.
    private val _onRouteClicked = PublishProcessor.create<String>()

    val onRouteClicked: Flowable<String>
        get() = _onRouteClicked.hide()

    private val Item?.viewType
        get() = when (this) {
            is Item.Route -> ViewType.Route
            Item.Shimmer -> ViewType.Shimmer
            // A null item has no layout, so it throws ContractException instead of picking a view
            // type.
            null -> throw ContractException("Unsupported view type")
        }

    // Route gives 0 and Shimmer gives 1, which onCreateViewHolder converts back to ViewType.
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (enumValue(ViewType::class, viewType)) {
            ViewType.Route -> ViewHolder.Route(
                ItemWaterRouteListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                _onRouteClicked,
            )
            ViewType.Shimmer -> ViewHolder.Shimmer(
                ItemWaterRouteListShimmerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
            )
        }

    // The cast holds because a Route holder is only created for a position whose item is a Route;
    // shimmer rows have nothing to bind.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Route -> holder.bind(getItem(position) as Item.Route)
            is ViewHolder.Shimmer -> Unit
        }
    }

    sealed class Item {

        data class Route(
            val id: String,
            val number: String,
            @ColorInt
            val bgColor: Int,
            @ColorInt
            val fontColor: Int,
            val name: String,
            val description: String,
            val isElectroRoute: Boolean,
        ) : Item()

        object Shimmer : Item()
    }

    sealed class ViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        class Route(
            private val binding: ItemWaterRouteListBinding,
            private val _onRouteClick: Subscriber<String>,
        ) : ViewHolder(binding) {

            fun bind(item: Item.Route) {
                itemView.apply {
                    binding.apply {
                        name.text = item.name
                        transferLineNumber.text = item.number
                        transferLineNumber.setTextColor(item.fontColor)
                        // The number badge background is built from the route colour and whether
                        // the route is electric.
                        lineNumber.background = WaterRoute.generateRouteBackgroundDrawable(
                            context,
                            item.isElectroRoute,
                            item.bgColor,
                        )
                        description.text = item.description
                    }

                    // The listener is replaced on each bind, so a recycled holder reports the id
                    // of the item it now shows.
                    setOnClickListener {
                        _onRouteClick(item.id)
                    }
                }
            }
        }

        class Shimmer(
            private val binding: ItemWaterRouteListShimmerBinding,
        ) : ViewHolder(binding)
    }

    // Constant order sets the ordinals used as view type integers.
    enum class ViewType {
        Route,
        Shimmer,
    }
}
