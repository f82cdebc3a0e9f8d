/*
 * Renders one route page as a RecyclerView list of steps. Each StepItem subtype maps to one
 * ViewType, and that ViewType's ordinal is the view-type int; onCreateViewHolder turns the int
 * back into the matching ViewHolder subclass. onBindViewHolder casts the item at the position to
 * the subtype that holder expects, so each StepItem, ViewType and ViewHolder triple must stay
 * paired. Holders only draw the state carried in the items, such as expansion, rating and
 * congestion data. Taps go out through MetroRouteClickListener with the bound position, and the
 * caller is left to build and submit a new list. SUBWAY routes use the filled common line images,
 * MCD and MCC use the hollow feature images, and line images are tinted with the route's color
 * string.
 */
package ru.garratra.feature__metro.ui.route

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.R
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.BindingUtils
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop.Stop
import ru.garratra.feature__metro.data.model.stop.SubwayStep
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion
import ru.garratra.feature__metro.databinding.MetroRouteStopCongestionExpandableBinding
import ru.garratra.feature__metro.databinding.MetroRouteStopExpandItemBinding
import ru.garratra.feature__metro.databinding.MetroRouteStopItemBinding
import ru.garratra.feature__metro.databinding.MetroRouteStopShortItemBinding
import ru.garratra.feature__metro.databinding.MetroRouteTransferImageItemBinding
import ru.garratra.feature__metro.databinding.MetroRouteTransferItemBinding
import ru.garratra.feature__metro.databinding.MetroRouteWagonCongestionItemBinding
import ru.garratra.feature__metro.databinding.MetroWagonCongestionBinding
import ru.garratra.feature__metro.ui.stop_congestion.MetroStopCongestionAdapter
import ru.garratra.feature__metro.ui.wagon_congestion.MetroWagonCongestionArrivalsAdapter
import ru.garratra.feature__metro.utils.OnItemClickListener

/**
 * Holds no row state of its own: every visual flag lives in the submitted StepItem list. The two
 * constructor values are passed unchanged into the holders that need them. Only the callback below
 * goes to ListAdapter, after it is wrapped by rxAsyncDiffer.
 */
internal class MetroRoutePageAdapter(
    private val _displayFormat: DisplayFormat,
    private val _routeClickListener: MetroRouteClickListener,
) : ListAdapter<MetroRoutePageAdapter.StepItem, MetroRoutePageAdapter.ViewHolder>(object : DiffUtil.ItemCallback<StepItem>() {

        /**
         * Any old item counts as the same entity as any new one. Which rows get rebound is
         * therefore decided only by areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: StepItem, newItem: StepItem): Boolean {
            return true
        }

        /**
         * Uses data-class equality, so changing any field of a StepItem, for example flipping
         * isExpanded, makes that row rebind.
         */
        override fun areContentsTheSame(oldItem: StepItem, newItem: StepItem): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer) {

    // Covers all six StepItem subclasses. Any other subclass throws ContractException, so a new
    // step kind needs an entry here, in ViewType, in onCreateViewHolder and in onBindViewHolder.
    @CheckReturnValue
    private fun getItemViewType(item: StepItem): ViewType = when (item) {
        is StepItem.TransferItem -> ViewType.Transfer
        is StepItem.StopItem -> ViewType.Stop
        is StepItem.StopCongestionItem -> ViewType.StopCongestion
        is StepItem.TransferImage -> ViewType.TransferImage
        is StepItem.StopExpand -> ViewType.StopExpand
        is StepItem.WagonCongestionItem -> ViewType.WagonCongestion
        else -> throw ContractException("Unsupported view type")
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        // The ordinal is the int RecyclerView caches per view type. Reordering ViewType is
        // harmless only because onCreateViewHolder decodes the int against the same enum.
        return getItemViewType(getItem(position)).ordinal
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // enumValue turns the ordinal back into a ViewType. Each holder is inflated without
        // attaching to the parent, as RecyclerView requires. It receives only the collaborators it
        // uses.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.Transfer -> ViewHolder.Transfer(
                binding = MetroRouteTransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            ViewType.Stop -> ViewHolder.Stop(
                binding = MetroRouteStopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                _displayFormat = _displayFormat
            )
            ViewType.StopCongestion -> ViewHolder.StopCongestionExpand(
                binding = MetroRouteStopCongestionExpandableBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                _routeClickListener = _routeClickListener,
                _displayFormat = _displayFormat
            )
            ViewType.TransferImage -> ViewHolder.TransferImage(
                binding = MetroRouteTransferImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                _displayFormat = _displayFormat
            )
            ViewType.StopExpand -> ViewHolder.StopExpand(
                binding = MetroRouteStopExpandItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                _routeClickListener = _routeClickListener
            )
            ViewType.WagonCongestion -> ViewHolder.WagonCongestion(
                binding = MetroRouteWagonCongestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                _displayFormat = _displayFormat,
                _routeClickListener = _routeClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts hold only because onCreateViewHolder built this holder for the view type of
        // the item at the same position. A mismatch throws ClassCastException.
        when (holder) {
            is ViewHolder.Transfer -> holder.bind(getItem(position) as StepItem.TransferItem)
            is ViewHolder.Stop -> holder.bind(getItem(position) as StepItem.StopItem)
            is ViewHolder.StopCongestionExpand -> holder.bind(getItem(position) as StepItem.StopCongestionItem, position)
            is ViewHolder.TransferImage -> holder.bind(getItem(position) as StepItem.TransferImage)
            is ViewHolder.StopExpand -> holder.bind(getItem(position) as StepItem.StopExpand, position)
            is ViewHolder.WagonCongestion -> holder.bind(getItem(position) as StepItem.WagonCongestionItem, position)
        }
    }

    // Declaration order is significant at runtime, because ordinals are used as RecyclerView
    // view-type ints.
    enum class ViewType {
        Transfer,
        Stop,
        StopCongestion,
        TransferImage,
        StopExpand,
        WagonCongestion,
    }

    // Sealed, so the when in onBindViewHolder covers every holder kind without an else branch.
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class Transfer(
            private val binding: MetroRouteTransferItemBinding,
        ) : ViewHolder(binding.root) {

            /**
             * Draws one end of a transfer. With isFirst true the row shows the "from" image and
             * its decor; otherwise it shows the "to" pair. The route badge is styled by route
             * type.
             */
            fun bind(item: StepItem.TransferItem) {
                val layout: View = itemView
                // Parsed with Color.parseColor below. A string it cannot parse throws
                // IllegalArgumentException during bind.
                val color: String = item.stop.route.color
                val number: String = item.stop.route.number

                binding.metroRouteTransferRouteName.text = item.stop.route.name
                // Each branch sets the badge's text, background and tint together, so a recycled
                // view does not keep another route type's styling.
                when (item.stop.route.type) {
                    // Shows the number in black over the MCC drawable. Clearing the tint keeps the
                    // drawable's own colors.
                    RouteType.MCC -> {
                        binding.metroRouteTransferRouteNumber.text = number
                        binding.metroRouteTransferRouteNumber.setTextColor(Color.BLACK)
                        binding.metroRouteTransferRouteNumber.background = layout.context.getSupportDrawable(R.drawable.metro___mcc)
                        binding.metroRouteTransferRouteNumber.backgroundTintList = null
                    }
                    // Shows no text; the badge is chosen by line number. For example, "D2" picks
                    // the D2 drawable, while any number outside the six listed falls back to the
                    // generic MCD drawable.
                    RouteType.MCD -> {
                        binding.metroRouteTransferRouteNumber.text = null
                        binding.metroRouteTransferRouteNumber.background = layout.context.getSupportDrawable(
                            when (number) {
                                "D1" -> R.drawable.metro___mcd_d1
                                "D2" -> R.drawable.metro___mcd_d2
                                "D3" -> R.drawable.metro_mcd_d3
                                "D4" -> R.drawable.metro_mcd_d4
                                "D5" -> R.drawable.metro_mcd_d5
                                "D4A" -> R.drawable.metro_mcd_d4a
                                else -> R.drawable.metro___mcd
                            }
                        )
                        binding.metroRouteTransferRouteNumber.backgroundTintList = null
                    }
                    // Shows the number in white on a circle tinted with the route color.
                    RouteType.SUBWAY -> {
                        binding.metroRouteTransferRouteNumber.setTextColor(Color.WHITE)
                        binding.metroRouteTransferRouteNumber.text = number
                        binding.metroRouteTransferRouteNumber.background = layout.context.getSupportDrawable(R.drawable.application___background_circle)
                        binding.metroRouteTransferRouteNumber.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
                    }
                }

                binding.metroRouteTransferName.text = item.stop.name
                // Exactly one of the two image pairs is visible, chosen by isFirst.
                binding.metroRouteTransferFromImage.isVisible = item.isFirst
                binding.metroRouteTransferToImage.isVisible = !item.isFirst
                binding.metroRouteTransferFromImageDecor.isVisible = item.isFirst
                binding.metroRouteTransferToImageDecor.isVisible = !item.isFirst

                // All four images get the tint, hidden ones included, so either pair is ready
                // whichever one isFirst shows.
                sequenceOf(
                    binding.metroRouteTransferFromImage,
                    binding.metroRouteTransferToImage,
                    binding.metroRouteTransferFromImageDecor,
                    binding.metroRouteTransferToImageDecor
                ).forEach { it.imageTintList = ColorStateList.valueOf(Color.parseColor(color)) }

                // The "to" images take line-end art. The when is used as a value with no else
                // branch, so it must cover every RouteType.
                sequenceOf(
                    binding.metroRouteTransferToImage,
                    binding.metroRouteTransferToImageDecor,
                ).forEach {
                    it.setImageResource(when (item.stop.route.type) {
                        RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_end_hollow
                        RouteType.SUBWAY -> R.drawable.common___route__line_end
                    })
                }

                // The "from" images take line-start art, solid for SUBWAY and hollow for MCD and
                // MCC.
                sequenceOf(
                    binding.metroRouteTransferFromImageDecor,
                    binding.metroRouteTransferFromImage
                ).forEach {
                    it.setImageResource(when (item.stop.route.type) {
                        RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_start_hollow
                        RouteType.SUBWAY -> R.drawable.common___route__line_start
                    })
                }
            }
        }

        class Stop(
            private val binding: MetroRouteStopItemBinding,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(binding.root) {

            /**
             * Draws either the boarding end of a step (isFrom true: time, stop, line name and
             * badge) or its arrival end (isFrom false: only the last stop's name). The same line
             * image pair follows the same split.
             */
            fun bind(item: StepItem.StopItem) {
                val layout: View = itemView
                val routeStep: SubwayStep = item.routeStep
                val urlStop: ru.garratra.feature__metro.data.model.stop.Stop = routeStep.startStop
                // route must be non-empty: last() runs on every bind, including isFrom rows, and
                // throws NoSuchElementException on an empty list.
                val toUrlStop: ru.garratra.feature__metro.data.model.stop.Stop = routeStep.route.last()

                // Only the boarding row gets 16dp of top padding, converted to pixels. The padding
                // is reset to 0 otherwise, because recycled views keep their padding.
                binding.metroRouteStopContainer.updatePadding(
                    top = if (item.isFrom) layout.context.dpToPx(16F) else 0
                )

                binding.metroRouteStopToName.isVisible = !item.isFrom
                // These four views show only on the boarding row, and the "to" name shows only on
                // the other one.
                sequenceOf(
                    binding.metroRouteStopFromTime,
                    binding.metroRouteStopFromName,
                    binding.metroRouteStopFromRouteName,
                    binding.metroRouteStopFromRouteNumber
                ).forEach { it.isVisible = item.isFrom }

                if (item.isFrom) {
                    // routeStep.time is shown through the seconds formatter from DisplayFormat.
                    binding.metroRouteStopFromTime.text = _displayFormat.secondsFormatter().format(routeStep.time)
                    binding.metroRouteStopFromName.text = urlStop.name
                    binding.metroRouteStopFromRouteName.text = urlStop.route.name

                    val number: String = urlStop.route.number
                    // The badge is styled as in Transfer.bind: MCD gets a number-specific drawable
                    // with no text, SUBWAY a white number on a tinted circle, and MCC a black
                    // number on its drawable with the tint cleared.
                    when (routeStep.startStop.route.type) {
                        RouteType.MCD -> {
                            binding.metroRouteStopFromRouteNumber.text = null
                            binding.metroRouteStopFromRouteNumber.background = layout.context.getSupportDrawable(
                                when (number) {
                                    "D1" -> R.drawable.metro___mcd_d1
                                    "D2" -> R.drawable.metro___mcd_d2
                                    "D3" -> R.drawable.metro_mcd_d3
                                    "D4" -> R.drawable.metro_mcd_d4
                                    "D5" -> R.drawable.metro_mcd_d5
                                    "D4A" -> R.drawable.metro_mcd_d4a
                                    else -> R.drawable.metro___mcd
                                }
                            )
                            binding.metroRouteStopFromRouteNumber.backgroundTintList = null
                        }
                        RouteType.SUBWAY -> {
                            binding.metroRouteStopFromRouteNumber.setTextColor(Color.WHITE)
                            binding.metroRouteStopFromRouteNumber.text = number
                            binding.metroRouteStopFromRouteNumber.background = layout.context.getSupportDrawable(
                                R.drawable.application___background_circle
                            )
                            binding.metroRouteStopFromRouteNumber.backgroundTintList = ColorStateList.valueOf(
                                Color.parseColor(routeStep.startStop.route.color)
                            )
                        }
                        RouteType.MCC -> {
                            binding.metroRouteStopFromRouteNumber.text = number
                            binding.metroRouteStopFromRouteNumber.setTextColor(Color.BLACK)
                            binding.metroRouteStopFromRouteNumber.background = layout.context.getSupportDrawable(
                                R.drawable.metro___mcc
                            )
                            binding.metroRouteStopFromRouteNumber.backgroundTintList = null
                        }
                    }
                } else {
                    binding.metroRouteStopToName.text = toUrlStop.name
                }

                // Start art on the boarding row and end art on the arrival row. Both images get
                // their drawable and tint each time, whichever is visible.
                binding.metroRouteStopLineStart.isVisible = item.isFrom
                binding.metroRouteStopLineEnd.isVisible = !item.isFrom
                binding.metroRouteStopLineStart.setImageResource(when (routeStep.startStop.route.type) {
                    RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_start_hollow
                    RouteType.SUBWAY -> R.drawable.common___route__line_start
                })
                binding.metroRouteStopLineEnd.setImageResource(when (routeStep.startStop.route.type) {
                    RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_end_hollow
                    RouteType.SUBWAY -> R.drawable.common___route__line_end
                })
                // The tint comes from the start stop's route, the same route whose type chose the
                // drawables.
                sequenceOf(
                    binding.metroRouteStopLineStart,
                    binding.metroRouteStopLineEnd
                ).forEach {
                    it.imageTintList = ColorStateList.valueOf(Color.parseColor(urlStop.route.color))
                }
            }
        }

        class StopCongestionExpand(
            private val binding: MetroRouteStopCongestionExpandableBinding,
            private val _routeClickListener: MetroRouteClickListener,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(binding.root) {

            /**
             * Overwritten on every bind. The hour listener reads this field when it fires, not a
             * value captured earlier. The diagram adapter keeps the first listener it was given,
             * so later binds reach it only through this field.
             */
            private var _hourClickPosition: Int = RecyclerView.NO_POSITION

            /**
             * The position passed in is taken by every click listener at bind time and is not
             * re-read from the adapter when the click happens.
             */
            fun bind(item: StepItem.StopCongestionItem, position: Int) {
                val stopCongestion: StopCongestion? = item.congestion
                val layout: View = itemView

                sequenceOf(
                    binding.metroRouteStopCongestionExpandableTitle,
                    binding.metroRouteStopCongestionExpandableStatus,
                    binding.metroRouteStopCongestionExpandableDisclosure,
                    binding.metroStopCongestionExpandable.root
                ).forEach { it.isVisible = stopCongestion != null }

                // With no congestion data, the four congestion views are hidden, the row click is
                // cleared, and nothing below this line is bound.
                if (stopCongestion == null) {
                    binding.root.setOnClickListener(null)
                    return
                }

                // isInvisible keeps the line's space in the layout, so rows stay aligned when the
                // line is hidden on rows other than the first.
                binding.metroRouteStopCongestionExpandableLine.isInvisible = !item.isFirst
                binding.metroRouteStopCongestionExpandableLine.imageTintList = ColorStateList.valueOf(
                    Color.parseColor(item.stop.route.color)
                )
                binding.metroRouteStopCongestionExpandableLine.setImageResource(when (item.stop.route.type) {
                    RouteType.SUBWAY -> R.drawable.common___route__line
                    RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_hollow
                })

                // Tapping the row asks the caller to toggle expansion at the bound position. The
                // rating listeners below also carry the stop id; true means like.
                binding.root.setOnClickListener { _routeClickListener.onStopCongestionExpandClick(position) }

                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingLike.setOnClickListener {
                    _routeClickListener.onStopCongestionRateClick(position, item.stop.id, true)
                }

                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingDislike.setOnClickListener {
                    _routeClickListener.onStopCongestionRateClick(position, item.stop.id, false)
                }

                // A rated row hides the like and dislike buttons, shows the confirmation and
                // switches the message from the question to the accepted text.
                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingDislike.isVisible = !item.isRated
                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingLike.isVisible = !item.isRated
                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingOk.isVisible = item.isRated
                binding.metroStopCongestionExpandable.metroRouteStopCongestionRating.metroCongestionRatingMessage.text = if (
                    item.isRated
                ) {
                    layout.context.getString(ru.garratra.feature__metro.R.string.metro__congestion_rating___accepted)
                } else {
                    layout.context.getString(ru.garratra.feature__metro.R.string.metro__congestion_rating___question)
                }

                binding.metroRouteStopCongestionExpandableDisclosure.setImageResource(when (item.isExpanded) {
                    true -> R.drawable.application___arrow__small_up
                    false -> R.drawable.application___arrow__small_down
                })
                // The diagram block is shown only while expanded, and the arrow points up in that
                // state.
                binding.metroStopCongestionExpandable.root.isVisible = item.isExpanded
                binding.metroRouteStopCongestionExpandableStatus.text = layout.context.getString(stopCongestion.getCongestionTextShort())
                binding.metroRouteStopCongestionExpandableStatus.setTextColor(Color.parseColor(stopCongestion.getCongestionColor()))
                binding.metroRouteStopCongestionExpandableStatus.setCompoundDrawablesWithIntrinsicBounds(
                    layout.context.getSupportDrawable(stopCongestion.getCongestionImage()),
                    null,
                    null,
                    null
                )

                // Stored before the listener is built so that the listener reports this bind's
                // position.
                _hourClickPosition = position
                val clickListener = object : OnItemClickListener<StopCongestionData> {

                    override fun onItemClick(clickedData: StopCongestionData) {
                        _routeClickListener.onStopCongestionHourClick(_hourClickPosition, clickedData.hour)
                    }
                }

                // The diagram list's layout manager must be a GridLayoutManager, or the cast
                // throws. stopCongestion.data must be non-empty, because GridLayoutManager rejects
                // a span count below 1.
                val recyclerView = binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramList
                // The diagram adapter is created once per holder and reused on later binds. The
                // grid gets one column per hourly entry on every bind, e.g. 24 entries give 24
                // columns.
                val diagramAdapter: MetroStopCongestionAdapter = (
                    recyclerView.adapter as? MetroStopCongestionAdapter
                    ) ?: MetroStopCongestionAdapter(clickListener).apply {
                        recyclerView.adapter = this
                        recyclerView.setHasFixedSize(true)
                    }
                (recyclerView.layoutManager as GridLayoutManager).spanCount = stopCongestion.data.size

                // Each entry is rebuilt from its ball and hour and flagged when its hour equals
                // the current hour. For example, with currentHour at 14:25 only the entry for hour
                // 14 is highlighted.
                diagramAdapter.submitList(stopCongestion.data.map { congestionData ->
                    MetroStopCongestionAdapter.CongestionItem(
                        StopCongestionData(ball = congestionData.ball, hour = congestionData.hour),
                        congestionData.hour == item.currentHour.hour
                    )
                })

                // Hour labels under the diagram, one for every third hour
                binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramTime.removeAllViews()
                // Labels are rebuilt from scratch on each bind, because the time row was just
                // cleared. If hours 0 to 23 are present, the filter keeps 0, 3, 6 up to 21, which
                // is 8 labels.
                val labeledHours = stopCongestion
                    .data.filter { it.hour % 3 == 0 }
                // The outer labels get weight 0.2 and the inner ones 0.8; with 8 labels that is
                // 0.2 for the first and last and 0.8 for the middle six. The layoutParams cast
                // requires that the label was inflated with the time row's LinearLayout params.
                labeledHours.forEachIndexed { index, congestionData ->
                        val textView = inflateBy(ru.garratra.feature__metro.R.layout.metro___stop_congestion__item__time, binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramTime) as TextView
                        textView.text = _displayFormat.hourFormatter(congestionData.hour)
                        (textView.layoutParams as LinearLayout.LayoutParams).weight = if (index == 0 || index == labeledHours.lastIndex) 0.2F else 0.8F
                        binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramTime.addView(textView)
                    }

                // The status text describes the current hour's ball. If no entry has that hour,
                // null is passed to getCongestionText.
                binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramStatus.text = layout.context.getString(
                    StopCongestion.getCongestionText(
                        stopCongestion.data.find { congestionData -> congestionData.hour == item.currentHour.hour }?.ball
                    )
                )
                (binding.metroStopCongestionExpandable.metroRouteStopCongestionDiagramStatus.layoutParams as LinearLayout.LayoutParams).gravity = when (item.currentHour.hour) {
                    in 2..18 -> when {
                        // Places the status text under the part of the diagram for the current
                        // hour: hours 2 to 11 use START, 12 to 18 use CENTER, and 0, 1 and 19 to
                        // 23 use END. For example, 9 gives START, 15 gives CENTER and 20 gives
                        // END.
                        item.currentHour.hour < 12 -> Gravity.START
                        else -> Gravity.CENTER
                    }
                    else -> Gravity.END
                }
            }
        }

        class TransferImage(
            private val binding: MetroRouteTransferImageItemBinding,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(binding.root) {

            fun bind(item: StepItem.TransferImage) {
                val layout: View = itemView

                // The step's duration is formatted by the seconds formatter and then inserted into
                // the transfer string resource through String.format.
                binding.metroRouteTransferTime.text = layout.context.getString(ru.garratra.feature__metro.R.string.metro__route___transfer).format(
                    _displayFormat.secondsFormatter().format(item.stepTime)
                )
            }
        }

        class StopExpand(
            private val binding: MetroRouteStopExpandItemBinding,
            private val _routeClickListener: MetroRouteClickListener,
        ) : ViewHolder(binding.root) {

            /**
             * Draws a run of intermediate stops behind one toggle. When collapsed it shows a split
             * line and a count; when expanded it shows one short row per stop under a continuous
             * line.
             */
            fun bind(item: StepItem.StopExpand, position: Int) {
                val layout: View = itemView
                // Color and type come from the first stop, so stops must be non-empty; first()
                // throws NoSuchElementException otherwise. All child rows share this color and
                // type.
                val color: String = item.stops.first().route.color
                val type: RouteType = item.stops.first().route.type

                // Split art marks the collapsed run and plain line art the expanded one. The
                // SUBWAY versus hollow rule is the same as elsewhere.
                binding.metroRouteStopExpandLine.setImageResource(when (type) {
                    RouteType.SUBWAY -> if (item.isExpanded) {
                        R.drawable.common___route__line
                    } else {
                        R.drawable.common___route__line_split
                    }
                    RouteType.MCD, RouteType.MCC -> if (item.isExpanded) {
                        ru.garratra.feature__metro.R.drawable.metro__route___line_hollow
                    } else {
                        ru.garratra.feature__metro.R.drawable.metro__route___line_split_hollow
                    }
                })
                binding.metroRouteStopExpandLine.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
                // The count is both the plural selector and the format argument, so 5 stops picks
                // the plural form for 5 and shows 5.
                binding.metroRouteStopExpand.text = layout.context.resources.getQuantityString(
                    R.plurals.application___stations,
                    item.stops.size,
                    item.stops.size
                )
                // Expansion is not toggled here. The caller receives the position and must submit
                // an item with isExpanded flipped for the row to change.
                binding.metroRouteStopExpand.setOnClickListener { _routeClickListener.onExpandClick(position) }
                binding.metroRouteStopExpand.setIcon(
                    layout.context.getSupportDrawable(
                        when {
                            item.isExpanded -> R.drawable.application___arrow__small_up
                            else -> R.drawable.application___arrow__small_down
                        }
                    )
                )

                // Cleared on every bind so that a recycled view or a collapse never keeps old
                // child rows.
                binding.metroRouteStopExpandContainer.removeAllViews()
                when (item.isExpanded) {
                    // Adds one short row per stop, in list order. For example, 5 stops give 5
                    // children, each with middle-of-line art in the shared color.
                    true -> item.stops.forEach { stop ->
                        val childBinding: MetroRouteStopShortItemBinding = BindingUtils.createBinding(
                            itemView.context,
                            binding.metroRouteStopExpandContainer,
                            MetroRouteStopShortItemBinding::inflate
                        )
                        childBinding.metroRouteStopShortName.text = stop.name
                        childBinding.metroRouteStopShortLine.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
                        childBinding.metroRouteStopShortLine.setImageResource(when (type) {
                            RouteType.SUBWAY -> R.drawable.common___route__line_middle
                            RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_middle_hollow
                        })
                        binding.metroRouteStopExpandContainer.addView(childBinding.root)
                    }
                    false -> Unit
                }
            }
        }

        class WagonCongestion(
            private val binding: MetroRouteWagonCongestionItemBinding,
            private val _displayFormat: DisplayFormat,
            private val _routeClickListener: MetroRouteClickListener,
        ) : ViewHolder(binding.root) {

            /**
             * Shows wagon congestion for a step. Each direction in arrivals gets its own child
             * with a horizontal arrivals list; the header shows expansion and a rating block.
             */
            fun bind(item: StepItem.WagonCongestionItem, position: Int) {
                binding.metroRouteWagonCongestionLine.imageTintList = ColorStateList.valueOf(Color.parseColor(item.step.startStop.route.color))
                binding.metroRouteWagonCongestionLine.setImageResource(when (item.step.startStop.route.type) {
                    RouteType.SUBWAY -> R.drawable.common___route__line
                    RouteType.MCD, RouteType.MCC -> ru.garratra.feature__metro.R.drawable.metro__route___line_hollow
                })

                // When collapsed, all four views are hidden. When expanded with no arrivals, only
                // the skeleton shows. When expanded with arrivals, the list, time and rating show
                // and the skeleton hides.
                binding.metroRouteWagonCongestionSkeleton.root.isVisible = item.arrivals.isEmpty() && item.isExpanded
                binding.metroRouteWagonCongestionList.isVisible = item.arrivals.isNotEmpty() && item.isExpanded
                binding.metroRouteWagonCongestionTime.isVisible = item.arrivals.isNotEmpty() && item.isExpanded
                binding.metroRouteWagonCongestionRating.root.isVisible = item.arrivals.isNotEmpty() && item.isExpanded

                // The list is rebuilt on every bind, even when collapsed, so its children always
                // match item.arrivals.
                binding.metroRouteWagonCongestionList.removeAllViews()
                item.arrivals.forEach { congestion ->
                    val childBinding: MetroWagonCongestionBinding = BindingUtils.createBinding(
                        binding.root.context,
                        binding.metroRouteWagonCongestionList,
                        MetroWagonCongestionBinding::inflate
                    )
                    childBinding.metroWagonCongestionTowardsName.text = congestion.direction.toStopName

                    // Reuses an adapter already attached to the child's arrivals list. Otherwise
                    // it creates one with the step's carriage number.
                    val adapter = ((childBinding.metroWagonCongestionArrivals.adapter as? MetroWagonCongestionArrivalsAdapter) ?: MetroWagonCongestionArrivalsAdapter(
                        _displayFormat,
                        item.step.carriageNumber
                    ).also { adapter ->
                        childBinding.metroWagonCongestionArrivals.adapter = adapter
                    })
                    adapter.submitList(congestion.arrivals)

                    // The indicator shows only when a direction has two or more arrivals. It is
                    // attached to that direction's arrivals list either way.
                    childBinding.metroWagonCongestionIndicator.isVisible = congestion.arrivals.size > 1
                    childBinding.metroWagonCongestionIndicator.attachToRecyclerView(childBinding.metroWagonCongestionArrivals)
                    binding.metroRouteWagonCongestionList.addView(childBinding.root)
                }

                // The time shown is the device clock at bind time, not a time carried in the item,
                // so it moves forward whenever the row is rebound.
                binding.metroRouteWagonCongestionTime.text = binding.root.context.getString(
                    ru.garratra.feature__metro.R.string.metro__wagon_congestion___update_date,
                    _displayFormat.timeFormatter().format(LocalDateTime.now())
                )

                // The info icon reports no position. The container tap reports the bound position
                // so the caller can flip isExpanded.
                binding.metroRouteWagonCongestionIcon.setOnClickListener { _routeClickListener.onWagonCongestionIconClick() }
                binding.metroRouteWagonCongestionContainer.setOnClickListener { _routeClickListener.onWagonCongestionExpandClick(position) }
                binding.metroRouteWagonCongestionDisclosure.setImageResource(when (item.isExpanded) {
                    true -> R.drawable.application___arrow__small_up
                    false -> R.drawable.application___arrow__small_down
                })

                // Ratings carry the start stop's id; true means like and false means dislike.
                binding.metroRouteWagonCongestionRating.metroCongestionRatingLike.setOnClickListener {
                    _routeClickListener.onWagonCongestionRateClick(position, item.step.startStop.id, true)
                }

                binding.metroRouteWagonCongestionRating.metroCongestionRatingDislike.setOnClickListener {
                    _routeClickListener.onWagonCongestionRateClick(position, item.step.startStop.id, false)
                }

                // Same rated and unrated switch as in StopCongestionExpand: after rating, the
                // buttons hide and the accepted message shows.
                binding.metroRouteWagonCongestionRating.metroCongestionRatingDislike.isVisible = !item.isRated
                binding.metroRouteWagonCongestionRating.metroCongestionRatingLike.isVisible = !item.isRated
                binding.metroRouteWagonCongestionRating.metroCongestionRatingOk.isVisible = item.isRated
                binding.metroRouteWagonCongestionRating.metroCongestionRatingMessage.text = if (
                    item.isRated
                ) {
                    binding.root.context.getString(ru.garratra.feature__metro.R.string.metro__congestion_rating___accepted)
                } else {
                    binding.root.context.getString(ru.garratra.feature__metro.R.string.metro__congestion_rating___question)
                }
            }
        }
    }

    // Every subtype is a data class, and that equality is what areContentsTheSame compares. Each
    // one pairs with exactly one ViewType and one ViewHolder.
    sealed class StepItem {

        /**
         * isFirst selects the "from" or "to" imagery in Transfer.bind.
         */
        data class TransferItem(
            val stop: Stop,
            val isFirst: Boolean,
        ) : StepItem()

        /**
         * isFrom selects the boarding layout; otherwise the row shows the arrival at the step's
         * last stop.
         */
        data class StopItem(
            val routeStep: SubwayStep,
            val isFrom: Boolean,
        ) : StepItem()

        /**
         * A null congestion hides the congestion views and disables the row tap. Of currentHour,
         * only the hour field is read, for highlighting and for placing the status text.
         */
        data class StopCongestionItem(
            val stop: Stop,
            val isFirst: Boolean,
            val isRated: Boolean,
            val isExpanded: Boolean,
            val congestion: StopCongestion?,
            val currentHour: LocalDateTime,
        ) : StepItem()

        /**
         * stepTime is passed to DisplayFormat's seconds formatter.
         */
        data class TransferImage(
            val stepTime: Int,
        ) : StepItem()

        /**
         * Must hold at least one stop, since the holder reads the first stop for color and type.
         */
        data class StopExpand(
            val stops: List<Stop>,
            val isExpanded: Boolean,
        ) : StepItem()

        /**
         * An empty arrivals list shows the skeleton while expanded. The list's equality is part of
         * the row's content check.
         */
        data class WagonCongestionItem(
            val step: SubwayStep,
            val isRated: Boolean,
            val isExpanded: Boolean,
            val arrivals: PersistentList<WagonCongestion>,
        ) : StepItem()
    }
}
