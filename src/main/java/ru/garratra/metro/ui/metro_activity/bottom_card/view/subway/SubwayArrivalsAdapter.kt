/*
 * Renders a list of upcoming train arrivals. Each row shows a countdown title, a strip of carriage
 * icons with the chosen carriage highlighted, and optional hint and congestion texts. The adapter
 * owns the arrivals list and the chosen carriage number, both set from outside, and passes them to
 * each ArrivalViewHolder on bind. The holder works out which carriage positions to highlight and
 * rebuilds the icon strip from the arrival's congestion data. It also runs a per-row
 * CountDownTimer, which it cancels whenever the row is rebound.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

/**
 * isLoading fixes the row count for the adapter's whole lifetime, and showCongestionMessage
 * decides once, for every row, whether the congestion text is shown.
 */
class SubwayArrivalsAdapter(
    private val isLoading: Boolean,
    private val showCongestionMessage: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list and the adapter only reads it, so RecyclerView must be notified
     * after the caller changes it.
     */
    val arrivals = mutableListOf<SubwayArrival.Arrival>()
    /**
     * The chosen carriage, from 1 to 5. Any other value, including the default -1, highlights
     * nothing and leaves the hint text empty.
     */
    var carriageNumber = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.metro_arrivals_list_item, parent, false)

        return ArrivalViewHolder(root)
    }

    /**
     * While loading, two rows are reported even though the list may be empty. Binding is skipped
     * in that case, so those rows show the inflated layout unfilled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (arrivals.isEmpty().not()) {
            (holder as ArrivalViewHolder).bindItem(arrivals[position], carriageNumber)
        }
    }

    override fun getItemCount() = if (isLoading) 2 else arrivals.size

    inner class ArrivalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept per holder so that a rebind can stop the countdown started for the previous
         * arrival.
         */
        private var timer: CountDownTimer? = null

        fun bindItem(arrival: SubwayArrival.Arrival, carriageNumber: Int) {
            // Without this, a recycled holder would keep ticking and overwrite the title with the
            // old arrival's time.
            timer?.cancel()
            timer = null
            // An arrival without congestion data leaves the title as it was.
            if (arrival.congestion.isEmpty().not()) {
                // Times of 29 seconds or less skip the countdown and show the arrival text at
                // once.
                if (arrival.time > 29) {
                    createAndStartTimer(arrival)
                } else {
                    itemView.findViewById<TextView>(R.id.titleText).setTextColor(Color.BLACK)
                    itemView.findViewById<TextView>(R.id.titleText).text =
                        itemView.context.getString(R.string
                            .metro_scheme_arrival)
                }
            }

            // Positions of the carriages to highlight for the chosen exit
            var indexesFromCars: Array<Int?> = Array(2) { null}

            // Highlight indexes are 1-based carriage positions. With a known wagon count, choice 3
            // picks the middle: 8 wagons give 4, and 7 wagons give 7/2+1 = 4. Choices 4 and 5 come
            // from the congestion list size, so a 7-entry list gives 6 and 7.
            if (arrival.wagonsCount > 0) {
                indexesFromCars[0] = when (carriageNumber) {
                    1 -> 1
                    2 -> 2
                    3 -> if (arrival.wagonsCount % 2 == 0) {
                        arrival.wagonsCount / 2
                    } else {
                        (arrival.wagonsCount / 2) + 1
                    }
                    4 -> arrival.congestion.lastIndex
                    5 -> arrival.congestion.lastIndex + 1
                    else -> null
                }
                // With an even wagon count, the neighbouring carriage is highlighted too. For
                // example, 8 wagons and choice 3 highlights 4 and 5. No pair is formed when the
                // first index is the last carriage.
                if (arrival.wagonsCount % 2 == 0) {
                    if (indexesFromCars[0] != arrival.congestion.lastIndex + 1 && indexesFromCars[0] != null) {
                        val tmp = indexesFromCars[0]!!
                        indexesFromCars[1] = tmp + 1
                    }
                }
            } else {
                // Without a wagon count, a fixed layout is assumed: choices 1, 2 and 3 map to
                // themselves, and choices 4 and 5 map to 6 and 7.
                indexesFromCars[0] = when (carriageNumber) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 6
                    5 -> 7
                    else -> null
                }
                // Every choice below 7 also highlights the next carriage, so choice 4 marks 6 and
                // 7, while choice 5 marks 7 alone.
                if (indexesFromCars[0] != null && indexesFromCars[0]!! < 7) {
                    indexesFromCars[1] = indexesFromCars[0]!! + 1
                }
            }
            // The strip is cleared first because the holder may be recycled and would otherwise
            // pile up icons from earlier binds.
            itemView.findViewById<LinearLayout>(R.id.wagonsLayout).removeAllViews()
            // With no congestion entries, eight placeholder carriages are drawn. They are numbered
            // 1 to 8 to match the 1-based highlight indexes.
            if (arrival.congestion.isEmpty()) {
                for (i in 0..7) {
                    val iv = ImageView(itemView.context)



                    iv.setImageResource(
                        arrival.getNullCongestionCarriageImage(
                            indexesFromCars,
                            i + 1
                        )
                    )

                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(
                        0, 0, Utils.dp2px(itemView.resources, 3f).toInt(),
                        0
                    )
                    iv.layoutParams = lp
                    itemView.findViewById<LinearLayout>(R.id.wagonsLayout).addView(iv)
                }
            }
            // Each congestion entry yields one icon, whose image the entry chooses from the
            // highlight indexes. This loop adds nothing when the list is empty, so only one of the
            // two loops draws.
            for (wagon in arrival.congestion) {
                val iv = ImageView(itemView.context)
                iv.setImageResource(wagon.getWagonImage(indexesFromCars))

                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(
                    0, 0, Utils.dp2px(itemView.resources, 3f).toInt(),
                    0
                )
                iv.layoutParams = lp
                itemView.findViewById<LinearLayout>(R.id.wagonsLayout).addView(iv)
            }

            itemView.findViewById<TextView>(R.id.wagonChange).text =
                getChangeMessage(carriageNumber)

            // Visibility is set in both branches so that a recycled row does not keep its previous
            // state. An out-of-range carriage number gives an empty hint, which hides the view.
            if (itemView.findViewById<TextView>(R.id.wagonChange).text.isEmpty()) {
                itemView.findViewById<TextView>(R.id.wagonChange).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.wagonChange).visibility = View.VISIBLE
            }

            if (showCongestionMessage) {
                itemView.findViewById<TextView>(R.id.wagonCongestion)
                    .text = arrival.getCongestionMessage(itemView.context)
            } else {
                itemView.findViewById<TextView>(R.id.wagonCongestion)
                    .visibility = View.GONE
            }
        }

        private fun createAndStartTimer(arrival: SubwayArrival.Arrival) {
            // arrival.time is in seconds. The timer ticks every second with the remaining
            // milliseconds, so 95000 becomes 95 seconds for the mm:ss formatter.
            timer = object : CountDownTimer(arrival.time * 1000L, 1000) {
                override fun onTick(l: Long) {
                    itemView.findViewById<TextView>(R.id.titleText).text =
                        itemView.context.getString(
                            R.string.metro_scheme_arrival_in,
                            DateUtils.secondsToMMss(
                                (l / 1000).toInt()
                            )
                        )
                }

                // When the countdown ends, the title switches to the arrival text in black,
                // matching the short-time branch in bindItem.
                override fun onFinish() {
                    itemView.findViewById<TextView>(R.id.titleText).setTextColor(Color.BLACK)
                    itemView.findViewById<TextView>(R.id.titleText).text =
                        itemView.context.getString(R.string
                            .metro_scheme_arrival)
                }
            }.start()
        }

        /**
         * Maps each carriage choice to its hint string. Values outside 1 to 5 return an empty
         * string, which bindItem treats as "hide the hint".
         */
        private fun getChangeMessage(carriageNumber: Int): String {
            return when (carriageNumber) {
                1 -> itemView.context.getString(R.string.metro_scheme_first_car)
                2 -> itemView.context.getString(R.string.metro_scheme_closer_to_first_car)
                3 -> {
                    itemView.context.getString(R.string.metro_scheme_center_car)
                }
                4 -> {
                    itemView.context.getString(R.string.metro_scheme_closer_to_last_car)
                }
                5 -> {
                    itemView.context.getString(R.string.metro_scheme_last_car)
                }
                else -> {
                    ""
                }
            }
        }
    }
}
