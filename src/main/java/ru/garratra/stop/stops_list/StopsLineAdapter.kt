/*
 * Builds the rows of a RecyclerView showing the stops along one direction, with a vertical line
 * bitmap beside each stop and long runs of stops folded behind two clickable spoiler rows.
 * initStops must run first: it splits the stops around the current one into visible rows and two
 * hidden groups and fills preparedStopList, which every adapter callback reads. Spoiler clicks
 * splice the hidden groups in and out of that list. updateListWithGaps folds them again and swaps
 * in congestion gaps, which color line segments and passed-stop titles while congestion mode is
 * on. The selected stop's row fetches arrival forecasts through Retrofit and re-polls on a
 * main-thread Handler until the selection changes, the shown card is neither a stop nor a
 * transport card, or onDestroy clears the handler.
 */
package ru.garratra.stop.stops_list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.data.stop.Arrival
import ru.garratra.data.stop.DirectionStop
import ru.garratra.data.telemetry.Gap
import ru.garratra.databinding.ViewHideTrainStationsBinding
import ru.garratra.databinding.ViewStopLineItemBinding
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * ctx supplies resources, fonts and, through its application context, the request service used for
 * forecasts; buttonListener receives clicks on the selected row's schedule button.
 */
class StopsLineAdapter(val ctx: Context, private var buttonListener: OnSetScheduleClickedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ARGB color for line segments when congestion coloring is not used.
     */
    private var lineColor: Int = 0
    /**
     * Stops shown between the two spoilers.
     */
    private var stopListVisible = ArrayList<DirectionStop>()
    /**
     * Stops before the current one, held back behind the first spoiler.
     */
    private var stopListFirst = ArrayList<DirectionStop>()
    /**
     * Stops after the visible run, held back behind the second spoiler.
     */
    private var stopListSecond = ArrayList<DirectionStop>()
    /**
     * Backing list for the adapter: real stops plus spoiler placeholders whose position field
     * holds FIRST_SPOILER or SECOND_SPOILER.
     */
    private val preparedStopList = ArrayList<DirectionStop>()

    /**
     * Row index of the current stop in preparedStopList, refreshed on every bind; it is -1 when
     * that stop is not in the list, so no row counts as passed.
     */
    private var currentPrepareStopIndex = 0

    /**
     * Despite the names, true means the matching group has been inserted, i.e. expanded, and the
     * spoiler shows an up arrow.
     */
    private var hiddenFirst = false
    private var hiddenSecond = false

    /**
     * Drives forecast polling; created by initStops and set to null by onDestroy, after which the
     * ?. calls make posting a no-op.
     */
    var handlerForecast: Handler? = null
    /**
     * Stop whose row shows the schedule button and forecasts; it may differ from currentStopId
     * once the user taps another title.
     */
    var currentSelectedStopId: String? = null
    private var currentStopId: String? = null

    private var currentDirectionId: String? = null

    /**
     * Cached arrivals for the selected stop; null tells the selected row to show progress and
     * start a fetch.
     */
    var arrivalList: List<Arrival>? = null

    /**
     * Kept as the same list object and refilled in place, so the view holders always read the
     * latest gaps.
     */
    var gaps: MutableList<Gap> = ArrayList()

    private var firstHideStationsTitle: String = ""
    private var secondHideStationsTitle: String = ""

    interface OnSetScheduleClickedListener {
        fun showStopCard(stopId: String)
        fun onSetScheduleButtonClick()
    }

    private fun clearStops() {
        stopListVisible.clear()
        stopListFirst.clear()
        stopListSecond.clear()
        preparedStopList.clear()
    }

    /**
     * Rebuilds all row data from scratch. stopList must not be empty when stopId is null, since
     * first() throws on an empty list. If stopId is null or not found, currentStopIndex is -1 and
     * listSizeToCurrent is size + 1; with 15 stops that gives 16, which lands in the second
     * collapsing branch.
     */
    fun initStops(
        stopList: List<DirectionStop>,
        stopId: String?,
        directionId: String,
        @ColorInt color: Int,
        disableCollapse: Boolean
    ) {
        clearStops()
        val listSize = stopList.size
        // Position of the current stop in the full list, or -1 if absent.
        val currentStopIndex = stopList.indexOfFirst { it.id == stopId }
        val listSizeToCurrent = listSize - currentStopIndex
        currentStopId = stopId
        currentSelectedStopId = stopId ?: stopList.first().id
        currentDirectionId = directionId
        lineColor = color
        when {
            // No folding at all: every stop becomes a row, with no spoilers.
            disableCollapse -> {
                preparedStopList.addAll(stopList)
            }
            listSize <= 9 -> {
                preparedStopList.addAll(stopList)
            }
            // Example with 20 stops and current index 5 (15 from current to the end): index 0 is
            // kept as the first row, indices 1..4 go into stopListFirst behind the first spoiler,
            // 5..12 become visible rows, 13..18 go into stopListSecond behind the second spoiler,
            // followed by the last stop.
            currentStopIndex > 3 && listSizeToCurrent > 10 -> {
                stopList.forEachIndexed { index, stop ->
                    when {
                        index == 0 -> {}
                        index in (1 until currentStopIndex) -> stopListFirst.add(stop)
                        index in (currentStopIndex until currentStopIndex + 8) -> stopListVisible.add(
                            stop
                        )
                        // the real last stop is appended separately
                        index != stopList.size - 1 -> stopListSecond.add(stop)
                    }
                }
                preparedStopList.add(stopList.first())
                preparedStopList.add(DirectionStop(position = FIRST_SPOILER))
                preparedStopList.addAll(stopListVisible)
                preparedStopList.add(DirectionStop(position = SECOND_SPOILER))
                preparedStopList.add(stopList.last())
                // The count passed to the plural is the list size.
                firstHideStationsTitle = getStopsPlural(stopListFirst.size)
                secondHideStationsTitle = getStopsPlural(stopListSecond.size)
            }
            // Both arms add to stopListVisible, so every stop except the last becomes a row, the
            // last is appended, and stopListSecond stays empty. Example: 12 stops with index 2
            // gives 10 remaining and takes this branch.
            currentStopIndex <= 3 && listSizeToCurrent >= 10 -> {
                stopList.forEachIndexed { index, stop ->
                    when {
                        index in (0 until currentStopIndex + 8) -> stopListVisible.add(stop)
                        // the real last stop is appended separately
                        index != stopList.size - 1 -> stopListVisible.add(stop)
                    }
                }
                preparedStopList.addAll(stopListVisible)
                preparedStopList.add(stopList.last())
                secondHideStationsTitle = getStopsPlural(stopListSecond.size)
            }
            else -> {
                stopList.forEachIndexed { index, stop ->
                    when {
                        index == 0 -> {}
                        index in (1 until currentStopIndex) -> stopListFirst.add(stop)
                        else -> stopListVisible.add(stop)
                    }
                }
                preparedStopList.add(stopList.first())
                preparedStopList.add(DirectionStop(position = FIRST_SPOILER))
                preparedStopList.addAll(stopListVisible)
                firstHideStationsTitle = getStopsPlural(stopListFirst.size)
            }
        }
        // A new main-looper Handler is created on every call; callbacks already posted on a
        // previous handler are not removed here.
        handlerForecast = Handler(Looper.getMainLooper())
    }

    /**
     * The count selects the plural form and also fills the format argument of the string.
     */
    private fun getStopsPlural(number: Int): String {
        return ctx.resources.getQuantityString(R.plurals.telemetry_stops_plurals, number, number)
    }

    fun updateListWithGaps(gaps: List<Gap>) {
        // Both flags end up false, and any expanded stops are taken out of preparedStopList.
        if (hiddenFirst) {
            preparedStopList.removeAll(stopListFirst)
            hiddenFirst = !hiddenFirst
        }
        if (hiddenSecond) {
            preparedStopList.removeAll(stopListSecond)
            hiddenSecond = !hiddenSecond
        }

        // The list is refilled in place rather than replaced, because the inner holders read
        // this.gaps directly.
        this.gaps.clear()
        this.gaps.addAll(gaps)

        // A full rebind is needed because removing expanded groups changes positions and gap
        // indices for every row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is a stop row and anything else is a spoiler row, matching getItemViewType below.
        return if (viewType == 1) {
            val binding =
                ViewStopLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StopListViewHolder(binding)
        } else {
            val binding =
                ViewHideTrainStationsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ExpandStopsViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Entries with an empty id get type 0 and are bound as spoilers; every other entry is a
        // stop row.
        return if (preparedStopList[position].id.isEmpty()) 0 else 1
    }


    override fun getItemCount(): Int {
        return preparedStopList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so RecyclerView does not return it to its
        // pool for reuse.
        holder.setIsRecyclable(false)
        // Recomputed before each bind because expanding a spoiler shifts the current stop's row.
        // Example: expanding three stops of the first group moves it from row 2 to row 5.
        currentPrepareStopIndex = preparedStopList.indexOfFirst { it.id == currentStopId }
        if (holder is StopListViewHolder) {
            holder.bindItem(preparedStopList[position])
        } else if (holder is ExpandStopsViewHolder) {
            holder.bindItem(preparedStopList[position])
        }
    }

    inner class StopListViewHolder(val binding: ViewStopLineItemBinding) :
        BaseStopListViewHolder(binding.root) {

        /**
         * Colors and draws one stop row and, for the selected stop, wires the schedule button and
         * shows forecasts. Rows above the current stop count as passed.
         */
        override fun bindItem(stop: DirectionStop) {
            val isCurrentStop = currentStopId == stop.id
            val isTrainPassedStop = adapterPosition < currentPrepareStopIndex
            binding.lineStopTitle.text = stop.name
            var textColor = ContextCompat.getColor(itemView.context, R.color.brown_grey)
            val trainLineColor = ContextCompat.getColor(itemView.context, R.color.tomato)
            // Current stop uses the highlight color, later rows black, and passed rows either
            // their gap's congestion color or grey. gaps is indexed by row here, so gap i is
            // expected to match row i.
            val finalTextColor = when {
                isCurrentStop -> trainLineColor
                adapterPosition >= currentPrepareStopIndex -> ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
                adapterPosition < currentPrepareStopIndex -> {
                    if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                        gaps[adapterPosition].getCongestionColor(itemView.context)
                    } else textColor
                }
                else -> textColor
            }
            binding.lineStopTitle.setTextColor(finalTextColor)

            if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                drawLineStopWithCongestion(stop, isCurrentStop, isTrainPassedStop)
            } else {
                drawLineStop(isCurrentStop)
            }

            // Only the selected row gets bold text, the schedule button and the forecast area.
            if (currentSelectedStopId == stop.id) {

                binding.lineStopTitle.setTypeface(null, Typeface.BOLD);
                binding.scheduleAction.visibility = View.VISIBLE
                binding.scheduleAction.setOnClickListener {
                    // On the current stop the button sets up a schedule; on any other stop it asks
                    // the listener to open that stop's card.
                    if (isCurrentStop) {
                        buttonListener.onSetScheduleButtonClick()
                    } else {
                        buttonListener.showStopCard(stop.id)
                    }
                }
                // The last row needs no connector below its forecast, so updateForecastData skips
                // the extra line image for it.
                val isLastSelectedStop = (preparedStopList.size - 1) == adapterPosition
                if (arrivalList == null) {
                    binding.progressScheduleBar.visibility = View.VISIBLE
                    // The !! relies on the selection having been set by initStops or a title click
                    // before this row is bound.
                    getForecast(currentSelectedStopId!!, isLastSelectedStop)
                } else {
                    updateForecastData(isLastSelectedStop)
                }
            }

            // Only the current stop and later stops can be selected by tapping their title.
            if (!isTrainPassedStop) {
                binding.lineStopTitle.setOnClickListener {
                    // Pending polls for the old selection are dropped and the cache cleared, so
                    // the rebind sees arrivalList null and fetches for the new stop.
                    handlerForecast?.removeCallbacksAndMessages(null)
                    arrivalList = null
                    currentSelectedStopId = stop.id
                    notifyDataSetChanged()
                }
            }
        }

        private fun drawLineStop(isCurrentStop: Boolean) {
            // The two boolean arguments are true,false for row 0, false,true for the last row and
            // false,false otherwise.
            val bit = when (adapterPosition) {
                0 -> drawLine(lineColor, true, false, isCurrentStop)
                preparedStopList.size - 1 -> drawLine(lineColor, false, true, isCurrentStop)
                else -> drawLine(lineColor, false, false, isCurrentStop)
            }
            binding.lineStopImage.setImageBitmap(bit)
        }

        /**
         * Chooses segment colors from the gaps around this stop. Row 0 starts in lineColor and
         * ends in the color of the gap leaving the stop, falling back to lineColor.
         */
        private fun drawLineStopWithCongestion(
            stop: DirectionStop,
            isCurrentStop: Boolean,
            isTrainPassedStop: Boolean
        ) {
            val bit: Bitmap
            when (adapterPosition) {
                0 -> {
                    val firstColor: Int = lineColor
                    val fistEndColor = run {
                        if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                            gaps.firstOrNull { it.fromStopId == stop.id }?.getCongestionColor(
                                itemView.context
                            ) ?: lineColor
                        } else lineColor
                    }
                    bit = drawLine(firstColor, fistEndColor, null, true, false, isCurrentStop, isTrainPassedStop)
                }
                // For the last row the start color comes from the gap arriving at the stop, else
                // the one leaving it. Because of !!, one of the two must exist. The end color may
                // be null when no gap arrives.
                preparedStopList.size - 1 -> {
                    val lastColor: Int = lineColor
                    val lastStartColor = run {
                        if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                            (gaps.firstOrNull { it.toStopId == stop.id }
                                ?: gaps.firstOrNull { it.fromStopId == stop.id }!!).getCongestionColor(
                                itemView.context
                            )
                        } else lineColor
                    }
                    val lastEndColor = gaps.firstOrNull { it.toStopId == stop.id }?.getCongestionColor(
                        itemView.context
                    )
                    bit = drawLine(
                        lastColor, lastStartColor, lastEndColor, false, true,
                        isCurrentStop, isTrainPassedStop
                    )
                }
                else -> {
                    val startColor: Int = lineColor
                    val startStartColor = run {
                        if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                            (gaps.firstOrNull { it.fromStopId == stop.id }
                                ?: gaps.firstOrNull { it.toStopId == stop.id })!!.getCongestionColor(
                                itemView.context
                            )
                        } else lineColor
                    }
                    val startEndColor = gaps.firstOrNull { it.toStopId == stop.id }?.getCongestionColor(
                        itemView.context
                    )
                    bit = drawLine(
                        startColor, startStartColor, startEndColor, false, false,
                        isCurrentStop, isTrainPassedStop
                    )
                }
            }
            binding.lineStopImage.setImageBitmap(bit)
        }

        /**
         * Fetches arrivals for stopId in the current direction. It does this only while a stop
         * card or transport card is showing; otherwise it stops all polling through onDestroy.
         */
        fun getForecast(stopId: String, isLast: Boolean) {
            val card = MapHelpersKit.cardManager.getCurrentCard()
            if (card is StopCardView || card is TransportCardView) {
                (ctx.applicationContext as MGPApplication).getDefaultRequestService()
                    .getDirectionArrival(stopId, currentDirectionId)
                    .enqueue(object : Callback<List<Arrival>> {
                        override fun onResponse(
                            call: Call<List<Arrival>>,
                            response: Response<List<Arrival>>
                        ) {
                            binding.progressScheduleBar.visibility = View.GONE
                            // A response for a stop that is no longer selected is ignored.
                            if (stopId != currentSelectedStopId) return
                            // A null body returns without posting another poll, so polling stops
                            // until a new bind or title tap starts it again.
                            val list = response.body() ?: return
                            arrivalList = list
                            updateForecastData(isLast)
                            // Pending polls are removed before posting so only one poll chain
                            // runs. The delayed call reads the selection again when it fires.
                            handlerForecast?.removeCallbacksAndMessages(null)
                            handlerForecast?.postDelayed(
                                {
                                    getForecast(currentSelectedStopId!!, isLast)
                                },
                                FORECAST_TIME_UPDATE
                            )
                        }

                        // A failed request for the selected stop schedules the next poll as usual.
                        override fun onFailure(call: Call<List<Arrival>>, t: Throwable) {
                            binding.progressScheduleBar.visibility = View.GONE
                            t.printStackTrace()
                            if (stopId != currentSelectedStopId) return
                            handlerForecast?.removeCallbacksAndMessages(null)
                            handlerForecast?.postDelayed(
                                {
                                    getForecast(currentSelectedStopId!!, isLast)
                                },
                                FORECAST_TIME_UPDATE
                            )
                        }
                    })
            } else {
                onDestroy()
            }
        }

        /**
         * Fills the forecast area with up to three arrival times. A null or empty list hides the
         * area instead.
         */
        fun updateForecastData(isLast: Boolean) {
            if (arrivalList == null || arrivalList!!.isEmpty()) {
                binding.realTimeList.visibility = View.GONE
                return
            }
            // The extra line image below the forecast continues the route line down to the next
            // row. adapterPosition is -1 when the holder is not attached to a position, and then
            // the image is skipped.
            if (!isLast && adapterPosition >= 0) {
                binding.lineStopSecondImage.visibility = if (isLast) View.GONE else View.VISIBLE
                binding.lineStopSecondImage.setImageBitmap(redrawLine())
            }
            binding.realTimeList.visibility = View.VISIBLE
            val params = binding.scheduleAction.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is converted from dp; the margins used below for the forecast views are
            // raw pixels apart from their dp top margin.
            params.bottomMargin = Utils.dp2px(ctx.resources, 26f).toInt()
            binding.realTimeList.removeAllViews()
            arrivalList!!.forEachIndexed { index, it ->
                if (index < 3) {
                    val tv = TextView(ctx)
                    // The time is rounded to whole minutes and kept in seconds. Examples: 89 gives
                    // 1.48, rounded to 1, so 60; 150 gives 2.5, which roundToInt rounds up to 3,
                    // so 180; 29 gives 0, which is shown as "< 1" followed by the minute unit.
                    val roundedTime: Int = ((it.time.toDouble() / 60.0).roundToInt()) * 60
                    if (roundedTime < 60) tv.text = "< 1 ${ctx.getString(R.string.str_m)}"
                    else tv.text =
                        if (index == 0) String.format(
                            ctx.getString(R.string.throuht),
                            DateUtils.timeIntToString(ctx, roundedTime)
                        ) else DateUtils.timeIntToString(ctx, roundedTime)
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ctx.resources.getDimension(R.dimen.predication_time_size)
                    )

                    // Telemetry-based arrivals get the realtime color, a medium font and an
                    // animated forecast icon placed after the text.
                    if (it.byTelemetry) {
                        tv.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.realtime_forecast
                            )
                        )
                        tv.typeface = ResourcesCompat.getFont(ctx, R.font.roboto_condensed_medium)
                        val p = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        p.setMargins(0, Utils.dp2px(ctx.resources, 8f).toInt(), 10, 0)
                        tv.layoutParams = p
                        val forecastImage = ImageView(ctx)
                        // The icon reuses the text view's LayoutParams object, so both get the
                        // same margins.
                        forecastImage.layoutParams = p
                        forecastImage.setImageResource(R.drawable.forecast)
                        val animation = forecastImage.drawable as AnimationDrawable
                        animation.setEnterFadeDuration(200)
                        animation.setExitFadeDuration(200)
                        animation.start()
                        binding.realTimeList.addView(tv)
                        binding.realTimeList.addView(forecastImage)
                    } else {
                        tv.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.grey_middle
                            )
                        )
                        // Schedule-based arrivals are grey, with the first entry bold and the rest
                        // regular.
                        tv.typeface = if (index == 0) ResourcesCompat.getFont(
                            ctx,
                            R.font.roboto_condensed_bold
                        ) else ResourcesCompat.getFont(
                            ctx,
                            R.font.roboto_condensed_regular
                        )

                        val p = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        p.setMargins(0, Utils.dp2px(ctx.resources, 8f).toInt(), 15, 0)

                        tv.layoutParams = p
                        binding.realTimeList.addView(tv)
                    }
                }
            }
        }

        /**
         * Draws the connector line for the forecast area in a 46 by 68 bitmap at the same x as the
         * row line. The gap index is one below the row, or two below for the last row: row 5 reads
         * gaps[4], and in a 10-row list the last row reads gaps[7].
         */
        private fun redrawLine(): Bitmap {
            val b = Bitmap.createBitmap(
                46,
                68,
                Bitmap.Config.ARGB_8888
            )
            val pos = when (adapterPosition) {
                0 -> 0
                preparedStopList.size - 1 -> adapterPosition - 2
                else -> adapterPosition - 1
            }
            val color: Int = lineColor
            val finalColor = run {
                if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                    gaps[pos].getCongestionColor(itemView.context)
                } else color
            }
            Canvas(b).drawLine(
                16f,
                0f,
                16f,
                68f,
                generatePaint(finalColor)
            )
            return b
        }

    }

    /**
     * Draws a spoiler row: a label with the hidden count and an arrow, and a line bitmap that is
     * dotted in the middle while the group is folded.
     */
    private inner class ExpandStopsViewHolder(private val binding: ViewHideTrainStationsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(expandExpressRoute: DirectionStop) {
            val congestionModeEnabled = MapHelpersKit.mapUiHelper.congestionModeIsActive()
            val b = Bitmap.createBitmap(
                80,
                106,
                Bitmap.Config.ARGB_8888
            )
            // The high-congestion color is only a default; the gap before this row replaces it
            // below when one exists.
            val paint: Paint = if (congestionModeEnabled && gaps.isNotEmpty()) {
                generatePaint(ContextCompat.getColor(itemView.context, R.color.high_congestion))
            } else {
                generatePaint(lineColor)
            }

            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeJoin = Paint.Join.ROUND

            // The first spoiler's title counts stopListFirst and the second counts stopListSecond;
            // the arrow points up when the group is expanded.
            if (expandExpressRoute.position == FIRST_SPOILER) {
                itemView.setOnClickListener {
                    firstSpoilerClick()
                }
                binding.numberOfStationsAndTime.text = firstHideStationsTitle
                binding.numberOfStationsAndTime
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (hiddenFirst) R.drawable.ic_arrow_up_subway_line
                        else R.drawable.ic_arrow_down_subway_line,
                        0
                    )
                paint.strokeCap = Paint.Cap.ROUND
                paint.strokeJoin = Paint.Join.ROUND
            } else {
                itemView.setOnClickListener {
                    secondSpoilerClick()
                }
                binding.numberOfStationsAndTime.text = secondHideStationsTitle
                binding.numberOfStationsAndTime
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (hiddenSecond) R.drawable.ic_arrow_up_subway_line
                        else R.drawable.ic_arrow_down_subway_line,
                        0
                    )
            }
            if (congestionModeEnabled && gaps.isNotEmpty() && (adapterPosition - 1) >= 0) {
                paint.color = gaps[adapterPosition - 1].getCongestionColor(itemView.context)
            }
            // A folded group gets a solid segment from 0 to 38, a dotted segment from 38 to 74 and
            // a solid segment to the bottom. An expanded group gets one solid line.
            if ((!hiddenFirst && expandExpressRoute.position == FIRST_SPOILER) ||
                (!hiddenSecond && expandExpressRoute.position == SECOND_SPOILER)
            ) {
                Canvas(b).drawLine(
                    16f, 0f,
                    16f,
                    38f, paint
                )
                paint.shader = null
                // In congestion mode the lower two segments blend from the gap before this row to
                // the gap at the end of the hidden group, so the color change across the folded
                // stops shows.
                if (congestionModeEnabled && gaps.isNotEmpty() && (adapterPosition + 1) < gaps.size) {
                    val fromColor = gaps[adapterPosition - 1].getCongestionColor(itemView.context)
                    val toColor = getLastGap(expandExpressRoute)?.getCongestionColor(itemView.context)
                        ?: lineColor
                    paint.shader = LinearGradient(
                        16f, 38f,
                        16f, b.height.toFloat(),
                        fromColor,
                        toColor,
                        Shader.TileMode.MIRROR
                    )
                }
                // With round caps, 1px dashes with 8px gaps draw as dots.
                paint.pathEffect = DashPathEffect(floatArrayOf(1f, 8f), 18f)
                Canvas(b).drawLine(
                    16f, 38f,
                    16f, 74f,
                    paint
                )
                paint.pathEffect = null
                Canvas(b).drawLine(
                    16f,
                    74f,
                    16f,
                    b.height.toFloat(), paint
                )
            } else {
                Canvas(b).drawLine(
                    16f, 0f,
                    16f,
                    b.height.toFloat(), paint
                )
            }
            binding.lineViewHide.setImageBitmap(b)
        }

        /**
         * Finds the gap that colors the end of a hidden group. For the first group it takes the
         * gap leaving the last hidden stop, or returns null. For the second it takes the gap
         * leaving the last hidden stop, else the one arriving there.
         */
        private fun getLastGap(expandExpressRoute: DirectionStop): Gap? {
            val direction = expandExpressRoute.position == FIRST_SPOILER
            return if (direction) {
                // Returns null if stopListFirst is empty.
                val last = this@StopsLineAdapter.stopListFirst.lastOrNull() ?: return null
                this@StopsLineAdapter.gaps.firstOrNull { it.fromStopId == last.id }
            } else {
                // last() needs a non-empty stopListSecond. The only branch that adds a second
                // spoiler puts indices index + 8 up to size - 2 in it, and with more than 10 stops
                // remaining that is at least two stops.
                var gap =
                    this@StopsLineAdapter.gaps.firstOrNull { it.fromStopId == this@StopsLineAdapter.stopListSecond.last().id }
                if (gap == null) gap =
                    this@StopsLineAdapter.gaps.firstOrNull { it.toStopId == this@StopsLineAdapter.stopListSecond.last().id }
                return gap
            }
        }

        /**
         * Folding removes the group's stops from preparedStopList; expanding inserts them right
         * after row 0, the first stop, ahead of the spoiler row.
         */
        private fun firstSpoilerClick() {
            if (hiddenFirst) {
                preparedStopList.removeAll(stopListFirst)
                hiddenFirst = false
                notifyDataSetChanged()
            } else {
                preparedStopList.addAll(1, stopListFirst)
                hiddenFirst = true
                notifyDataSetChanged()
            }
        }

        /**
         * Expanding inserts the group before the final stop, so it sits between the second spoiler
         * and the last row.
         */
        private fun secondSpoilerClick() {
            if (hiddenSecond) {
                preparedStopList.removeAll(stopListSecond)
                hiddenSecond = false
                notifyDataSetChanged()
            } else {
                preparedStopList.addAll(
                    preparedStopList.size - 1,
                    stopListSecond
                )
                hiddenSecond = true
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Shared stroke settings for every line: anti-aliased with a 5px width. Callers adjust color,
     * shader, caps and dash effects.
     */
    private fun generatePaint(color: Int): Paint {
        val p = Paint()
        p.isAntiAlias = true
        p.isDither = true
        p.isFilterBitmap = true
        p.color = color
        p.strokeWidth = 5f
        return p
    }

    /**
     * Ids equal the row position, so a stop's id changes whenever a spoiler above it expands or
     * folds.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Stops forecast polling. Because the handler is set to null, later posts through ?. do
     * nothing until initStops creates a new handler.
     */
    fun onDestroy() {
        handlerForecast?.removeCallbacksAndMessages(null)
        handlerForecast = null
    }

    companion object {
        /**
         * Delay in milliseconds between forecast polls.
         */
        private const val FORECAST_TIME_UPDATE: Long = 5000
        /**
         * Marker values stored in the position field of spoiler placeholder rows and compared when
         * binding them.
         */
        private const val FIRST_SPOILER = "first_spoiler"
        private const val SECOND_SPOILER = "second_spoiler"
    }
}
