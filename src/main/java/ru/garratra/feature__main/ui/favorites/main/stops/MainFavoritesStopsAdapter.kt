/*
 * Shows a list of favorite stops of four kinds in one RecyclerView and reports taps as Rx streams.
 * Each sealed Item maps to a ViewType whose ordinal is the view type int. onCreateViewHolder turns
 * that int back into the matching ViewHolder subclass, and onBindViewHolder casts the item to the
 * kind that holder expects. Each holder gets the processor for its kind and pushes the tapped stop
 * into it, while callers subscribe through the read-only Flowable properties. Ordinary stop rows
 * also list routes with forecasts, and their expand taps let the caller rebuild the list with
 * isRoutesExpanded flipped for that row.
 */
package ru.garratra.feature__main.ui.favorites.main.stops

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.base.R as BaseR
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.orFalse
import ru.garratra.core.rx.invoke
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.core__android.setDrawableRight
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.data.model.stop.StopType
import ru.garratra.feature__main.data.model.subway.RouteType
import ru.garratra.feature__main.data.model.train.TrainType
import ru.garratra.feature__main.databinding.MainFavoritesStopsBikeItemBinding
import ru.garratra.feature__main.databinding.MainFavoritesStopsStopItemBinding
import ru.garratra.feature__main.databinding.MainFavoritesStopsStopItemRouteBinding
import ru.garratra.feature__main.databinding.MainFavoritesStopsSubwayItemBinding

/**
 * The item callback is wrapped by rxAsyncDiffer before reaching ListAdapter, so the list is diffed
 * through that helper rather than compared directly here.
 */
class MainFavoritesStopsAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MainFavoritesStopsAdapter.Item, MainFavoritesStopsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {

        /**
         * Two items are the same row only when both are the same subtype and their stops share an
         * id. Items of different subtypes fall to the data-class equality at the end, which is
         * false for different classes, so a stop that changes kind is treated as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when {
            oldItem is Item.StopItem && newItem is Item.StopItem -> oldItem.stop.id == newItem.stop.id
            oldItem is Item.SubwayItem && newItem is Item.SubwayItem -> oldItem.stop.id == newItem.stop.id
            oldItem is Item.TrainItem && newItem is Item.TrainItem -> oldItem.stop.id == newItem.stop.id
            oldItem is Item.BikeItem && newItem is Item.BikeItem -> oldItem.stop.id == newItem.stop.id
            else -> oldItem == newItem
        }

        /**
         * Data-class equality includes isRoutesExpanded, so flipping that flag on an otherwise
         * unchanged stop marks the row as changed and triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {

    // One processor per row kind. A PublishProcessor emits only to subscribers present at emission
    // time, so taps made before the caller subscribes are dropped.
    private val _onStopClick = PublishProcessor.create<FavoriteStop>()
    private val _onSubwayStopClick = PublishProcessor.create<FavoriteSubwayStop>()
    private val _onTrainStopClick = PublishProcessor.create<FavoriteTrainStop>()
    private val _onBikeStopClick = PublishProcessor.create<FavoriteBikeStop>()

    // hide() wraps the processor so subscribers cannot cast it back and push values. Each read of
    // the getter returns a new wrapper over the same processor.
    val onStopClick: Flowable<FavoriteStop>
        get() = _onStopClick.hide()

    val onSubwayStopClick: Flowable<FavoriteSubwayStop>
        get() = _onSubwayStopClick.hide()

    val onTrainStopClick: Flowable<FavoriteTrainStop>
        get() = _onTrainStopClick.hide()

    val onBikeStopClick: Flowable<FavoriteBikeStop>
        get() = _onBikeStopClick.hide()

    // Emits the adapter position taken at click time together with the stop, so callers can toggle
    // that row.
    private val _onStopRouteExpandClick = PublishProcessor.create<Pair<Int, FavoriteStop>>()
    // The Int is the holder's adapter position read when the button is tapped, not the position
    // passed to bind.
    val onStopRouteExpandClick: Flowable<Pair<Int, FavoriteStop>>
        get() = _onStopRouteExpandClick.hide()

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType = when (item) {
        is Item.StopItem -> ViewType.Stop
        is Item.SubwayItem -> ViewType.Subway
        is Item.TrainItem -> ViewType.Train
        is Item.BikeItem -> ViewType.Bike
        // This branch runs only when no item is found at the position.
        null -> throw ContractException("Unsupported view type")
    }

    // The view type int is the enum ordinal, so onCreateViewHolder must decode it with the same
    // ViewType enum. Adding a row kind means adding a case here, in onCreateViewHolder and in
    // onBindViewHolder.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (enumValue(ViewType::class, viewType)) {
        ViewType.Stop -> ViewHolder.Stop(parent, _displayFormat, _onStopClick, _onStopRouteExpandClick)
        ViewType.Subway -> ViewHolder.Subway(parent, _displayFormat, _onSubwayStopClick)
        ViewType.Train -> ViewHolder.Train(parent, _displayFormat, _onTrainStopClick)
        ViewType.Bike -> ViewHolder.Bike(parent, _displayFormat, _onBikeStopClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts rely on getItemViewType having produced this holder for this item's subtype.
        // If those two mappings disagree, the cast throws ClassCastException at bind time.
        when (holder) {
            is ViewHolder.Stop -> holder.bind(getItem(position) as Item.StopItem, position)
            is ViewHolder.Subway -> holder.bind((getItem(position) as Item.SubwayItem).stop)
            is ViewHolder.Train -> holder.bind((getItem(position) as Item.TrainItem).stop)
            is ViewHolder.Bike -> holder.bind((getItem(position) as Item.BikeItem).stop)
        }
    }

    sealed class Item {

        /**
         * isRoutesExpanded is kept in the item rather than the holder, so the expanded state
         * survives recycling and only changes when the caller submits a new list.
         */
        data class StopItem(
            val stop: FavoriteStop,
            val isRoutesExpanded: Boolean
        ) : Item()

        data class SubwayItem(val stop: FavoriteSubwayStop) : Item()

        data class TrainItem(val stop: FavoriteTrainStop) : Item()

        data class BikeItem(val stop: FavoriteBikeStop) : Item()
    }

    enum class ViewType {
        Stop,
        Subway,
        Train,
        Bike
    }

    // The private constructor limits subclasses to the nested holders. itemView is the layoutId
    // layout inflated by inflateBy with the container as parent.
    sealed class ViewHolder private constructor(
        container: ViewGroup,
        @LayoutRes layoutId: Int
    ) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class Stop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<FavoriteStop>,
            private val _onRoutesExpandClick: Subscriber<Pair<Int, FavoriteStop>>
        ) : ViewHolder(container, R.layout.main__favorites___stops__stop_item) {

            /**
             * The view binding is read from this holder's itemView through the delegate, so it
             * always refers to the views inflated in the constructor.
             */
            private val binding by viewBinding(MainFavoritesStopsStopItemBinding::bind)

            /**
             * The click listeners are set again on every bind, so each one captures the item
             * currently shown and never a stale one from before recycling.
             */
            fun bind(item: Item.StopItem, position: Int) {
                itemView.setOnClickListener { _onItemClick(item.stop) }
                binding.mainFavoritesStopsStopItemTitle.text = item.stop.name
                binding.mainFavoritesStopsStopItemIcon.setImageResource(
                    when (item.stop.type) {
                        StopType.Bus -> R.drawable.common___bus_stop
                        StopType.Tram -> R.drawable.common___tram_stop
                        StopType.SberShuttle -> R.drawable.common___sber_shuttle_stop
                        StopType.CityShuttle -> R.drawable.common___city_shuttle_stop
                    }
                )

                // Holders are recycled, so route rows from the previously bound stop must be
                // cleared first, or new rows would be appended after the old ones.
                binding.mainFavoritesStopsStopItemRoutes.removeAllViews()

                // Collapsed: show all three routes when there are exactly three, otherwise only the first two
                runCatching {
                    // A route's divider is shown unless it is the stop's last route. For example,
                    // with 5 routes expanded, all 5 rows are added and dividers appear on indices
                    // 0 to 3. With 3 routes collapsed, all three are shown with dividers on the
                    // first two. With 5 routes collapsed, only indices 0 and 1 are shown, both
                    // with dividers. With 2 routes, only index 0 gets one.
                    if (item.isRoutesExpanded) {
                        item.stop.routes.forEachIndexed { index, path ->
                            inflateRoutes(itemView.context, binding.mainFavoritesStopsStopItemRoutes, path, index != item.stop.routes.lastIndex)
                        }
                    } else {
                        if (item.stop.routes.size == 3) {
                            item.stop.routes.take(3).forEachIndexed { index, path ->
                                inflateRoutes(itemView.context, binding.mainFavoritesStopsStopItemRoutes, path, index != item.stop.routes.lastIndex)
                            }
                        } else {
                            item.stop.routes.take(2).forEachIndexed { index, path ->
                                inflateRoutes(itemView.context, binding.mainFavoritesStopsStopItemRoutes, path, (item.stop.routes.size < 4 || !item.isRoutesExpanded) && index != item.stop.routes.lastIndex)
                            }
                        }
                    }
                }

                binding.mainFavoritesStopsStopItemRoutesExpand.setDrawableRight(
                    if (item.isRoutesExpanded) BaseR.drawable.application___arrow__small_up
                    else BaseR.drawable.application___arrow__small_down
                )
                // The toggle appears only from four routes up. With three or fewer, the collapsed
                // branch already shows every route.
                binding.mainFavoritesStopsStopItemRoutesExpand.isVisible = item.stop.routes.size >= 4

                if (item.isRoutesExpanded) {
                    // The plural count is the number of routes beyond the first two. For example,
                    // 5 routes give 3, which is how many rows the collapsed state hides.
                    binding.mainFavoritesStopsStopItemRoutesExpand.text = itemView.context.resources.getQuantityString(
                        R.plurals.main__favorites___stops__route__collapse,
                        item.stop.routes.size - 2,
                        item.stop.routes.size - 2
                    )
                } else {
                    binding.mainFavoritesStopsStopItemRoutesExpand.text = itemView.context.resources.getQuantityString(
                        R.plurals.main__favorites___stops__route__expand,
                        item.stop.routes.size - 2,
                        item.stop.routes.size - 2
                    )
                }

                // The listener reads the holder's current adapter position at click time.
                binding.mainFavoritesStopsStopItemRoutesExpand.setOnClickListener {
                    val currentPosition = adapterPosition
                    // NO_POSITION is returned while the holder is being removed or the list is
                    // being relaid out, and such taps are ignored so that no stale index is
                    // emitted.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        _onRoutesExpandClick(currentPosition to item.stop)
                    }
                }
            }

            /**
             * Builds one route row unattached to the parent (attachToRoot false), fills it and
             * appends it to rootViewGroup as the last step. Rows therefore appear in call order.
             */
            private fun inflateRoutes(context: Context, rootViewGroup: ViewGroup, routePath: RoutePath, isNeedDivider: Boolean) {
                val binding = MainFavoritesStopsStopItemRouteBinding.inflate(
                    LayoutInflater.from(rootViewGroup.context),
                    rootViewGroup,
                    false
                )

                // A white route colour gets its own background drawable with no tint. Any other
                // colour uses the common background tinted with that colour.
                binding.mainFavoritesStopsStopItemRoutesNumber.background = context.getDrawable(
                    if (routePath.numberColor.valueInt == Color.WHITE) R.drawable.common___route_number_background_white
                    else R.drawable.common___route_number_background
                )
                binding.mainFavoritesStopsStopItemRoutesNumber.text = routePath.number
                binding.mainFavoritesStopsStopItemRoutesNumber.backgroundTintList = if (routePath.numberColor.valueInt == Color.WHITE) {
                    null
                } else {
                    routePath.numberColor.valueStateList
                }
                binding.mainFavoritesStopsStopItemRoutesNumber.setTextColor(routePath.numberTextColor.valueInt)
                binding.mainFavoritesStopsStopItemRoutesLastStop.text = routePath.lastStopName

                // The first forecast goes into the first-arrival field, and the rest are joined
                // with joinToString's default ", " separator. For example, three forecasts give
                // one first arrival and a two-entry list. With no forecasts, the list is blanked
                // and the no-data string is shown.
                if (routePath.forecasts.isNotEmpty()) {
                    routePath.forecasts.firstOrNull()?.let {
                        binding.mainFavoritesStopsStopItemRoutesFirstArrival.text = _displayFormat.secondsArrivalFormatter()
                            .format(it.time)
                    }

                    binding.mainFavoritesStopsStopItemRoutesArrivals.text = routePath.forecasts.drop(1).joinToString {
                        _displayFormat.secondsArrivalFormatter().format(it.time)
                    }
                } else {
                    binding.mainFavoritesStopsStopItemRoutesArrivals.text = ""
                    binding.mainFavoritesStopsStopItemRoutesFirstArrival.text = context.getString(BaseR.string.application___no_data)
                }

                // Online styling depends only on the first forecast. With no forecasts,
                // firstOrNull gives null, which orFalse turns into the plain styling. Both
                // branches set colours and the drawable, so nothing carries over between routes.
                if (routePath.forecasts.firstOrNull()?.isOnline.orFalse()) {
                    binding.mainFavoritesStopsStopItemRoutesFirstArrival.setTextColor(context.getColor(R.color.common___online_data))
                    binding.mainFavoritesStopsStopItemRoutesArrivals.setTextColor(context.getColor(R.color.common___online_data))
                    binding.mainFavoritesStopsStopItemRoutesFirstArrival.setDrawableLeft(R.drawable.common___online_indicator)
                } else {
                    binding.mainFavoritesStopsStopItemRoutesFirstArrival.setTextColor(context.getColor(BaseR.color.application___text_primary))
                    binding.mainFavoritesStopsStopItemRoutesArrivals.setTextColor(context.getColor(BaseR.color.application___text_primary))
                    binding.mainFavoritesStopsStopItemRoutesFirstArrival.removeDrawables()
                }

                // Feature icons are cleared before adding one ImageView per feature, in the order
                // of routePath.features.
                binding.mainFavoritesStopsStopItemRoutesFeatures.removeAllViews()
                routePath.features.forEach { features ->
                    (context.inflateBy(R.layout.main__stop_card___routes__item__feature, binding.mainFavoritesStopsStopItemRoutesFeatures) as ImageView).apply {
                        setImageResource(features.iconResource)
                        binding.mainFavoritesStopsStopItemRoutesFeatures.addView(this)
                    }
                }

                binding.mainFavoritesStopsStopItemRoutesIcon.setImageResource(routePath.type.getIconRes())

                binding.mainFavoritesStopsStopItemRoutesNoLanding.isVisible = routePath.isNoLanding
                // isNeedDivider comes from the caller's index check, so the last route of the stop
                // draws no divider.
                binding.mainFavoritesStopsStopItemRoutesDivider.isGone = !isNeedDivider

                rootViewGroup.addView(binding.root)
            }
        }

        /**
         * Shows the station name, its line name and an icon chosen by routeType. The when covers
         * every RouteType, so adding a value requires a new icon case here.
         */
        class Subway(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<FavoriteSubwayStop>
        ) : ViewHolder(container, R.layout.main__favorites___stops__subway_item) {

            private val bindingSubway by viewBinding(MainFavoritesStopsSubwayItemBinding::bind)

            fun bind(item: FavoriteSubwayStop) {
                itemView.setOnClickListener { _onItemClick(item) }
                bindingSubway.mainFavoritesStopsSubwayItemTitle.text = item.name
                bindingSubway.mainFavoritesStopsSubwayItemSubtitle.text = item.lineName
                bindingSubway.mainFavoritesStopsSubwayItemIcon.setImageResource(
                    when (item.routeType) {
                        RouteType.Subway -> R.drawable.common___subway_stop
                        RouteType.Mcc -> R.drawable.common___mcc_stop
                        RouteType.Mcd -> R.drawable.common___mcd_stop
                        RouteType.Mcd1 -> R.drawable.common___mcd1_stop
                        RouteType.Mcd2 -> R.drawable.common___mcd2_stop
                        RouteType.Mcd4 -> BaseR.drawable.metro_mcd_d4_round_ov
                        RouteType.Mcd4a -> BaseR.drawable.metro_mcd_d4a_round_ov
                        RouteType.Mcd5 -> BaseR.drawable.metro_mcd_d5_round_ov
                        RouteType.Mcd3 -> BaseR.drawable.metro_mcd_d3_round_ov
                    }
                )
            }
        }

        /**
         * Reuses the subway item layout and binding: the subtitle shows the direction, and the
         * icon depends on whether the train type is Default or AeroExpress.
         */
        class Train(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<FavoriteTrainStop>
        ) : ViewHolder(container, R.layout.main__favorites___stops__subway_item) {

            private val bindingSubway by viewBinding(MainFavoritesStopsSubwayItemBinding::bind)

            fun bind(item: FavoriteTrainStop) {
                itemView.setOnClickListener { _onItemClick(item) }
                bindingSubway.mainFavoritesStopsSubwayItemTitle.text = item.name
                bindingSubway.mainFavoritesStopsSubwayItemSubtitle.text = item.direction
                bindingSubway.mainFavoritesStopsSubwayItemIcon.setImageResource(
                    when (item.type) {
                        TrainType.Default -> R.drawable.common___train_stop
                        TrainType.AeroExpress -> R.drawable.common___aeroexpress_stop
                    }
                )
            }
        }

        class Bike(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<FavoriteBikeStop>
        ) : ViewHolder(container, R.layout.main__favorites___stops__bike_item) {

            private val bindingStopBike by viewBinding(MainFavoritesStopsBikeItemBinding::bind)

            fun bind(item: FavoriteBikeStop) {
                itemView.setOnClickListener { _onItemClick(item) }
                bindingStopBike.mainFavoritesStopsBikeItemTitle.text = item.number
                bindingStopBike.mainFavoritesStopsBikeItemSubtitle.text = item.address
                // The counts are turned into strings before being set, because TextView.setText
                // with a bare Int would look it up as a string resource id.
                bindingStopBike.mainFavoritesStopsBikeItemBikesAvailableCount.text = "${item.availableBikesCount}"
                bindingStopBike.mainFavoritesStopsBikeItemSlotsAvailableCount.text = "${item.availableSlotsCount}"
            }
        }
    }
}
