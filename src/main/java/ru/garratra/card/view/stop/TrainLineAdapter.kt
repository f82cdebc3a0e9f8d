/*
 * Feeds a RecyclerView with the stops of one train route and draws each row's piece of the line
 * into a bitmap. initStopsList must run first: it fills data, the list that is shown, and for a
 * long route moves stops into dataFirst and dataSecond, each replaced in data by one expander row.
 * Binding reads data, color and idStop, and needs color to be set. Tapping an expander inserts its
 * hidden stops into data or removes them and notifies the adapter. Rows before the index of idStop
 * in data are drawn gray, and the rest in the route colour.
 */
package ru.garratra.card.view.stop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.aeroexpress.PathTrainRoute
import ru.garratra.databinding.RowAeroexpressRouteBinding
import ru.garratra.databinding.ViewHideTrainStationsBinding

class TrainLineAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Route colour for rows at or after currentStop; the holders read it with !!, so it must be
     * set before any row is bound.
     */
    var color: Int? = null
    /**
     * Rows as displayed, stops plus expander placeholders, changed in place when an expander is
     * tapped.
     */
    var data = ArrayList<PathTrainRoute>()
    /**
     * Index in the list given to initStopsList of the matching stop; stays 0 when no entry after
     * index 0 matched.
     */
    private var myStop: Int = 0
    /**
     * Id of the stop drawn in tomato and bold; its index in data becomes currentStop.
     */
    var idStop: String? = null
    /**
     * Index of idStop in data; rows before it are drawn gray.
     */
    private var currentStop: Int = 0
    /**
     * Stops hidden behind the first expander, between the first stop and myStop.
     */
    private var dataFirst = ArrayList<PathTrainRoute>()
    private var dataStop = ArrayList<PathTrainRoute>()
    /**
     * Stops hidden behind the second expander, between the shown block and the last stop.
     */
    private var dataSecond = ArrayList<PathTrainRoute>()

    private var firstHideStationsTitle = ""
    private var secondHideStationsTitle = ""

    /**
     * True while the matching hidden stops are inserted into data; both start false, so the first
     * tap expands.
     */
    private var hiddenFirst = false
    private var hiddenSecond = false

    /**
     * Markers in the placeholder rows that let ExpandStopsViewHolder tell the two expanders apart.
     */
    private val FIRST_HIDE = "first"
    private val SECOND_HIDE = "second"

    // Long routes are shown as the first stop, the stops around the selected one and the last stop,
    // with the remaining stops collapsed into expandable rows before and after them.
    fun initStopsList(aeData: List<PathTrainRoute>, idAeStop: String, ctx: Context) {
        val dataSize = aeData.size
        // The search starts at 1, so the first stop never matches, and a later duplicate id
        // overrides an earlier one.
        for (i in 1 until dataSize) {
            if (idAeStop == aeData[i].id) {
                myStop = i
            }
        }

        // Counts the stops from myStop to the end, the selected one included.
        val countAfter = dataSize - myStop

        // Entries are appended, so data and the part lists are expected to be empty on entry.
        when {
            dataSize < 9 -> data.addAll(aeData)
            // Example: 20 stops with myStop 5 give countAfter 15; dataFirst takes indices 1..4,
            // the shown block 5..12 and dataSecond 13..18, and data holds 12 rows: first stop,
            // expander, 8 stops, expander, last stop.
            myStop > 3 && countAfter > 10 -> {
                for (i in 1 until myStop) {
                    dataFirst.add(aeData[i])
                }
                for (i in myStop..(myStop + 7)) {
                    dataStop.add(aeData[i])
                }
                for (i in (myStop + 8) until (dataSize - 1)) {
                    dataSecond.add(aeData[i])
                }
                data.add(aeData.first())
                data.add(PathTrainRoute(FIRST_HIDE, null))
                data.addAll(dataStop)
                data.add(PathTrainRoute(SECOND_HIDE, null))
                data.add(aeData.last())
                // The counts match the hidden lists: myStop - 1 before and dataSize - myStop - 9
                // after, which is 4 and 6 in the example above.
                firstHideStationsTitle =
                    ctx.resources.getQuantityString(R.plurals.telemetry_stops_plurals, myStop - 1, myStop - 1)
                secondHideStationsTitle =
                    ctx.resources.getQuantityString(R.plurals.telemetry_stops_plurals, dataSize - myStop - 9, dataSize - myStop - 9)
            }
            // Near the start no first expander is needed, and the shown block runs from index 1 to
            // myStop + 7. Example: 12 stops with myStop 2 show indices 1..9 and hide only index
            // 10.
            myStop <= 3 && countAfter >= 10 -> {
                for (i in 1..(myStop + 7)) {
                    dataStop.add(aeData[i])
                }
                for (i in (myStop + 8) until (dataSize - 1)) {
                    dataSecond.add(aeData[i])
                }
                data.add(aeData.first())
                data.addAll(dataStop)
                data.add(PathTrainRoute(SECOND_HIDE, null))
                data.add(aeData.last())
                secondHideStationsTitle =
                    ctx.resources.getQuantityString(R.plurals.telemetry_stops_plurals, dataSize - myStop - 9, dataSize - myStop - 9)
            }
            // With no stops between the first one and the selected one, the short route is shown whole.
            myStop <= 1 -> data.addAll(aeData)
            else -> {
                // The selected stop is past index 1, but too few stops follow for a second
                // expander, so only the stops before it are collapsed.
                for (i in 1 until myStop) {
                    dataFirst.add(aeData[i])
                }
                for (i in myStop until (dataSize - 1)) {
                    dataStop.add(aeData[i])
                }
                data.add(aeData.first())
                data.add(PathTrainRoute(FIRST_HIDE, null))
                data.addAll(dataStop)
                data.add(aeData.last())
                firstHideStationsTitle =
                    ctx.resources.getQuantityString(R.plurals.telemetry_stops_plurals, myStop - 1, myStop - 1)
            }
        }
    }

    /**
     * Keeps the last matching index after 0; if idStop isn't found, currentStop keeps its previous
     * value.
     */
    private fun setCurrentPosition(stopsList: ArrayList<PathTrainRoute>) {
        val dataSize = stopsList.size
        for (i in 1 until dataSize) {
            if (idStop == stopsList[i].id) {
                currentStop = i
            }
        }
    }

    /**
     * View type 1 gets a stop row, and any other type gets an expander row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 1) {
            val binding = RowAeroexpressRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ExpressViewHolder(binding)
        } else {
            val binding = ViewHideTrainStationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ExpandStopsViewHolder(binding)
        }
    }

    /**
     * An entry with an empty id is bound as an expander; every other entry is bound as a stop.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].id.isEmpty()) 0 else 1
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputed on every bind because expanding or collapsing shifts the index of idStop.
        setCurrentPosition(data)
        // Holders aren't reused for other rows, so styling that bindItem never resets, such as the
        // bold typeface, stays with its own row.
        holder.setIsRecyclable(false)
        when (holder) {
            is ExpressViewHolder -> {
                holder.bindItem(data[position])
            }
            is ExpandStopsViewHolder -> {
                holder.bindItem(data[position])
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Draws the line with a small circle for a collapsed group and toggles that group on tap.
     */
    private inner class ExpandStopsViewHolder(private val binding: ViewHideTrainStationsBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bindItem(expandExpressRoute: PathTrainRoute) {
            val bitmap = Bitmap.createBitmap(80, 106, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The route colour is the default; the first expander switches to gray, matching the
            // rows before currentStop.
            var paint = generatePaint(5f, color!!)

            binding.root.setOnClickListener(this)

            if (expandExpressRoute.arrival == FIRST_HIDE) {
                binding.numberOfStationsAndTime.text = firstHideStationsTitle
                paint = generatePaint(5f, Color.parseColor("#9b9b9b"))
            } else {
                binding.numberOfStationsAndTime.text = secondHideStationsTitle
            }

            // Draws in the 80 by 106 bitmap, at x 16: a line down to y 48, a circle of radius 4 at
            // y 56, then a line from y 64 to the bottom.
            canvas.drawLine(16f, 0f, 16f, 48f, paint)
            canvas.drawCircle(16f, 56f, 4f, paint)
            canvas.drawLine(16f, 64f, 16f, 106f, paint)

            binding.lineViewHide.setImageBitmap(bitmap)
        }

        override fun onClick(v: View?) {
            when {
                // The first expander always sits at index 1, so a position below 2 means
                // dataFirst, and any other position means the second expander.
                position < 2 -> {
                    if (hiddenFirst) {
                        data.removeAll(dataFirst)
                        binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_subway_line,
                            0
                        )
                        notifyDataSetChanged()
                    } else {
                        // Inserted right after the expander at index 1, so the hidden stops appear
                        // in route order.
                        data.addAll(2, dataFirst)
                        binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_subway_line,
                            0
                        )
                        notifyItemRangeInserted(2, dataFirst.size)
                    }

                    hiddenFirst = !hiddenFirst
                }
                else -> {
                    if (hiddenSecond) {
                        // removeAll drops every element of data equal to one in dataSecond, and
                        // then the whole list is redrawn.
                        data.removeAll(dataSecond)
                        binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_subway_line,
                            0
                        )
                        notifyDataSetChanged()
                    } else {
                        data.addAll(data.size - 1, dataSecond)
                        binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_subway_line,
                            0
                        )
                        // The stops were inserted before the last stop. Example: 12 rows and 6
                        // hidden stops are inserted at 11 and give 18 rows, so the range starts at
                        // 18 - 6 - 1 = 11.
                        notifyItemRangeInserted(data.size - dataSecond.size - 1, dataSecond.size)
                    }
                    hiddenSecond = !hiddenSecond
                }
            }
        }
    }

    private inner class ExpressViewHolder(private val binding: RowAeroexpressRouteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(aeroExpressRoute: PathTrainRoute) {
            val isStop = idStop == aeroExpressRoute.id
            binding.lineStopTitle.text = aeroExpressRoute.name
            // Shows the arrival time, or the departure time when arrival is null.
            binding.lineStopTime.text =
                if (aeroExpressRoute.arrival != null) aeroExpressRoute.arrival else aeroExpressRoute.departure
            // Position 0 starts the line and the last index in data ends it.
            when (position) {
                0 -> {
                    drawLine(true, false, isStop)
                }
                data.size - 1 -> {
                    drawLine(false, true, isStop)
                }
                else -> {
                    drawLine(false, false, isStop)
                }
            }
        }

        private fun drawLine(first: Boolean, last: Boolean, stop: Boolean) {
            val bitmap = Bitmap.createBitmap(46, 68, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The line and plain circles take the route colour at or after currentStop and gray
            // before it; the circle of idStop is always tomato.
            val paint = generatePaint(5f, if (position >= currentStop) color!! else Color.parseColor("#9b9b9b"))
            val circlePaint = generatePaint(5f, if (stop) context.resources.getColor(R.color.tomato) else if (position >= currentStop) color!! else Color.parseColor("#9b9b9b"))

            when {
                stop -> {
                    binding.lineStopTitle.setTextColor(context.resources.getColor(R.color.tomato))
                    binding.lineStopTitle.setTypeface(null, Typeface.BOLD)
                }
                position < currentStop -> {
                    binding.lineStopTitle.setTextColor(Color.parseColor("#9b9b9b"))
                }
                else -> binding.lineStopTitle.setTextColor(context.resources.getColor(R.color.black))
            }

            // In the 46 by 68 bitmap the first row's line starts at y 16, under its circle, and
            // the last row's line ends at y 22, so nothing extends past either end of the route;
            // other rows span the full height.
            val lineStartY = if (first) 16f else 0f
            val lineEndY = when {
                first -> 68f
                last -> 22f
                else -> 68f
            }

            canvas.drawLine(16f, lineStartY, 16f, lineEndY, paint)

            // The stop of idStop gets a larger circle, radius 15 at y 15; every other row gets
            // radius 10 at y 20.
            if (!stop) {
                canvas.drawCircle(16f, 20f, 10f, circlePaint)
            } else {
                canvas.drawCircle(16f, 15f, 15f, circlePaint)
            }

            binding.lineViewTelemetry.setImageBitmap(bitmap)
        }
    }

    /**
     * Every caller passes width 5, which is the stroke for the lines; anti-aliasing smooths the
     * circle edges.
     */
    private fun generatePaint(size: Float, color: Int): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = color
        paint.strokeWidth = size
        return paint
    }
}
