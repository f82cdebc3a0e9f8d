/*
 * Renders a route card's stop list in a RecyclerView as a count header, first and last stops,
 * collapsible blocks, intermediate stops and transport messages. Each row is a subtype of the
 * sealed Item. getItemViewType maps it to a ViewType ordinal, onCreateViewHolder turns that
 * ordinal back into a matching ViewHolder, and onBindViewHolder casts the item at the position to
 * the holder's subtype. Every holder receives the adapter's shared PublishProcessors as
 * Subscribers and hands click payloads to them through the invoke extension; outside code observes
 * them only through hidden Flowables. Stop rows own a nested forecast adapter that is reused
 * across binds.
 */
package ru.garratra.feature__main.ui.route

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.reactivestreams.Subscriber
import ru.garratra.base.data.model.StopId
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.MessageType
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getColorRes
import ru.garratra.feature__main.data.model.route.Stop
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.CommonTransportMessageItemBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemCountBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemExpandBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemFirstBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemLastBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemMiddleBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemSimpleBinding
import ru.garratra.feature__main.ui.stop_schedule.MainScheduleCardForecastAdapter

/**
 * Takes only a DisplayFormat, which it forwards unchanged to every nested
 * MainScheduleCardForecastAdapter that a stop row creates; list updates go through the DiffUtil
 * callback below, wrapped by rxAsyncDiffer.
 */
class MainRouteCardStopsAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MainRouteCardStopsAdapter.Item, MainRouteCardStopsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
            /**
             * Gives the four stop kinds an identity based on stop.id, so a stop whose flags or
             * forecasts change counts as the same row and is updated in place. The else branch
             * covers every other case. Count, ExpandFirst, ExpandLast, MessageItem and mixed pairs
             * fall back to full equality, so Count(5) becoming Count(6) counts as a removal plus
             * an insertion. A FirstStop and a CenterStop with the same id are never the same item,
             * because data classes of different types are never equal.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return when {
                    oldItem is Item.FirstStop && newItem is Item.FirstStop -> oldItem.stop.id == newItem.stop.id
                    oldItem is Item.LastStop && newItem is Item.LastStop -> oldItem.stop.id == newItem.stop.id
                    oldItem is Item.SimpleStop && newItem is Item.SimpleStop -> oldItem.stop.id == newItem.stop.id
                    oldItem is Item.CenterStop && newItem is Item.CenterStop -> oldItem.stop.id == newItem.stop.id
                    else -> oldItem == newItem
                }
            }

            /**
             * Compares the whole data class, including the forecasts list and every flag, so any
             * change to a selection or check flag or a forecast causes a rebind.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
) {
    // The processors are created once per adapter and shared by every holder it creates. Stop rows
    // of all four kinds report into the same three stop streams, so a subscriber sees only the
    // Stop or StopId, not which kind of row was tapped.
    private val _onStopClick = PublishProcessor.create<Stop>()
    private val _onStopCheck = PublishProcessor.create<StopId>()
    private val _onStopScheduleClick = PublishProcessor.create<StopId>()
    private val _onFirstStopBlockExpandedClick = PublishProcessor.create<Int>()
    private val _onLastStopBlockExpandedClick = PublishProcessor.create<Int>()
    private val _onMessageExpandedClick = PublishProcessor.create<Unit>()
    private val _onMessageMoreClick = PublishProcessor.create<Message>()

    // hide() returns a Flowable view, so a consumer cannot cast it back to the processor and push
    // its own events. Each read of the property returns a new wrapper around the same processor.
    val onStopClick: Flowable<Stop>
        get() = _onStopClick.hide()


    val onStopCheck: Flowable<StopId>
        get() = _onStopCheck.hide()

    val onStopScheduleClick: Flowable<StopId>
        get() = _onStopScheduleClick.hide()

    // Maps each Item subtype to its row layout kind. This order differs from the ViewType
    // declaration order, which does not matter because only the enum constant is returned. A null
    // item from getItem breaks the adapter's contract and throws ContractException.
    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType =
        when (item) {
            is Item.Count -> ViewType.Count
            is Item.FirstStop -> ViewType.FirstStop
            is Item.LastStop -> ViewType.LastStop
            is Item.ExpandFirst -> ViewType.ExpandFirst
            is Item.ExpandLast -> ViewType.ExpandLast
            is Item.CenterStop -> ViewType.CenterStop
            is Item.SimpleStop -> ViewType.SimpleStop
            is Item.MessageItem -> ViewType.Message
            null -> throw ContractException("Unsupported view type")
        }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        // The ordinal is the int view type RecyclerView stores. onCreateViewHolder decodes it with
        // the same enum, so the enum's order only has to agree with itself, not with any layout
        // ids.
        return getItemViewType(getItem(position)).ordinal
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (enumValue(ViewType::class, viewType)) {
            ViewType.Count -> ViewHolder.Count(parent)
            // The stop holders get the display format for their forecast adapters and all three
            // stop processors. They choose between the open-stop and check-stop streams per bind.
            ViewType.FirstStop -> ViewHolder.FirstStop(parent, _displayFormat, _onStopClick, _onStopCheck, _onStopScheduleClick)
            ViewType.LastStop -> ViewHolder.LastStop(parent, _displayFormat, _onStopClick, _onStopCheck, _onStopScheduleClick)
            ViewType.CenterStop -> ViewHolder.CenterStop(parent, _displayFormat, _onStopClick, _onStopCheck, _onStopScheduleClick)
            ViewType.SimpleStop -> ViewHolder.SimpleStop(parent, _displayFormat, _onStopClick, _onStopCheck, _onStopScheduleClick)
            // The two collapsible blocks get separate processors, so a subscriber can tell whether
            // the block before or after the middle stops was toggled.
            ViewType.ExpandFirst -> ViewHolder.ExpandFirst(parent, _onFirstStopBlockExpandedClick)
            ViewType.ExpandLast -> ViewHolder.ExpandLast(parent, _onLastStopBlockExpandedClick)
            // Messages get their own expand and more streams, separate from the stop streams.
            ViewType.Message -> ViewHolder.MessageItem(parent, _onMessageExpandedClick, _onMessageMoreClick)
        }

    // Each cast holds because RecyclerView only binds a holder created for the view type returned
    // by getItemViewType for this same position. Changing the mapping in only one of the two
    // methods would lead to a ClassCastException here.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Count -> holder.bind(getItem(position) as Item.Count)
            is ViewHolder.FirstStop -> holder.bind(getItem(position) as Item.FirstStop)
            is ViewHolder.LastStop -> holder.bind(getItem(position) as Item.LastStop)
            is ViewHolder.ExpandFirst -> holder.bind(getItem(position) as Item.ExpandFirst, position)
            is ViewHolder.ExpandLast -> holder.bind(getItem(position) as Item.ExpandLast, position)
            is ViewHolder.CenterStop -> holder.bind(getItem(position) as Item.CenterStop)
            is ViewHolder.SimpleStop -> holder.bind(getItem(position) as Item.SimpleStop)
            is ViewHolder.MessageItem -> holder.bind(getItem(position) as Item.MessageItem)
        }
    }

    // Emits an Int row index from ExpandFirst rows. That index is the position captured when the
    // row was bound.
    val onFirstStopBlockExpandedClick: Flowable<Int>
        get() = _onFirstStopBlockExpandedClick.hide()

    // Emits an Int row index from ExpandLast rows. That index is adapterPosition, read at the
    // moment of the click.
    val onLastStopBlockExpandedClick: Flowable<Int>
        get() = _onLastStopBlockExpandedClick.hide()

    // Emits Unit with no payload, so a subscriber cannot tell from the event which message row was
    // toggled.
    val onMessageExpandedClick: Flowable<Unit>
        get() = _onMessageExpandedClick.hide()

    val onMessageMoreClick: Flowable<Message>
        get() = _onMessageMoreClick.hide()


    // A sealed hierarchy of row models. Equality is data-class equality, which both DiffUtil
    // callbacks rely on.
    sealed class Item {

        data class Count(
            val count: Int
        ) : Item()

        // isSelected highlights the row and makes the title bold. isNoOneSelected keeps the line
        // and title in route colours when no stop is selected. isChecked reveals the go-to-stop
        // and schedule buttons and the forecast list, and changes what a tap on the row does.
        data class FirstStop(
            val stop: Stop,
            val isSelected: Boolean,
            val isNoOneSelected: Boolean,
            val isChecked: Boolean,
            val forecasts: PersistentList<Forecast>,
            val routeType: RouteType
        ) : Item()

        // Unlike FirstStop, it has no isNoOneSelected flag. Its line is always tinted in the route
        // colour.
        data class LastStop(
            val stop: Stop,
            val isSelected: Boolean,
            val isChecked: Boolean,
            val forecasts: PersistentList<Forecast>,
            val routeType: RouteType
        ) : Item()

        // count is shown as a plural stops label, and isExpanded flips the arrow icon. routeType
        // is carried in the item but not read when this row is bound.
        data class ExpandFirst(
            val count: Int,
            val isExpanded: Boolean,
            val routeType: RouteType
        ) : Item()

        // Same shape as ExpandFirst, but here routeType does tint the row's line.
        data class ExpandLast(
            val count: Int,
            val isExpanded: Boolean,
            val routeType: RouteType
        ) : Item()

        data class CenterStop(
            val stop: Stop,
            val isChecked: Boolean,
            val forecasts: PersistentList<Forecast>,
            val routeType: RouteType
        ) : Item()

        // isAfterSelected switches the line tints and the title colour from grey and secondary to
        // the route colour and primary. It also decides whether a tap checks the stop or opens it.
        data class SimpleStop(
            val stop: Stop,
            val isAfterSelected: Boolean,
            val isChecked: Boolean,
            val forecasts: PersistentList<Forecast>,
            val routeType: RouteType
        ) : Item()

        // isExpanded controls whether the message title and the more button are shown, and how the
        // expand arrow is rotated.
        data class MessageItem(
            val message: Message,
            val isExpanded: Boolean
        ) : Item()
    }

    // Every holder inflates its own layout id with the parent container through inflateBy. The
    // subclasses differ only in the layout they use and in which processors they receive.
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(
        container.context.inflateBy(layoutId, container)
    ) {

        class Count(container: ViewGroup) : ViewHolder(container, R.layout.main__route_card___stops__item__count) {

            val binding: MainRouteCardStopsItemCountBinding by lazy {
                MainRouteCardStopsItemCountBinding.bind(itemView.findViewById(R.id.main__route_card___stops__count))
            }

            /**
             * The plural resource uses count both to pick the plural form and as the format
             * argument; for example, 1 and 5 select different quantity strings, each showing its
             * number.
             */
            fun bind(item: Item.Count) {
                itemView.findViewById<MaterialTextView>(R.id.main__route_card___stops__count).text =
                    itemView.context.resources.getQuantityString(
                        R.plurals.main__route_card___stops_count,
                        item.count,
                        item.count
                    )
            }
        }

        /**
         * A holder stores its processors and display format at creation. A recycled holder is
         * rebound with new items but keeps the same processors.
         */
        class FirstStop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopClick: Subscriber<Stop>,
            private val _onStopCheck: Subscriber<StopId>,
            private val _onStopScheduleClick: Subscriber<StopId>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__first) {

            /**
             * Lazily binds the container view found inside itemView, so the lookup happens on
             * first access during the first bind and is then reused.
             */
            val binding: MainRouteCardStopsItemFirstBinding by lazy {
                MainRouteCardStopsItemFirstBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___first__container))
            }

            fun bind(item: Item.FirstStop) {
                // Selected rows get the highlight background, and all others are reset to white.
                // The reset is needed because recycled holders keep the colour from their previous
                // bind.
                itemView.setBackgroundColor(
                    if (item.isSelected) {
                        itemView.context.getColor(R.color.main__route_card___selected_stop__background)
                    } else {
                        Color.WHITE
                    }
                )

                binding.mainRouteCardStopsItemFirstLine.setImageTintList(
                    when {
                        // The line takes the route colour when this stop is selected or when no
                        // stop is selected. It turns grey only when some other stop is selected.
                        item.isSelected || item.isNoOneSelected -> ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes()))
                        else -> ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___grey))
                    }
                )
                binding.mainRouteCardStopsItemFirstTitle.text = item.stop.name
                binding.mainRouteCardStopsItemFirstTitle.setTextColor(
                    when {
                        // The title colour follows the same rule as the line tint: primary when
                        // this stop is selected or none is, secondary otherwise.
                        item.isSelected || item.isNoOneSelected -> itemView.context.getColor(ru.garratra.base.R.color.application___text_primary)
                        else -> itemView.context.getColor(ru.garratra.base.R.color.application___text_secondary)
                    }
                )
                // Derives the new face from the current typeface with an explicit style. This
                // turns the bold of a previously selected row back to normal on a recycled holder.
                binding.mainRouteCardStopsItemFirstTitle.setTypeface(
                    Typeface.create(
                        binding.mainRouteCardStopsItemFirstTitle.typeface,
                        if (item.isSelected) Typeface.BOLD else Typeface.NORMAL
                    )
                )

                // Chooses the tap action. Opening the stop applies when it is already checked or
                // when another stop is selected. Otherwise the tap checks it. For example, with
                // isSelected=true and isChecked=false the first tap sends the id to the check
                // stream; once the item comes back checked, a tap sends the Stop to the open
                // stream.
                itemView.setOnClickListener(
                    if ((!item.isSelected && !item.isNoOneSelected) || item.isChecked) {
                        View.OnClickListener { _onStopClick(item.stop) }
                    } else {
                        View.OnClickListener { _onStopCheck(item.stop.id) }
                    }
                )

                // The go-to-stop button always opens the stop, whatever the flags say.
                binding.mainRouteCardStopsItemFirstGoToStop.setOnClickListener { _onStopClick(item.stop) }
                // The button is tinted white on a selected row, against the highlight background,
                // and in the secondary button colour otherwise.
                binding.mainRouteCardStopsItemFirstGoToStop.setBackgroundTintList(
                    ColorStateList.valueOf(
                        itemView.context.getColor(
                            if (item.isSelected) ru.garratra.core__android.R.color.application___white else ru.garratra.base.R.color.application___buttons_secondary
                        )
                    )
                )
                binding.mainRouteCardStopsItemFirstSchedule.setOnClickListener { _onStopScheduleClick(item.stop.id) }

                // Reuses the nested forecast adapter when the recycled RecyclerView already has
                // one. A new adapter is created and attached only on the first bind, so rebinding
                // does not reset the inner list.
                val adapter = binding.mainRouteCardStopsItemFirstForecast.adapter as? MainScheduleCardForecastAdapter ?: run {
                    val forecastAdapter = MainScheduleCardForecastAdapter(_displayFormat)
                    binding.mainRouteCardStopsItemFirstForecast.adapter = forecastAdapter
                    forecastAdapter
                }
                // Visibility is set in the submitList commit callback, which runs once the
                // forecast list has been applied. The buttons appear whenever the stop is checked.
                // The forecast list also needs at least one entry, so a checked stop with an empty
                // list shows only the two buttons.
                adapter.submitList(item.forecasts) {
                    binding.mainRouteCardStopsItemFirstGoToStop.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemFirstForecast.visibility = if (item.isChecked && item.forecasts.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemFirstSchedule.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        class LastStop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopClick: Subscriber<Stop>,
            private val _onStopCheck: Subscriber<StopId>,
            private val _onStopScheduleClick: Subscriber<StopId>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__last) {

            val binding: MainRouteCardStopsItemLastBinding by lazy {
                MainRouteCardStopsItemLastBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___last__container))
            }

            /**
             * Same structure as FirstStop, with three differences: the line always uses the route
             * colour, the title colour is not changed, and the tap action depends only on
             * isChecked.
             */
            fun bind(item: Item.LastStop) {
                itemView.setBackgroundColor(
                    if (item.isSelected) {
                        itemView.context.getColor(R.color.main__route_card___selected_stop__background)
                    } else {
                        Color.WHITE
                    }
                )

                binding.mainRouteCardStopsItemLastLine.setImageTintList(ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes())))
                binding.mainRouteCardStopsItemLastTitle.text = item.stop.name
                binding.mainRouteCardStopsItemLastTitle.setTypeface(
                    Typeface.create(
                        binding.mainRouteCardStopsItemLastTitle.typeface,
                        if (item.isSelected) Typeface.BOLD else Typeface.NORMAL
                    )
                )

                // An unchecked last stop is checked on tap, and a checked one is opened.
                itemView.setOnClickListener(
                    if (item.isChecked) {
                        View.OnClickListener { _onStopClick(item.stop) }
                    } else {
                        View.OnClickListener { _onStopCheck(item.stop.id) }
                    }
                )

                binding.mainRouteCardStopsItemLastGoToStop.setOnClickListener { _onStopClick(item.stop) }
                binding.mainRouteCardStopsItemLastGoToStop.setBackgroundTintList(
                    ColorStateList.valueOf(
                        itemView.context.getColor(
                            if (item.isSelected) ru.garratra.core__android.R.color.application___white else ru.garratra.base.R.color.application___buttons_secondary
                        )
                    )
                )
                binding.mainRouteCardStopsItemLastSchedule.setOnClickListener { _onStopScheduleClick(item.stop.id) }

                // The same reuse-or-create pattern as the other stop rows keeps one forecast
                // adapter per recycled holder.
                val adapter = binding.mainRouteCardStopsItemLastForecast.adapter as? MainScheduleCardForecastAdapter ?: run {
                    val forecastAdapter = MainScheduleCardForecastAdapter(_displayFormat)
                    binding.mainRouteCardStopsItemLastForecast.adapter = forecastAdapter
                    forecastAdapter
                }
                // The buttons and forecast visibility again follow isChecked, and the forecast
                // list also needs a non-empty list. The values are applied after the list is
                // committed.
                adapter.submitList(item.forecasts) {
                    binding.mainRouteCardStopsItemLastGoToStop.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemLastForecast.visibility = if (item.isChecked && item.forecasts.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemLastSchedule.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        class ExpandFirst(
            container: ViewGroup,
            private val _onExpandClick: Subscriber<Int>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__expand) {

            val binding: MainRouteCardStopsItemExpandBinding by lazy {
                MainRouteCardStopsItemExpandBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___expand__container))
            }

            /**
             * The click emits the position captured at this bind, not a position read at click
             * time.
             */
            fun bind(item: Item.ExpandFirst, position: Int) {
                itemView.setOnClickListener { _onExpandClick(position) }
                // This block's line is always grey, whatever the route type.
                binding.mainRouteCardStopsItemExpandLine.setImageTintList(ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___grey)))
                binding.mainRouteCardStopsItemExpandTitle.text = itemView.context.resources.getQuantityString(
                    R.plurals.main__route_card___stops_count,
                    item.count,
                    item.count
                )
                // The arrow is turned 180 degrees when expanded and reset to 0 otherwise, so
                // recycled holders do not keep a stale rotation.
                binding.mainRouteCardStopsItemExpandIcon.rotation = if (item.isExpanded) 180f else 0f
            }
        }

        class ExpandLast(
            container: ViewGroup,
            private val _onExpandClick: Subscriber<Int>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__expand) {

            val binding: MainRouteCardStopsItemExpandBinding by lazy {
                MainRouteCardStopsItemExpandBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___expand__container))
            }

            fun bind(item: Item.ExpandLast, position: Int) {
                // Reads adapterPosition when the click happens, not the position given to bind.
                // RecyclerView reports NO_POSITION (-1) for a holder whose position is pending.
                itemView.setOnClickListener { _onExpandClick(adapterPosition) }
                // Unlike ExpandFirst, this block's line uses the route colour.
                binding.mainRouteCardStopsItemExpandLine.setImageTintList(
                    ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes()))
                )
                binding.mainRouteCardStopsItemExpandTitle.text = itemView.context.resources.getQuantityString(
                    R.plurals.main__route_card___stops_count,
                    item.count,
                    item.count
                )
                binding.mainRouteCardStopsItemExpandIcon.rotation = if (item.isExpanded) 180f else 0f
            }
        }

        class CenterStop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopClick: Subscriber<Stop>,
            private val _onStopCheck: Subscriber<StopId>,
            private val _onStopScheduleClick: Subscriber<StopId>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__middle) {

            val binding: MainRouteCardStopsItemMiddleBinding by lazy {
                MainRouteCardStopsItemMiddleBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___middle__container))
            }

            /**
             * A middle stop never changes background, title colour or typeface; only its bottom
             * line is tinted with the route colour.
             */
            fun bind(item: Item.CenterStop) {
                binding.mainRouteCardStopsItemMiddleLineBottom.setImageTintList(
                    ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes()))
                )
                binding.mainRouteCardStopsItemMiddleTitle.text = item.stop.name

                // An unchecked middle stop is checked on tap, and a checked one is opened.
                itemView.setOnClickListener(
                    if (item.isChecked) {
                        View.OnClickListener { _onStopClick(item.stop) }
                    } else {
                        View.OnClickListener { _onStopCheck(item.stop.id) }
                    }
                )
                binding.mainRouteCardStopsItemMiddleGoToStop.setOnClickListener { _onStopClick(item.stop) }
                binding.mainRouteCardStopsItemMiddleSchedule.setOnClickListener { _onStopScheduleClick(item.stop.id) }

                val adapter = binding.mainRouteCardStopsItemMiddleForecast.adapter as? MainScheduleCardForecastAdapter ?: run {
                    val forecastAdapter = MainScheduleCardForecastAdapter(_displayFormat)
                    binding.mainRouteCardStopsItemMiddleForecast.adapter = forecastAdapter
                    forecastAdapter
                }
                // Shows the buttons when checked, and the forecast list only when it is also
                // non-empty, once the nested list has been committed.
                adapter.submitList(item.forecasts) {
                    binding.mainRouteCardStopsItemMiddleGoToStop.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemMiddleForecast.visibility = if (item.isChecked && item.forecasts.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemMiddleSchedule.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        class SimpleStop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopClick: Subscriber<Stop>,
            private val _onStopCheck: Subscriber<StopId>,
            private val _onStopScheduleClick: Subscriber<StopId>
        ) : ViewHolder(container, R.layout.main__route_card___stops__item__simple) {

            val binding: MainRouteCardStopsItemSimpleBinding by lazy {
                MainRouteCardStopsItemSimpleBinding.bind(itemView.findViewById(R.id.main__route_card___stops__item___simple__container))
            }

            fun bind(item: Item.SimpleStop) {
                // Both line segments share one rule: the route colour after the selected stop,
                // grey otherwise.
                binding.mainRouteCardStopsItemSimpleLineFull.setImageTintList(
                    when {
                        item.isAfterSelected -> ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes()))
                        else -> ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___grey))
                    }
                )
                binding.mainRouteCardStopsItemSimpleLine.setImageTintList(
                    when {
                        item.isAfterSelected -> ColorStateList.valueOf(itemView.context.getColor(item.routeType.getColorRes()))
                        else -> ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___grey))
                    }
                )
                binding.mainRouteCardStopsItemSimpleTitle.text = item.stop.name
                binding.mainRouteCardStopsItemSimpleTitle.setTextColor(
                    itemView.context.getColor(
                        when {
                            item.isAfterSelected -> ru.garratra.base.R.color.application___text_primary
                            else -> ru.garratra.base.R.color.application___text_secondary
                        }
                    )
                )

                // The stop is checked on tap only when it lies after the selected stop and is not
                // yet checked. In every other case, including an unchecked stop before the
                // selection, a tap opens it directly. For example, isAfterSelected=false with
                // isChecked=false sends the Stop to the open stream.
                itemView.setOnClickListener(
                    if (item.isAfterSelected && !item.isChecked) {
                        View.OnClickListener { _onStopCheck(item.stop.id) }
                    } else {
                        View.OnClickListener { _onStopClick(item.stop) }
                    }
                )

                binding.mainRouteCardStopsItemSimpleGoToStop.setOnClickListener { _onStopClick(item.stop) }
                binding.mainRouteCardStopsItemSimpleSchedule.setOnClickListener { _onStopScheduleClick(item.stop.id) }

                val adapter = binding.mainRouteCardStopsItemSimpleForecast.adapter as? MainScheduleCardForecastAdapter ?: run {
                    val forecastAdapter = MainScheduleCardForecastAdapter(_displayFormat)
                    binding.mainRouteCardStopsItemSimpleForecast.adapter = forecastAdapter
                    forecastAdapter
                }
                // The same post-commit visibility rules as the other stop rows apply: buttons when
                // checked, forecasts when checked and non-empty.
                adapter.submitList(item.forecasts) {
                    binding.mainRouteCardStopsItemSimpleGoToStop.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemSimpleForecast.visibility = if (item.isChecked && item.forecasts.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.mainRouteCardStopsItemSimpleSchedule.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        class MessageItem(
            container: ViewGroup,
            private val _onExpandClick: Subscriber<Unit>,
            private val _onMoreClick: Subscriber<Message>
        ) : ViewHolder(container, R.layout.common___transport_message__item) {

            val binding: CommonTransportMessageItemBinding by lazy {
                // Binds the inflated root view itself rather than a child container looked up by
                // id.
                CommonTransportMessageItemBinding.bind(itemView)
            }

            fun bind(item: Item.MessageItem) {
                // Both message types currently map to the same icon. The when has to list every
                // MessageType, so adding a type requires a branch here.
                binding.commonTransportMessageItemTitle.setDrawableLeft(
                    when (item.message.type) {
                        MessageType.Close -> R.drawable.common___transport_message__common_icon
                        MessageType.Common -> R.drawable.common___transport_message__common_icon
                    }
                )

                // The arrow rotation, the title and the more button all follow isExpanded. Each is
                // reset explicitly so a recycled holder does not show the previous message's
                // state.
                binding.commonTransportMessageItemExpand.rotation = if (item.isExpanded) 180f else 0f

                binding.commonTransportMessageItemMessageTitle.text = item.message.title
                binding.commonTransportMessageItemMessageTitle.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
                binding.commonTransportMessageItemMore.visibility = if (item.isExpanded) View.VISIBLE else View.GONE

                // The expand click sends no payload, while the more click sends the bound Message.
                binding.commonTransportMessageItemExpand.setOnClickListener { _onExpandClick() }
                binding.commonTransportMessageItemMore.setOnClickListener { _onMoreClick(item.message) }
            }
        }
    }

    // The ordinal of each constant is used as RecyclerView's int view type. ExpandFirst and
    // ExpandLast share one layout but stay distinct types because their holders tint the line and
    // report clicks differently.
    enum class ViewType {
        Count,
        FirstStop,
        ExpandFirst,
        ExpandLast,
        LastStop,
        CenterStop,
        SimpleStop,
        Message
    }
}
