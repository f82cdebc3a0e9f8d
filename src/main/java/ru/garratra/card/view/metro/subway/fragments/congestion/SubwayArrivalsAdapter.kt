/*
 * Shows a horizontal list of upcoming subway trains, each drawn as a row of wagon images with the
 * chosen carriage highlighted, a countdown title and optional change and congestion messages. The
 * caller fills arrivals and sets carriageNumber, then notifies the adapter. While isLoading is
 * set, the adapter reports two rows and leaves them unbound. Each bind turns the chosen carriage
 * (1..5) into one or two wagon indices, which are handed to the image lookups on
 * SubwayArrival.Arrival and its congestion entries.
 */
package ru.garratra.card.view.metro.subway.fragments.congestion

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.databinding.MetroArrivalsListItemBinding
import ru.garratra.feature__main.R
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

/**
 * isLoading and showCongestionMessage are fixed for the adapter's lifetime, so every row in one
 * adapter is handled the same way.
 */
class SubwayArrivalsAdapter(
    private val isLoading: Boolean,
    private val showCongestionMessage: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no branch below, so no wagon index is picked and getChangeMessage returns an
     * empty string, which hides the change text.
     */
    var carriageNumber: Int = -1
    val arrivals: MutableList<SubwayArrival.Arrival> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ArrivalViewHolder(
            MetroArrivalsListItemBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In loading mode getItemCount reports 2 even though arrivals is empty, so this check
        // keeps placeholder rows from indexing into the empty list.
        if (arrivals.isNotEmpty()) {
            (holder as ArrivalViewHolder).bindItem(arrivals[position], carriageNumber)
        }
    }

    override fun getItemCount() = if (isLoading) 2 else arrivals.size

    inner class ArrivalViewHolder(val binding: MetroArrivalsListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The timer belongs to the holder, so a recycled holder can still have a running countdown
         * from its previous arrival.
         */
        private var timer: CountDownTimer? = null

        fun bindItem(arrival: SubwayArrival.Arrival, carriageNumber: Int) {
            // Cancelling first stops an old countdown from writing its time into a row that now
            // shows a different arrival.
            timer?.cancel()
            timer = null
            // Only arrivals more than 15 seconds away get a live countdown. Closer ones show the
            // "now" text at once, and arrivals without congestion data leave the title unchanged.
            if (arrival.congestion.isNotEmpty() && arrival.time > 15) {
                createAndStartTimer(arrival)
            } else if (arrival.congestion.isNotEmpty()) {
                binding.titleText.setTextColor(Color.BLACK)
                binding.titleText.text = itemView.context.getString(R.string.metro__wagon_congestion___now)
            }
            // Indices of the selected carriage and, if any, its neighbour
            val carriageNumberWithoutIgnoreWagons: Array<Int?> = arrayOfNulls(2)
            if (arrival.wagonsCount > 0) {
                when (carriageNumber) {
                    1 -> carriageNumberWithoutIgnoreWagons[0] = 1
                    2 -> carriageNumberWithoutIgnoreWagons[0] = 2
                    3 -> {
                        carriageNumberWithoutIgnoreWagons[0] =
                            if (arrival.wagonsCount % 2 == 0) arrival.wagonsCount / 2 else arrival.wagonsCount / 2 + 1
                    }
                    // Positions 4 and 5 are counted from the congestion list, not from
                    // wagonsCount. For 8 entries they give 7 and 8.
                    4 -> carriageNumberWithoutIgnoreWagons[0] = arrival.congestion.lastIndex
                    // Picks the last wagon by its 1-based number. That equals size, so the pair
                    // check below adds no neighbour for it.
                    5 -> carriageNumberWithoutIgnoreWagons[0] = arrival.congestion.lastIndex + 1
                }
                // With an even train length, the following carriage is also marked unless the pick
                // is the last wagon. For 8 wagons, carriage 3 marks 4 and 5, and carriage 1 marks
                // 1 and 2.
                if (arrival.wagonsCount % 2 == 0 && (carriageNumberWithoutIgnoreWagons[0] != arrival.congestion.lastIndex + 1)) {
                    carriageNumberWithoutIgnoreWagons[0]?.let {
                            carriageNumberWithoutIgnoreWagons[1] = (it + 1)
                        }
                }
            } else {
                // With no wagon count, fixed indices are used. Every pick below 7 gets its next
                // wagon too, so 1→1,2, 3→3,4, 4→6,7 and 5→7 only.
                when (carriageNumber) {
                    1 -> carriageNumberWithoutIgnoreWagons[0] = 1
                    2 -> carriageNumberWithoutIgnoreWagons[0] = 2
                    3 -> carriageNumberWithoutIgnoreWagons[0] = 3
                    4 -> carriageNumberWithoutIgnoreWagons[0] = 6
                    5 -> carriageNumberWithoutIgnoreWagons[0] = 7
                }
                if (carriageNumberWithoutIgnoreWagons[0] != null && carriageNumberWithoutIgnoreWagons[0]?:0 < 7) {
                    carriageNumberWithoutIgnoreWagons[1] = carriageNumberWithoutIgnoreWagons[0]?.plus(1)
                }
            }
            binding.wagonsLayout.removeAllViews()
            // With no congestion data, eight placeholder wagons are drawn, numbered 1..8 so they
            // can be matched against the chosen indices.
            if (arrival.congestion.isEmpty()) {
                for (index in 1..8) {
                    val image = ImageView(itemView.context)
                    image.setImageResource(
                        arrival.getNullCongestionCarriageImage(carriageNumberWithoutIgnoreWagons, index)
                    )
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // 3dp of right margin leaves a gap between wagon images.
                    params.setMargins(0, 0, Utils.dp2px(itemView.resources, 3f).toInt(), 0)
                    image.layoutParams = params
                    binding.wagonsLayout.addView(image)
                }
            }
            // One image per congestion entry. When both loops run on a rebind, the earlier
            // removeAllViews keeps wagons from piling up.
            for (wagonCongestion in arrival.congestion) {
                val image = ImageView(itemView.context)
                image.setImageResource(wagonCongestion.getWagonImage(carriageNumberWithoutIgnoreWagons))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, Utils.dp2px(itemView.resources, 3f).toInt(), 0)
                image.layoutParams = params
                binding.wagonsLayout.addView(image)
            }
            binding.wagonChange.text = getChangeMessage(carriageNumber)
            // The text is hidden whenever getChangeMessage returns an empty string, which happens
            // for any carriage outside 1..5.
            if (binding.wagonChange.text.isEmpty()) {
                binding.wagonChange.isVisible = false
            } else {
                binding.wagonChange.isVisible = true
            }
            if (showCongestionMessage) {
                binding.wagonCongestion.text = arrival.getCongestionMessage(itemView.context)
            } else {
                // Since showCongestionMessage never changes for an adapter, a hidden view never
                // has to be shown again on a later bind.
                binding.wagonCongestion.isVisible = false
            }

        }

        private fun createAndStartTimer(arrival: SubwayArrival.Arrival) {
            // arrival.time is in seconds and the timer ticks once a second. For time 90 it runs
            // for 90000 ms, and the first tick passes about 89 whole seconds to the formatter.
            timer = object : CountDownTimer((arrival.time * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.titleText.text = itemView.context.getString(
                        R.string.metro__wagon_congestion___to_space,
                        DateUtils.secondsToMMss((millisUntilFinished / 1000).toInt())
                    )
                }

                // When the countdown ends, the row switches to the same black "now" title used for
                // close arrivals.
                override fun onFinish() {
                    binding.titleText.setTextColor(Color.BLACK)
                    binding.titleText.text =
                        itemView.context.getString(R.string.metro__wagon_congestion___now)
                }
            }.start()
        }

        /**
         * Maps carriage positions 1..5 to their change hint. Any other value yields an empty
         * string, which bindItem uses to hide the text.
         */
        private fun getChangeMessage(carriageNumber: Int): String {
            return when (carriageNumber) {
                1 -> itemView.context.getString(R.string.metro__wagon_congestion___change_from_head)
                2 -> itemView.context.getString(R.string.metro__wagon_congestion___change_from_central)
                3 -> itemView.context.getString(R.string.metro__wagon_congestion___change_from_middle)
                4 -> itemView.context.getString(R.string.metro__wagon_congestion___change_from_tail)
                5 -> itemView.context.getString(R.string.metro__wagon_congestion___change_from_end)
                else -> ""
            }
        }

    }

}
