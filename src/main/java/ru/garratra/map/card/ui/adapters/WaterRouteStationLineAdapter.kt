/*
 * Shows a water route as RecyclerView rows, one per station. Each row's line segments, dot and
 * pointer icon are colored by where the vessel is relative to that station. Callers build Item
 * values, with Item.calculateLineState turning a 0–100 progress into each row's LineState, and
 * pass them to submitList, which holds back new lists while the item animator runs.
 * ViewHolder.bind paints each row, fills a nested departure grid for the selected station and
 * forwards clicks to the attached WaterRouteStationLineListener. The grid's adapter is stored on
 * the Item itself, and removeCallbacks uses it to empty every grid.
 */
package ru.garratra.map.card.ui.adapters

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.R
import ru.garratra.base.common.GridSpacingItemDecoration
import ru.garratra.core.Color
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.visible
import ru.garratra.databinding.ItemWaterRouteStationLineBinding
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.adapters.WaterRouteScheduleDepartureAdapter
import ru.garratra.map.card.water_route.ui.adapters.WaterRouteScheduleDepartureListener

class WaterRouteStationLineAdapter :
    ListAdapter<WaterRouteStationLineAdapter.Item, WaterRouteStationLineAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            /**
             * Rows are matched by stationId alone, so a station keeps its row across lists even
             * when its name, schedule or state changes.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem.stationId == newItem.stationId

            /**
             * Returning false makes every matched row count as changed, so each submitted list
             * rebinds every station that is still present.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = false
        }.rxAsyncDiffer
    ) {

    // One station row. The schedule, transfers and flags are taken as given; bind reads them but
    // never changes them, except for departureAdapter.
    data class Item(
        val stationId: String,
        val nextDockId: String?,
        val name: String,
        val schedule: PersistentList<WaterRoute.Dock.Schedule>,
        @ColorInt
        val lineColor: Int,
        @ColorInt
        val bgColor: Int?,
        val transfers: PersistentList<WaterRoute.Transfer>,
        val isSelected: Boolean = false,
        val isFirstStation: Boolean = false,
        val isLastStation: Boolean = false,
        val isScheduleLoading: Boolean = false,
        val lineState: LineState = LineState.Default,
        val progressIndicator: String? = null
    ) {

        /**
         * Position of this station relative to the vessel. Docked, Coming and Departed also choose
         * where the pointer icon sits.
         */
        enum class LineState {
            Docked,
            Departed,
            Coming,
            Passed,
            NotPassed,
            Default
        }

        /**
         * Declared in the body rather than the constructor, so it is left out of equals, hashCode
         * and copy. bind sets it on each call to the adapter of the holder that shows this item.
         */
        var departureAdapter: WaterRouteScheduleDepartureAdapter? = null

        companion object {
            /**
             * Tolerance in percentage points. Integer division gives 2 for 1–9 stations, 1 for
             * 10–19 and 0 for 20 or more; the clamp keeps it from going negative.
             */
            private fun calculatePrecision(stationsCount: Int): Int {
                var precision = DEFAULT_PRECISION - (stationsCount / 10)
                if (precision < 0) precision = 0
                return precision
            }

            /**
             * Maps station index currentStation (0-based) out of stationsCount, and progress on a
             * 0–100 scale, to a state. Example with 11 stations, station 5 at 50%, precision 1:
             * progress 50 gives Docked (49 ≤ 50 ≤ 51), 45 gives Coming (42 ≤ 45 ≤ 48), 55 gives
             * Departed (52 ≤ 55 ≤ 58), and 30 gives NotPassed because 5 > trueZeroStationProgress
             * 3.
             */
            fun calculateLineState(
                stationsCount: Int,
                currentStation: Int,
                progress: Int
            ): LineState {
                // Index of the last station the progress has reached, rounded down. For example,
                // 30% of 10 gaps gives 3.
                val trueZeroStationProgress = (progress / 100.0 * (stationsCount - 1)).toInt()
                // Float division, so a single station gives 0/0 = NaN here, which toInt turns into
                // 0 rather than throwing.
                val currentPercent = 100f * currentStation / (stationsCount - 1)
                val currentProgress = currentPercent.toInt()

                val precision = calculatePrecision(stationsCount)
                if (currentProgress <= progress + precision && progress - precision <= currentProgress)
                    return LineState.Docked
                // Coming covers the gap from the previous station's percent plus precision plus 1
                // up to this station's percent minus precision minus 1.
                if (progress <= currentProgress - precision - 1 && ((currentStation - 1) * 100f / (stationsCount - 1)).toInt() + precision + 1 <= progress)
                    return LineState.Coming
                // Departed covers the matching gap after this station, up to the next station's
                // percent minus precision minus 1.
                if (progress <= ((currentStation + 1) * 100f / (stationsCount - 1)).toInt() - precision - 1 && currentProgress + precision + 1 <= progress)
                    return LineState.Departed
                // Only progress outside every Docked, Coming and Departed band reaches these
                // checks, which split stations into those at or behind the vessel and those ahead
                // of it.
                if (currentStation <= trueZeroStationProgress) {
                    return LineState.Passed
                }
                if (currentStation > trueZeroStationProgress) {
                    return LineState.NotPassed
                }
                return LineState.Default
            }

            private const val DEFAULT_PRECISION = 2
        }
    }

    // The listener is fixed when the holder is created. The holder itself serves as the departure
    // grid's listener, passing departure clicks up.
    class ViewHolder(
        private val binding: ItemWaterRouteStationLineBinding,
        private val listener: WaterRouteStationLineListener?
    ) : RecyclerView.ViewHolder(binding.root), WaterRouteScheduleDepartureListener {
        override fun onDepartureClicked(schedule: WaterRoute.Dock.Schedule) {
            listener?.departureClicked(schedule)
        }

        fun bind(item: Item) {
            // A selected row uses its own bgColor when one is given. Every other row is reset to
            // white, because holders are reused for other rows.
            if (item.isSelected && item.bgColor != null) {
                binding.root.setBackgroundColor(item.bgColor)
            } else {
                binding.root.setBackgroundColor(Color.white.valueInt)
            }

            binding.apply {
                upperRouteLineIndicator.visibility = if (item.isFirstStation) View.GONE else View.VISIBLE
                lowerRouteLineIndicator.visibility = if (item.isLastStation) View.GONE else View.VISIBLE

                upperRouteLineIndicator.visibility = if (item.isFirstStation) View.GONE else View.VISIBLE
                upperRouteLineIndicator.setBackgroundColor(item.lineColor)
                lowerRouteLineIndicator.visibility = if (item.isLastStation) View.GONE else View.VISIBLE
                lowerRouteLineIndicator.setBackgroundColor(item.lineColor)

                // Color for the part of the line the vessel has already covered. Docked uses it
                // only above the dot, while Departed and Passed use it for the whole row.
                val lineColor = ContextCompat.getColor(itemView.context, R.color.main__card__water_transport__route_line_passed)

                when (item.lineState) {
                    Item.LineState.Docked -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(item.lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(item.lineColor)
                    }
                    Item.LineState.Coming -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(item.lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(item.lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(item.lineColor)
                    }
                    Item.LineState.Departed -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(lineColor)
                    }
                    Item.LineState.Passed -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(lineColor)
                    }
                    Item.LineState.NotPassed -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(item.lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(item.lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(item.lineColor)
                    }
                    Item.LineState.Default -> {
                        binding.upperRouteLineIndicator.setBackgroundColor(item.lineColor)
                        binding.middleRouteCircleIndicator.backgroundTintList = ColorStateList.valueOf(item.lineColor)
                        binding.lowerRouteLineIndicator.setBackgroundColor(item.lineColor)
                    }
                }

                // Without a progressIndicator the pointer is hidden. With one, setupPointerIcon
                // either places it or hides it, depending on the state.
                item.progressIndicator?.let {
                    setupPointerIcon(item.lineState, it)
                } ?: binding.pointerIcon.gone()

                binding.stationName.text = item.name
                binding.showStation.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                // For a selected row, the departure grid and the empty-schedule text are
                // exclusive: the grid shows while a schedule exists or is loading, the text
                // otherwise.
                binding.departureList.visibility =
                    if (item.isSelected && (item.schedule.isNotEmpty() || item.isScheduleLoading))
                        View.VISIBLE else View.GONE
                binding.emptySchedule.visibility =
                    if (item.isSelected && !(item.schedule.isNotEmpty() || item.isScheduleLoading))
                        View.VISIBLE else View.GONE

                // A holder that has already been laid out reuses the adapter set on its list. A
                // fresh holder creates one but attaches it only after the first global layout,
                // when the width needed for the column count is known.
                item.departureAdapter = (binding.departureList.adapter as? WaterRouteScheduleDepartureAdapter) ?: WaterRouteScheduleDepartureAdapter().apply {
                    attachListener(this@ViewHolder)
                    binding.departureList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        // Для работы GridLayoutManager нужно инициалищировать дочерние RecyclerView после layout
                        override fun onGlobalLayout() {
                            binding.departureList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // An unmeasured list gets no layout manager or adapter from this
                            // one-shot listener.
                            if (binding.departureList.measuredWidth == 0) return
                            // Integer division of the measured width by 64 dp. For example, 400 px
                            // at density 2 (128 px per column) gives 3 columns.
                            val columnCount = binding.departureList.measuredWidth / itemView.context.dpToPx(64f)
                            val spacing = itemView.context.dpToPx(4f)
                            binding.departureList.layoutManager = GridLayoutManager(itemView.context, columnCount)
                            binding.departureList.addItemDecoration(GridSpacingItemDecoration(columnCount, spacing))
                            binding.departureList.itemAnimator = null
                            binding.departureList.adapter = this@apply
                        }
                    })
                }

                // The last station and an empty schedule both submit null, which clears any
                // departures left over from the station this holder showed before.
                item.departureAdapter?.let { adapter ->
                    adapter.submitList(if (item.schedule.isNotEmpty() && !item.isLastStation) {
                        persistentListOf(*item.schedule.map {
                            WaterRouteScheduleDepartureAdapter.Item(schedule = it)
                        }.toTypedArray())
                    } else null)
                }

                // Transfer badges are rebuilt from scratch on each bind so that a recycled row
                // keeps none of its previous station's badges.
                binding.transfersContainer.removeAllViews()
                item.transfers.map {
                    val transferView = inflateBy(R.layout.item_water_route_tranfer_number, binding.root)
                    transferView.background = it.generateTransferBackgroundDrawable(itemView.context)
                    val transferLineNumberTextView = transferView.findViewById<TextView>(R.id.transferLineNumber)
                    transferLineNumberTextView.text = it.number.value.toString()
                    // Color.parseColor throws IllegalArgumentException when the font color string
                    // is not a color it can parse.
                    transferLineNumberTextView.setTextColor(android.graphics.Color.parseColor(it.number.fontColor.raw))
                    binding.transfersContainer.addView(transferView)
                }

                binding.showStation.setOnClickListener {
                    listener?.showStationClicked(item.stationId)
                }

                binding.stationNameContainer.setOnClickListener {
                    // Passes the adapter position current at click time, not the one at bind time.
                    listener?.stationSelected(item.stationId, item.nextDockId, absoluteAdapterPosition)
                }
            }
        }

        /**
         * Anchors the pointer to the parent's top, bottom or centre depending on the state, and
         * hides it for any other state. The constraints are set on the existing params, so
         * constraints from an earlier bind stay in place.
         */
        private fun setupPointerIcon(lineState: Item.LineState, imageUrl: String) {
            val params = binding.pointerIcon.layoutParams as ConstraintLayout.LayoutParams
            when (lineState) {
                Item.LineState.Docked -> {
                    params.topToTop = ConstraintSet.PARENT_ID
                    params.bottomToBottom = ConstraintSet.PARENT_ID
                }
                Item.LineState.Departed -> {
                    params.topToBottom = ConstraintSet.PARENT_ID
                    params.bottomToBottom = ConstraintSet.PARENT_ID
                }
                Item.LineState.Coming -> {
                    params.topToTop = ConstraintSet.PARENT_ID
                    params.bottomToTop = ConstraintSet.PARENT_ID
                }
                else -> {
                    return binding.pointerIcon.gone()
                }
            }
            binding.pointerIcon.visible()
            binding.pointerIcon.layoutParams = params
            images.load(imageUrl).into(binding.pointerIcon)
        }
    }

    // Set by submitList before a diff starts. It is cleared either by the item animator when a
    // holder animation finishes or by the delayed check after the diff is applied.
    private var _isAnimationInProgress = false
    // The most recent list passed to submitList, used to drop delayed retries that a newer list
    // has replaced.
    private var _latestList: MutableList<Item>? = null
    // Set when the adapter is attached, and read only to ask whether its item animator is still
    // running.
    private var _recyclerView: RecyclerView? = null
    private val _animationHandler: Handler = Handler(Looper.getMainLooper())

    private var _listener: WaterRouteStationLineListener? = null

    // Holders read the listener only when they are created, so this must be called before the
    // first layout to reach every row.
    fun attachListener(waterRouteStationLineListener: WaterRouteStationLineListener) {
        _listener = waterRouteStationLineListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemWaterRouteStationLineBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // While the item animator is running, the list is re-posted every 50 ms. Diffs then never
    // start on top of a running animation. Only the latest list is applied; an older one still
    // queued is dropped.
    // A list that starts no animation (unchanged, empty or off screen) clears the flag 50 ms after
    // it is applied.
    override fun submitList(list: MutableList<Item>?) {
        _latestList = list
        if (_isAnimationInProgress) {
            _animationHandler.postDelayed({
                if (list === _latestList) submitList(list)
            }, 50)
        } else {
            _isAnimationInProgress = true
            super.submitList(list) {
                _animationHandler.postDelayed({
                    if (_recyclerView?.itemAnimator?.isRunning != true) _isAnimationInProgress = false
                }, 50)
            }
        }
    }

    // Installs an animator that clears the in-progress flag as each holder animation finishes.
    // This releases any list that submitList is holding back.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
        recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                super.onAnimationFinished(viewHolder)
                _isAnimationInProgress = false
            }
        }
    }

    // Submits null to the departure adapter stored on each current item, emptying every nested
    // grid that has been bound.
    fun removeCallbacks() {
        repeat(itemCount) {
            getItem(it).departureAdapter?.submitList(null)
        }
    }
}
