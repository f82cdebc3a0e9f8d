/*
 * Shows the steps of a route as a list of rows, with one walking row or one ride row per step.
 * initSteps loads the steps, getItemViewType picks a holder for each step, and each holder
 * rebuilds its views on bind. It builds them from the step and from the subwayCongestions and
 * subwayArrivals maps, which are keyed by stop id and read only at bind time. Ride rows carry over
 * the expanded and rating states of the views they replace. Line graphics are painted into bitmaps
 * from layout or pre-draw callbacks, since view sizes are zero before measuring.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import ru.garratra.R
import ru.garratra.custom.CongestionRatingView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.metro.data.RouteResult
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.metro.ui.metro_activity.bottom_card.view.WagonCongestionBuilder
import ru.garratra.metro.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.CongestionHelper
import ru.garratra.metro.utils.DrawHelper
import ru.garratra.metro.utils.TimeHelper
import ru.garratra.utils.DateUtils

import timber.log.Timber

/**
 * Both holders are inner classes, so they read steps, the two maps and the paint helpers of this
 * adapter directly.
 */
class RouteDetailsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Stroke width in pixels of every route line. The white stripe for MCC or MCD lines is 3
         * pixels wide, so 2.5 pixels of line color show on each side of it.
         */
        private const val LINE_SIZE =  8f
        /**
         * Radius of station circles and transfer circles. The transfer paint also gets it as
         * stroke width, which does not change a filled circle.
         */
        private const val CIRCLE_RADIUS = 8f

        /**
         * View type values. getItemViewType falls back to the base value, so a step that is
         * neither walking nor riding also becomes FOOT_STEP.
         */
        private const val FOOT_STEP = 0
        private const val SUBWAY_STEP = 1
    }

    /**
     * Filled only by initSteps. The holders index into this list with their position and also read
     * the neighbours of that position.
     */
    private var steps: MutableList<RouteResult.ResultStep> = mutableListOf()
    /**
     * Congestion data keyed by stop id, looked up when a row is bound. Entries added later show up
     * only after the rows are bound again.
     */
    val subwayCongestions = mutableMapOf<String, SubwayCongestionProjection>()
    /**
     * Live arrivals keyed by the start stop id of a ride step, used by initWagonCongestion. A
     * missing entry leaves only the loading layout in the carriage block.
     */
    val subwayArrivals = mutableMapOf<String, SubwayArrival>()

    /**
     * Any type other than SUBWAY_STEP is inflated as a walking row, which matches the fallback in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            SUBWAY_STEP -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.metro_rv_list_item_subway_step, parent, false)
                SubwayStationViewHolder(itemView)
            }
            FOOT_STEP -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.metro_rv_list_item_foot_step, parent, false)
                FootStepViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.metro_rv_list_item_foot_step, parent, false)
                FootStepViewHolder(itemView)
            }
        }
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun getItemViewType(position: Int): Int {
        // Walking is checked first, so a step flagged both as walking and as a ride is shown as a
        // walking row.
        if (steps[position].isFootType) {
            return FOOT_STEP
        } else if (steps[position].isSubwayOrMcc || steps[position].isMCDorMCDHall) {
            return SUBWAY_STEP
        }
        // The base adapter returns 0 here, which is the value of FOOT_STEP.
        return  super.getItemViewType(position)
    }

    /**
     * Holder type, not step type, picks the bind path, so hall steps, which get walking holders,
     * are handled inside the first branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FootStepViewHolder) {
            // Hall rows hide their text and dots. Their distance and time are added into the
            // neighbouring walking row by getDistanceAndTimeText.
            if (steps[position].isSubwayHall) {
                holder.bindItemForSubwayHall()
            } else {
                val isFirst = position == 0
                val isLast = position == steps.size - 1
                // The !isLast check keeps position + 1 inside the list.
                val isNextTransfer: Boolean =
                    !isLast && steps[position + 1].isSubwayTransfer
                holder.bindItem(steps[position], isFirst, isLast, isNextTransfer)
            }
        }
        if (holder is SubwayStationViewHolder) {
            holder.bindItem(steps[position])
        }
    }

    fun initSteps(stepsList: List<RouteResult.ResultStep>) {
        // Drops walking steps of zero distance unless they are the final step. The current list is
        // cleared first, so a recreated view does not list the steps twice.
        steps.clear()
        // Example: walk 0 m, ride, walk 0 m keeps the ride and the final walk and drops the first
        // walk. Nothing here notifies the adapter, so rows change on screen only once it is
        // notified.
        stepsList.forEachIndexed { index, step ->
            if (index + 1 != stepsList.size && step.distance == 0.0 && step.isFootType) {
                return@forEachIndexed
            } else {
                steps.add(step)
            }
        }
    }

    /**
     * Builds the paint for every line and circle. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse, so colors from steps and stops must be in a form it accepts,
     * such as #RRGGBB. The default fill style makes circles solid, while size only affects lines.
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

    /**
     * Paints the connector of the expand row: a line from the top to y 40, a dot of radius 5 at y
     * 60, and a line from y 80 to the bottom. The gaps stand for the stations folded into the row.
     * Coordinates are fixed pixel values, and only the x position follows the view width.
     */
    fun drawExpandLine(color: String, isMcdOrMcc: Boolean, imageView: ImageView) {
        val width = imageView.width
        val height = imageView.height
        // Zero sizes mean the view is not laid out yet. Nothing is drawn, and the layout listener
        // calls this again on the next pass.
        if (width != 0 && height != 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            generatePaint(color, LINE_SIZE).let {
                it.strokeCap = Paint.Cap.ROUND
                val whiteLine = generatePaint(color, 3f)
                whiteLine.color = Color.WHITE
                whiteLine.strokeCap = Paint.Cap.ROUND
                canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), 40f, it)
                // For MCC or MCD, a white 3-pixel stripe is drawn over the colored line, which
                // leaves a hollow double line.
                if (isMcdOrMcc) {
                    canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), 40f, whiteLine)
                }
                canvas.drawCircle((width / 2).toFloat(), 60f, 5f, it)

                canvas.drawLine(
                    (width / 2).toFloat(), 80f,
                    (width / 2).toFloat(), height.toFloat(), it
                )
                if (isMcdOrMcc) {
                    canvas.drawLine(
                        (width / 2).toFloat(), 80f,
                        (width / 2).toFloat(), height.toFloat(), whiteLine
                    )
                }
            }

            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Estimates the hour at which the rider reaches the station of routeStep. It sums step times
     * in seconds from the start of the route up to the first ride step whose start stop id
     * matches, and adds that step's own time when isLastStation is true. It then adds the sum to
     * the current time. Example: steps of 300 and 900 seconds, with the match on the second, at
     * 8:50 give 8:55 and hour 8, or with isLastStation 9:10 and hour 9.
     */
    private fun getHourOfDayForCongestion(
        routeStep: RouteResult.ResultStep,
        isLastStation: Boolean
    ): Int {
        var allTime = 0.0
        // An empty list skips the loop and returns the current hour. When no step matches, the
        // times of all steps are summed.
        if (steps.lastIndex >= 0) {
            for (it in 0..steps.lastIndex) {
                if (steps[it].startStop != null
                    && steps[it].isSubwayOrMCD
                    && routeStep.startStop?.id == steps[it].startStop?.id
                ) {
                    if (isLastStation) allTime += steps[it].time
                    break
                } else {
                    allTime += steps[it].time
                }
            }
        }
        // getInstance gives a calendar at the current time in the default zone, so the result
        // follows the device clock and zone.
        val calendar = GregorianCalendar.getInstance()
        calendar.add(Calendar.SECOND, allTime.toInt())

        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Distances above 999 are shown in kilometres with one decimal, and smaller ones in whole
     * metres. The ru locale uses a decimal comma, so 1500 gives 1,5 followed by the km string, and
     * 999 gives 999 followed by the m string.
     */
    private fun getDistanceString(ctx: Context, distance: Int): String {
        return if (distance > 999) {
            String.format(Locale("ru"),
                "%.1f %s", distance / 1000.0, ctx.getString(R.string.km))
        } else {
            String.format(Locale("ru"),
                "%d %s", distance, ctx.getString(R.string.m))
        }
    }

    /**
     * Binds walking, transfer and hall rows. A holder is reused for other positions, so bindItem
     * sets the first-row views for both the shown and the hidden case.
     */
    inner class FootStepViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Folds the time and distance of a neighbouring hall step into this row. It uses the next
         * step when this is not the last row, and otherwise the previous one.
         */
        private fun getDistanceAndTimeText(routeStep: RouteResult.ResultStep): String {
            var time: Int = routeStep.time
            var distance = routeStep.distance
            // Example: a 120 m, 90 s walk followed by a 30 m, 60 s hall shows 150 m with the time
            // text for 150 s.
            if (adapterPosition + 1 != steps.size) {
                if (steps[adapterPosition + 1].isSubwayHall) {
                    time = routeStep.time + steps[adapterPosition + 1].time
                    distance = routeStep.distance + steps[adapterPosition + 1].distance
                }
            } else {
                // steps.size > 1 keeps adapterPosition - 1 from reaching -1 when the list holds a
                // single step.
                if (steps.size > 1 && steps[adapterPosition - 1].isSubwayHall) {
                    time = routeStep.time + steps[adapterPosition - 1].time
                    distance = routeStep.distance + steps[adapterPosition - 1].distance
                }
            }
            // Distance is cut to whole metres by toInt before formatting, so 150.9 shows as 150.
            return "${
                getDistanceString(itemView.context, distance.toInt())} - ${
                TimeHelper.timeIntToString(itemView.context, time)}"
        }

        /**
         * isFirst, isLast and isNextTransfer come from onBindViewHolder. The first row gets the
         * station congestion block and the departure side. The last row, or a row before a
         * transfer, gets the arrival side.
         */
        fun bindItem(routeStep: RouteResult.ResultStep, isFirst: Boolean, isLast: Boolean, isNextTransfer: Boolean) {
            itemView.findViewById<TextView>(R.id.distanceAndTime).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.threeDotsView).visibility = View.VISIBLE
            // Transfer steps show a label and the time instead of a distance. The label is
            // metro_scheme_transfer when transferTo is null and transfer otherwise.
            if (routeStep.isSubwayTransfer) {
                itemView.findViewById<TextView>(R.id.distanceAndTime).text =
                        "${if (routeStep.transferTo == null) 
                            itemView.context.getString(R.string.metro_scheme_transfer)
                        else itemView.context.getString(R.string.transfer)} - ${
                            TimeHelper.timeIntToString(itemView.context, routeStep.time)}"
            } else {
                itemView.findViewById<TextView>(R.id.distanceAndTime).text = getDistanceAndTimeText(routeStep)
            }
            // Fills one side of the row: true fills the departure side with transferFrom and the
            // first line, and false fills the arrival side with transferTo and the last line.
            val initTransfer = { isTransferFrom: Boolean ->

                val transferLine = itemView.findViewById<ImageView>(
                    if (isTransferFrom) R.id.transferFromLineImageView
                    else R.id.transferToLineImageView
                )

                val transferNameView = itemView.findViewById<TextView>(
                    if (isTransferFrom) R.id.transferFromName
                    else R.id.transferToName
                )

                val transfer = if (isTransferFrom) routeStep.transferFrom else routeStep.transferTo
                if (routeStep.lines != null) {
                    // The arrival side needs at least two lines, so a single line appears only
                    // once, on the departure side. Example: a lines list of size 1 shows a badge
                    // only next to transferFrom.
                    if (isTransferFrom && routeStep.lines!!.isNotEmpty()
                        || !isTransferFrom && routeStep.lines!!.size > 1) {
                        val lineContainer = itemView.findViewById<LinearLayout>(if (isTransferFrom) R.id.lineContainerFirst else R.id.lineContainerLast)
                        val lineNameView = itemView.findViewById<TextView>(if (isTransferFrom) R.id.lineFirstName else R.id.lineLastName)
                        val lineNumberView = itemView.findViewById<TextView>(if (isTransferFrom) R.id.lineFirstNumber else R.id.lineLastNumber)
                        val line = if (isTransferFrom) routeStep.lines!!.first() else routeStep.lines!!.last()
                        val lineNumber = line.number
                        val lineName = line.name
                        val lineColor = line.color

                        lineContainer.visibility = View.VISIBLE

                        lineNameView.text = lineName
                        // MCC badges use black 9 sp text on mcc_circle_bg. Line numbers D1 and D2
                        // use the icon from RouteHelper.getMCDIcon as background. Any other number
                        // is shown as text on a circle from DrawHelper.circleDraw in the line
                        // color.
                        if (routeStep.isMCC) {
                            lineNumberView.text = lineNumber
                            lineNumberView.setTextColor(Color.parseColor("#000000"))
                            lineNumberView.textSize = 9F
                            lineNumberView.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.mcc_circle_bg
                            )
                        } else {
                            if (lineNumber == "D1" || lineNumber == "D2") {
                                // WRAP_CONTENT lets the badge take the size of the icon drawable
                                // set as its background.
                                lineNumberView.layoutParams = LinearLayout
                                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                lineNumberView.background = ContextCompat.getDrawable(
                                    itemView.context,
                                    RouteHelper(itemView.context).getMCDIcon(lineNumber)
                                )
                            } else {
                                lineNumberView.text = lineNumber
                                lineNumberView.background = DrawHelper.circleDraw(
                                    itemView.context,
                                    lineColor,
                                    17f
                                )
                            }
                        }
                    }
                }
                transferLine.visibility = View.VISIBLE
                transferNameView.visibility = View.VISIBLE
                transferNameView.text = transfer?.name

                val bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                transfer?.color?.let {
                    // The circle is centered at x 20 in a 40 by 60 pixel bitmap, at y 30 on the
                    // first row and y 18 otherwise. This block, including the margin changes
                    // below, runs only when the transfer has a color.
                    val paint = generatePaint(it, CIRCLE_RADIUS)
                    canvas.drawCircle(20f, if (isFirst) 30f else 18f, CIRCLE_RADIUS, paint)
                    transferLine.setImageBitmap(bitmap)

                    val threeDotsView = itemView.findViewById<ImageView>(R.id.threeDotsView)
                    // Clearing the bottom margin on the first row and the top margin on the last
                    // row lets the dots reach that edge. The params object is changed in place and
                    // then set back, which requests a new layout.
                    val params = threeDotsView.layoutParams as ConstraintLayout.LayoutParams
                    if (isFirst) params.bottomMargin = 0
                    if (isLast) params.topMargin = 0
                    if (isNextTransfer) {
                        Timber.d("RouteDetailsAdapter FootStepViewHolder if (isNextTransfer)")
                    }
                    itemView.findViewById<ImageView>(R.id.threeDotsView).layoutParams = params
                }
            }

            // Only the first row shows the departure station block. The else branch hides it and
            // the departure views, because a recycled holder may have shown them for an earlier
            // first row.
            if (isFirst) {
                itemView.findViewById<LinearLayout>(R.id.stationsLayoutFirst).visibility = View.VISIBLE
                // The view is inflated with stationsLayoutFirst as parent only for its layout
                // params and is not attached here. CongestionHelper receives both the view and the
                // layout.
                val wagonCongestionRouteStep = LayoutInflater
                    .from(itemView.context)
                    .inflate(
                       R.layout.metro_rv_list_item_subway_step_congestion,
                       itemView.findViewById<LinearLayout>(R.id.stationsLayoutFirst),
                       false
                    )
                // The transferFrom id of the first walking step keys the congestion lookup below.
                // Without transferFrom there is no congestion.
                val hourOfDayFirst = getHourOfDayForCongestion(routeStep, false)

                // stationId 0 marks the walking row's block. Ride rows pass 1 for their departure
                // block and the child count for their arrival block.
                CongestionHelper.initCongestion(
                    hour = hourOfDayFirst,
                    isFirst = true,
                    stationsLayout = itemView.findViewById(R.id.stationsLayoutFirst),
                    view = wagonCongestionRouteStep,
                    routeStep = routeStep,
                    congestion = routeStep.transferFrom?.let { subwayCongestions[it.id] },
                    stationId = 0
                )
            } else {
                itemView.findViewById<LinearLayout>(R.id.stationsLayoutFirst).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.transferFromLineImageView).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.transferFromName).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lineContainerFirst).visibility = View.GONE
            }

            // This runs after the visibility reset above, so initTransfer can show the departure
            // views again on the first row.
            if (isFirst && routeStep.transferFrom != null) {
                initTransfer(true)
            }

            // A row before a transfer shows its arrival side even when it is not last. transferTo
            // may then be null, which leaves the name text empty.
            if ((isLast && routeStep.transferTo != null) || isNextTransfer) {
                initTransfer(false)
            }

        }

        /**
         * Hides only the text and the dots. The hall's figures appear in the adjacent walking row
         * instead.
         */
        fun bindItemForSubwayHall() {
            itemView.findViewById<TextView>(R.id.distanceAndTime).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.threeDotsView).visibility = View.GONE
        }
    }

    /**
     * Rebuilds a ride row from scratch inside stationsLayout on every bind. It adds the start
     * station, the carriage block, the expand row and the route stations in that order, and hands
     * the congestion blocks to CongestionHelper with the same layout. The tags on the children let
     * the next bind find the old views.
     */
    inner class SubwayStationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindItem(routeStep: RouteResult.ResultStep) {

            // keep the expanded and rating states of the views that are rebuilt below
            val visibilityState = itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.firstOrNull {it.tag == "subwayView"}?.visibility
            // With no previous station child, the list starts collapsed. The state is read from
            // the first route station, which is hidden while collapsed whenever the route has more
            // than three entries.
            val isExpanded = if (visibilityState != null) visibilityState == View.VISIBLE else false
            // The carriage block defaults to expanded when there is no earlier block to read from.
            val wagonCongestionIsExpanded = itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                .children.firstOrNull {
                    it.tag == "wagonCongestionRouteStep"
                }?.findViewById<View>(R.id.directionsLayout)?.visibility?.let { it == View.VISIBLE } ?: true
            // firstValue and lastValue are true only when the old block had its full diagram
            // visible. A missing block gives false.
            val firstValue = itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.firstOrNull { it.tag == "firstStationCongestionView" }?.
            findViewById<View>(R.id.diagramFullView)?.visibility == View.VISIBLE
            val lastValue = itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.firstOrNull { it.tag == "lastStationCongestionView" }?.
            findViewById<View>(R.id.diagramFullView)?.visibility == View.VISIBLE
            // The stream state lives in the tag of passengerStreamState and defaults to -1. It is
            // turned back into an Int with toString and toInt, so the tag has to hold an integer
            // value.
            val passengerStreamStateFirstValue = itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.firstOrNull { it.tag == "firstStationCongestionView" }?.
            findViewById<View>(R.id.diagramFullView)?.findViewById<View>(R.id.passengerStreamState)?.tag ?: -1
            val passengerStreamStateLastValue = itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.firstOrNull { it.tag == "lastStationCongestionView" }?.
            findViewById<View>(R.id.diagramFullView)?.findViewById<View>(R.id.passengerStreamState)?.tag ?: -1
            val congestionRatingIsExecutedFirst = itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                .children.firstOrNull { it.tag == "firstStationCongestionView" }
                ?.findViewById<CongestionRatingView>(R.id.congestionRating)
                ?.isExecuted ?: false
            val congestionRatingIsExecutedLast = itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                .children.firstOrNull { it.tag == "lastStationCongestionView" }
                ?.findViewById<CongestionRatingView>(R.id.congestionRating)
                ?.isExecuted ?: false
            val congestionRatingIsExecutedCarriage = itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                .children.firstOrNull { it.tag == "wagonCongestionRouteStep" }
                ?.findViewById<CongestionRatingView>(R.id.wagonCongestionRating)
                ?.isExecuted ?: false

            // Clearing here makes a rebind replace the children rather than append to them. Every
            // read of old state must happen before this line.
            itemView.findViewById<LinearLayout>(R.id.stationsLayout).removeAllViews()

            val inflater = LayoutInflater.from(itemView.context)
            val view = inflater
                .inflate(R.layout.metro_view_subway_station, itemView.findViewById<LinearLayout>(R.id.stationsLayout),false)

            // Shows the time of the whole ride step on the start station.
            view.findViewById<TextView>(R.id.subwayTime).let {
                it.text = TimeHelper.timeIntToString(itemView.context, routeStep.time)
                it.visibility = View.VISIBLE
            }

            view.findViewById<TextView>(R.id.stationTitle).let {
                // startStop and route must be non-null for ride steps, because the !! here and
                // below throw a NullPointerException otherwise.
                it.text = routeStep.startStop!!.name
                it.setTypeface(it.typeface, Typeface.BOLD)
            }

            // Only the first line is shown on a ride row, with the same badge rules as the walking
            // row.
            if (routeStep.lines != null && routeStep.lines!!.isNotEmpty()) {
                val lineContainer = view.findViewById<LinearLayout>(R.id.lineContainer)
                val lineNameView = view.findViewById<TextView>(R.id.lineName)
                val lineNumberView = view.findViewById<TextView>(R.id.lineNumber)
                lineContainer.visibility = View.VISIBLE
                lineNameView.text = routeStep.lines!!.first().name
                if (routeStep.isMCC) {
                    lineNumberView.text = routeStep.lines!!.first().number
                    lineNumberView.setTextColor(Color.parseColor("#000000"))
                    lineNumberView.textSize = 9F
                    lineNumberView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.mcc_circle_bg)
                } else {
                    if (routeStep.lines!!.first().number == "D1" || routeStep.lines!!.first().number == "D2") {
                        lineNumberView.layoutParams = LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lineNumberView.background = ContextCompat.getDrawable(
                            itemView.context,
                            RouteHelper(itemView.context).getMCDIcon(routeStep.lines!!.first().number)
                        )
                    } else {
                        lineNumberView.text = routeStep.lines!!.first().number
                        lineNumberView.background = DrawHelper.circleDraw(
                            itemView.context,
                            routeStep.lines!!.first().color,
                            17f
                        )
                    }
                }
            }
            // Views have zero size until measured, so the line is drawn on layout. drawSubwayLine
            // ignores zero sizes, so the listener stays attached until the line has been drawn or
            // the view has been removed.
            view.viewTreeObserver.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val lineView = view.findViewById<ImageView>(R.id.lineView)
                    // isFirst true draws the line from the circle at y 30 down to the bottom, so
                    // it joins the stations below.
                    drawSubwayLine(routeStep.startStop!!.color, true, false, routeStep.isMccOrMcd, lineView)
                    if (!view.isAttachedToWindow || (lineView.width != 0 && lineView.height != 0)) {
                        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })

            itemView.findViewById<LinearLayout>(R.id.stationsLayout).addView(view)

            // MCD steps get neither the departure nor the arrival congestion block.
            if (!routeStep.isMCDorMCDHall) {
                val wagonCongestionRouteStep = LayoutInflater
                    .from(itemView.context)
                    .inflate(
                        R.layout.metro_rv_list_item_subway_step_congestion,
                        itemView.findViewById<LinearLayout>(R.id.stationsLayout),
                        false
                    )
                wagonCongestionRouteStep.tag = "firstStationCongestionView"
                // The departure hour counts the route up to, but not including, this ride.
                val hourOfDayDirectionFrom = getHourOfDayForCongestion(routeStep, false)

                CongestionHelper.initCongestion(
                    hour = hourOfDayDirectionFrom,
                    isFirst = true,
                    stationsLayout = itemView.findViewById(R.id.stationsLayout),
                    view = wagonCongestionRouteStep,
                    routeStep = routeStep,
                    congestion = subwayCongestions[routeStep.startStop!!.id],
                    stationId = 1,
                    isExpanded = firstValue,
                    congestionRatingIsExecuted = congestionRatingIsExecutedFirst,
                    passengerStreamState = passengerStreamStateFirstValue.toString().toInt()
                )
            }

            // Plain subway steps always get the carriage block. MCC or MCD steps get it only when
            // carriageNumber is not 0.
            if (!routeStep.isMccOrMccHall && !routeStep.isMCDorMCDHall)
                initWagonCongestion(routeStep, inflater, wagonCongestionIsExpanded, congestionRatingIsExecutedCarriage)
            else {
                if (routeStep.carriageNumber != 0)
                    initWagonCongestion(routeStep, inflater, wagonCongestionIsExpanded, congestionRatingIsExecutedCarriage)
            }

            // Example with five route entries: the expand row is added before entry 0, and entries
            // 0 to 3 follow it, hidden unless isExpanded. Entry 4 is bold, drawn as the end of the
            // line, and always visible. With three or fewer entries there is no expand row and all
            // entries are shown.
            routeStep.route!!.forEachIndexed { index, route ->

                if (index == 0 && routeStep.route!!.size > 3) {
                    val expandView = LayoutInflater.from(itemView.context)
                        .inflate(
                            R.layout.view_expand_subway_stations,
                            itemView.findViewById<LinearLayout>(R.id.stationsLayout),
                            false
                        )
                    // The text counts the route entries after the first, so five entries give the
                    // plural string for 4.
                    expandView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = initExpandLineTextView(
                        routeStep.route!!,
                        itemView.context
                    )
                    // This listener stays attached and repaints the expand line on each layout
                    // pass of the tree.
                    expandView.viewTreeObserver.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            drawExpandLine(route.color, routeStep.isMccOrMcd, expandView.findViewById(R.id.expandLineView))
                        }
                    })
                    // The arrow points up when the list is expanded and down when it is collapsed.
                    expandView.findViewById<TextView>(R.id.numberOfStationsAndTime).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (!isExpanded)
                            R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line,
                        0
                    )
                    expandView.setOnClickListener(object : View.OnClickListener {
                        // The loop toggles the children between the expand row and the final
                        // station, while the final station and the trailing view stay visible.
                        override fun onClick(view: View) {
                            // first child after the expand row
                            var startIndex = itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                                .indexOfChild(expandView) + 1
                            // the final station is the last child tagged as a station
                            for (i in startIndex until itemView.findViewById<LinearLayout>(R.id.stationsLayout).children.indexOfLast { it.tag == "subwayView" }) {
                                itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                                    .getChildAt(i).visibility =
                                    if (itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                                            .getChildAt(i).visibility == View.VISIBLE) View.GONE else View.VISIBLE

                                // The arrow follows the child just toggled, so after the loop it
                                // matches the state of the last station toggled.
                                expandView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        if (itemView.findViewById<LinearLayout>(R.id.stationsLayout)
                                                .getChildAt(i).visibility == View.VISIBLE)
                                            R.drawable.ic_arrow_up_subway_line else R.drawable.ic_arrow_down_subway_line,
                                        0
                                    )
                            }
                        }
                    })
                    itemView.findViewById<LinearLayout>(R.id.stationsLayout).addView(expandView)
                }

                val stationView = LayoutInflater.from(itemView.context).inflate(R.layout.view_subway_station, itemView.findViewById<LinearLayout>(R.id.stationsLayout),false)

                stationView.tag = "subwayView"

                stationView.findViewById<TextView>(R.id.stationTitle).text = route.name


                // Only the final entry is bold.
                if (index == routeStep.route!!.size - 1)
                    stationView.findViewById<TextView>(R.id.stationTitle).setTypeface(
                        stationView.findViewById<TextView>(R.id.stationTitle).typeface, Typeface.BOLD)

                stationView.viewTreeObserver.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // isFirst is always false here because the start circle comes from the
                        // header view. Each entry draws a full line, or for the last entry, a line
                        // that ends at its circle.
                        drawSubwayLine(
                            route.color,
                            false,
                            index == routeStep.route!!.size - 1,
                            routeStep.isMccOrMcd,
                            stationView.findViewById(R.id.lineView)
                        )
                    }
                })
                // The final entry is excluded, so it stays visible in both states, as the click
                // handler also keeps it.
                if (index != routeStep.route!!.size - 1 && routeStep.route!!.size > 3) {
                    stationView.visibility =
                        if (isExpanded) View.VISIBLE else View.GONE
                }
                // The hall icon is loaded into exitNumber on the row itself, which is the same
                // view for every entry. Without an icon, the text view is hidden.
                if (routeStep.hallNumberIcon != null) {
                    Glide.with(itemView.context)
                        .load(routeStep.hallNumberIcon)
                        .into(itemView.findViewById<ImageView>(R.id.exitNumber))
                } else {
                    itemView.findViewById<TextView>(R.id.exitNumberTextView).visibility = View.GONE
                }

                itemView.findViewById<LinearLayout>(R.id.stationsLayout).addView(stationView)
            }

            // The arrival block uses the congestion of the last route entry and an hour that
            // includes this ride's time. Its stationId is the number of children already in
            // stationsLayout.
            if (!routeStep.isMCDorMCDHall) {
                val wagonCongestionRouteStep = LayoutInflater
                    .from(itemView.context)
                    .inflate(
                        R.layout.metro_rv_list_item_subway_step_congestion,
                        itemView.findViewById<LinearLayout>(R.id.stationsLayout),
                        false
                    )
                wagonCongestionRouteStep.tag = "lastStationCongestionView"
                val hourOfDayDirectionTo = getHourOfDayForCongestion(routeStep, true)
                CongestionHelper.initCongestion(
                    hour = hourOfDayDirectionTo,
                    isFirst = false,
                    stationsLayout = itemView.findViewById(R.id.stationsLayout),
                    view = wagonCongestionRouteStep,
                    routeStep = routeStep,
                    congestion = subwayCongestions[routeStep.route!!.last().id],
                    stationId = itemView.findViewById<LinearLayout>(R.id.stationsLayout).childCount,
                    isExpanded = lastValue,
                    congestionRatingIsExecuted = congestionRatingIsExecutedLast,
                    passengerStreamState = passengerStreamStateLastValue.toString().toInt()
                )
            }
        }

        /**
         * Builds the carriage block of a ride row and adds it to stationsLayout. isExpanded and
         * congestionRatingIsExecuted come from the block this bind replaced.
         */
        private fun initWagonCongestion(
            routeStep: RouteResult.ResultStep,
            inflater: LayoutInflater,
            isExpanded: Boolean,
            congestionRatingIsExecuted: Boolean
        ) {
            val wagonCongestionRouteStep = inflater
                .inflate(
                    R.layout.view_route_step_wagon_congestion,
                    itemView.findViewById<LinearLayout>(R.id.stationsLayout),
                    false
                )
            wagonCongestionRouteStep.tag = "wagonCongestionRouteStep"
            val layout = wagonCongestionRouteStep.findViewById<LinearLayout>(R.id.directionsLayout)
            val wagonCongestionBuilder = WagonCongestionBuilder(layout)
            val wagonCongestionRating = wagonCongestionRouteStep.findViewById<CongestionRatingView>(R.id.wagonCongestionRating)
            // The rating is reported for the start stop as a carriage entity. A rating already
            // sent in the old block restores the success layout.
            wagonCongestionRating.setEntityId(routeStep.startStop!!.id)
            wagonCongestionRating.setEntityType(CongestionRatingBody.EntityType.carriage)
            if (congestionRatingIsExecuted) wagonCongestionRating.setupLayoutOnSuccessfulResponse()
            val trafficTitle = wagonCongestionRouteStep.findViewById<TextView>(R.id.trafficTitle)
            val wagonCongestionArrow = wagonCongestionRouteStep.findViewById<ImageView>(R.id.wagonCongestionArrow)
            // Rotation 180 marks the expanded state. The click handler reads the rotation back, so
            // it also serves as the toggle state.
            wagonCongestionArrow.rotation = if (!isExpanded) 0f else 180f
            layout.visibility = if (isExpanded) View.VISIBLE else View.GONE
            trafficTitle.visibility = if (isExpanded) View.VISIBLE else View.GONE
            wagonCongestionRating.visibility = if (isExpanded) View.VISIBLE else View.GONE
            // With an arrival, the loading layout is built first and then the directions from that
            // single arrival. Without one, only the loading layout is built. The title with the
            // current time is set only for steps that are not MCC or MCD.
            if (subwayArrivals[routeStep.startStop!!.id] != null) {
                if (!routeStep.isMccOrMccHall && !routeStep.isMCDorMCDHall) {
                    trafficTitle.text =
                        itemView.context.getString(R.string.metro_scheme_traffic_date, DateUtils.getTodayTimeOfDay())
                }
                wagonCongestionBuilder.let {
                    it.buildLoadingDirectionsLayout()
                    it.buildDirectionsLayout(
                        listOf(subwayArrivals[routeStep.startStop!!.id]!!),
                        routeStep.carriageNumber,
                        !(routeStep.isMCDorMCDHall || routeStep.isMccOrMccHall)
                    )
                }
            } else {
                wagonCongestionBuilder.let {
                    it.buildLoadingDirectionsLayout()
                }
            }

            // Only plain subway steps can be collapsed. For MCC or MCD the title, info button and
            // arrow are hidden, so the block keeps the state it was built with.
            if (!routeStep.isMccOrMccHall && !routeStep.isMCDorMCDHall) {
                wagonCongestionArrow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Each click flips the arrow and the three views together, so they stay in
                        // step as long as they started in step.
                        wagonCongestionArrow.rotation = if (wagonCongestionArrow.rotation > 0) 0f else 180f
                        layout.visibility =
                            if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        trafficTitle.visibility =
                            if (trafficTitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        wagonCongestionRating.visibility =
                            if (wagonCongestionRating.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                })
            } else {
                wagonCongestionRouteStep.findViewById<TextView>(R.id.titleView).visibility = View.GONE
                wagonCongestionRouteStep.findViewById<ImageView>(R.id.infoButton).visibility = View.GONE
                wagonCongestionArrow.visibility = View.GONE
            }

            // The line is redrawn before a frame when its size has changed. Returning true lets
            // that frame draw.
            wagonCongestionRouteStep.viewTreeObserver.addOnPreDrawListener( object : ViewTreeObserver.OnPreDrawListener {
                // Last painted size. The initial -1 makes the first frame paint at whatever size
                // the view has, and a zero size paints nothing and waits for the next change.
                private var drawnWidth = -1
                private var drawnHeight = -1
                override fun onPreDraw(): Boolean {
                    val lineView = wagonCongestionRouteStep.findViewById<ImageView>(R.id.lineView)
                    if (!wagonCongestionRouteStep.isAttachedToWindow) {
                        itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    } else if (lineView.width != drawnWidth || lineView.height != drawnHeight) {
                        drawnWidth = lineView.width
                        drawnHeight = lineView.height
                        drawWagonCongestionSubwayLine(routeStep, lineView)
                    }
                    return true
                }
            })

            // The info button opens the legend card through InformationMessageHelper, and the
            // card's close icon closes it again.
            wagonCongestionRouteStep.findViewById<ImageView>(R.id.infoButton)?.setOnClickListener {
                InformationMessageHelper.obj.showMessageContainer(R.layout.metro_wagon_congestion_legend_card) {
                    it.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon)
                        .setOnClickListener {
                            InformationMessageHelper.obj.close()
                        }
                }
            }
            itemView.findViewById<LinearLayout>(R.id.stationsLayout).addView(wagonCongestionRouteStep)
        }

        /**
         * Like the other line painters, this one ignores zero sizes.
         */
        fun drawWagonCongestionSubwayLine(routeStep: RouteResult.ResultStep, imageView: ImageView) {
            val width = imageView.width
            val height = imageView.height
            // Draws one line in the start stop color across the full height with no circle,
            // joining the stations above and below the carriage block.
            if (width == 0 || height == 0) return
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            generatePaint(routeStep.startStop!!.color, LINE_SIZE).let {
                val centerWidth: Float = width.toFloat() / 2
                val endHeight: Float = height.toFloat()
                canvas.drawLine(centerWidth, 0f, centerWidth, endHeight, it)
                // For MCC or MCD, the same paint is changed to a white 3-pixel stroke and drawn
                // again, giving the hollow look of the other painters.
                if (routeStep.isMccOrMcd) {
                    it.strokeWidth = 3f
                    it.color = Color.WHITE
                    canvas.drawLine(centerWidth, 0f, centerWidth, endHeight, it)
                }
            }

            imageView.setImageBitmap(bitmap)
        }

        /**
         * Counts the route entries after the first, so lines equals route.size - 1. It returns the
         * subway_stations_plurals quantity string for that count.
         */
        private fun initExpandLineTextView(route: List<RouteResult.Route>, context: Context): String {
            var time = 0
            var lines = 0

            for (i in 1 until route.size) {
                lines++
                time += route[i].time
            }

            return context.resources.getQuantityString(R.plurals.subway_stations_plurals, lines, lines)
        }

        /**
         * Paints one station's segment. With isFirst it draws a line from the circle at y 30 down;
         * with isLast, a line from the top down to the circle; otherwise, a line through the whole
         * height. Every case puts a circle at y 30, and isFirst wins when both flags are true.
         */
        fun drawSubwayLine(
            color: String,
            isFirst: Boolean,
            isLast: Boolean,
            isMccOrMcd: Boolean,
            imageView: ImageView
        ) {
            val width = imageView.width
            val height = imageView.height
            if (width != 0 && height != 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = generatePaint(color, LINE_SIZE)
                val whiteLine = generatePaint(color, 3f)
                whiteLine.color = Color.WHITE
                when {
                    isFirst -> {
                        canvas.drawLine(
                            (width / 2).toFloat(), 30f, (width / 2).toFloat(),
                            height.toFloat(), paint
                        )
                        if (isMccOrMcd) {
                            canvas.drawLine(
                                (width / 2).toFloat(), 30f, (width / 2).toFloat(),
                                height.toFloat(), whiteLine
                            )
                        }
                        // Circles are drawn after the white stripe, so the station dot stays solid
                        // in the line color.
                        canvas.drawCircle((width / 2).toFloat(), 30f, CIRCLE_RADIUS, paint)
                    }
                    isLast -> {
                        canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), 30f, paint)
                        if (isMccOrMcd) {
                            canvas.drawLine(
                                (width / 2).toFloat(),
                                0f,
                                (width / 2).toFloat(),
                                30f,
                                whiteLine
                            )
                        }
                        canvas.drawCircle((width / 2).toFloat(), 30f, CIRCLE_RADIUS, paint)
                    }
                    else -> {
                        canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), height.toFloat(), paint)
                        if (isMccOrMcd) {
                            canvas.drawLine(
                                (width / 2).toFloat(),
                                0f,
                                (width / 2).toFloat(),
                                height.toFloat(),
                                whiteLine
                            )
                        }
                        canvas.drawCircle((width / 2).toFloat(), 30f, CIRCLE_RADIUS, paint)
                    }
                }
                imageView.setImageBitmap(bitmap)
            }
        }
    }

}
