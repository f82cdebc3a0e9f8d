/*
 * Shows one subway line as a vertical list of stops in which the runs of stations on either side
 * of the current stop fold into expand rows. initStationsList picks which stops stay visible,
 * moves the rest into two cache lists and builds a title with the stop count and minutes for each
 * group. RecyclerView then reads the visible list through getItemViewType and onBindViewHolder.
 * Station rows paint the line, the stop circle and any transfer branches into fresh bitmaps on
 * each bind. An expand row's click splices its cache into or out of the visible list and flips a
 * collapse flag for its group, which the adapter holds. initStationsList must run before any bind,
 * because drawing dereferences the color it stores.
 */
package ru.garratra.stop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.stop.subway.SubwayStop
import ru.garratra.data.stop.subway.Transfer

/**
 * Two row kinds share one list: station rows, and expand rows that stand in for a group of hidden
 * stations. After initStationsList the caches never change, so a group can be opened and closed
 * any number of times.
 */
class SubwayLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * Rows RecyclerView currently shows: real stops plus placeholder stops for groups. Expanding a
     * group inserts its cached stops here, and collapsing removes them again.
     */
    private val stops = arrayListOf<SubwayStop>()
    /**
     * Stations folded into the group above the current stop, or every inner station when the
     * current stop is an end. They are kept in line order so one addAll puts them back.
     */
    private val stopsFirstCache = arrayListOf<SubwayStop>()
    /**
     * Stations folded into the group below the current stop. The group ends just before the last
     * stop.
     */
    private val stopsSecondCache = arrayListOf<SubwayStop>()
    /**
     * Index in the input list of the last stop flagged current. It stays 0 when no stop is
     * current.
     */
    private var currentIndex = 0
    /**
     * Text of each group's expand row: a plural stop count, "~", the total minutes and the short
     * minutes unit.
     */
    private var firstHideStationsTitle: String = ""
    private var secondHideStationsTitle: String = ""
    /**
     * Line color string given to Color.parseColor for every drawing. It is null until
     * initStationsList runs, and the draw code dereferences it with !!.
     */
    private var color: String? = null
    /**
     * When set, each line segment gets a 2 px white stroke drawn over the 6 px colored one,
     * leaving a colored outline with a white core.
     */
    private var mcc = false
    /**
     * Collapse state per group, read and flipped through ExpandStationsViewHolder.hidden. Both
     * flags start true because initStationsList leaves every cached stop out of stops.
     */
    private var firstHidden = true
    private var secondHidden = true

    companion object {
        /**
         * STATION_ITEM and HIDE_ITEMS are the two view types. HIDE_FIRST_OR_ALL and HIDE_LAST are
         * not view types; they tell an expand row which group and cache it controls.
         */
        private const val STATION_ITEM = 0
        private const val HIDE_ITEMS = 1
        private const val HIDE_FIRST_OR_ALL = 2
        private const val HIDE_LAST = 3
    }

    /**
     * Builds the visible rows from the full, ordered stop list. Each stop's time is counted in the
     * group that follows it, so a group's minutes are the times of its hidden stops plus the time
     * of the stop shown just above the expand row. stopsList[0] is read in the first test, so an
     * empty list throws.
     */
    fun initStationsList(stopsList: ArrayList<SubwayStop>, colorSubway: String, context: Context, isMCC: Boolean) {
        this.color = colorSubway
        this.mcc = isMCC

        // A later current stop overwrites an earlier one.
        stopsList.forEachIndexed { index, stop ->
            if (stop.current) {
                currentIndex = index
            }
        }

        // Current stop is an end: only the two ends stay visible, and one group holds every inner
        // stop. Example: five stops with times 2, 3, 4, 1, 0 and stop 0 current give rows [s0,
        // group, s4], cache [s1, s2, s3] and a title of 3 stops ~ 10 minutes (3 + 4 + 1, plus 2
        // for s0).
        if (stopsList[0].current || stopsList[stopsList.size - 1].current) {
            stops.add(stopsList[0])
            // Placeholder row for the group. Its slot is where the group's stops are inserted when
            // it expands.
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false))
            stops.add(stopsList[stopsList.size - 1])

            var hiddenStations = 0
            var hiddenTime = 0
            for (index in 1 until stopsList.size - 1) {
                stopsFirstCache.add(stopsList[index])
                hiddenStations++
                hiddenTime += stopsList[index].time
            }

            hiddenTime += stopsList[0].time
            firstHideStationsTitle =
                "${context.resources.getQuantityString(R.plurals.stops, hiddenStations, hiddenStations)} ~ $hiddenTime ${context.getString(
                    R.string.short_minutes
                )}"

        } else if (stopsList[stopsList.size - 2].current && !stopsList[1].current) {
            // Next-to-last stop is current and the second is not: the current stop stays visible
            // beside the last one, and the group covers indices 1 to size - 3.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false))
            stops.add(stopsList[stopsList.size - 2])
            stops.add(stopsList[stopsList.size - 1])

            var hiddenStations = 0
            var hiddenTime = 0
            for (index in 1 until stopsList.size - 2) {
                stopsFirstCache.add(stopsList[index])
                hiddenStations++
                hiddenTime += stopsList[index].time
            }

            hiddenTime += stopsList[0].time
            firstHideStationsTitle =
                "${context.resources.getQuantityString(R.plurals.stops, hiddenStations, hiddenStations)} ~ $hiddenTime ${context.getString(
                    R.string.short_minutes
                )}"

        } else if (stopsList[1].current) {
            // Second stop is current: it stays visible under the first stop. A single group,
            // stored as the second cache, covers indices 2 to size - 2 and is timed from the
            // current stop.
            stops.add(stopsList[0])
            stops.add(stopsList[1])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false))
            stops.add(stopsList[stopsList.size - 1])

            var hiddenStations = 0
            var hiddenTime = 0
            for (index in 2 until stopsList.size - 1) {
                stopsSecondCache.add(stopsList[index])
                hiddenStations++
                hiddenTime += stopsList[index].time
            }

            hiddenTime += stopsList[1].time
            secondHideStationsTitle =
                "${context.resources.getQuantityString(R.plurals.stops, hiddenStations, hiddenStations)} ~ $hiddenTime ${context.getString(
                    R.string.short_minutes
                )}"
        } else {
            // Current stop lies inside the line: there are two groups, one on each side of it.
            // Example: seven stops with stop 3 current give rows [s0, group, s3, group, s6], first
            // cache [s1, s2] and second cache [s4, s5].
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false))
            stops.add(stopsList[currentIndex])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false))
            stops.add(stopsList[stopsList.size - 1])

            var hiddenStations = 0
            var hiddenTime = 0
            for (index in 1 until currentIndex) {
                stopsFirstCache.add(stopsList[index])
                hiddenStations++
                hiddenTime += stopsList[index].time
            }
            hiddenTime += stopsList[0].time
            firstHideStationsTitle =
                "${context.resources.getQuantityString(R.plurals.stops, hiddenStations, hiddenStations)} ~ $hiddenTime ${context.getString(
                    R.string.short_minutes
                )}"

            var hiddenStations2 = 0
            var hiddenTime2 = 0

            // As in the first group, the time also counts the stop above the hidden ones, here the
            // current stop.
            for (index in currentIndex + 1 until stopsList.size - 1) {
                stopsSecondCache.add(stopsList[index])
                hiddenStations2++
                hiddenTime2 += stopsList[index].time
            }
            hiddenTime2 += stopsList[currentIndex].time

            secondHideStationsTitle =
                "${context.resources.getQuantityString(R.plurals.stops, hiddenStations2, hiddenStations2)} ~ $hiddenTime2 ${context.getString(
                    R.string.short_minutes
                )}"
        }
    }

    override fun getItemCount(): Int = stops.size

    override fun getItemViewType(position: Int): Int {
        // Placeholder stops with an empty id stand for collapsed groups of stations
        return if (stops[position].id.isEmpty()) {
            HIDE_ITEMS
        } else {
            STATION_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == STATION_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_station_line_item, parent, false)
            SubwayStopViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_hide_subway_stations, parent, false)
            ExpandStationsViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubwayStopViewHolder) {
            // bindItem appends transfer rows to transfersLayout and only ever sets the bold style
            // and the closed icon, never resetting them. Keeping these holders out of the recycle
            // pool stops a rebound row from carrying another stop's views.
            holder.setIsRecyclable(false)
            holder.bindItem(stops[position], position)
        } else if (holder is ExpandStationsViewHolder) {
            holder.clearItem()
            // The expand row shows the minutes of the stop just above it. In the lists built here
            // a placeholder is never at position 0, so position - 1 is a valid index.
            holder.bindItem(position, stops[position - 1].time)
        }
    }

    /**
     * Row that stands for one hidden group. Tapping it expands or collapses that group inside
     * stops.
     */
    private inner class ExpandStationsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        /**
         * True while the group is collapsed. The state lives in the adapter, one per group, so a
         * holder rebound to the other group reads its state.
         */
        private var hidden: Boolean
            get() = if (hideType == HIDE_FIRST_OR_ALL) firstHidden else secondHidden
            set(value) { if (hideType == HIDE_FIRST_OR_ALL) firstHidden = value else secondHidden = value }
        private var holderPosition: Int = 0
        /**
         * Group this row controls. It is 0 until the first bind, and any value other than
         * HIDE_FIRST_OR_ALL is treated as the second group.
         */
        private var hideType: Int = 0

        /**
         * Blanks the title ahead of bindItem, which writes it again for the row's group.
         */
        fun clearItem() {
            itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = ""
        }

        /**
         * previousTime is the time of the stop above this row. It is shown only while the group is
         * open, because the collapsed title already includes it.
         */
        fun bindItem(position: Int, previousTime: Int) {
            itemView.findViewById<TextView>(R.id.previousTime).text =
                "$previousTime ${itemView.context.getString(R.string.short_minutes)}"
            holderPosition = position
            itemView.setOnClickListener(this)

            // The first group's row always stays at position 1, because its stops are inserted
            // below it at index 2. The second group's row sits at position 3 or later, or at 2
            // when the second stop is current. At position 2 none of these tests match
            // (currentIndex is then 1), so the holder keeps its previous hideType; a fresh
            // holder's 0 counts as the second group.
            hideType = if (currentIndex == 0 || position == 1) {
                HIDE_FIRST_OR_ALL
            } else if (position < 2) {
                HIDE_FIRST_OR_ALL
            } else if (currentIndex == 2 || position > 2) {
                HIDE_LAST
            } else {
                hideType
            }
            // Down arrow while collapsed, up arrow while open.
            itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, if (hidden) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0)
            itemView.findViewById<TextView>(R.id.previousTime).visibility = if (hidden) View.INVISIBLE else View.VISIBLE

            if (hideType == HIDE_FIRST_OR_ALL) {
                itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = firstHideStationsTitle
            } else {
                itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = secondHideStationsTitle
            }

            // Line segment through the whole row: a 6 px stroke at x = 16, the same x the station
            // rows use, so the line looks continuous across rows.
            val bitmap: Bitmap = Bitmap.createBitmap(80, 106, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color!!, 6.0f)
            canvas.drawLine(16.0f, 0f, 16.0f, 106f, paint)

            if (mcc) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2.0f
                canvas.drawLine(16.0f, 0f, 16.0f, 106f, paint)
            }

            itemView.findViewById<ImageView>(R.id.lineViewHide).setImageBitmap(bitmap)
        }

        /**
         * Toggles this row's group. The arrow and the minutes label are set here directly, because
         * notifyItemRangeInserted does not rebind this row. hidden is flipped last, so the rebind
         * that notifyDataSetChanged schedules for the next layout already sees the new state.
         */
        override fun onClick(v: View) {
            if (hideType == HIDE_FIRST_OR_ALL) {
                if (!hidden) {
                    // Collapse: removeAll drops the cached stops by equality, wherever they are in
                    // stops.
                    stops.removeAll(stopsFirstCache)
                    notifyDataSetChanged()
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_subway_line, 0)
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.INVISIBLE
                } else {
                    // Expand the first group directly under its row at position 1.
                    stops.addAll(2, stopsFirstCache)
                    notifyItemRangeInserted(2, stopsFirstCache.size)
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_subway_line, 0)
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.VISIBLE
                }
            } else {
                if (!hidden) {
                    stops.removeAll(stopsSecondCache)
                    notifyDataSetChanged()
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_subway_line, 0)
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.INVISIBLE
                } else {
                    // Expand the second group just above the last stop. After the insert,
                    // stops.size - m - 1 equals the old size - 1. Example: rows [s0, group, s3,
                    // group, s6] with m = 2 grow from 5 to 7, and the inserted range starts at 4.
                    stops.addAll(stops.size - 1, stopsSecondCache)
                    notifyItemRangeInserted(stops.size - stopsSecondCache.size - 1, stopsSecondCache.size)
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_subway_line, 0)
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.VISIBLE
                }
            }
            hidden = !hidden
        }
    }

    /**
     * Row for one real stop. It shows the name and the minutes to the next stop, draws bitmaps for
     * the line, stop circle and transfer branch, and adds one extra row under the stop for a
     * closure and for each transfer.
     */
    private inner class SubwayStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(subwayStop: SubwayStop, position: Int) {
            itemView.findViewById<TextView>(R.id.lineStationTitle).text = subwayStop.name

            if (subwayStop.closed) {
                itemView.findViewById<TextView>(R.id.lineStationTitle)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_ts, 0)
            }

            if (subwayStop.current) {
                itemView.findViewById<TextView>(R.id.lineStationTitle).setTypeface(null, Typeface.BOLD)
            }

            // The minutes go on the station row only when the next row is also a station. When an
            // expand row follows, that row shows this stop's time itself, and the last stop has no
            // next time.
            if (position + 1 != stops.size && stops[position + 1].id != "") {
                itemView.findViewById<TextView>(R.id.lineStationTime).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.lineViewExtra).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.lineStationTime).text =
                    "${subwayStop.time} ${itemView.context.getString(R.string.short_minutes)}"
            }

            // transfers is asserted non-null. Only its first entry shapes the branch leaving the
            // stop circle; initTransfersView draws the rest.
            drawLine(
                color!!,
                position == stops.size - 1,
                subwayStop.current,
                position == 0,
                if (subwayStop.transfers!!.isNotEmpty()) subwayStop.transfers.first() else null
            )

            // The closed row is added to transfersLayout before the transfer rows, so it sits
            // directly under the stop and carries the top of the transfer branch.
            if (subwayStop.closed) {
                initClosedView(itemView.context, subwayStop.transfers, position == stops.size - 1)
            }

            initTransfersView(itemView.context, subwayStop.transfers, position == stops.size - 1, subwayStop.closed)
        }

        /**
         * Vertical gradient on x = 42, running from colorBegin at y = 25 to colorEnd at y = 64
         * along the straight part of the transfer branch. MIRROR reflects it outside that span, so
         * the few pixels below 64 shade back toward colorBegin.
         */
        private fun createShader(colorBegin: String, colorEnd: String): Shader {
            return LinearGradient(
                42.0f,
                25.0f,
                42.0f,
                64.0f,
                Color.parseColor(colorBegin),
                Color.parseColor(colorEnd),
                Shader.TileMode.MIRROR
            )
        }

        /**
         * Paints the 46x68 main bitmap in this order: line segment, optional transfer branch, then
         * the stop circle on top. It also refreshes the extra-line bitmap below it.
         */
        private fun drawLine(
            color: String,
            positionIsLast: Boolean,
            isCurrent: Boolean,
            positionIsFirst: Boolean,
            firstTransfer: Transfer?
        ) {
            val bitmap: Bitmap = Bitmap.createBitmap(46, 68, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color, 6.0f)

            // The segment is cut short at line ends. The first stop's segment starts at y = 8,
            // inside its circle (centre 15.5), so nothing shows above it. The last stop's segment
            // ends at y = 22, still under the circle, so nothing shows below it.
            val (stopY, currentStopY) = if (positionIsFirst) {
                Pair(8.0f, 68.0f)
            } else if (positionIsLast) {
                Pair(0.0f, 22.0f)
            } else {
                Pair(0.0f, 68.0f)
            }

            canvas.drawLine(16.0f, stopY, 16.0f, currentStopY, paint)

            if (mcc) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2.0f
                canvas.drawLine(16.0f, stopY, 16.0f, currentStopY, paint)
            }

            // Branch to the first transfer: a curve from the circle's right side at (26, 18)
            // bending down to (42, 25), then a straight run down x = 42.5 toward the transfer
            // rows.
            if (firstTransfer != null) {
                // An isMCC transfer is drawn in its own solid color with a white core. Any other
                // transfer starts in the line's color and, through the shader set after the curve
                // is drawn, fades into the transfer's color along the straight run.
                val paintTransfer = generatePaint(if (firstTransfer.isMCC()) firstTransfer.color else color, 6.0f)
                paintTransfer.style = Paint.Style.STROKE
                paintTransfer.strokeCap = Paint.Cap.ROUND
                val path = Path()
                path.moveTo(26.0f, 18.0f)
                path.lineTo(34.0f, 18.0f)
                path.lineTo(35.0f, 18.5f)
                path.lineTo(36.0f, 19.0f)
                path.lineTo(37.0f, 19.5f)
                path.lineTo(38.0f, 20.0f)
                path.lineTo(39.0f, 20.5f)
                path.lineTo(40.0f, 21.0f)
                path.lineTo(40.5f, 22.0f)
                path.lineTo(41.0f, 23.0f)
                path.lineTo(41.5f, 24.0f)
                path.lineTo(42.0f, 25.0f)
                canvas.drawPath(path, paintTransfer)

                val path2 = Path()
                path2.moveTo(42.5f, 25.0f)
                path2.lineTo(42.5f, 67.0f)
                if (!firstTransfer.isMCC()) {
                    paintTransfer.shader = createShader(color, firstTransfer.color)
                }
                canvas.drawPath(path2, paintTransfer)

                if (firstTransfer.isMCC()) {
                    val paintTransfer2 = generatePaint("#ffffff", 2.0f)
                    paintTransfer2.style = Paint.Style.STROKE

                    val path = Path()
                    path.moveTo(22.5f, 26.0f)
                    path.moveTo(26.0f, 18.0f)
                    path.lineTo(34.0f, 18.0f)
                    path.lineTo(35.0f, 18.5f)
                    path.lineTo(36.0f, 19.0f)
                    path.lineTo(37.0f, 19.5f)
                    path.lineTo(38.0f, 20.0f)
                    path.lineTo(39.0f, 20.5f)
                    path.lineTo(40.0f, 21.0f)
                    path.lineTo(40.5f, 22.0f)
                    path.lineTo(41.0f, 23.0f)
                    path.lineTo(41.5f, 24.0f)
                    path.lineTo(42.5f, 25.0f)
                    canvas.drawPath(path, paintTransfer2)

                    val path2 = Path()
                    path2.moveTo(42.5f, 25.0f)
                    path2.lineTo(42.5f, 68.0f)
                    canvas.drawPath(path2, paintTransfer2)
                }
            }


            // drawExtraLine fills the separate lineViewExtra image, which continues the line down
            // past this bitmap's 68 px.
            drawExtraLine(color, positionIsLast)

            // The circle is drawn last so it covers the line and the start of the branch. It is a
            // white disc of radius 12 for the current stop (9.5 otherwise), then a 4 px ring in
            // the line color of radius 14 (10 otherwise).
            paint.color = Color.WHITE
            canvas.drawCircle(16.0f, 15.5f, if (isCurrent) 12.0f else 9.5f, paint)
            paint.strokeWidth = 4.0f
            paint.style = Paint.Style.STROKE
            paint.color = Color.parseColor(color)
            canvas.drawCircle(16.0f, 15.5f, if (isCurrent) 14.0f else 10.0f, paint)

            itemView.findViewById<ImageView>(R.id.lineView).setImageBitmap(bitmap)
        }

        /**
         * For the last stop nothing is drawn, which leaves the extra image blank so the line ends
         * at the stop.
         */
        private fun drawExtraLine(color: String, positionIsLast: Boolean) {
            val bitmap: Bitmap = Bitmap.createBitmap(46, 34, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color, 6.0f)
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND

            if (!positionIsLast) {
                canvas.drawLine(16.0f, 0.0f, 16.0f, 34.0f, paint)
            }

            if (mcc) {
                paint.strokeWidth = 2.0f
                paint.color = Color.WHITE

                if (!positionIsLast) {
                    canvas.drawLine(16.0f, 0.0f, 16.0f, 34.0f, paint)
                }
            }

            itemView.findViewById<ImageView>(R.id.lineViewExtra).setImageBitmap(bitmap)
        }

        /**
         * Adds the row that marks a closed station. Its 82x48 bitmap continues the main line
         * unless this is the last stop. When the stop has transfers, it also starts the branch at
         * x = 42.5 from y = 20 in the first transfer's color, and initTransfersView then starts
         * that transfer's path at y = 0 to join it.
         */
        private fun initClosedView(context: Context, transfers: List<Transfer>, positionIsLast: Boolean) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.view_station_closed_line_item,
                itemView.findViewById<LinearLayout>(R.id.transfersLayout),
                false
            ) as ConstraintLayout

            val bitmap: Bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color!!, 6.0f)

            if (!positionIsLast) {
                canvas.drawLine(16.0f, 0.0f, 16.0f, 48.0f, paint)
            }

            if (transfers.isNotEmpty()) {
                paint.color = Color.parseColor(transfers[0].color)
                canvas.drawLine(42.5f, 20.0f, 42.5f, 48.0f, paint)
            }

            if (mcc) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2.0f

                if (!positionIsLast) {
                    canvas.drawLine(16.0f, 0.0f, 16.0f, 48.0f, paint)
                }
            }

            view.findViewById<ImageView>(R.id.lineViewReconstruction).setImageBitmap(bitmap)

            itemView.findViewById<LinearLayout>(R.id.transfersLayout).addView(view)
        }

        /**
         * Adds one row under the stop for each transfer. Each bitmap carries the main line, a
         * curve from the branch at x = 42.5 to a ringed circle at (70, 30) in the transfer's
         * color, and, when another transfer follows, a straight line in the next transfer's color
         * from y = 26 to the bottom edge. The next row picks that line up at y = 0.
         */
        private fun initTransfersView(
            context: Context,
            transfers: List<Transfer>,
            positionIsLast: Boolean,
            isStationClosed: Boolean
        ) {
            val inflater = LayoutInflater.from(context)

            if (transfers.isNotEmpty()) {
                transfers.forEachIndexed { index, transfer ->
                    val view = inflater.inflate(
                        R.layout.view_station_transfer_item,
                        itemView.findViewById<LinearLayout>(R.id.transfersLayout),
                        false
                    ) as ConstraintLayout

                    view.findViewById<TextView>(R.id.transferTitle).apply {
                        text = transfer.name

                        if (transfer.closed) {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close_ts, 0)
                        }
                    }

                    val bitmap: Bitmap = Bitmap.createBitmap(82, 48, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val paint = generatePaint(color!!, 6.0f)

                    if (!positionIsLast) {
                        canvas.drawLine(16.0f, 0.0f, 16.0f, 48.0f, paint)
                    }

                    if (mcc) {
                        paint.color = Color.WHITE
                        paint.strokeWidth = 2.0f

                        if (!positionIsLast) {
                            canvas.drawLine(16.0f, 0.0f, 16.0f, 48.0f, paint)
                        }
                    }

                    paint.color = Color.WHITE
                    canvas.drawCircle(70.0f, 30.0f, 9.5f, paint)
                    paint.strokeWidth = 4.0f
                    paint.style = Paint.Style.STROKE
                    paint.color = Color.parseColor(transfer.color)
                    canvas.drawCircle(70.0f, 30.0f, 10.0f, paint)
                    // Back to 6 px for the lines below, after the 4 px ring.
                    paint.strokeWidth = 6.0f

                    // Drawn before this transfer's curve, so the curve ends up on top where the
                    // two meet.
                    if (index + 1 != transfers.size) {
                        paint.color = Color.parseColor(transfers[index + 1].color)
                        canvas.drawLine(42.5f, 26.0f, 42.5f, 48.0f, paint)

                        if (transfers[index + 1].isMCC()) {
                            paint.color = Color.WHITE
                            paint.strokeWidth = 2.0f
                            canvas.drawLine(42.5f, 26.0f, 42.5f, 48.0f, paint)
                        }
                    }

                    val paintTransfer = generatePaint(transfer.color, 6.0f)
                    paintTransfer.style = Paint.Style.STROKE
                    val path = Path()
                    // The first transfer of an open station starts its path at y = 20. Otherwise
                    // the path starts at y = 0, joining the segment that the closed row or the
                    // previous transfer row draws down to its bottom edge.
                    path.moveTo(42.5f, if (index == 0 && !isStationClosed) 20.0f else 0.0f)
                    path.lineTo(42.5f, 25.0f)
                    path.lineTo(43.0f, 25.5f)
                    path.lineTo(43.5f, 26.0f)
                    path.lineTo(44.0f, 26.5f)
                    path.lineTo(44.5f, 27.0f)
                    path.lineTo(45.0f, 27.5f)
                    path.lineTo(46.0f, 28.0f)
                    path.lineTo(47.0f, 28.5f)
                    path.lineTo(48.0f, 29.0f)
                    path.lineTo(49.0f, 29.5f)
                    path.lineTo(59.0f, 29.5f)
                    canvas.drawPath(path, paintTransfer)

                    if (transfer.isMCC()) {
                        val paintTransfer2 = generatePaint("#ffffff", 2.0f)
                        paintTransfer2.style = Paint.Style.STROKE
                        val path = Path()
                        path.moveTo(42.5f, if (index == 0 && !isStationClosed) 20.0f else 0.0f)
                        path.lineTo(42.5f, 25.0f)
                        path.lineTo(43.0f, 25.5f)
                        path.lineTo(43.5f, 26.0f)
                        path.lineTo(44.0f, 26.5f)
                        path.lineTo(44.5f, 27.0f)
                        path.lineTo(45.0f, 27.5f)
                        path.lineTo(46.0f, 28.0f)
                        path.lineTo(47.0f, 28.5f)
                        path.lineTo(48.0f, 29.0f)
                        path.lineTo(49.0f, 29.5f)
                        path.lineTo(59.0f, 29.5f)
                        canvas.drawPath(path, paintTransfer2)
                    }

                    view.findViewById<ImageView>(R.id.lineViewTransfer).setImageBitmap(bitmap)

                    itemView.findViewById<LinearLayout>(R.id.transfersLayout).addView(view)
                }
            }
        }
    }

    /**
     * Creates a new anti-aliased paint in the default FILL style, with the given color and stroke
     * width. Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
     * every line and transfer color must be in a form it accepts, such as #RRGGBB.
     */
    private fun generatePaint(color: String, size: Float): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            this.color = Color.parseColor(color)
            strokeWidth = size
        }
    }
}
