/*
 * Shows upcoming metro arrivals in a RecyclerView. Each row draws a strip of carriage images and
 * highlights the chosen carriage position. The caller fills the adapter's arrivals list and
 * carriage number, and each ArrivalViewHolder reads them when it binds. A bind cancels the
 * holder's old countdown, picks one or two carriage indices to highlight, rebuilds the carriage
 * images and sets the change-carriage and congestion texts. While loading, the adapter reports two
 * rows and leaves them unbound.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.databinding.MetroArrivalsListItemBinding
import ru.garratra.metro_old.data.SubwayArrival.Arrival
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class SubwayArrivalsAdapter (
    private val isLoading: Boolean,
    private val showCongestionMessage: Boolean = true)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind. The shown adapter never calls a notify method when this list changes.
     */
    val arrivals: MutableList<Arrival> = ArrayList()
    /**
     * Chosen carriage position. 0 and any value outside 1..5, including the default -1, highlight
     * nothing and give no change message.
     */
    var carriageNumber = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MetroArrivalsListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ArrivalViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // While loading with an empty list, getItemCount still reports two rows, and this guard
        // leaves them as the inflated layout.
        if (arrivals.isNotEmpty()) {
            (holder as ArrivalViewHolder).bindItem(arrivals[position], carriageNumber)
        }
    }


    override fun getItemCount(): Int {
        return if (!isLoading) arrivals.size
        else 2
    }


    inner class ArrivalViewHolder(val binding: MetroArrivalsListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept per holder so a rebind can stop the countdown before it writes into a row that now
         * shows another arrival.
         */
        private var timer: CountDownTimer? = null

        fun bindItem(arrival: Arrival, carriageNumber: Int) {
            // Cancel first, or a recycled holder would keep ticking the previous arrival's time
            // into titleText.
            timer?.cancel()
            timer = null
            if (arrival.congestion.isNotEmpty()) {
                // Above 29 seconds a countdown runs; at 29 or less the arrival text is shown at
                // once. With empty congestion, titleText keeps whatever it already showed.
                if (arrival.time > 29) {
                    createAndStartTimer(arrival)
                } else {
                    binding.titleText.setTextColor(Color.BLACK)
                    binding.titleText.text = itemView.context.getString(R.string.seconds_to_arrival)
                }
            }
            // Indices of the carriages to highlight for the chosen carriage position
            var firstSelected: Int? = null
            var secondSelected: Int? = null
            if (arrival.wagonsCount > 0) {
                firstSelected = when (carriageNumber) {
                    0 -> null
                    1 -> 1
                    2 -> 2
                    3 -> {
                        // Middle carriage: 8 wagons gives 8 / 2 = 4, and 7 wagons gives 7 / 2 + 1
                        // = 4.
                        if (arrival.wagonsCount % 2 == 0) arrival.wagonsCount / 2
                        else (arrival.wagonsCount / 2) + 1
                    }
                    // Tail positions follow the congestion string's length: with 8 characters,
                    // position 4 gives 7 and position 5 gives 8.
                    4 -> arrival.congestion.lastIndex
                    5 -> arrival.congestion.lastIndex + 1
                    else -> null
                }
                // With an even count the middle is shared by two carriages, so the next one is
                // highlighted as well (8 wagons: 4 and 5), except when the first is the last
                // wagon.
                if (arrival.wagonsCount % 2 == 0 &&
                    (firstSelected != null && firstSelected != arrival.congestion.lastIndex + 1)) {
                    secondSelected = firstSelected?.plus(1)
                }
            } else {
                // Without wagon data an eight-carriage train is assumed
                firstSelected = when (carriageNumber) {
                    0 -> null
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 6
                    5 -> 7
                    else -> null
                }
                // Pairs chosen here: 1 gives 1 and 2, 2 gives 2 and 3, 3 gives 3 and 4, 4 gives 6
                // and 7, while 5 leaves 7 alone.
                if (firstSelected != null && firstSelected < 7) {
                    secondSelected = firstSelected.plus(1)
                }
            }
            // Images are added on every bind, so the old ones are cleared first, or a recycled row
            // would stack them.
            binding.wagonsLayout.removeAllViews()
            if (arrival.congestion.isEmpty()) {
                // With no congestion data, eight placeholder carriages are drawn. Each one gets
                // its 1-based position and the highlighted pair.
                for (i in 1..8) {
                    val imageView = ImageView(itemView.context)
                    imageView.setImageResource(arrival
                        .getNullCongestionCarriageImage(arrayOf(firstSelected, secondSelected), i))
                    val params = LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // A 3 dp right margin spaces the carriages apart.
                    params.setMargins(0, 0, Utils.dp2px(itemView.resources, 3f).toInt(), 0)
                    imageView.layoutParams = params
                    binding.wagonsLayout.addView(imageView)
                }
            } else {
                // One image per congestion character, each chosen by that character together with
                // the highlighted pair.
                for (congestionChar in arrival.congestion) {
                    val imageView = ImageView(itemView.context)
                    imageView.setImageResource(congestionChar
                        .getWagonImage(arrayOf(firstSelected, secondSelected)))
                    val params = LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, 0, Utils.dp2px(itemView.resources, 3f).toInt(), 0)
                    imageView.layoutParams = params
                    binding.wagonsLayout.addView(imageView)
                }
            }
            binding.wagonChange.text = getChangeMessage(carriageNumber)
            // Hidden for position 0 or any unmapped value, so the empty view takes no space.
            if (binding.wagonChange.text.isEmpty()) {
                binding.wagonChange.visibility = View.GONE
            } else {
                binding.wagonChange.visibility = View.VISIBLE
            }
            if (showCongestionMessage) {
                binding.wagonCongestion.text = arrival.getCongestionMessage(itemView.context)
            } else {
                // The flag is fixed for the adapter, so this view is only ever hidden here and
                // never made visible again.
                binding.wagonCongestion.visibility = View.GONE
            }
        }

        private fun createAndStartTimer(arrival: Arrival) {
            // Time is in seconds: 45 gives a 45000 ms countdown that ticks every 1000 ms.
            timer = object : CountDownTimer((arrival.time * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.titleText.text =
                        itemView.context
                        .getString(R.string.seconds_to_arrival_time
                            , DateUtils.secondsToMMss((millisUntilFinished / 1000).toInt()))
                }

                // Ends in the same state as the short-time branch in bindItem.
                override fun onFinish() {
                    binding.titleText.setTextColor(Color.BLACK)
                    binding.titleText.text = itemView.context.getString(R.string.seconds_to_arrival)
                }
            }.start()
        }

        /**
         * Positions 4 and 5 share the end message.
         */
        private fun getChangeMessage(carriageNumber: Int): String {
            return when(carriageNumber) {
                0 -> ""
                1 -> itemView.context.getString(R.string.wagon_change_message_begining)
                2 -> itemView.context.getString(R.string.wagon_change_message_near_begining)
                3 -> itemView.context.getString(R.string.wagon_change_message_mid)
                4 -> itemView.context.getString(R.string.wagon_change_message_end)
                5 -> itemView.context.getString(R.string.wagon_change_message_end)
                else -> ""
            }
        }
    }
}
