/*
 * Shows one metro line as a vertical list of stations in a RecyclerView, folding runs of
 * intermediate stations into tappable rows that expand and collapse in place. initStationsList
 * must run first. It fills the shown list with real stops and empty-id placeholder stops, stores
 * each folded run in one of two caches, and builds a count-and-minutes title for each run.
 * getItemViewType makes placeholders into expand rows and the rest into station rows, and tapping
 * an expand row splices its cache into or out of the shared list. Each row draws its line, dots
 * and transfer branches into new bitmaps, with a white inner stroke for the MCC/MCD style.
 */
package ru.garratra.card.view.metro.subway.fragments.transitions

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
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import ru.garratra.R
import ru.garratra.databinding.MetroRvHideSubwayStationsBinding
import ru.garratra.databinding.MetroRvStationLineItemBinding
import ru.garratra.metro_old.data.SubwayStop
import ru.garratra.metro_old.data.Transfer

/**
 * Adapter whose single list of rows is edited both by initStationsList and by its own expand rows.
 */
class SubwayLineAdapter: RecyclerView.Adapter<ViewHolder>() {
    /**
     * Rows currently shown, in display order; expand rows edit it directly, so positions shift as
     * folds open and close.
     */
    private val stops = ArrayList<SubwayStop>()
    /**
     * Run folded right after the first stop; it is spliced back in at index 2.
     */
    private val stopsFirstCache = ArrayList<SubwayStop>()
    /**
     * Run folded right before the last stop; it is spliced back in just ahead of the final row.
     */
    private val stopsSecondCache = ArrayList<SubwayStop>()

    /**
     * Index of the last stop flagged current; it stays 0 when none is.
     */
    private var currentIndex = 0
    private var mcc = false
    private var firstHideStationsTitle = ""
    private var secondHideStationsTitle = ""
    private var firstHidden = true
    private var secondHidden = true

    /**
     * Line color string set by initStationsList; the bind and draw code read it with !!, so
     * binding before initialization throws.
     */
    private var color: String? = null
    private var isMccMcdStation = false

    fun initStationsList(
        stopsList: ArrayList<SubwayStop>,
        colorSubway: String,
        context: Context,
        isMccMcd: Boolean,
    ) {
        color = colorSubway
        this.isMccMcdStation = isMccMcd

        // An empty list throws at stopsList[0] below, and later branches read indices 1 and
        // size-2, so at least two stops are needed.
        stopsList.forEachIndexed { index, subwayStop ->
            if (subwayStop.current) {
                currentIndex = index
            }
        }

        // Stops with an empty id are placeholders rendered as the expandable "hidden stations" row
        if (stopsList[0].current || stopsList[stopsList.size - 1].current) {
            // Current stop at either end: both ends stay visible and one fold holds everything
            // between. With five stops and the current at 0, rows are [s0, placeholder, s4], the
            // cache gets s1..s3, and the count is 3.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])

            var time = 0
            var count = 0
            for (i in 1..stopsList.size - 2) {
                stopsFirstCache.add(stopsList[i])
                time += stopsList[i].time
                count++
            }
            // The title's minutes are the folded stops' times plus the first stop's own time.
            time += stopsList[0].time

            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.stations_count, count, count
            ) + " ~ $time ${context.getString(R.string.str_m)}"

        } else if (stopsList[stopsList.size - 2].current && !stopsList[1].current) {
            // Current is second-to-last and index 1 is not: the fold covers index 1 up to but not
            // including size-2. With six stops and the current at 4, rows are [s0, placeholder,
            // s4, s5] and the cache gets s1..s3.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 2])
            stops.add(stopsList[stopsList.size - 1])

            var time = 0
            var count = 0
            for (i in 1 until stopsList.size - 2) {
                stopsFirstCache.add(stopsList[i])
                time += stopsList[i].time
                count++
            }

            time += stopsList[0].time

            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.stations_count, count, count
            ) + " ~ $time ${context.getString(R.string.str_m)}"
        } else if (stopsList[1].current) {
            // Current is index 1: only a second fold exists, over indices 2..size-2. Four stops
            // give cache [s2] and rows [s0, s1, placeholder, s3]; three stops give an empty range,
            // count 0, and rows [s0, s1, s2] with no expand row.
            var time = 0
            var count = 0
            for (i in 2..stopsList.size - 2) {
                stopsSecondCache.add(stopsList[i])
                time += stopsList[i].time
                count++
            }

            time += stopsList[1].time

            secondHideStationsTitle = context.resources.getQuantityString(
                R.plurals.stations_count, count, count
            ) + " ~ $time ${context.getString(R.string.str_m)}"

            stops.add(stopsList[0])
            stops.add(stopsList[1])
            if (count != 0) {
                stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            }
            stops.add(stopsList[stopsList.size - 1])
        } else {
            // Current sits inside with room on both sides, so there are two folds around it. With
            // seven stops and the current at 3, rows are [s0, P, s3, P, s6], the first cache is
            // s1, s2 and the second is s4, s5.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[currentIndex])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])

            var time = 0
            var count = 0
            for (i in 1..currentIndex - 1) {
                stopsFirstCache.add(stopsList[i])
                time += stopsList[i].time
                count++
            }

            time += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.stations_count, count, count
            ) + " ~ $time ${context.getString(R.string.str_m)}"

            // The second title sums the hidden stops plus the current stop's time.
            var secondTime = 0
            var secondCount = 0
            for (i in currentIndex + 1..stopsList.size - 2) {
                stopsSecondCache.add(stopsList[i])
                secondTime += stopsList[i].time
                secondCount++
            }

            secondTime += stopsList[currentIndex].time

            secondHideStationsTitle = context.resources.getQuantityString(
                R.plurals.stations_count, secondCount, secondCount
            ) + " ~ $secondTime ${context.getString(R.string.str_m)}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == STATION_ITEM) {
            val binding = MetroRvStationLineItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            holder = SubwayStopViewHolder(binding)
        } else {
            val binding = MetroRvHideSubwayStationsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            holder = ExpandStationsViewHolder(binding)
        }
        return holder
    }

    override fun getItemCount(): Int = stops.size

    override fun getItemViewType(position: Int): Int {
        // Placeholders carry an empty id, so they get the expand row type; every other stop is a
        // station row.
        return if (stops[position].id.isEmpty()) HIDE_ITEMS
        else STATION_ITEM
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is SubwayStopViewHolder) {
            // Station binding only adds styling (bold, alert icon, visible time) and appends
            // transfer rows without undoing any of them, so these holders are kept out of
            // recycling instead of being reused with leftovers.
            holder.setIsRecyclable(false)
            holder.bindItem(stops[position], position)
        } else if (holder is ExpandStationsViewHolder) {
            holder.clearItem()
            // Passes the time of the row just above. A placeholder is never at position 0, because
            // every layout starts with the first stop.
            holder.bindItem(position, stops[position-1].time)
        }
    }

    /**
     * Row standing for one folded run. It picks which of the two runs it controls from its
     * position and toggles that run's stops in the shared list.
     */
    private inner class ExpandStationsViewHolder(
        private val binding: MetroRvHideSubwayStationsBinding
    ): ViewHolder(binding.root), View.OnClickListener {
        /**
         * This starts true, matching the collapsed lists built by initStationsList. The flag lives
         * in the adapter, one per section, so a holder rebound to the other section reads its state.
         */
        private var hidden: Boolean
            get() = if (hideType == HIDE_FIRST_OR_ALL) firstHidden else secondHidden
            set(value) { if (hideType == HIDE_FIRST_OR_ALL) firstHidden = value else secondHidden = value }
        private var holderPosition = 0
        /**
         * Which fold this row controls. It is 0 before the first bind, and since every check only
         * tests for HIDE_FIRST_OR_ALL, 0 acts like HIDE_LAST.
         */
        private var hideType = 0

        fun clearItem() {
            binding.numberOfStationsAndTime.text = ""
        }

        /**
         * Collapses the run if it is open, otherwise splices the cache back in, then flips the
         * shared flag so later binds draw the arrow and previous time the same way.
         */
        override fun onClick(v: View?) {
            if (hideType == HIDE_FIRST_OR_ALL) {
                if (!hidden) {
                    stops.removeAll(stopsFirstCache)
                    // A full refresh rebinds every row, so first/last line ends and the other
                    // expand row are redrawn for their new positions.
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down_subway_line,0
                    )
                    binding.previousTime.visibility = View.INVISIBLE
                } else {
                    // Index 2 is right after the first stop and its expand row; every layout that
                    // fills the first cache puts those at 0 and 1.
                    stops.addAll(2, stopsFirstCache)
                    notifyItemRangeInserted(2, stopsFirstCache.size)
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_up_subway_line,0
                    )
                    binding.previousTime.visibility = View.VISIBLE
                }
            } else {
                if (!hidden) {
                    stops.removeAll(stopsSecondCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down_subway_line,0
                    )
                    binding.previousTime.visibility = View.INVISIBLE
                } else {
                    // Inserted ahead of the last stop. With rows [s0, P, s3, P, s6] and a two-stop
                    // cache, addAll at 4 grows the list to 7, and the notify start 7 - 2 - 1 = 4
                    // matches the insertion index.
                    stops.addAll(stops.size - 1, stopsSecondCache)
                    notifyItemRangeInserted(
                        (stops.size - stopsSecondCache.size - 1), stopsSecondCache.size
                    )
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_up_subway_line,0
                    )
                    binding.previousTime.visibility = View.VISIBLE
                }
            }
            hidden = !hidden
        }

        fun bindItem(position: Int, previousTime: Int) {
            binding.previousTime.text = "$previousTime ${itemView.context.getString(R.string.str_m)}"
            holderPosition = position
            binding.root.setOnClickListener(this)

            // A row at position 1 is always the first fold. When the first fold is open, the
            // second row moves past 2 and gets HIDE_LAST. In the current-at-1 layout the row sits
            // at 2 with currentIndex 1, no branch matches, and hideType keeps its earlier value.
            if (currentIndex == 0 || position == 1) {
                hideType = HIDE_FIRST_OR_ALL
            } else if (position < 2) {
                hideType = HIDE_FIRST_OR_ALL
            } else if (currentIndex == 2 || position > 2) {
                hideType = HIDE_LAST
            }
            binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (hidden) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0
            )
            binding.previousTime.visibility = if (hidden) View.INVISIBLE else View.VISIBLE

            if (hideType == HIDE_FIRST_OR_ALL) {
                binding.numberOfStationsAndTime.text = firstHideStationsTitle
            } else {
                binding.numberOfStationsAndTime.text = secondHideStationsTitle
            }

            // The 80x106 bitmap gets a line down to y 33, a small dot at y 53, and a line again
            // from y 73, leaving a gap around the dot that marks the folded stops.
            val bitmap =
                Bitmap.createBitmap(80, 106, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color!!, LINE_SIZE)

            canvas.drawLine(16f, 0f, 16f, 33f, paint)
            canvas.drawCircle(16f, 53f, 4f, paint)
            canvas.drawLine(16f, 33f + 40f, 16f, 106f, paint)

            // MCC/MCD lines are an 8px colored stroke with a 4px white stroke over it, giving a
            // hollow double line; the dot stays solid.
            if (isMccMcdStation) {
                paint.color = Color.WHITE
                paint.strokeWidth = 4f

                canvas.drawLine(16f, 0f, 16f, 33f, paint)
                canvas.drawLine(16f, 33f + 40f, 16f, 106f, paint)
            }

            binding.lineViewHide.setImageBitmap(bitmap)
        }
    }

    /**
     * Row for a real station: it shows the title, its time to the next row, its segment of the
     * line, and any closed and transfer rows.
     */
    private inner class SubwayStopViewHolder(private val binding: MetroRvStationLineItemBinding): ViewHolder(binding.root) {
        fun bindItem(subwayStop: SubwayStop, position: Int) {
            binding.lineStationTitle.text = subwayStop.name

            if (subwayStop.closed) {
                binding.lineStationTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_alert_gray, 0
                )
            }

            if (subwayStop.current) {
                binding.lineStationTitle.setTypeface(null, Typeface.BOLD)
            }

            // The time and the extra line below the title show only when a real station follows.
            // Before an expand row or on the last row they stay as the layout inflates them.
            if (position+1 != stops.size) {
                if (stops[position+1].id != "") {
                    binding.lineStationTime.visibility = View.VISIBLE
                    binding.lineViewExtra.visibility = View.VISIBLE

                    binding.lineStationTime.text = "${subwayStop.time} ${itemView.context.getString(R.string.str_m)}"
                }
            }

            // Line, closed and transfer graphics are drawn only when transfers is non-null; an
            // empty list still draws the line, just with no arrow.
            subwayStop.transfers?.let { list ->
                drawLine(
                    color = color!!,
                    positionIsLast = position == stops.size - 1,
                    isCurrent = subwayStop.current,
                    positionIsFirst = position == 0,
                    transfer = if (list.isNotEmpty()) list.first() else null
                )

                if (subwayStop.closed) {
                    // Added before the transfer rows, so the closed row sits above them in
                    // transfersLayout.
                    initClosedView(itemView.context, list, position == stops.size - 1)
                }

                initTransfersView(
                    context = itemView.context,
                    transfersList = list,
                    positionIsLast = position == stops.size - 1,
                    isClosed = subwayStop.closed
                )
            }
        }

        /**
         * The gradient spans the arrow's box from (22,16) to (42,45), going from the line color to
         * the transfer color.
         */
        private fun createShader(colorBegin: String, colorEnd: String): Shader {
            return LinearGradient(
                22f, 16f, 42f, 45f, Color.parseColor(colorBegin), Color.parseColor(colorEnd),
                Shader.TileMode.MIRROR,
            )
        }

        /**
         * The 46x68 bitmap line runs full height but starts at y 12 on the first row and ends at y
         * 18 on the last, so it stops at the station dot at y 15.5 and doesn't run past the line's
         * ends.
         */
        private fun drawLine(
            color: String,
            positionIsLast: Boolean,
            isCurrent: Boolean,
            positionIsFirst: Boolean,
            transfer: Transfer?
        ) {
            val bitmap = Bitmap.createBitmap(46, 68, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color, LINE_SIZE)

            canvas.drawLine(16f, if (positionIsFirst) 12f else 0f, 16f, if (positionIsLast) 18f else 68f, paint)

            if (isMccMcdStation) {
                paint.color = Color.WHITE
                paint.strokeWidth = 4f

                canvas.drawLine(16f, if (positionIsFirst) 12f else 0f, 16f, if (positionIsLast) 18f else 68f, paint)
            }

            // The transfer arrow goes right from the dot, then down, with corners rounded by
            // CornerPathEffect; the shader supplies its colors.
            if (transfer != null) {
                val arrowPaint = generatePaint(
                    color = if (transfer.isMCC()) transfer.color else color,
                    lineWidth = 6f
                )
                arrowPaint.style = Paint.Style.STROKE
                arrowPaint.strokeCap = Paint.Cap.ROUND
                val path = Path()

                path.moveTo(22f, 16f)
                path.lineTo(42f, 16f)
                path.lineTo(42f, 45f)

                arrowPaint.shader = createShader(color, transfer.color)
                arrowPaint.pathEffect = CornerPathEffect(15f)

                canvas.drawPath(path, arrowPaint)
            }

            drawExtraLine(color, positionIsLast)

            // The MCC/MCD branch may have turned the paint white, so the color is reset before
            // drawing the dot. The current station's dot has radius 12 instead of 8.
            paint.color = Color.parseColor(color)
            canvas.drawCircle(16f, 15.5f, if (isCurrent) 12f else LINE_SIZE, paint)

            binding.lineView.setImageBitmap(bitmap)
        }

        /**
         * Continues the line through lineViewExtra, a 46x34 strip. On the last row the bitmap
         * stays transparent but is still set.
         */
        private fun drawExtraLine(color: String, positionIsLast: Boolean) {
            val bitmap = Bitmap.createBitmap(46, 34, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            val paint = generatePaint(color, LINE_SIZE)
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND

            if (!positionIsLast) {
                canvas.drawLine(16f, 0f, 16f, 34f, paint)

                if (isMccMcdStation) {
                    paint.color = Color.WHITE
                    paint.strokeWidth = 4f

                    canvas.drawLine(16f, 0f, 16f, 34f, paint)
                }
            }

            binding.lineViewExtra.setImageBitmap(bitmap)
        }

        /**
         * Adds a closed row under the station. The line continues unless this is the last row, and
         * when there are transfers, a 6px segment in the first transfer's color runs down at x 42
         * from y 10 toward the transfer rows below.
         */
        private fun initClosedView(context: Context, transfersList: List<Transfer>, isLast: Boolean) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.metro_rv_station_closed_line_item, binding.transfersLayout, false
            )

            val linearLayout = view as ConstraintLayout

            val bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
            val canvas =  Canvas(bitmap)
            val paint = generatePaint(color!!, LINE_SIZE)

            if (!isLast) {
                canvas.drawLine(16f, 0f, 16f, 48f, paint)

                if (isMccMcdStation) {
                    paint.color = Color.WHITE
                    paint.strokeWidth = 4f

                    canvas.drawLine(16f, 0f, 16f, 48f, paint)
                }
            }

            if (transfersList.isNotEmpty()) {
                val transPaint = generatePaint(color!!, 6f)
                // The paint starts in the line color from generatePaint and is then switched to
                // the first transfer's color.
                transPaint.color = Color.parseColor(transfersList[0].color)

                canvas.drawLine(42f, 10f, 42f, 48f, transPaint)

                if (isMccMcdStation) {
                    transPaint.color = Color.WHITE
                    transPaint.strokeWidth = 4f

                    canvas.drawLine(42f, 10f, 42f, 48f, transPaint)
                }
            }

            val reconstructionLine: ImageView = linearLayout.findViewById(R.id.lineViewReconstruction)
            reconstructionLine.setImageBitmap(bitmap)

            binding.transfersLayout.addView(linearLayout)
        }

        /**
         * Adds one row per transfer, each with its own 82x48 bitmap. Branches chain down at x 42
         * from row to row and turn right into a dot at (70,30).
         */
        private fun initTransfersView(
            context: Context,
            transfersList: List<Transfer>,
            positionIsLast: Boolean,
            isClosed: Boolean,
        ) {
            val inflater = LayoutInflater.from(context)
            if (transfersList.isEmpty()) {
                return
            }

            transfersList.forEachIndexed { index, transfer ->
                val view = inflater.inflate(
                    R.layout.metro_rv_station_transfer_item, binding.transfersLayout, false
                )

                val constraintLayout = view as ConstraintLayout

                val name: TextView = constraintLayout.findViewById(R.id.transferTitle)
                name.text = transfer.name

                if (transfer.closed) {
                    name.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_alert_gray, 0
                    )
                }

                val bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)


                val paint = generatePaint(color!!, LINE_SIZE)

                if (!positionIsLast) {
                    canvas.drawLine(16f, 0f, 16f, 48f, paint)

                    if (isMccMcdStation) {
                        paint.color = Color.WHITE
                        paint.strokeWidth = 4f

                        canvas.drawLine(16f, 0f, 16f, 48f, paint)
                    }
                }

                paint.color = Color.parseColor(transfer.color)
                canvas.drawCircle(70f, 30f, LINE_SIZE, paint)
                paint.strokeWidth = 6f

                // The segment below the turn uses the next transfer's color, so it matches that
                // transfer's branch, which starts above its own bitmap's top edge.
                if (index + 1 != transfersList.size) {
                    paint.color = Color.parseColor(transfersList[index + 1].color)
                    canvas.drawLine(42f, 22f, 42f, 48f, paint)

                    if (isMccMcdStation) {
                        paint.color = Color.WHITE
                        paint.strokeWidth = 4f

                        canvas.drawLine(42f, 22f, 42f, 48f, paint)
                    }
                }

                val transPaint = generatePaint(transfer.color, 6f)
                transPaint.style = Paint.Style.STROKE

                val path = Path()
                // The first branch starts at y 8 inside its row. Later ones, and the first one
                // under a closed row, start at -15 so they reach the top edge and join the segment
                // drawn in the row above.
                path.moveTo(42f, if (index == 0 && !isClosed) 8f else -15f)
                path.lineTo(42f, 30f)
                path.lineTo(62f, 30f)
                transPaint.pathEffect = CornerPathEffect(15f)

                canvas.drawPath(path, transPaint)

                val transferLine: ImageView = constraintLayout.findViewById(R.id.lineViewTransfer)
                transferLine.setImageBitmap(bitmap)

                binding.transfersLayout.addView(constraintLayout)
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it can't parse, so every color
     * passed here must be a valid color string.
     */
    private fun generatePaint(color: String, lineWidth: Float): Paint {
        val paint = Paint()
        paint.isAntiAlias = true;
        paint.isDither = true;
        paint.isFilterBitmap = true;
        paint.color = Color.parseColor(color)
        paint.strokeWidth = lineWidth
        paint.strokeCap = Paint.Cap.ROUND
        return paint
    }

    companion object {
        /**
         * View types returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val HIDE_ITEMS = 1
        private const val STATION_ITEM = 0
        /**
         * Values for an expand row's hideType, selecting which flag, title and cache it uses.
         */
        private const val HIDE_FIRST_OR_ALL = 2
        private const val HIDE_LAST = 3

        /**
         * Stroke width of the main line, also used as the radius of a regular station dot and of
         * transfer dots.
         */
        private const val LINE_SIZE = 8f
        private const val CIRCLE_RADIUS = 8f
    }
}
