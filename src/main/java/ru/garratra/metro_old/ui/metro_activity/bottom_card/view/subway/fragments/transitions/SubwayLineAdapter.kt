/*
 * Builds a vertical diagram of one subway line in a RecyclerView, where stations between the
 * first, current and last stops can fold into expandable group rows. initStationsList takes the
 * full ordered stop list and fills the shared stops list with real stations and placeholder rows.
 * It moves the stations it hides into one or two caches and prebuilds a count-and-time title for
 * each group. Station rows paint the line, circle and transfer branches into bitmaps at bind time.
 * Group rows paint a broken segment and, on click, splice their cached stations into or out of
 * stops. Both holder types read adapter state such as color, flags and caches, so initStationsList
 * has to run before binding.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.transitions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.databinding.MetroRvHideSubwayStationsBinding
import ru.garratra.databinding.MetroRvStationLineItemBinding
import ru.garratra.metro_old.data.SubwayStop
import ru.garratra.metro_old.data.Transfer

class SubwayLineAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Line color as a string for Color.parseColor. It is null until initStationsList sets it, and
     * every drawing path dereferences it with !!, so binding before that call throws.
     */
    private var color: String? = null
    private var mcc = false
    /**
     * Collapse state of the first and second groups. Holders read and write these only through
     * ExpandStationsViewHolder.hidden, chosen by the holder's hideType.
     */
    private var firstHidden = true
    private var secondHidden = true
    /**
     * When true, each line segment gets a 4 px white stripe drawn at the same x over its colored
     * stroke, so the stripe sits centred inside it.
     */
    private var isMccMcdStation = false
    /**
     * Index in the full input list of the last stop flagged current; it stays 0 when none is
     * flagged. ExpandStationsViewHolder also reads it to decide which group a placeholder
     * controls.
     */
    private var currentIndex = 0

    /**
     * Turns the full stop list into visible rows plus hidden caches, choosing one of four layouts
     * by where the current stop sits. Each group title is a station count plus a time: the hidden
     * stops' times plus the time of the stop just before the group, which is the segment leading
     * into it. A second call appends to the lists already built, since nothing clears them.
     */
    fun initStationsList(stopsList: ArrayList<SubwayStop>, colorSubway: String, context: Context, isMccMcd: Boolean) {
        color = colorSubway
        isMccMcdStation = isMccMcd
        // forEachIndexed keeps overwriting, so with several current stops the last one wins.
        stopsList.forEachIndexed { index, it ->
            if (it.current) this.currentIndex = index
        }

        // A stop with an empty id stands for a collapsed group of stations
        if (stopsList[0].current || stopsList[stopsList.size - 1].current) {
            // Current stop at either end: only both ends are shown, with one group for everything
            // between them. Example: five stops with times 2,3,4,5,6 and the first one current
            // hide indices 1 to 3. That gives a count of 3 and 3+4+5+2 = 14 minutes.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])
            var hideStationsTimeForPrev = 0
            var hideCount = 0
            (1 until stopsList.size - 1).forEach {
                stopsFirstCache.add(stopsList[it])
                hideStationsTimeForPrev += stopsList[it].time
                hideCount++
            }
            hideStationsTimeForPrev += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.numberOfStations,
                hideCount,
                hideCount
            ) + " ~ " + hideStationsTimeForPrev + " " + context.getString(R.string.str_m)
        } else if (stopsList[stopsList.size - 2].current && !stopsList[1].current) {
            // Current stop is second-to-last: it and the last stop stay visible. Indices 1 through
            // size-3 go into the first group.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 2])
            stops.add(stopsList[stopsList.size - 1])
            var hideStationsTimeForPrev = 0
            var hideCount = 0
            (1 until stopsList.size - 2).forEach {
                stopsFirstCache.add(stopsList[it])
                hideStationsTimeForPrev += stopsList[it].time
                hideCount++
            }
            hideStationsTimeForPrev += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.numberOfStations,
                hideCount,
                hideCount
            ) + " ~ " + hideStationsTimeForPrev + " " + context.getString(R.string.str_m)
        } else if (stopsList[1].current) {
            // Current stop is the second one: nothing before it needs hiding. Only the stations
            // after it, up to the one before last, form the second group, timed from the current
            // stop's own time.
            var hideStationsTime = 0
            var hideCount = 0
            (2 until stopsList.size - 1).forEach {
                stopsSecondCache.add(stopsList[it])
                hideStationsTime += stopsList[it].time
                hideCount++
            }
            hideStationsTime += stopsList[1].time
            secondHideStationsTitle = context.resources.getQuantityString(
                R.plurals.numberOfStations,
                hideCount,
                hideCount
            ) + " ~ " + hideStationsTime + " " + context.getString(R.string.str_m)
            stops.add(stopsList[0])
            stops.add(stopsList[1])
            // With exactly three stops nothing is hidden, so the placeholder is skipped and the
            // rows are first, current, last.
            if (hideCount != 0) stops.add(
                SubwayStop(
                    null,
                    null,
                    colorSubway,
                    false,
                    0,
                    false,
                    "",
                    ""
                )
            )
            stops.add(stopsList[stopsList.size - 1])
        } else {
            // Current stop in the middle: rows are first, group, current, group, last. Example:
            // seven stops with the current one at index 3 put indices 1-2 into the first cache and
            // 4-5 into the second.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[currentIndex])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])

            var hideStationsTimeForPrev = 0
            var hideCount = 0

            (1 until currentIndex).forEach {
                stopsFirstCache.add(stopsList[it])
                hideStationsTimeForPrev += stopsList[it].time
                hideCount++
            }
            hideStationsTimeForPrev += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.numberOfStations,
                hideCount,
                hideCount
            ) + " ~ " + hideStationsTimeForPrev.toString() + " " + context.getString(R.string.str_m)

            var hideStationsTimeForNext = 0
            var hideCount0 = 0
            (currentIndex + 1 until stopsList.size - 1).forEach {
                stopsSecondCache.add(stopsList[it])
                hideStationsTimeForNext += stopsList[it].time
                hideCount0++
            }
            // The second group's time starts with the current stop's time, the segment from it
            // into the group.
            hideStationsTimeForNext += stopsList[currentIndex].time

            secondHideStationsTitle = context.resources.getQuantityString(
                R.plurals.numberOfStations,
                hideCount0,
                hideCount0
            ) + " ~ " + hideStationsTimeForNext + " " + context.getString(R.string.str_m)
        }

    }

    /**
     * Rows actually shown; placeholders mark where a cached group can be spliced back in.
     */
    private val stops = ArrayList<SubwayStop>()
    /**
     * Stations hidden behind the first and second placeholders, kept in line order so onClick can
     * reinsert each cache as one block.
     */
    private val stopsFirstCache = ArrayList<SubwayStop>()
    private val stopsSecondCache = ArrayList<SubwayStop>()
    /**
     * Ready-made labels for the two group rows, built once in initStationsList.
     */
    private var firstHideStationsTitle = ""
    private var secondHideStationsTitle = ""

    /**
     * STATION_ITEM and HIDE_ITEMS match the 0 and 1 returned by getItemViewType. HIDE_FIRST_OR_ALL
     * and HIDE_LAST only tag which group a holder controls. CIRCLE_RADIUS * 2 = 16 is the x of the
     * line's axis in every bitmap.
     */
    companion object {
        private const val CIRCLE_RADIUS = 8f
        private const val STATION_ITEM = 0
        private const val HIDE_ITEMS = 1
        private const val HIDE_FIRST_OR_ALL = 2
        private const val HIDE_LAST = 3
        private const val LINE_SIZE = 8f
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than STATION_ITEM, so every placeholder row, gets the expandable group
        // holder.
        return if (viewType == STATION_ITEM) {
            SubwayStopViewHolder(
                MetroRvStationLineItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false))
        } else {
            ExpandStationsViewHolder(MetroRvHideSubwayStationsBinding.inflate(LayoutInflater.from(
                parent.context),
                parent,
                false))
        }
    }

    override fun getItemCount(): Int = stops.size

    /**
     * The literals 1 and 0 equal HIDE_ITEMS and STATION_ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        if (stops[position].id.isEmpty()) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SubwayStopViewHolder -> {
                // bindItem only adds to a row (bold typeface, alert icon, views appended to
                // transfersLayout) and never resets it. The holder is therefore kept out of reuse
                // rather than rebound for another stop.
                holder.setIsRecyclable(false)
                holder.bindItem(stops[position], position)
            }
            is ExpandStationsViewHolder -> {
                holder.clearItem()
                with(holder) {
                    // A group row is never at position 0, since the first stop always heads the
                    // list. So position - 1 is the stop above the group, and its time is the
                    // segment leading into it.
                    bindItem(position, stops[position - 1].time)
                }
            }
        }
    }

    private inner class SubwayStopViewHolder(
        private val binding: MetroRvStationLineItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        /**
         * Fills one station row. The time label and the extra line strip appear only when the next
         * row is a real station. Before a group row, the group shows that time as previousTime,
         * and the last row shows none.
         */
        fun bindItem(subwayStop: SubwayStop, position: Int): Unit = with(binding) {
            lineStationTitle.text = subwayStop.name
            if (subwayStop.closed) {
                lineStationTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_alert_polygon, 0)
            }
            if (subwayStop.current) {
                lineStationTitle.setTypeface(null, Typeface.BOLD)
            }
            if (position + 1 != stops.size) {
                if (stops[position + 1].id != ""){
                    lineStationTime.visibility = View.VISIBLE
                    lineViewExtra.visibility = View.VISIBLE
                    lineStationTime.text =  subwayStop.time.toString() + " " +  itemView.context.getString(R.string.str_m)
                }
            }
            // A null transfers list leaves lineView without a bitmap. An empty list still draws
            // the line but adds no transfer rows, and only its first transfer shapes the turn on
            // the station bitmap.
            subwayStop.transfers?.let {
                drawLine(color!!,
                    position == stops.size - 1,
                    subwayStop.current,
                    position == 0,
                    it.firstOrNull())
                if (subwayStop.closed) {
                    // The closed row is added before the transfer rows, which is why
                    // initTransfersView starts the first transfer's stroke above its bitmap for a
                    // closed station.
                    initClosedView(itemView.context, it, position == stops.size - 1)
                }
                initTransfersView(itemView.context, it, position == stops.size - 1, subwayStop.closed)
            }

        }

        /**
         * The gradient runs from the turn path's start at (22,16) to its end at (42,45), so the
         * branch fades from the line color into the transfer color along its length.
         */
        private fun createShader(beginColor: String, endColor: String): Shader {
            return LinearGradient(22f,
                16f,
                42f,
                45f,
                Color.parseColor(beginColor),
                Color.parseColor(endColor),
                Shader.TileMode.MIRROR)
        }

        /**
         * Paints the 46x68 station bitmap: the line at x=16, an optional turn toward the first
         * transfer, then the circle last so it covers the line ends. The first row's line starts
         * at y=12 and the last row's ends at y=18, both near the circle centre at 15.5. This keeps
         * the line from sticking out past the terminal stations.
         */
        private fun drawLine(mainLineColor: String, isLast: Boolean, isCurrent: Boolean, isFirst: Boolean, transfer: Transfer?) {
            val bitmap = Bitmap.createBitmap(46, 68, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val mainLinePaint: Paint = generatePaint(mainLineColor, 8f)

            canvas.drawLine(16f,
                if (isFirst) {
                    12f
                } else {
                    0f
                },
                16f,
                if (isLast) {
                    18f
                } else {
                    68f
                },
                mainLinePaint
            )
            // The stripe reuses the main paint, which is why its color is reset to the line color
            // before the circle is drawn.
            if (isMccMcdStation) {
                mainLinePaint.color = Color.WHITE
                mainLinePaint.strokeWidth = 4f
                canvas.drawLine(CIRCLE_RADIUS * 2f,
                    if (isFirst) 12f else 0f,
                    CIRCLE_RADIUS * 2f,
                    if (isLast) 18f else 68f,
                    mainLinePaint)
            }

            if (transfer != null) {
                val color = if (transfer.isMCC()) {
                    transfer.color
                } else {
                    mainLineColor
                }
                val turnLinePaint: Paint = generatePaint(color, 6f)
                turnLinePaint.style = Paint.Style.STROKE
                turnLinePaint.strokeCap = Paint.Cap.ROUND

                // The path goes right from beside the circle, then down at x=42;
                // CornerPathEffect(15) rounds the bend.
                val turnLinePath = Path()
                turnLinePath.moveTo(22f, 16f)
                turnLinePath.lineTo(42f, 16f)
                turnLinePath.lineTo(42f, 45f)
                turnLinePaint.shader = (createShader(mainLineColor, transfer.color))
                turnLinePaint.pathEffect = CornerPathEffect(15f)

                canvas.drawPath(turnLinePath, turnLinePaint)
            }
            // This fills the separate lineViewExtra image, which bindItem makes visible only when
            // a station row follows.
            drawExtraLine(mainLineColor, isLast)

            mainLinePaint.color = Color.parseColor(mainLineColor)
            // The current station's circle has radius 12 (8 * 1.5); the others have 8.
            canvas.drawCircle(CIRCLE_RADIUS * 2f,
                15.5f,
                if (isCurrent) {
                    CIRCLE_RADIUS * 1.5f
                } else {
                    CIRCLE_RADIUS
                },
                mainLinePaint
            )

            binding.lineView.setImageBitmap(bitmap)
        }

        /**
         * Continues the line through the 46x34 strip under the row; for the last row the bitmap
         * stays transparent.
         */
        private fun drawExtraLine(mainLineColor: String, isLast: Boolean) {
            val bitmap = Bitmap.createBitmap(46, 34, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val mainLinePaint: Paint = generatePaint(mainLineColor, 8f)
            mainLinePaint.style = Paint.Style.STROKE
            mainLinePaint.strokeCap = Paint.Cap.ROUND

            if (!isLast) {
                canvas.drawLine(CIRCLE_RADIUS * 2f,
                    0f,
                    CIRCLE_RADIUS * 2f,
                    34f,
                    mainLinePaint
                )
                if (isMccMcdStation) {
                    mainLinePaint.color = Color.WHITE
                    mainLinePaint.strokeWidth = 4f
                    canvas.drawLine(CIRCLE_RADIUS * 2f,
                        0f,
                        CIRCLE_RADIUS * 2f,
                        34f,
                        mainLinePaint)
                }
            }

            binding.lineViewExtra.setImageBitmap(bitmap)
        }

        /**
         * Adds a closed-station row to transfersLayout. It is inflated without attaching, so it
         * can be drawn into first and appended after. The row continues the main line unless it is
         * last. With any transfers, it starts a vertical line at x=42 from y=10 in the first
         * transfer's color, which the transfer rows below continue.
         */
        private fun initClosedView(context: Context, transfers: List<Transfer>, isLast: Boolean) {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(
                R.layout.metro_rv_station_closed_line_item,
                binding.transfersLayout,
                false
            ) as ConstraintLayout


            val bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val mainLinePaint: Paint = generatePaint(color!!, 8f)
            if (!isLast) {
                canvas.drawLine(CIRCLE_RADIUS * 2f,
                    0f,
                    CIRCLE_RADIUS * 2f,
                    48f,
                    mainLinePaint)
                if (isMccMcdStation) {
                    mainLinePaint.color = Color.WHITE
                    mainLinePaint.strokeWidth = 4f
                    canvas.drawLine(CIRCLE_RADIUS * 2f, 0f, CIRCLE_RADIUS * 2f, 48f, mainLinePaint)
                }
            }

            if (transfers.isNotEmpty()) {
                val turnLinePaint: Paint = generatePaint(color!!, 6f)
                turnLinePaint.color = Color.parseColor(transfers[0].color)
                canvas.drawLine(42f, 10f, 42f, 48f, turnLinePaint)
                if (isMccMcdStation) {
                    turnLinePaint.color = Color.WHITE
                    turnLinePaint.strokeWidth = 4f
                    canvas.drawLine(42f, 10f, 42f, 48f, turnLinePaint)
                }
            }

            val view = layout.findViewById<ImageView>(R.id.lineViewReconstruction)
            view.setImageBitmap(bitmap)

            binding.transfersLayout.addView(layout)

        }

        /**
         * Appends one row per transfer, in list order. Each 82x48 bitmap continues the main line
         * unless the row is last, then draws the transfer's circle at (70,30) and bends a stroke
         * from x=42 into it. Every transfer but the last also drops a connector from y=22 to the
         * bottom in the next transfer's color, so the rows join into one branch.
         */
        private fun initTransfersView(context: Context, transfers: List<Transfer>, isLast: Boolean, isClosed: Boolean) {
            val inflater = LayoutInflater.from(context)

            if (transfers.isEmpty()) return

            transfers.forEachIndexed { index, transfer ->
                val layout = inflater.inflate(
                    R.layout.metro_rv_station_transfer_item,
                    binding.transfersLayout,
                    false
                ) as ConstraintLayout

                val transferTitle = layout.findViewById<TextView>(R.id.transferTitle)
                transferTitle.text = transfer.name
                if (transfer.closed) {
                    transferTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_alert_polygon, 0)
                }

                val bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val mainLinePaint: Paint = generatePaint(color!!, 8f)
                if (!isLast) {
                    canvas.drawLine(CIRCLE_RADIUS * 2f,
                        0f,
                        CIRCLE_RADIUS * 2f,
                        48f,
                        mainLinePaint)
                    if (isMccMcdStation) {
                        mainLinePaint.color = Color.WHITE
                        mainLinePaint.strokeWidth = 4f
                        canvas.drawLine(CIRCLE_RADIUS * 2f,
                            0f,
                            CIRCLE_RADIUS * 2f,
                            48f,
                            mainLinePaint)
                    }
                }

                // drawCircle uses the paint's default FILL style, so any stroke width left by the
                // stripe branch does not affect it. The width is then set to 6 for the connector.
                mainLinePaint.color = Color.parseColor(transfer.color)
                canvas.drawCircle(70f, 30f, 8f, mainLinePaint)

                mainLinePaint.strokeWidth = 6f
                // Connector down to the next transfer in the list
                if (index + 1 != transfers.size) {
                    mainLinePaint.color = Color.parseColor(transfers[index + 1].color)
                    canvas.drawLine(42f, 22f, 42f, 48f, mainLinePaint)
                    if (isMccMcdStation) {
                        mainLinePaint.color = Color.WHITE
                        mainLinePaint.strokeWidth = 4f
                        canvas.drawLine(42f, 22f, 42f, 48f, mainLinePaint)
                    }
                }

                val turnLinePaint: Paint = generatePaint(transfer.color, 6f)
                turnLinePaint.style = Paint.Style.STROKE

                val turnLinePath = Path()
                // Only the first transfer of an open station starts at y=8, meeting the turn drawn
                // in the station bitmap. Otherwise -15 lies above the bitmap, so the stroke runs
                // off the top edge and joins the connector or closed-row line drawn in the row
                // above.
                val topLinePoint = if (index == 0 && !isClosed) 8f else -15f
                turnLinePath.moveTo(42f, topLinePoint)
                turnLinePath.lineTo(42f, 30f)
                turnLinePath.lineTo(62f, 30f)
                turnLinePaint.pathEffect = CornerPathEffect(15f)
                canvas.drawPath(turnLinePath, turnLinePaint)

                val view = layout.findViewById<ImageView>(R.id.lineViewTransfer)
                view.setImageBitmap(bitmap)

                binding.transfersLayout.addView(layout)
            }

        }
    }


    /**
     * Row standing for a collapsed group. Its hidden flag is forwarded to firstHidden or
     * secondHidden by hideType, so whichever holder binds a placeholder sees that group's current
     * state.
     */
    private inner class ExpandStationsViewHolder(
        private val binding: MetroRvHideSubwayStationsBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var hideType = 0
        private var holderPosition = 0
        private var hidden: Boolean
            get() = if (hideType == HIDE_FIRST_OR_ALL) firstHidden else secondHidden
            set(value) { if (hideType == HIDE_FIRST_OR_ALL) firstHidden = value else secondHidden = value }

        fun clearItem() {
            binding.numberOfStationsAndTime.text = ""
        }

        /**
         * Picks the group from the row position: position 1 is always the first group, or the only
         * group when the current stop is at an end. Example: rows first, group, current, group,
         * last put groups at 1 and 3, giving HIDE_FIRST_OR_ALL and HIDE_LAST. After a first group
         * of 2 expands, the second moves to 5, and position > 2 still selects HIDE_LAST.
         */
        fun bindItem(position: Int, previousTime: Int) {
            binding.previousTime.text = previousTime.toString() + " " + itemView.context.getString(R.string.str_m)
            holderPosition = position

            itemView.setOnClickListener(this)
            if (currentIndex == 0 || position == 1) hideType = HIDE_FIRST_OR_ALL
            else if (position < 2) hideType = HIDE_FIRST_OR_ALL
            else {
                // If no branch matches, for example position 2 with the current stop at index 1,
                // hideType keeps its earlier value, initially 0. Any value other than
                // HIDE_FIRST_OR_ALL selects the second group and its title.
                if (currentIndex == 2) hideType = HIDE_LAST
                else if (position > 2) hideType = HIDE_LAST
            }
            // The arrow points down while collapsed and up while expanded. The preceding segment's
            // time is hidden while collapsed, since the group title already includes it.
            binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (hidden) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0)
            binding.previousTime.visibility = if (hidden) View.INVISIBLE else View.VISIBLE

            if (hideType == HIDE_FIRST_OR_ALL) {
                binding.numberOfStationsAndTime.text = firstHideStationsTitle
            } else {
                binding.numberOfStationsAndTime.text = secondHideStationsTitle
            }
            // 80x106 bitmap: line segments above and below, with a dot of radius 4 at y=53 between
            // them standing for the hidden stations.
            val bitmap = Bitmap.createBitmap(80, 106, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color!!, LINE_SIZE)
            canvas.drawLine(16f, 0f, 16f, 33f, paint)
            canvas.drawCircle(CIRCLE_RADIUS * 2f, 53f, CIRCLE_RADIUS / 2, paint)
            canvas.drawLine(16f, 73f, 16f, 106f, paint)
            if (isMccMcdStation) {
                paint.color = Color.WHITE
                paint.strokeWidth = 4f
                canvas.drawLine(16f, 0f, 16f, 33f, paint)
                canvas.drawLine(16f, 73f, 16f, 106f, paint)
            }
            binding.lineViewHide.setImageBitmap(bitmap)
        }


        /**
         * Expanding inserts the cached stations right after the first placeholder (index 2) or
         * right before the last stop. Example: rows A, group, C, group, E with two cached stations
         * insert at 4, giving size 7 and a notified range starting at 7 - 2 - 1 = 4. Collapsing
         * removes the cached stations by equality and refreshes every row, since positions shift.
         */
        override fun onClick(v: View) {
            if (hideType == HIDE_FIRST_OR_ALL) {
                if (!hidden) {
                    stops.removeAll(stopsFirstCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_subway_line, 0)
                    binding.previousTime.visibility = View.INVISIBLE
                } else {
                    stops.addAll(2, stopsFirstCache)
                    notifyItemRangeInserted(2, stopsFirstCache.size)
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_subway_line, 0)
                    binding.previousTime.visibility = View.VISIBLE
                }
            } else {
                if (!hidden) {
                    stops.removeAll(stopsSecondCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_subway_line, 0)
                    binding.previousTime.visibility = View.INVISIBLE
                } else {
                    stops.addAll(stops.size - 1, stopsSecondCache)
                    notifyItemRangeInserted(stops.size - stopsSecondCache.size - 1, stopsSecondCache.size)
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_subway_line, 0)
                    binding.previousTime.visibility = View.VISIBLE
                }
            }
            // hidden starts true because the groups begin collapsed. It lives in the adapter, one
            // per group, not in the holder.
            hidden = !hidden
        }
    }

    /**
     * Every paint gets anti-aliasing, dithering and round caps. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so each color passed here must be in
     * a format it accepts.
     */
    private fun generatePaint(color: String, size: Float): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = Color.parseColor(color)
        paint.strokeWidth = size
        paint.strokeCap = Paint.Cap.ROUND
        return paint
    }
}
