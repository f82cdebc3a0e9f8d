/*
 * Shows one metro line as a RecyclerView list in which the stops between the line's ends and the
 * user's stop can be folded into a single row. initStationsList must run first. It picks the
 * visible stops, moves the folded ones into one or two caches and builds each block's summary
 * title. Both view holders then read the adapter fields it fills. Station rows draw the track, the
 * station dot and the transfer hooks into new bitmaps on every bind, and add one inflated row per
 * transfer. Collapse rows draw a gapped track and, when tapped, insert their cached stops into
 * stops or remove them, then notify the adapter.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.transitions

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.metro.data.SubwayStop
import ru.garratra.metro.data.Transfer

/**
 * Has no constructor state; every list is filled by initStationsList, and until then getItemCount
 * is 0, so no bind can read the lateinit color.
 */
class SubwayLineAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows currently shown, both stations and the marker rows that stand for folded blocks;
     * onClick adds and removes cached stops in this list in place.
     */
    private var stops = ArrayList<SubwayStop>()
    /**
     * Stops folded into the block before the user's stop, or between both ends when an end is the
     * user's stop; filled once and kept, so they can be inserted again after each collapse.
     */
    private var stopsFirstCache = ArrayList<SubwayStop>()
    /**
     * Stops folded into the block after the user's stop, up to but not including the last stop.
     */
    private var stopsSecondCache = ArrayList<SubwayStop>()
    /**
     * Line colour string, parsed by generatePaint each time a paint is made.
     */
    private lateinit var color: String
    /**
     * Set from isMccMcd; switches on the white overlay strokes in every bitmap this adapter draws.
     */
    private var isMccMcdStation = false
    /**
     * Index in the input list of the last stop flagged current; stays 0 when the first stop is the
     * current one.
     */
    private var currentIndex = 0

    /**
     * Summary text for each block: the plural station count, then " ~ ", the summed minutes and
     * the minutes unit string.
     */
    private var firstHideStationsTitle = ""
    private var secondHideStationsTitle = ""
    private var mcc = false
    /**
     * Both blocks start folded; the hidden property of ExpandStationsViewHolder reads and flips
     * these.
     */
    private var firstHidden = true
    private var secondHidden = true


    /**
     * Appends to stops and the caches without clearing them, so it is meant to be called once per
     * adapter. It reads stopsList[1] and stopsList[size - 2], so the list needs at least two
     * stops. One of four layouts is chosen by where the current stop sits. In each, the first and
     * last stops stay visible, and a stop that is not shown goes into exactly one cache.
     */
    fun initStationsList(stopsList: ArrayList<SubwayStop>, colorSubway: String, context: Context, isMccMcd : Boolean){
        color = colorSubway
        isMccMcdStation = isMccMcd
        // If several stops are flagged current, the last one wins.
        stopsList.forEachIndexed { index, subwayStop -> if (subwayStop.current) this.currentIndex = index }
        // Case where an end is the user's stop: five stops with s0 current give stops = [s0,
        // marker, s4] and a first cache of [s1, s2, s3].
        if (stopsList[0].current || stopsList[stopsList.size - 1].current) {
            stops.add(stopsList[0])
            stops.add( SubwayStop(null,null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])
            var stations = 0
            var wTime = 0
            for (i in 1 until  stopsList.size - 1){
                stopsFirstCache.add(stopsList[i])
                wTime += stopsList[i].time
                stations++
            }
            // The block's minutes also include the time stored on the visible stop before it. With
            // s0.time 2 and hidden times 3, 4 and 5, the title shows 3 stations and 14 minutes.
            wTime += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(R.plurals.subway_stations_plurals, stations, stations)+" ~ "+wTime +" "+context.getString(
                R.string.str_m)


        }  else if (stopsList[stopsList.size - 2].current && !stopsList[1].current) {
            stops.add(stopsList[0])
            stops.add( SubwayStop(null,null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 2])
            stops.add(stopsList[stopsList.size - 1])
            var stations = 0
            var wTime = 0
            for (i in 1 until  stopsList.size - 2 ){
                stopsFirstCache.add(stopsList[i])
                wTime += stopsList[i].time
                stations++
            }
            wTime += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(R.plurals.subway_stations_plurals, stations, stations)+" ~ "+wTime +" "+context.getString(
                R.string.str_m)
        } else if (stopsList[1].current) {
            stops.add(stopsList[0])
            stops.add(stopsList[1])
            var stations = 0
            var wTime = 0
            for (i in 2 until  stopsList.size - 1){
                stopsSecondCache.add(stopsList[i])
                wTime += stopsList[i].time
                stations++
            }
            wTime += stopsList[1].time
            secondHideStationsTitle = context.resources.getQuantityString(R.plurals.subway_stations_plurals, stations, stations)+" ~ "+wTime +" "+context.getString(
                R.string.str_m)
            // With three stops nothing lies between s1 and the last stop, so no marker is added
            // and the list is just [s0, s1, s2].
            if (stations != 0) stops.add( SubwayStop(null,null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])
        } else {
            // General case, where the user's stop sits deeper inside, so both blocks exist. Seven
            // stops with s3 current give [s0, marker, s3, marker, s6], a first cache of s1 and s2,
            // and a second cache of s4 and s5.
            stops.add(stopsList[0])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[currentIndex])
            stops.add(SubwayStop(null, null, colorSubway, false, 0, false, "", ""))
            stops.add(stopsList[stopsList.size - 1])
            var stations = 0
            var wTime = 0
            for (i in 1 until currentIndex) {
                stopsFirstCache.add(stopsList[i])
                wTime += stopsList[i].time
                stations++
            }
            wTime += stopsList[0].time
            firstHideStationsTitle = context.resources.getQuantityString(
                R.plurals.subway_stations_plurals,
                stations,
                stations
            ) + " ~ " + wTime + " " + context.getString(R.string.str_m)
            // Counters restart so the second title counts only stops after the current one; its
            // minutes then add the current stop's own time.
            stations = 0
            wTime = 0
            for (i in currentIndex + 1 until stopsList.size - 1) {
                stopsSecondCache.add(stopsList[i])
                wTime += stopsList[i].time
                stations++
            }
            wTime += stopsList[currentIndex].time
            secondHideStationsTitle = context.resources.getQuantityString(
                R.plurals.subway_stations_plurals,
                stations,
                stations
            ) + " ~ " + wTime + " " + context.getString(R.string.str_m)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than STATION_ITEM gets the collapse row layout.
        if (viewType == STATION_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.metro_rv_station_line_item, parent, false
            )
            viewHolder = SubwayStopViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.metro_rv_hide_subway_stations, parent, false
            )
            viewHolder = ExpandStationsViewHolder(view)
        }

        return viewHolder

    }

    override fun getItemCount(): Int {
        return stops.size
    }

    override fun getItemViewType(position: Int): Int {
        // A stop with an empty id is treated as a block marker; SubwayStopViewHolder.bindItem uses
        // the same test to decide whether the next row is a station.
        if (stops[position].id.isEmpty())
            return HIDE_ITEMS
        return STATION_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubwayStopViewHolder) {
            // Station rows are never reused. bindItem only adds transfer rows and turns on icons,
            // bold text and labels, and never resets them, so a recycled row would keep another
            // stop's state.
            holder.setIsRecyclable(false)
            holder.bindItem(stops[position],position)
        } else if (holder is ExpandStationsViewHolder){
            holder.clearItem()
            // position - 1 stays in range because no layout puts a marker first; each one starts
            // with the first stop. The previous row's time is what the collapse row shows while
            // its block is open.
            holder.bindItem(position, stops[position - 1].time)
        }
    }

    /**
     * Binds a marker row, works out which block it stands for, and expands or collapses that block
     * on tap.
     */
    private inner class ExpandStationsViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView), View.OnClickListener{
        private var holderPosition = 0
        /**
         * Only equality with HIDE_FIRST_OR_ALL is ever tested, so any other value, including the
         * initial 0, selects the second block.
         */
        private var hideType = 0
        /**
         * This state lives in the adapter, one per block, so a holder rebound to the other block
         * reads that block's state. It starts true, so the first click expands the block.
         */
        private var hidden: Boolean
            get() = if (hideType == HIDE_FIRST_OR_ALL) firstHidden else secondHidden
            set(value) { if (hideType == HIDE_FIRST_OR_ALL) firstHidden = value else secondHidden = value }

        /**
         * Acts on the state before the tap: an open block is removed from stops by equality with
         * its cache, and a folded block is inserted back. The arrow and the previousTime label of
         * this row are updated directly, and the flag flips last.
         */
        override fun onClick(v: View) {
            if (hideType == HIDE_FIRST_OR_ALL) {
                if (!hidden) {
                    // Removal is followed by a full data refresh rather than a ranged removal
                    // notice.
                    this@SubwayLineAdapter.stops.removeAll(this@SubwayLineAdapter.stopsFirstCache)
                    this@SubwayLineAdapter.notifyDataSetChanged()
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_subway_line,
                        0
                        )
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.INVISIBLE
                } else {
                    // The first block always goes right after the first stop and its marker, at
                    // index 2, so [s0, marker, s6] becomes [s0, marker, s1 to s5, s6].
                    this@SubwayLineAdapter.stops.addAll(2, this@SubwayLineAdapter.stopsFirstCache)
                    this@SubwayLineAdapter.notifyItemRangeInserted(
                        2,
                        this@SubwayLineAdapter.stopsFirstCache.size
                    )
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_subway_line,
                        0
                        )
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.VISIBLE
                }
            } else {
                if (!hidden) {
                    this@SubwayLineAdapter.stops.removeAll(this@SubwayLineAdapter.stopsSecondCache)
                    this@SubwayLineAdapter.notifyDataSetChanged()
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_subway_line,
                        0
                        )
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.INVISIBLE
                } else {
                    // The second block goes just before the last stop. With [s0, m, s3, m, s6] and
                    // a cache of two, insertion at 4 gives size 7, so the notified range starts at
                    // 7 - 2 - 1 = 4.
                    this@SubwayLineAdapter.stops.addAll(
                        this@SubwayLineAdapter.stops.size - 1,
                        this@SubwayLineAdapter.stopsSecondCache
                    )
                    this@SubwayLineAdapter.notifyItemRangeInserted(
                        this@SubwayLineAdapter.stops.size - this@SubwayLineAdapter.stopsSecondCache.size - 1,
                        this@SubwayLineAdapter.stopsSecondCache.size
                    )
                    itemView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_subway_line,
                        0
                        )
                    itemView.findViewById<TextView>(R.id.previousTime).visibility = View.VISIBLE
                }
            }
            // The setter sends the write to firstHidden or secondHidden according to hideType, so
            // the other block's state is untouched.
            hidden = !hidden
        }

        /**
         * Blanks the summary before bindItem sets it again.
         */
        fun clearItem(){
            itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = ""
        }

        /**
         * Sets the label, the listener and hideType, then redraws the arrow, the label visibility
         * and an 80 by 106 track bitmap on every bind.
         */
        fun bindItem(position: Int, previousTime: Int){
            itemView.findViewById<TextView>(R.id.previousTime).text = "$previousTime ${itemView.context.getString(
                R.string.str_m)}"
            holderPosition = position
            itemView.setOnClickListener(this)
            // currentIndex 0 means the first stop is the user's, so its only marker sits at
            // position 1; in every layout a marker at position 1 is the first block.
            if (this@SubwayLineAdapter.currentIndex == 0 || position == 1 ) {
                hideType = HIDE_FIRST_OR_ALL
            } else if (position < 2) {
                hideType = HIDE_FIRST_OR_ALL
            } else if (this@SubwayLineAdapter.currentIndex == 2 || position > 2) {
                hideType = HIDE_LAST
            }
            // The arrow points down while folded, and previousTime only shows once the block is
            // open.
            itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (hidden) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0
            )
            itemView.findViewById<TextView>(R.id.previousTime).visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            if (hideType == HIDE_FIRST_OR_ALL) {
                itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text =
                    this@SubwayLineAdapter.firstHideStationsTitle
            } else {
                itemView.findViewById<TextView>(R.id.numberOfStationsAndTime).text =
                    this@SubwayLineAdapter.secondHideStationsTitle
            }
            // The connector leaves gaps around a small dot that marks the folded stops: track from
            // y 0 to 33, a dot of radius 4 at y 53, then track from y 73 to 106.
            val bitmap = Bitmap.createBitmap(80, 106, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = this@SubwayLineAdapter.generatePaint(color, LINE_SIZE)
            canvas.drawLine(
                16f,
                0f,
                16f,
                33f,
                paint
            )
            canvas.drawCircle(
                16f,
                53f,
                4f,
                paint
            )
            canvas.drawLine(
                16f,
                73f,
                16f,
                106f,
                paint
            )
            // MCC/MCD lines get a 4 px white stroke over the 8 px coloured one, leaving two
            // coloured edges; the dot is not overlaid.
            if (isMccMcdStation) {
                paint.color = Color.WHITE
                paint.strokeWidth = 4f
                canvas.drawLine(
                    16f,
                    0f,
                    16f,
                    33f,
                    paint
                )
                canvas.drawLine(
                    16f,
                    73f,
                    16f,
                    106f,
                    paint
                )
            }
            itemView.findViewById<ImageView>(R.id.lineViewHide).setImageBitmap(bitmap)
        }

    }

    /**
     * Binds a station: its name, the closed icon, bold text for the user's stop, the minutes to
     * the next station, the track bitmap and one inflated row per transfer.
     */
    private inner class SubwayStopViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindItem(subwayStop: SubwayStop, position: Int) {
            itemView.findViewById<TextView>(R.id.lineStationTitle).text = subwayStop.name // Название станции

            if (subwayStop.closed) // Проверка станции на закрытие
                itemView.findViewById<TextView>(R.id.lineStationTitle).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.metro_ic_close_ts, 0)
            if (subwayStop.current) // Проверка станции нужного пользователю
                itemView.findViewById<TextView>(R.id.lineStationTitle).setTypeface(null, Typeface.BOLD)
            // The size check comes before indexing, so the last row never reads past the end. Both
            // views here are only switched on, never switched back off.
            if (position + 1 != this@SubwayLineAdapter.stops.size && this@SubwayLineAdapter.stops[position + 1].id != "") { // Следующий элемент — станция, а не блок скрытых станций
                itemView.findViewById<TextView>(R.id.lineStationTime).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.lineViewExtra).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.lineStationTime).text = "${subwayStop.time} ${itemView.context.getString(R.string.str_m)}"
            }
            // The track is drawn only when transfers is non-null; an empty list still draws it,
            // just without a transfer hook.
            subwayStop.transfers?.let { transfers ->
                drawLine(
                    this@SubwayLineAdapter.color,
                    position == this@SubwayLineAdapter.stops.size - 1,
                    subwayStop.current,
                    position == 0,
                    if (transfers.isNotEmpty()) transfers.first() else null
                )
            }

            subwayStop.transfers?.let {
                // The closed row is added before the transfer rows, so its board in the first
                // transfer's colour leads down into them.
                if (subwayStop.closed)
                    initClosedView(
                        itemView.context,
                        it,
                        position == this@SubwayLineAdapter.stops.size - 1
                    )
                initTransfersView(itemView.context, it,
                    if (position == this@SubwayLineAdapter.stops.size - 1) true else false,
                    subwayStop.closed
                )
            }


        }

        /**
         * The gradient runs between the start and end points of the hook path in drawLine, from
         * the line colour to the transfer colour; MIRROR only matters outside that span.
         */
        private fun createShader(colorBegin: String, colorEnd: String): Shader{
            return LinearGradient(
                22f, 16f, 42f, 45f,
                Color.parseColor(colorBegin),
                Color.parseColor(colorEnd), Shader.TileMode.MIRROR
            )
        }


        /**
         * Draws into a 46 by 68 bitmap (CIRCLE_RADIUS * 2 + 30 wide): the track at x 16, an
         * optional transfer hook, and the station dot centred at (16, 15.5). The first row's track
         * starts at y 12 and the last row's ends at y 18, so the line begins and ends under the
         * dot. It also fills lineViewExtra through drawExtraLine.
         */
        private fun drawLine(color: String, positionIsLast: Boolean, isCurrent: Boolean, positionIsFirst: Boolean, firstTransfer: Transfer? = null) {
            val bitmap = Bitmap.createBitmap(
                CIRCLE_RADIUS.times(2).plus(30).toInt(),
                68,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = this@SubwayLineAdapter.generatePaint(color, LINE_SIZE)
            // line draw
            canvas.drawLine(
                16f,
                if (positionIsFirst) 12f else 0f,
                16f,
                if (positionIsLast) 18f else 68f,
                paint
            )
            if (isMccMcdStation) {
                paint.color = Color.WHITE
                paint.strokeWidth = 4f
                canvas.drawLine(
                    16f,
                    if (positionIsFirst) 12f else 0f,
                    16f,
                    if (positionIsLast) 18f else 68f,
                    paint
                )
            }

            // transfer draw
            firstTransfer?.let { transfer ->
                val transferPaint = this@SubwayLineAdapter.generatePaint(if (transfer.isMCC) transfer.color else color, 6f)
                transferPaint.apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                }.let { paintStyle ->
                    val path = Path()
                    path.moveTo(22f, 16f)
                    path.lineTo(42f, 16f)
                    path.lineTo(42f, 45f)
                    paintStyle.apply {
                        shader = createShader(color, transfer.color)
                        pathEffect = CornerPathEffect(15f)
                    }.let {
                        canvas.drawPath(path, it)
                    }
                }
            }

            // extra line
            drawExtraLine(color, positionIsLast)

            // change color circle
            paint.color = Color.parseColor(color)
            // The paint colour is set back to the line colour because the MCC overlay may have
            // left it white; its default FILL style ignores the 4 px width. The user's stop gets
            // radius 8 + 8 / 2 = 12 instead of 8, and the dot is drawn last so it covers the track
            // and the start of the hook.
            canvas.drawCircle(
                16f,
                15.5f,
                if (isCurrent) CIRCLE_RADIUS + LINE_SIZE / 2 else CIRCLE_RADIUS,
                paint
            )
            itemView.findViewById<ImageView>(R.id.lineView).setImageBitmap(bitmap)
        }

        /**
         * Continues the track through the 34 px extra image below the station row; for the last
         * row the bitmap stays empty.
         */
        private fun drawExtraLine(color: String, positionIsLast: Boolean){
            val bitmap = Bitmap.createBitmap(
                CIRCLE_RADIUS.times(2).plus(30).toInt(),
                34,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            generatePaint(color, LINE_SIZE).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
            }.let { paint ->
                if (!positionIsLast) {
                    canvas.drawLine(
                        16f,
                        0f,
                        16f,
                        34f,
                        paint
                    )
                    if (isMccMcdStation) {
                        paint.color = Color.WHITE
                        paint.strokeWidth = 4f
                        canvas.drawLine(
                            16f,
                            0f,
                            16f,
                            34f,
                            paint
                        )
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.lineViewExtra).setImageBitmap(bitmap)
        }

        /**
         * Inflates a closed-station row with transfersLayout as parent for its layout params but
         * not attached; addView at the end attaches it. Its 82 by 48 bitmap continues the track
         * unless this is the last row. When transfers exist, it also draws a 6 px board at x 42,
         * from y 10 down, in the first transfer's colour.
         */
        private fun initClosedView(context: Context, transfers: List<Transfer>, positionIsLast: Boolean) {
            LayoutInflater.from(context).inflate(R.layout.metro_rv_station_closed_line_item, itemView.findViewById(R.id.transfersLayout), false)
                .let { view ->
                    val reconstructionView = view as ConstraintLayout
                    val bitmap = Bitmap.createBitmap(
                        82,
                        48,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    val paint = this@SubwayLineAdapter.generatePaint(color, LINE_SIZE)
                    // line
                    if (!positionIsLast) {
                        canvas.drawLine(
                            16f,
                            0f,
                            16f,
                            48f,
                            paint
                        )
                        if (isMccMcdStation) {
                            paint.color = Color.WHITE
                            paint.strokeWidth = 4f
                            canvas.drawLine(
                                16f,
                                0f,
                                16f,
                                48f,
                                paint
                            )
                        }
                    }
                    // board
                    if (transfers.isNotEmpty()) {
                        generatePaint(color, 6f).let { boardPaint ->
                            boardPaint.color = Color.parseColor(transfers[0].color)
                            canvas.drawLine(
                                42f,
                                10f,
                                42f,
                                48f,
                                boardPaint
                            )
                            if (isMccMcdStation) {
                                paint.color = Color.WHITE
                                paint.strokeWidth = 4f
                                canvas.drawLine(
                                    42f,
                                    10f,
                                    42f,
                                    48f,
                                    boardPaint
                                )
                            }
                        }
                    }
                    reconstructionView.findViewById<ImageView>(R.id.lineViewReconstruction).setImageBitmap(bitmap)
                    itemView.findViewById<LinearLayout>(R.id.transfersLayout).addView(reconstructionView)
                }
        }

        /**
         * Adds one inflated row per transfer, in list order, each with its own 82 by 48 bitmap.
         * Each bitmap holds the track at x 16 unless this is the last row, a transfer dot at (70,
         * 30), and a hook running down at x 42 and then right to the dot.
         */
        private fun initTransfersView(context: Context, transfers: List<Transfer>, positionIsLast: Boolean, isClosed: Boolean) {
            val inflater = LayoutInflater.from(context)
            if (transfers.isEmpty()) return
            transfers.forEachIndexed { index, transfer ->
                inflater.inflate(R.layout.metro_rv_station_transfer_item, itemView.findViewById(R.id.transfersLayout), false).let {
                    val reconstructionView = it as ConstraintLayout
                    reconstructionView.findViewById<TextView>(R.id.transferTitle).apply {
                        text = transfer.name
                        if (transfer.closed)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.metro_ic_close_ts, 0)
                    }
                    val bitmap = Bitmap.createBitmap(
                        82,
                        48,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    var paint = this@SubwayLineAdapter.generatePaint(color, LINE_SIZE)
                    // line
                    if (!positionIsLast) {
                        canvas.drawLine(
                            16f,
                            0f,
                            16f,
                            48f,
                            paint
                        )
                        if (isMccMcdStation) {
                            paint.color = Color.WHITE
                            paint.strokeWidth = 4f
                            canvas.drawLine(
                                16f,
                                0f,
                                16f,
                                48f,
                                paint
                            )
                        }
                    }
                    // circle
                    paint.color = Color.parseColor(transfer.color)
                    // The dot is filled, so a stroke width left at 4 by the overlay does not
                    // change it.
                    canvas.drawCircle(
                        70f,
                        30f,
                        CIRCLE_RADIUS,
                        paint
                    )
                    // board
                    paint.strokeWidth = 6f
                    // A board in the next transfer's colour runs from y 22 to the bottom, joining
                    // this row to the next; the last transfer gets none.
                    if (index + 1 != transfers.size) {
                        paint.color = Color.parseColor(transfers[index+1].color)
                        paint.let {item ->
                            canvas.drawLine(
                                42f,
                                22f,
                                42f,
                                48f,
                                item
                            )
                            if (isMccMcdStation) {
                                paint.color = Color.WHITE
                                paint.strokeWidth = 4f
                                canvas.drawLine(
                                    16f,
                                    0f,
                                    16f,
                                    48f,
                                    item
                                )
                            }
                        }
                    }
                    // A new paint, so the board's colour and width do not carry into the hook.
                    paint = this@SubwayLineAdapter.generatePaint(transfer.color, 6f)
                    paint.style = Paint.Style.STROKE
                    val path = Path()
                    // Only the first transfer of an open station starts its hook inside the row,
                    // at y 8. Otherwise it starts at -15, above the bitmap, so the vertical part
                    // reaches the top edge and meets the board from the row above.
                    path.moveTo(42f, if (index == 0 && !isClosed) 8f else -15f)
                    path.lineTo(42f, 30f)
                    path.lineTo(62f, 30f)
                    paint.pathEffect = CornerPathEffect(15f)
                    canvas.drawPath(path, paint)
                    reconstructionView.findViewById<ImageView>(R.id.lineViewTransfer).setImageBitmap(bitmap)
                    itemView.findViewById<LinearLayout>(R.id.transfersLayout).addView(reconstructionView)
                }
            }
        }


    }


    /**
     * Shared by both holders. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse, so every line and transfer colour must be in a format it accepts.
     */
    private fun generatePaint(color: String, size: Float):Paint{
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            this.color = Color.parseColor(color)
            strokeWidth = size
            strokeCap = Paint.Cap.ROUND
        }
    }

    companion object {
        /**
         * View types returned by getItemViewType.
         */
        private const val STATION_ITEM = 0
        private const val HIDE_ITEMS = 1
        /**
         * Which block a collapse row controls.
         */
        private const val HIDE_FIRST_OR_ALL = 2
        private const val HIDE_LAST = 3
        /**
         * Sizes in bitmap pixels; they give the 46 px station bitmap width and the radius 12 dot
         * of the user's stop.
         */
        private const val CIRCLE_RADIUS = 8f
        private const val LINE_SIZE = 8f
    }

}
