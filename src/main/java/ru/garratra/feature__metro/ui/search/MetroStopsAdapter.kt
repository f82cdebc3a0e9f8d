/*
 * Shows a mixed search list of section titles, stop rows, two expand buttons and recent from–to
 * routes in a RecyclerView, diffing each submitted list with the callback below. Each Item subtype
 * maps to one ViewType, and that ViewType's ordinal is the int view type. onCreateViewHolder turns
 * that int back into a ViewType to inflate the matching binding, and onBindViewHolder casts the
 * item at the position to the subtype its holder expects. Every click is forwarded to the one
 * MetroSearchClickListener passed in, which the holders share. Route badges are styled by route
 * type in both StopItem and LastRoute.
 */
package ru.garratra.feature__metro.ui.search

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.R
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.databinding.MetroSearchExpandItemBinding
import ru.garratra.feature__metro.databinding.MetroSearchLastRouteItemBinding
import ru.garratra.feature__metro.databinding.MetroStopItemBinding
import ru.garratra.feature__metro.databinding.MetroTitleItemBinding

class MetroStopsAdapter(
    private val _metroSearchClickListener: MetroSearchClickListener
) : ListAdapter<MetroStopsAdapter.Item, MetroStopsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Stop rows count as the same item when their stop ids match, so a change such as
         * isLastItem flipping rebinds the row in place instead of replacing it. Every other kind
         * is matched by equality: two Title items with different resource ids are different items,
         * and the ExpandFavorites and ExpandLastStops objects only match themselves.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.StopItem && newItem is Item.StopItem) {
                oldItem.stop.id == newItem.stop.id
            } else {
                oldItem == newItem
            }
        }

        /**
         * Full data-class equality, so for a stop row any change to the ShortStop or to isLastItem
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {

    // The when covers every Item subtype, so a new subtype will not compile until it is given a
    // ViewType here.
    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {
            is Item.Title -> ViewType.Title
            is Item.StopItem -> ViewType.Stop
            is Item.ExpandFavorites -> ViewType.ExpandFavorites
            is Item.ExpandLastStops -> ViewType.ExpandLastStops
            is Item.LastRoute -> ViewType.LastRoute
            null -> throw ContractException("Unsupported view type")
        }
    }

    // Returns the ordinal, so reordering the ViewType constants changes the ints exchanged with
    // onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return getItemViewType(getItem(position)).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal produced by getItemViewType(position) and goes back through
        // enumValue to pick the layout.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.Title -> {
                val titleBinding = MetroTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.Title(titleBinding)
            }
            ViewType.Stop -> {
                val stopBinding = MetroStopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.StopItem(stopBinding, _metroSearchClickListener)
            }
            // ExpandFavorites and ExpandLastStops inflate the same layout but have separate view
            // types, so a recycled holder of one is never bound to the other's item.
            ViewType.ExpandFavorites -> {
                val extendBinding =
                    MetroSearchExpandItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.ExpandFavorites(extendBinding, _metroSearchClickListener)
            }
            ViewType.ExpandLastStops -> {
                val extendBinding =
                    MetroSearchExpandItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.ExpandLastStops(extendBinding, _metroSearchClickListener)
            }
            ViewType.LastRoute -> {
                val routeBinding =
                    MetroSearchLastRouteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.LastRoute(routeBinding, _metroSearchClickListener)
            }
        }
    }

    // The casts hold because each holder was created for the view type derived from the item at
    // this position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return when (holder) {
            is ViewHolder.Title -> holder.bind(getItem(position) as Item.Title)
            is ViewHolder.StopItem -> holder.bind(getItem(position) as Item.StopItem)
            is ViewHolder.ExpandFavorites -> holder.bind()
            is ViewHolder.ExpandLastStops -> holder.bind()
            is ViewHolder.LastRoute -> holder.bind(getItem(position) as Item.LastRoute)
        }
    }

    // Constant order is significant, since ordinals serve as the RecyclerView view-type ints.
    enum class ViewType {
        Title,
        Stop,
        ExpandFavorites,
        ExpandLastStops,
        LastRoute
    }

    sealed class Item {
        /**
         * title is a string resource id, resolved with getString when bound.
         */
        data class Title(val title: Int) : Item()
        /**
         * isLastItem hides the divider under the final stop row of a group.
         */
        data class StopItem(val stop: ShortStop, val isLastItem: Boolean) : Item()
        data class LastRoute(val fromStop: ShortStop, val toStop: ShortStop) : Item()
        object ExpandFavorites : Item()
        object ExpandLastStops : Item()
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class Title(private val binding: MetroTitleItemBinding) : ViewHolder(binding.root) {
            fun bind(item: Item.Title) {
                binding.metroTitleItem.text = binding.root.context.getString(item.title)
            }
        }

        class StopItem(
            private val binding: MetroStopItemBinding,
            private val _metroSearchClickListener: MetroSearchClickListener
        ) :
            ViewHolder(binding.root) {
            /**
             * Sets every styled property on each bind, because a recycled holder still carries the
             * state from its previous stop.
             */
            fun bind(item: Item.StopItem) {
                binding.apply {
                    metroStopItemName.text = item.stop.name
                    metroStopItemRouteName.text = item.stop.route.name
                    metroStopItemDivider.isVisible = !item.isLastItem
                    // The route message text is shown only for closed stops.
                    metroStopItemRouteMessageText.isVisible = item.stop.isClosed

                    // Styles the route badge by route type, matching bindSubwayNumber in
                    // LastRoute.
                    when (item.stop.route.type) {
                        RouteType.MCC -> {
                            metroStopItemRouteNumber.text = item.stop.route.number
                            metroStopItemRouteNumber.setTextColor(Color.BLACK)
                            metroStopItemRouteNumber.background =
                                itemView.context.getSupportDrawable(R.drawable.metro___mcc)
                            // Clears any tint left by an earlier SUBWAY bind on a recycled view,
                            // which would otherwise recolor the drawable.
                            metroStopItemRouteNumber.backgroundTintList = null
                        }
                        RouteType.MCD -> {
                            // MCD badges show no text; the number only selects the drawable. For
                            // example, "D4A" gets its own drawable, while any number not listed
                            // falls back to the generic MCD one.
                            metroStopItemRouteNumber.text = null
                            metroStopItemRouteNumber.background = itemView.context.getSupportDrawable(
                                when (item.stop.route.number) {
                                    "D1" -> R.drawable.metro___mcd_d1
                                    "D2" -> R.drawable.metro___mcd_d2
                                    "D3" -> R.drawable.metro_mcd_d3
                                    "D4" -> R.drawable.metro_mcd_d4
                                    "D4A" -> R.drawable.metro_mcd_d4a
                                    "D5" -> R.drawable.metro_mcd_d5
                                    else -> R.drawable.metro___mcd
                                }
                            )
                            metroStopItemRouteNumber.backgroundTintList = null
                        }
                        RouteType.SUBWAY -> {
                            // Sets white text on a circle tinted with the route color. toColorInt
                            // relies on Color.parseColor, so a color string it cannot parse throws
                            // here.
                            metroStopItemRouteNumber.setTextColor(Color.WHITE)
                            metroStopItemRouteNumber.background =
                                itemView.context.getSupportDrawable(R.drawable.application___background_circle)
                            metroStopItemRouteNumber.backgroundTintList =
                                ColorStateList.valueOf(item.stop.route.color.toColorInt())
                            metroStopItemRouteNumber.text = item.stop.route.number
                        }
                    }

                    // A new listener is set on each bind so the click reports the stop this holder
                    // shows now, not a stop from an earlier bind.
                    root.setOnClickListener {
                        _metroSearchClickListener.onStopClick(item.stop)
                    }
                }
            }
        }

        class ExpandFavorites(
            private val binding: MetroSearchExpandItemBinding,
            private val _metroSearchClickListener: MetroSearchClickListener
        ) : ViewHolder(binding.root) {
            /**
             * Only the click listener is bound; the row has no item data.
             */
            fun bind() {
                binding.metroSearchFavoritesMore.setOnClickListener {
                    _metroSearchClickListener.onFavoritesExpand()
                }
            }
        }

        class ExpandLastStops(
            private val binding: MetroSearchExpandItemBinding,
            private val _metroSearchClickListener: MetroSearchClickListener
        ) :
            ViewHolder(binding.root) {
            /**
             * Uses the same view id as ExpandFavorites but reports onLastStopExpand instead.
             */
            fun bind() {
                binding.metroSearchFavoritesMore.setOnClickListener {
                    _metroSearchClickListener.onLastStopExpand()
                }
            }
        }

        class LastRoute(
            private val binding: MetroSearchLastRouteItemBinding,
            private val _metroSearchClickListener: MetroSearchClickListener
        ) :
            ViewHolder(binding.root) {
            /**
             * Only the container is clickable, and it passes both stops of the route. The names
             * and badges are refreshed on every bind.
             */
            fun bind(item: Item.LastRoute) {
                binding.apply {
                    metroSearchLastRouteContainer.setOnClickListener {
                        _metroSearchClickListener.onLastRouteClick(item.fromStop, item.toStop)
                    }

                    metroSearchLastRouteFromName.text = item.fromStop.name
                    metroSearchLastRouteToName.text = item.toStop.name

                    bindSubwayNumber(metroSearchLastRouteFromNumber, item.fromStop)
                    bindSubwayNumber(metroSearchLastRouteToNumber, item.toStop)
                }
            }

            /**
             * Same route-type styling as StopItem.bind, applied to any badge TextView. MCC gets
             * black text and SUBWAY gets white, while MCD leaves the text color unchanged because
             * its text is null. Setting the tint to null in the MCC and MCD branches undoes a
             * SUBWAY tint left on a recycled view.
             */
            private fun bindSubwayNumber(view: TextView, stop: ShortStop) {
                when (stop.route.type) {
                    RouteType.MCC -> {
                        view.text = stop.route.number
                        view.setTextColor(Color.BLACK)
                        view.background = itemView.context.getSupportDrawable(R.drawable.metro___mcc)
                        view.backgroundTintList = null
                    }
                    RouteType.MCD -> {
                        view.text = null
                        view.background = itemView.context.getSupportDrawable(
                            when (stop.route.number) {
                                "D1" -> R.drawable.metro___mcd_d1
                                "D2" -> R.drawable.metro___mcd_d2
                                "D3" -> R.drawable.metro_mcd_d3
                                "D4" -> R.drawable.metro_mcd_d4
                                "D4A" -> R.drawable.metro_mcd_d4a
                                "D5" -> R.drawable.metro_mcd_d5
                                else -> R.drawable.metro___mcd
                            }
                        )
                        view.backgroundTintList = null
                    }
                    RouteType.SUBWAY -> {
                        view.setTextColor(Color.WHITE)
                        view.background = itemView.context.getSupportDrawable(R.drawable.application___background_circle)
                        view.backgroundTintList =
                            ColorStateList.valueOf(stop.route.color.toColorInt())

                        view.text = stop.route.number
                    }
                }
            }
        }
    }
}
