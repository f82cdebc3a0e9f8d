/*
 * Shows a route as a RecyclerView list with two kinds of row: walking or transfer steps, and
 * subway, MCC or MCD rides. initSteps filters the incoming steps into the list that
 * getItemViewType, onBindViewHolder and both holders index by position. Foot rows also read
 * neighbouring steps, to add a subway hall's time and distance to their own and to spot a
 * following transfer. Ride rows rebuild their whole station column on each bind and carry over the
 * expand, diagram and rating state of the views they replace. They also draw line graphics into
 * bitmaps once views have a size. Congestion panels read the public subwayCongestions and
 * subwayArrivals maps by stop id, and take an hour estimated by adding step times to the current
 * clock. The steps and both maps are read only at bind time, so changes appear only once rows are
 * rebound.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.route

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Calendar
import java.util.Locale

import ru.garratra.R
import ru.garratra.custom.CongestionRatingView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.MetroRvListItemFootStepOldBinding
import ru.garratra.databinding.MetroRvListItemSubwayStepOldBinding
import ru.garratra.metro_old.data.RouteResult.ResultStep
import ru.garratra.metro_old.data.RouteResult.Route
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.WagonCongestionBuilder
import ru.garratra.metro_old.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro_old.utils.CongestionHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.metro_old.utils.TimeHelper
import ru.garratra.utils.DateUtils

import timber.log.Timber

/**
 * Both holders are inner classes so they can read steps, the two data maps and the shared drawing
 * helpers of the adapter.
 */
class RouteDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Also equals the default view type 0 returned by RecyclerView.Adapter, so steps that
         * match no case in getItemViewType get a foot row.
         */
        private const val FOOT_STEP = 0
        private const val SUBWAY_STEP = 1

        /**
        Параметры отрисовки линии и кружка для метро
         */
        private const val LINE_SIZE = 8f // толщина линии ветки
        /**
         * Sizes are in bitmap pixels. The same radius is used for station dots in ride rows and
         * for the transfer dot drawn in foot rows.
         */
        private const val CIRCLE_RADIUS = 8f // радиус круга
    }

    /**
     * Filled only through initSteps, which clears the list first.
     */
    private val steps = mutableListOf<ResultStep>()
    /**
     * Keyed by stop id. Read for the first and last station of each ride row and for the
     * transferFrom station of the first foot row; a missing key passes null to CongestionHelper.
     */
    val subwayCongestions: MutableMap<String, SubwayCongestionProjection> = mutableMapOf()
    /**
     * Keyed by the start stop id of a ride step. A missing key or a null value leaves the wagon
     * block showing only its loading layout.
     */
    val subwayArrivals: MutableMap<String, SubwayArrival?> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            FOOT_STEP -> {
                val binding = MetroRvListItemFootStepOldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FootStepViewHolder(binding)
            }
            SUBWAY_STEP -> {
                val binding = MetroRvListItemSubwayStepOldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SubwayStationViewHolder(binding)
            }
            else -> {
                val binding = MetroRvListItemFootStepOldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FootStepViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Foot steps are checked first, so a step flagged as both foot and subway gets a foot row.
        // Anything else falls to super, which returns 0 (FOOT_STEP).
        return if (steps[position].isFootType) FOOT_STEP
        else if (steps[position].isSubwayOrMcc || steps[position].isMCDorMCDHall) SUBWAY_STEP
        else super.getItemViewType(position)
    }

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Foot rows get three flags: first, last, and whether the next step is a subway transfer.
        // The position guard keeps the look-ahead to steps[position + 1] inside the list. Subway
        // hall steps take the stripped-down hall binding instead.
        if (holder is FootStepViewHolder) {
            if (steps[position].isSubwayHall)
                holder.bindItemForSubwayHall()
            else
                holder.bindItem(steps[position], position == 0, position == steps.size - 1, position != steps.size - 1 && steps[position + 1].isSubwayTransfer)
        }
        if (holder is SubwayStationViewHolder)
            holder.bindItem(steps[position])
    }

    fun initSteps(stepsList: List<ResultStep>) {
        steps.clear()
        // Drops foot steps with zero distance, except the final step, which is always kept. For
        // example [foot 0 m, subway, foot 0 m, foot 120 m] becomes [subway, foot 120 m]. Steps
        // that are not foot type are kept whatever their distance.
        stepsList.forEachIndexed { index, it ->
            if ((index == stepsList.size - 1) || (it.distance != 0.0 || !it.isFootType)) {
                steps.add(it)
            }
        }
    }

    inner class FootStepViewHolder(private val binding: MetroRvListItemFootStepOldBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The text line and dotted connector are made visible first, because bindItemForSubwayHall
         * may have hidden them when this holder was last used.
         */
        fun bindItem(routeStep: ResultStep, isFirst: Boolean, isLast: Boolean, isNextTransfer: Boolean) {
            binding.distanceAndTime.visibility = View.VISIBLE
            binding.threeDotsView.visibility = View.VISIBLE
            // Transfer rows show only the transfer label and time, while plain walks show distance
            // and time through getDistanceAndTimeText.
            if (routeStep.isSubwayTransfer) {
                binding.distanceAndTime.text = "${if (routeStep.transferTo == null) itemView.context.getString(R.string.transfer) else itemView.context.getString(R.string.transfer)} - ${TimeHelper.timeIntToString(itemView.context, routeStep.time)}"
            } else binding.distanceAndTime.text = getDistanceAndTimeText(routeStep)
            // Заполняем информацию о загруженности станции для первого пешего шага

            if (isFirst) {
                // The first row shows congestion for the station it leaves from. Without
                // transferFrom there is no congestion.
                binding.stationsLayoutFirst.visibility = View.VISIBLE
                CongestionHelper.initCongestion(
                        getHourOfDayForCongestion(routeStep, false),
                        true,
                        binding.stationsLayoutFirst,
                        LayoutInflater.from(itemView.context).inflate(R.layout.metro_rv_list_item_subway_step_congestion, binding.stationsLayoutFirst, false),
                        routeStep,
                        routeStep.transferFrom?.let { subwayCongestions[it.id] },
                        0
                )
            } else binding.stationsLayoutFirst.visibility = View.GONE

            // All six transfer views are hidden on every bind because holders are reused.
            // setTransferInformation then reopens the "from" set only on the first row when
            // transferFrom is set. It reopens the "to" set when the row is last and has
            // transferTo, or when the next step is a transfer; && binds tighter than ||.
            binding.transferFromLineImageView.visibility = View.GONE
            binding.transferFromName.visibility = View.GONE
            binding.lineContainerFirst.visibility = View.GONE
            binding.transferToLineImageView.visibility = View.GONE
            binding.transferToName.visibility = View.GONE
            binding.lineContainerLast.visibility = View.GONE
            // Заполняем информацию о пересадке перед пешим шагом
            if (isFirst && routeStep.transferFrom != null) setTransferInformation(this, routeStep, this@RouteDetailsAdapter, isFirst, isLast, isNextTransfer, true)
            // Заполняем информацию о пересадке после пешего шага
            if (isLast && routeStep.transferTo != null || isNextTransfer) setTransferInformation(this, routeStep, this@RouteDetailsAdapter, isFirst, isLast, isNextTransfer, false)
        }

        /**
         * forFromWhere picks which half of the layout to fill: the from-station views with the
         * first line, or the to-station views with the last line. The station name is set even
         * when the transfer is null, which clears it.
         */
        private fun setTransferInformation(holder: FootStepViewHolder, resultStep: ResultStep, adapter: RouteDetailsAdapter, isFirstStep: Boolean, isLastStep: Boolean, isNextTransfer: Boolean, forFromWhere: Boolean) {
            val binding = holder.binding
            val lineImageView = if (forFromWhere) binding.transferFromLineImageView else binding.transferToLineImageView
            val stationName = if (forFromWhere) binding.transferFromName else binding.transferToName
            val transfer = if (forFromWhere) resultStep.transferFrom else resultStep.transferTo
            // The "from" badge needs at least one line. The "to" badge needs at least two, so a
            // step with one line shows no badge at its arrival side.
            if (resultStep.lines != null && ((forFromWhere && resultStep.lines.isNotEmpty()) || (!forFromWhere && resultStep.lines.size > 1))) {
                val firstLine = if (forFromWhere) resultStep.lines.first() else resultStep.lines.last()
                val firstLineContainer = if (forFromWhere) binding.lineContainerFirst else binding.lineContainerLast
                val firstLineName = if (forFromWhere) binding.lineFirstName else binding.lineLastName
                val firstLineNumber = if (forFromWhere) binding.lineFirstNumber else binding.lineLastNumber
                firstLineContainer.visibility = View.VISIBLE
                firstLineName.text = firstLine.name
                // Three badge styles: MCC gets black 9sp text on its own drawable, D1 to D5 and
                // D4A get a whole icon from RouteHelper with no text set, and other lines get
                // their number on a circle in the line color.
                if (resultStep.isMCC) {
                    firstLineNumber.text = firstLine.number
                    firstLineNumber.setTextColor(Color.parseColor("#000000"))
                    firstLineNumber.textSize = 9f
                    firstLineNumber.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.mcc_line_status_icon)
                } else if (firstLine.number == "D1" || firstLine.number == "D2"
                        || firstLine.number == "D3" || firstLine.number == "D4"
                        || firstLine.number == "D4A" || firstLine.number == "D5") {
                    // MCD icons replace the fixed badge size with wrap_content so the icon keeps
                    // its own dimensions.
                    firstLineNumber.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    firstLineNumber.background = ContextCompat.getDrawable(holder.itemView.context, RouteHelper(holder.itemView.context).getMCDIcon(firstLine.number))
                } else {
                    firstLineNumber.text = firstLine.number
                    firstLineNumber.background = DrawHelper.circleDraw(holder.itemView.context, firstLine.color, 17f)
                }
            }
            lineImageView.visibility = View.VISIBLE
            stationName.visibility = View.VISIBLE
            stationName.text = transfer?.name
            // A 40x60 bitmap with a dot at x = 20. The dot sits at y = 30 on the first row and y =
            // 18 otherwise. If the transfer has no color, the image view is shown without a new
            // bitmap and the margins stay unchanged.
            val bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            transfer?.color?.let { color ->
                canvas.drawCircle(20f, if (isFirstStep) 30f else 18f, CIRCLE_RADIUS, adapter.generatePaint(color, CIRCLE_RADIUS))
                lineImageView.setImageBitmap(bitmap)
                // Removing the bottom margin on the first row and the top margin on the last row
                // lets the dotted connector meet the transfer dot.
                val lp = holder.binding.threeDotsView.layoutParams as ConstraintLayout.LayoutParams
                if (isFirstStep)
                    lp.bottomMargin = 0
                if (isLastStep)
                    lp.topMargin = 0
                if (isNextTransfer)
                    Timber.d("RouteDetailsAdapter FootStepViewHolder if (isNextTransfer)")
                holder.binding.threeDotsView.layoutParams = lp
            }
        }

        /**
         * A hall's time and distance are shown by the neighbouring foot row, so the hall row hides
         * its own text and connector.
         */
        fun bindItemForSubwayHall() {
            binding.distanceAndTime.visibility = View.GONE
            binding.threeDotsView.visibility = View.GONE
        }

        /**
         * Adds one neighbouring subway hall to the step's own values. The last row looks back one
         * step; every other row looks forward one step. Only one neighbour is ever added.
         */
        private fun getDistanceAndTimeText(resultStep: ResultStep): String {
            // Берем данные из текущего шага
            var time = resultStep.time
            var distance = resultStep.distance

            // Объединяем пеший шаг с соседним залом метро: для последнего шага — с предыдущим, иначе — со следующим
            if (adapterPosition + 1 == steps.size) {
                // Example: [subway, hall 60 s 50 m, foot 240 s 300 m], binding the last foot row,
                // gives 300 s and 350 m. The size check keeps a single-step list from indexing -1.
                if (steps.size > 1 && steps[adapterPosition - 1].isSubwayHall) {
                    time += steps[adapterPosition - 1].time
                    distance += steps[adapterPosition - 1].distance
                }
            } else if (steps[adapterPosition + 1].isSubwayHall) {
                time += steps[adapterPosition + 1].time
                distance += steps[adapterPosition + 1].distance
            }
            // Distance is truncated to whole metres before formatting, so 349.9 m shows as 349.
            return "${getDistanceString(itemView.context, distance.toInt())} - ${TimeHelper.timeIntToString(itemView.context, time)}"
        }
    }

    inner class SubwayStationViewHolder(private val binding: MetroRvListItemSubwayStepOldBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Because the holder is reused, this method first reads the state of the views it is about
         * to discard. It then rebuilds the column in order: start station, start congestion (not
         * MCD), wagon block, optional expand line, route stations, end congestion (not MCD).
         */
        @SuppressLint("InflateParams", "SetTextI18n")
        fun bindItem(routeStep: ResultStep) {
            val children = binding.stationsLayout.children

            val subwayView = children.firstOrNull { it.tag == "subwayView" }
            // Whether intermediate stations were expanded is taken from the first station view
            // found. With no earlier view this is false, so long lists start collapsed.
            val subwayVisible = subwayView?.visibility == View.VISIBLE

            val wagonCongestionRouteStep = children.firstOrNull { it.tag == "wagonCongestionRouteStep" }
            val directionsLayout = wagonCongestionRouteStep?.findViewById<View>(R.id.directionsLayout)
            // With no earlier wagon block (directionsLayout is null) the block opens expanded.
            val wagonsWereExpanded = directionsLayout == null || directionsLayout.visibility == View.VISIBLE

            val firstStationCongestionView = children.firstOrNull { it.tag == "firstStationCongestionView" }
            val firstDiagramView = firstStationCongestionView?.findViewById<View>(R.id.diagramFullView)

            val lastStationCongestionView = children.firstOrNull { it.tag == "lastStationCongestionView" }
            val lastDiagramView = lastStationCongestionView?.findViewById<View>(R.id.diagramFullView)

            val firstStationCongestionDiagramViewWasVisible = firstDiagramView?.visibility == View.VISIBLE
            val lastStationCongestionDiagramViewWasVisible = lastDiagramView?.visibility == View.VISIBLE

            // -1 stands in when there is no earlier diagram; the value is passed on to
            // initCongestion as an Int through toString().toInt().
            val existingFirstStationCongestionDiagramViewTag: Any = firstDiagramView?.findViewById<View>(R.id.diagramView)?.tag ?: -1
            val existingLastStationCongestionDiagramViewTag: Any = lastDiagramView?.findViewById<View>(R.id.diagramView)?.tag ?: -1

            // Each isExecuted flag is false when the matching view did not exist before this bind.
            val congestionWasExecutedForFirstStationView = firstStationCongestionView
                    ?.findViewById<CongestionRatingView>(R.id.congestionRatingView)
                    ?.isExecuted ?: false

            val congestionWasExecutedForLastStationView = lastStationCongestionView
                    ?.findViewById<CongestionRatingView>(R.id.congestionRatingView)
                    ?.isExecuted ?: false

            val carWithWagonsCongestionRatingViewWasExecuted = wagonCongestionRouteStep
                    ?.findViewById<CongestionRatingView>(R.id.wagonsCongestionRatingView)
                    ?.isExecuted ?: false

            // Everything is removed only after all earlier state has been captured above, since
            // those reads go through the old children.
            binding.stationsLayout.removeAllViews()

            // Начальная точка
            val firstStation = LayoutInflater.from(itemView.context).inflate(R.layout.metro_view_subway_station, binding.stationsLayout, false)
            val time = firstStation.findViewById<TextView>(R.id.subwayTime)
            time.text = TimeHelper.timeIntToString(itemView.context, routeStep.time)
            time.visibility = View.VISIBLE
            val stationTitle = firstStation.findViewById<TextView>(R.id.stationTitle)
            // Ride steps must have a startStop; !! throws a NullPointerException otherwise. The
            // same holds in initWagonCongestion and drawWagonCongestionSubwayLine.
            val startStop = routeStep.startStop!!
            stationTitle.text = startStop.name
            stationTitle.setTypeface(stationTitle.typeface, Typeface.BOLD)

            // The start station badge always uses the first line of the step, with the same three
            // styles as the foot row badge.
            if (routeStep.lines != null && routeStep.lines.isNotEmpty()) {
                val lineContainer = firstStation.findViewById<LinearLayout>(R.id.lineContainer)
                val lineName = firstStation.findViewById<TextView>(R.id.lineName)
                val lineNumber = firstStation.findViewById<TextView>(R.id.lineNumber)

                lineContainer.visibility = View.VISIBLE
                lineName.text = routeStep.lines.first().name
                if (routeStep.isMCC) {
                    lineNumber.text = routeStep.lines.first().number
                    lineNumber.setTextColor(Color.parseColor("#000000"))
                    lineNumber.textSize = 9f
                    lineNumber.background = ContextCompat.getDrawable(itemView.context, R.drawable.mcc_line_status_icon)
                } else if (routeStep.lines.first().number == "D1" || routeStep.lines.first().number == "D2"
                        || routeStep.lines.first().number == "D3" || routeStep.lines.first().number == "D4"
                        || routeStep.lines.first().number == "D4A" || routeStep.lines.first().number == "D5") {
                    lineNumber.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lineNumber.background = ContextCompat.getDrawable(itemView.context, RouteHelper(itemView.context).getMCDIcon(routeStep.lines.first().number))
                } else {
                    lineNumber.text = routeStep.lines.first().number
                    lineNumber.background = DrawHelper.circleDraw(itemView.context, routeStep.lines.first().color, 17f)
                }
            }

            // Drawing waits for layout, because drawSubwayLine draws nothing while the view is
            // still 0x0. The listener stays on the view and redraws each time it is laid out.
            firstStation.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                drawSubwayLine(
                        startStop.color,
                        true,
                        false,
                        routeStep.isMccOrMcd,
                        firstStation.findViewById(R.id.lineView)
                )
            }
            // The start station is always child 0, which is why the start congestion view is given
            // position 1 below.
            binding.stationsLayout.addView(firstStation)

            // Если это не МЦД, отображаем информацию о загруженности на начальной станции
            if (!routeStep.isMCDorMCDHall) {
                // The start panel uses the hour at which the traveller reaches this station and
                // passes the saved diagram visibility, execution flag and tag so a rebind keeps
                // them.
                val firstStationCongestion = LayoutInflater.from(itemView.context).inflate(R.layout.metro_rv_list_item_subway_step_congestion, binding.stationsLayout, false)
                firstStationCongestion.tag = "firstStationCongestionView"
                CongestionHelper.initCongestion(
                        getHourOfDayForCongestion(routeStep, false),
                        true,
                        binding.stationsLayout,
                        firstStationCongestion,
                        routeStep,
                        subwayCongestions[startStop.id],
                        1,
                        firstStationCongestionDiagramViewWasVisible,
                        congestionWasExecutedForFirstStationView,
                        existingFirstStationCongestionDiagramViewTag.toString().toInt()
                )
            }

            // Добавляем загруженность вагонов
            if (routeStep.isMccOrMccHall || routeStep.isMCDorMCDHall) {
                // MCC and MCD rides show the wagon block only when a carriage number is known
                // (non-zero); plain metro always shows it.
                if (routeStep.carriageNumber != 0) { // Если известен номер вагона => рисуем вагонную инфу
                    initWagonCongestion(routeStep, LayoutInflater.from(itemView.context), wagonsWereExpanded, carWithWagonsCongestionRatingViewWasExecuted)
                }
            } else { // Обычное метро => рисуем вагонную инфу
                initWagonCongestion(routeStep, LayoutInflater.from(itemView.context), wagonsWereExpanded, carWithWagonsCongestionRatingViewWasExecuted)
            }

            // Калькулируем точки между начальной и конечной остановкой
            routeStep.route.forEachIndexed { index, route ->
                // Если это первая станция маршрута и станций больше трех
                if (index == 0 && routeStep.route.size > 3) {
                    // К первой ветке добавляем особую вью, которая подчеркивает что тут и далее будет тупо линия
                    val expandLine = LayoutInflater.from(itemView.context).inflate(R.layout.view_expand_subway_stations, binding.stationsLayout, false)
                    // The label gives the station count only; see initExpandLineTextView.
                    val numberOfStationsAndTime = expandLine.findViewById<TextView>(R.id.numberOfStationsAndTime)
                    numberOfStationsAndTime.text = initExpandLineTextView(routeStep.route, itemView.context)

                    // Магия рисования дальнейшей линии метро
                    expandLine.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        drawExpandLine(
                                route.color,
                                routeStep.isMccOrMcd,
                                expandLine.findViewById(R.id.expandLineView)
                        )
                    }

                    // Кликаем по этой ветке
                    numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (subwayVisible) R.drawable.ic_arrow_up_subway_line else R.drawable.ic_arrow_down_subway_line, 0)
                    // The click handler searches the children at click time, so it works whether
                    // or not the congestion or wagon views were added before this line.
                    expandLine.setOnClickListener {
                        // The toggled range runs from the child after this expand line up to,
                        // but not including, the last station.
                        var iMax = binding.stationsLayout.children.indexOfLast { it.tag == "subwayView" }
                        // Начинаем со следующего элемента после этой вью
                        val emptyShifts = binding.stationsLayout.indexOfChild(expandLine) + 1
                        // Example with four stations after the start congestion and wagon views:
                        // expand line at 3, stations at 4..7, iMax = 7. Children 4, 5 and 6 are
                        // toggled and the final station stays visible.
                        for (i in emptyShifts until iMax) {
                            // Переключаем видимость вью между начальной и последней станцией
                            binding.stationsLayout.getChildAt(i).apply {
                                visibility = if (binding.stationsLayout.getChildAt(i).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                // The arrow is reset on each toggled child, so it ends up matching
                                // the last child in the range.
                                numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (binding.stationsLayout.getChildAt(i).visibility == View.VISIBLE) R.drawable.ic_arrow_up_subway_line else R.drawable.ic_arrow_down_subway_line, 0)
                            }
                        }
                    }
                    // Added during the index 0 pass before that station's view, so the expand line
                    // always sits directly above the first route station.
                    binding.stationsLayout.addView(expandLine)
                }

                // Добавляем вью станции маршрута
                val subwayStations = LayoutInflater.from(itemView.context).inflate(R.layout.view_subway_station, binding.stationsLayout, false)
                // The tag lets the expand click find the last station and lets the next bind read
                // whether stations were expanded.
                subwayStations.tag = "subwayView"
                val stationTitle = subwayStations.findViewById<TextView>(R.id.stationTitle)
                stationTitle.text = route.name

                // Если это последняя станция, то выделяем ее
                if (index == routeStep.route.size - 1)
                    // Only the final route station is bold; route[0] is the first stop after the
                    // start station, not the start itself.
                    stationTitle.setTypeface(stationTitle.typeface, Typeface.BOLD)

                // Рисуем линию метро для станции
                subwayStations.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    drawSubwayLine(
                            route.color,
                            false,
                            index == routeStep.route.size - 1,
                            routeStep.isMccOrMcd,
                            subwayStations.findViewById(R.id.lineView)
                    )
                }

                // Если мы находимся не на последней станции и станций больше 3, то промежуточная станция видна только в раскрытом списке
                if (index != routeStep.route.size - 1 && routeStep.route.size > 3)
                    // With more than three stations, every station but the last follows the
                    // carried-over expanded state; with three or fewer, all are shown and no
                    // expand line exists.
                    subwayStations.visibility = if (subwayVisible) View.VISIBLE else View.GONE

                // Если в резалте есть дополнительная иконка (обычно иконка выхода из метро), то рендерим ее, а если нет, то убираем ее вью
                if (routeStep.hallNumberIcon != null) {
                    // The exit icon lives in the holder layout, not in the station view, so every
                    // pass of the loop sets the same views to the same result.
                    binding.exitNumber.visibility = View.VISIBLE
                    binding.exitNumberTextView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(routeStep.hallNumberIcon).into(binding.exitNumber)
                } else {
                    // Clearing the Glide request on a reused holder keeps an icon loaded for an
                    // earlier step from appearing.
                    Glide.with(itemView.context).clear(binding.exitNumber)
                    binding.exitNumber.visibility = View.GONE
                    binding.exitNumberTextView.visibility = View.GONE
                }

                // Добавляем станцию в список
                binding.stationsLayout.addView(subwayStations)
            }


            // Конечная точка
            // Если это не МЦД, отображаем информацию о загруженности на конечной станции
            if (!routeStep.isMCDorMCDHall) {
                // The end panel asks for the hour with the ride time included. Its position is
                // childCount, the number of children after every station and the expand line have
                // been added.
                val lastStationCongestion = LayoutInflater.from(itemView.context).inflate(R.layout.metro_rv_list_item_subway_step_congestion, binding.stationsLayout, false)
                lastStationCongestion.tag = "lastStationCongestionView"
                CongestionHelper.initCongestion(
                        getHourOfDayForCongestion(routeStep, true),
                        false,
                        binding.stationsLayout,
                        lastStationCongestion,
                        routeStep,
                        subwayCongestions[routeStep.route.last().id],
                        binding.stationsLayout.childCount,
                        lastStationCongestionDiagramViewWasVisible,
                        congestionWasExecutedForLastStationView,
                        existingLastStationCongestionDiagramViewTag.toString().toInt()
                )
            }
        }

        /**
        Рисуем ветвь метро для остановки
        @param color - цвет ветки метро
        @param isFirstLine - первая ли это ветка.
        @param isLastLine - последняя ли это ветка.
         */
        private fun drawSubwayLine(color: String, isFirstLine: Boolean, isLastLine: Boolean, isMccOrMcd: Boolean, lineFrame: ImageView) {
            // Called from layout listeners. Before the first layout the size is 0x0 and nothing is
            // drawn; a later layout pass draws the line.
            val width = lineFrame.width
            val height = lineFrame.height
            if (width != 0 && height != 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val paint = generatePaint(color, LINE_SIZE)
                // For MCC and MCD a 3px white stripe is drawn over the 8px colored line, giving a
                // hollow double line. The dot is drawn last so it covers the stripe.
                val paintWhite = generatePaint(color, 3f)
                paintWhite.color = Color.WHITE

                // Если ветка первая => рисуем полосу от круга вниз и круг
                if (isFirstLine) {
                    // The first station draws from its dot at y = 30 down to the bottom edge, the
                    // last from the top edge down to the dot, and the others the full height with
                    // a dot at y = 30.
                    val half = (width / 2).toFloat()
                    canvas.drawLine(half, 30f, half, height.toFloat(), paint)
                    if (isMccOrMcd) canvas.drawLine(half, 30f, half, height.toFloat(), paintWhite)
                    canvas.drawCircle(half, 30f, CIRCLE_RADIUS, paint)
                } else if (isLastLine) {
                    val half = (width / 2).toFloat()
                    canvas.drawLine(half, 0f, half, 30f, paint)
                    if (isMccOrMcd) canvas.drawLine(half, 0f, half, 30f, paintWhite)
                    canvas.drawCircle(half, 30f, CIRCLE_RADIUS, paint)
                } else {
                    val half = (width / 2).toFloat()
                    canvas.drawLine(half, 0f, half, height.toFloat(), paint)
                    if (isMccOrMcd) canvas.drawLine(half, 0f, half, height.toFloat(), paintWhite)
                    canvas.drawCircle(half, 30f, CIRCLE_RADIUS, paint)
                }

                lineFrame.setImageBitmap(bitmap)
            }
        }

        /**
         * shouldOpen sets the starting expanded state and shouldBlockPercentRatingButton copies
         * the rating view state of the replaced block. The block is appended to stationsLayout, so
         * it must be called after the start station and congestion views.
         */
        private fun initWagonCongestion(
                resultStep: ResultStep,
                inflater: LayoutInflater,
                shouldOpen: Boolean,
                shouldBlockPercentRatingButton: Boolean
        ) {
            // Добавляем блок загруженности вагонов для направления следования поезда
            val carWithWagonsView: View = inflater.inflate(R.layout.view_route_step_wagon_congestion, binding.stationsLayout, false)
            carWithWagonsView.tag = "wagonCongestionRouteStep"
            val directionsLayout = carWithWagonsView.findViewById<LinearLayout>(R.id.directionsLayout)
            val wagonCongestionBuilder = WagonCongestionBuilder(directionsLayout)
            val percentRatingView = carWithWagonsView.findViewById<CongestionRatingView>(R.id.wagonsCongestionRatingView)
            // The rating view is bound to the start stop id with the carriage entity type.
            val startStop = resultStep.startStop!!
            percentRatingView.setEntityId(startStop.id)
            percentRatingView.setEntityType(CongestionRatingBody.EntityType.carriage)

            // Runs only when the rating view in the replaced block reported isExecuted.
            if (shouldBlockPercentRatingButton)
                percentRatingView.setupLayoutOnSuccessfulResponse()

            val lastUpdateTimeTextView = carWithWagonsView.findViewById<TextView>(R.id.updateTime)
            val infoButton = carWithWagonsView.findViewById<ImageView>(R.id.infoButton)
            val disclosureIcon = carWithWagonsView.findViewById<ImageView>(R.id.disclosureWagonView)
            // 180 degrees marks the open state; the click handler below reads the rotation back to
            // decide which way to turn.
            disclosureIcon.rotation = if (shouldOpen) 180f else 0f
            // Ставим видимость в соответствии с тем, кликали ли мы до этого на развернуть
            directionsLayout.visibility = if (shouldOpen) View.VISIBLE else View.GONE
            lastUpdateTimeTextView.visibility = if (shouldOpen) View.VISIBLE else View.GONE
            // The rating view stays hidden for MCD even when the block is open.
            percentRatingView.visibility = if (shouldOpen && !resultStep.isMCDorMCDHall) View.VISIBLE else View.GONE
            // With an arrival known, the loading layout is built first and then the directions
            // layout for that single arrival. The update time text is set only for plain metro,
            // and the final flag is true only for plain metro.
            if (subwayArrivals[startStop.id] != null) {
                if (!resultStep.isMccOrMccHall && !resultStep.isMCDorMCDHall)
                    lastUpdateTimeTextView.text = itemView.context.getString(ru.garratra.feature__main.R.string.metro__wagon_congestion___update_date, DateUtils.getTodayTimeOfDay())
                wagonCongestionBuilder.buildLoadingDirectionsLayout()

                val arrival = subwayArrivals[startStop.id]!!
                wagonCongestionBuilder.buildDirectionsLayout(listOf(arrival), resultStep.carriageNumber, (!resultStep.isMCDorMCDHall && !resultStep.isMccOrMccHall))
            } else {
                wagonCongestionBuilder.buildLoadingDirectionsLayout()
            }

            // Вешаем слушатель на иконку раскрытия блока загруженности вагонов
            if (!resultStep.isMccOrMccHall && !resultStep.isMCDorMCDHall) {
                // Each click flips every part on its own, so all four stay in step only because
                // they start from the same shouldOpen state.
                disclosureIcon.setOnClickListener {
                    disclosureIcon.rotation = if (disclosureIcon.rotation > 0f) 0f else 180f
                    directionsLayout.visibility = if (directionsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    lastUpdateTimeTextView.visibility = if (lastUpdateTimeTextView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    percentRatingView.visibility = if (percentRatingView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            } else {
                // MCC and MCD have no title, info button or toggle, so their block stays in the
                // state set by shouldOpen.
                carWithWagonsView.findViewById<TextView>(R.id.titleView).visibility = View.GONE
                carWithWagonsView.findViewById<ImageView>(R.id.infoButton).visibility = View.GONE
                disclosureIcon.visibility = View.GONE
            }

            // The listener stays on the view and redraws the line each time it is laid out.
            carWithWagonsView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                drawWagonCongestionSubwayLine(resultStep, carWithWagonsView.findViewById(R.id.lineView))
            }
            infoButton?.setOnClickListener {
                InformationMessageHelper.obj.showMessageContainer(
                        R.layout.metro_wagon_congestion_legend_card_old
                ) { infoLayout: View ->
                    infoLayout.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon).setOnClickListener {
                        InformationMessageHelper.obj.close()
                    }
                }
            }
            binding.stationsLayout.addView(carWithWagonsView)
        }

        @SuppressLint("InflateParams")
        private fun drawWagonCongestionSubwayLine(resultStep: ResultStep, lineFrame: ImageView) {
            // Same 0x0 guard as drawSubwayLine: nothing is drawn until the view has been laid out.
            val width = lineFrame.width
            val height = lineFrame.height
            if (width == 0 || height == 0) return
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val startStop = resultStep.startStop!!
            val p = generatePaint(startStop.color, LINE_SIZE)
            val half = width.toFloat() / 2
            canvas.drawLine(half, 0f, half, height.toFloat(), p)
            // The same Paint is reused for the MCC/MCD stripe by narrowing it to 3px and making it
            // white after the colored line is drawn.
            if (resultStep.isMccOrMcd) {
                p.strokeWidth = 3f
                p.color = Color.WHITE
                canvas.drawLine(half, 0f, half, height.toFloat(), p)
            }
            lineFrame.setImageBitmap(bitmap)
        }

        /**
         * stationsCount ends at route.size - 1 because counting starts at index 1; for a
         * five-station list the plural string gets 4.
         */
        private fun initExpandLineTextView(route: List<Route>, context: Context): String {
            var stationsCount = 0
            var minutesCount = 0
            for (i in 1 until route.size) {
                ++stationsCount
                minutesCount += route[i].time / 60
            }
            return context.resources.getQuantityString(R.plurals.metroStationsAndTime, stationsCount, stationsCount)
        }
    }

    /**
     * Adds step times to the current time to estimate the hour at a station. Steps before the
     * first subway or MCD step with the same startStop id count in full. That step's own time
     * counts only for the end station. If none matches, the times of all steps are added.
     */
    private fun getHourOfDayForCongestion(resultStep: ResultStep, isLastStation: Boolean): Int {
        // Заранее прикидываем проходимое время до станции, с которой стартуем прогулку до другого поезда
        val cal = Calendar.getInstance()
        var seconds = 0.0
        for (it in steps.indices) {
            // Only subway or MCD steps with a startStop can match. A null resultStep.startStop
            // never equals a non-null id, so the loop then runs to the end.
            if (steps[it].startStop != null && (steps[it].isSubwayOrMCD)) {
                // Если мы доходим до станции, которую ищем => выходим из цикла
                if (resultStep.startStop?.id == steps[it].startStop?.id) {
                    if (isLastStation)
                        seconds += steps[it].time
                    break
                }
            }
            // Если еще не дошли до станции, то добавляем время пути до нее
            seconds += steps[it].time
        }
        // Example: it is 10:50 and the steps before the ride take 300 s, the ride 1200 s. The
        // start station gives 10:55, hour 10; the end station gives 11:15, hour 11.
        cal.add(Calendar.SECOND, seconds.toInt())
        return cal[Calendar.HOUR_OF_DAY]
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
     * every line color must be in a format it accepts.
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
     * Draws the collapsed-list marker: a line from 0 to 40, a 5px dot at 60, and a line from 80 to
     * the bottom edge. The breaks at 40 and 80 separate the dot from the lines.
     */
    private fun drawExpandLine(color: String, isMccOrMcd: Boolean, lineFrame: ImageView) {
        val width = lineFrame.width
        val height = lineFrame.height

        if (width != 0 && height != 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = generatePaint(color, 8f)
            paint.strokeCap = Paint.Cap.ROUND
            val paintWhite = generatePaint(color, 3f)
            paintWhite.color = Color.WHITE
            paintWhite.strokeCap = Paint.Cap.ROUND
            val half = (width / 2)
            // Round caps give the line ends next to the dot a rounded finish.
            canvas.drawLine(half.toFloat(), 0f, half.toFloat(), 40f, paint)
            if (isMccOrMcd)
                canvas.drawLine(half.toFloat(), 0f, half.toFloat(), 40f, paintWhite)
            canvas.drawCircle(half.toFloat(), 60f, 5f, paint)
            canvas.drawLine(half.toFloat(), 80f, half.toFloat(), height.toFloat(), paint)
            if (isMccOrMcd)
                canvas.drawLine(half.toFloat(), 80f, half.toFloat(), height.toFloat(), paintWhite)
            lineFrame.setImageBitmap(bitmap)
        }
    }

    /**
     * Under 1000 m shows whole metres (999 → "999" plus the metre string). From 1000 m it shows
     * kilometres with one decimal and a Russian decimal comma (1540 → "1,5" plus the km string).
     */
    private fun getDistanceString(context: Context, distance: Int): String {
        return if (distance > 999)
            String.format(Locale("ru"), "%.1f %s", distance / 1000.0, context.getString(R.string.km))
        else
            String.format(Locale("ru"), "%d %s", distance, context.getString(R.string.m))
    }
}
