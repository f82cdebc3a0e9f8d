/*
 * Shows the routes of a stop card as a RecyclerView list, with route rows and an icons-description
 * row. Each route row gets its number badge, final stop, arrival forecasts, online styling,
 * feature icons, type icon and no-landing flag. The list is diffed through a DiffUtil callback
 * wrapped by rxAsyncDiffer. Each item's ViewType ordinal is its Int view type, and
 * onCreateViewHolder turns that back into a ViewHolder. Holders send clicks into two processors
 * owned by the adapter, and outside code reads those clicks through read-only Flowables.
 */
package ru.garratra.feature__main.ui.stop

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import kotlin.Unit
import kotlin.collections.firstOrNull
import kotlin.collections.joinToString

import org.reactivestreams.Subscriber

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.orFalse
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.databinding.MainStopCardRoutesItemBinding

class MainStopCardRoutesAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MainStopCardRoutesAdapter.Item, MainStopCardRoutesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {

            /**
             * Route items match by route path id, so a route whose forecasts change is updated in
             * place rather than removed and re-inserted. Any other pair, such as the
             * IconsDescription object, is compared with ==.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return if (oldItem is Item.RouteItem && newItem is Item.RouteItem) {
                    oldItem.routePath.id == newItem.routePath.id
                } else {
                    oldItem == newItem
                }
            }

            /**
             * For RouteItem this data-class equality depends on RoutePath's equals, so any field
             * that RoutePath compares triggers a rebind.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
) {

    // All holders this adapter creates share this processor. A PublishProcessor emits only to
    // current subscribers, so clicks made before anyone subscribes are dropped.
    private val itemClickProcessor: PublishProcessor<RoutePathId>
        = PublishProcessor.create()

    private val iconsDescriptionClickProcessor: PublishProcessor<Unit>
        = PublishProcessor.create()

    // hide() hands out a view that cannot be cast back to the processor, so consumers can only
    // listen and cannot emit.
    val onItemClick: Flowable<RoutePathId>
        get() = itemClickProcessor.hide()

    val onIconsDescriptionClick: Flowable<Unit>
        get() = iconsDescriptionClickProcessor.hide()

    enum class ViewType {
        Route,
        IconsDescription
    }

    // Only a null item reaches the throwing branch. Every Item subtype maps to exactly one
    // ViewType.
    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {

            is Item.IconsDescription -> ViewType.IconsDescription

            is Item.RouteItem -> ViewType.Route

            null -> throw ContractException("Unsupported view type")
        }
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the Int view type, so IconsDescription becomes 1 and Route becomes
        // 0. onCreateViewHolder must decode it with the same ordinering.
        return getItemViewType(getItem(position)).ordinal
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This turns the Int from getItemViewType back into ViewType. The exhaustive when creates
        // one holder kind per type and gives it the matching processor.
        return when (enumValue(ViewType::class, viewType)) {

            ViewType.Route -> ViewHolder.Route(parent, _displayFormat, itemClickProcessor)

            ViewType.IconsDescription -> ViewHolder.IconsDescription(parent, iconsDescriptionClickProcessor)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Route -> {
                // The holder type was chosen from the item type at this position, so the cast
                // matches. If the two ever disagreed, it would throw ClassCastException.
                val item = getItem(position) as Item.RouteItem
                // With three items, only position 2 gets isLast true, which hides its divider.
                holder.bind(item.routePath, position == itemCount - 1)
            }
            is ViewHolder.IconsDescription -> {
                holder.bind()
            }
        }
    }

    sealed class Item {

        data class RouteItem(
            val routePath: RoutePath
        ) : Item()

        object IconsDescription : Item()
    }

    // Both holder kinds inflate their own layout into the parent through inflateBy.
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class IconsDescription(
            container: ViewGroup,
            private val _onItemClick: Subscriber<Unit>
        ) : ViewHolder(container, R.layout.main__stop_card___routes__icons_description) {

            fun bind() {
                // The listener is set again on every bind and sends Unit to the shared processor.
                itemView.setOnClickListener {
                    _onItemClick()
                }
            }
        }

        class Route(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<RoutePathId>
        ) : ViewHolder(container, R.layout.main__stop_card___routes__item) {

            val binding: MainStopCardRoutesItemBinding by viewBinding(MainStopCardRoutesItemBinding::bind)

            fun bind(item: RoutePath, isLast: Boolean) {
                itemView.setOnClickListener {
                    // The lambda captures this bind's item. A recycled row therefore replaces the
                    // old listener and reports the route id it now shows.
                    _onItemClick(item.id)
                }
                // Background for number of route
                binding.mainStopCardRoutesItemNumber.background = itemView
                    .context
                    .getDrawable(
                        if (item.numberColor.valueInt == Color.WHITE) {
                            // A white badge gets its own drawable, and its tint is cleared further
                            // down so that drawable's tint is kept.
                            R.drawable.common___route_number_background_white
                        } else {
                            R.drawable.common___route_number_background
                        }
                    )
                // Number of route
                binding.mainStopCardRoutesItemNumber.text = item.number
                binding.mainStopCardRoutesItemNumber.backgroundTintList = if (item.numberColor.valueInt == Color.WHITE) {
                    // If color is white, then return default background tint from background drawable
                    null
                } else {
                    item.numberColor.valueStateList
                }
                binding.mainStopCardRoutesItemNumber.setTextColor(item.numberTextColor.valueInt)
                // Last stop for route in route (which means must end stop for route)
                binding.mainStopCardRoutesItemLastStop.text = item.lastStopName
                // Close arrival times for current stop
                if (item.forecasts.isNotEmpty()) {
                    // The first forecast fills the first-arrival field. For forecasts at 60, 180
                    // and 300 seconds, the second field gets the formatted 180 and 300 joined by
                    // joinToString's default ", ".
                    item.forecasts.firstOrNull()?.let {
                        binding.mainStopCardRoutesItemFirstArrival.text =
                            _displayFormat.secondsArrivalFormatter().format(it.time)
                    }
                    binding.mainStopCardRoutesItemArrivals.text = item
                        .forecasts
                        .drop(1)
                        .joinToString {
                            _displayFormat.secondsArrivalFormatter().format(it.time)
                        }
                } else {
                    // Both fields are overwritten here because holders are reused, and the old
                    // row's arrival times would otherwise stay on screen.
                    binding.mainStopCardRoutesItemArrivals.text = ""
                    binding.mainStopCardRoutesItemFirstArrival.text = itemView.context.getString(ru.garratra.base.R.string.application___no_data)
                }
                // If forecast is online status then set specific TextView state for online forecasts
                if (item.forecasts.firstOrNull()?.isOnline.orFalse()) {
                    binding.mainStopCardRoutesItemFirstArrival.setTextColor(
                        itemView.context.getColor(R.color.common___online_data)
                    )
                    binding.mainStopCardRoutesItemArrivals.setTextColor(
                        itemView.context.getColor(R.color.common___online_data)
                    )
                    binding.mainStopCardRoutesItemFirstArrival.setDrawableLeft(R.drawable.common___online_indicator)
                } else {
                    // The color and the left drawable are reset in this branch too, so a recycled
                    // row that was online does not keep the green styling.
                    binding.mainStopCardRoutesItemFirstArrival.setTextColor(
                        itemView.context.getColor(ru.garratra.base.R.color.application___text_primary)
                    )
                    binding.mainStopCardRoutesItemArrivals.setTextColor(
                        itemView.context.getColor(ru.garratra.base.R.color.application___text_primary)
                    )
                    binding.mainStopCardRoutesItemFirstArrival.removeDrawables()
                }
                // Features of route
                binding.mainStopCardRoutesItemFeatures.removeAllViews()
                item.features.forEach {
                    val featureView = itemView.context.inflateBy(
                        R.layout.main__stop_card___routes__item__feature,
                        binding.mainStopCardRoutesItemFeatures
                    ) as ImageView
                    // Every feature adds one icon view, so an empty feature list leaves the
                    // container empty.
                    featureView.setImageResource(it.iconResource)
                    binding.mainStopCardRoutesItemFeatures.addView(featureView)
                }
                // Icon of route type
                binding.mainStopCardRoutesItemIcon.setImageResource(item.type.getIconRes())
                // No landing text, if route transport will not stop
                binding.mainStopCardRoutesItemNoLanding.isVisible = item.isNoLanding
                // If this is last item then hide divider
                binding.mainStopCardRoutesItemDivider.isInvisible = isLast
            }
        }
    }
}
