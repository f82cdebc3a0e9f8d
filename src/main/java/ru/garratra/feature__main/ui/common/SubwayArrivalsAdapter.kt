/*
 * Renders a list of subway train arrivals. Each row shows a countdown or an "arriving" title, a
 * row of carriage images and a carriage line that marks the recommended carriage or carriages. It
 * also shows a transfer hint and a congestion message. Callers fill `arrivals` and set
 * `carriageNumber` from outside; the adapter never notifies itself of these changes. Each view
 * holder owns at most one CountDownTimer, and every bind cancels it before starting a new one.
 */
package ru.garratra.feature__main.ui.common

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.congestion.SubwayArrival

class SubwayArrivalsAdapter(
    private val isLoading: Boolean,
    private val showCongestionMessage: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled from outside the adapter; whenever `isLoading` is false, the item count is read
     * straight from this list.
     */
    val arrivals: MutableList<SubwayArrival.Arrival> = ArrayList()
    /**
     * Position code from 1 (first carriage) to 5 (last carriage); 0 or any other value means no
     * carriage is marked and no transfer hint is shown.
     */
    var carriageNumber: Int = -1
    /**
     * Threshold in seconds; arrivals further away than this get a countdown, the rest are shown as
     * arriving.
     */
    private val metroWagonCongestionArrivalTime = 15

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.metro_arrivals_list_item, parent, false)
        return ArrivalViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // While loading with an empty list, the two rows are left unbound, as inflated.
        if(arrivals.isNotEmpty()) {
            (holder as ArrivalViewHolder).bindItem(arrivals[position], carriageNumber)
        }
    }

    inner class ArrivalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var timer: CountDownTimer? = null

        fun bindItem(arrival: SubwayArrival.Arrival, carriageNumber: Int) {
            // A recycled holder could still have a running timer from an earlier arrival, which
            // would keep overwriting this row's title.
            timer?.cancel()
            timer = null
            with(arrival) {
                // The title is only touched when congestion data exists.
                if (congestion.isNotEmpty()) {
                    // если до прибытия поезда дольше 15 сек, запускаем таймер
                    if (time > metroWagonCongestionArrivalTime)
                        createAndStartTimer(this)
                    else {
                        // иначе показываем сообщение "прибывает"
                        val titleText = itemView.findViewById<TextView>(R.id.titleText)
                        titleText.setTextColor(Color.BLACK)
                        titleText.text = itemView.context.getString(R.string.metro__wagon_congestion___arrival)
                    }
                }

                // Both start as null; `additionalNumber` is set only when two neighbouring
                // carriages are marked.
                var (number, additionalNumber) = arrayOf<Int?>(null, null)
                if (wagonsCount > 0) { // количество вагонов для составов со смешанными вагонами
                    // Example for cases 3 and 4: with 8 wagons and 8 congestion entries, case 3
                    // gives 4 and case 4 gives lastIndex 7. With 7 wagons, case 3 gives 7/2+1 = 4.
                    number = when (carriageNumber) {
                        0 -> null
                        1 -> 1 // первый вагон
                        2 -> 2 // ближе к первому вагону
                        3 -> // центр
                            if (wagonsCount % 2 == 0) wagonsCount / 2
                            else wagonsCount / 2 + 1
                        4 -> // ближе к последнему вагону
                            congestion.lastIndex
                        5 -> congestion.lastIndex + 1 // последний вагон
                        else -> null
                    }
                    // для составов с четным количеством вагонов указываем два вагона для перехода
                    if (wagonsCount % 2 == 0 && (number != congestion.lastIndex + 1) && number != null)
                        additionalNumber = number + 1
                } else { // количество вагонов для обычных составов
                    // Fixed mapping for regular trains: 1→1,2; 2→2,3; 3→3,4; 4→6,7; 5→7 only,
                    // since 7 is not below 7.
                    number = when (carriageNumber) {
                        0 -> null
                        1 -> 1 // первый вагон
                        2 -> 2 // ближе к первому вагону
                        3 -> 3 // центр
                        4 -> 6 // ближе к последнему вагону
                        5 -> 7 // последний вагон
                        else -> null
                    }
                    if (number != null)
                        // для составов с четным количеством вагонов указываем два вагона для перехода
                        if (number < 7)
                            additionalNumber = number + 1
                }

                val wagonsLayout = itemView.findViewById<LinearLayout>(R.id.wagonsLayout)
                val wagonChange = itemView.findViewById<TextView>(R.id.wagonChange)
                val wagonCongestion = itemView.findViewById<TextView>(R.id.wagonCongestion)

                // удаляем отрисованные ранее вагоны
                wagonsLayout.removeAllViews()
                // A 2 dp gap, converted to pixels, is used as the right margin of every carriage
                // image and is subtracted from the measured width below.
                val parameterPx = itemView.context.dpToPx(2f)
                // добавляем серые вагоны для arrivals, которые не вернули конестию, если сервер ничего не прислал
                if (arrival.congestion.isEmpty())
                    // With no congestion data, eight placeholder images are drawn; the image
                    // getter receives the 1-based index 1 to 8.
                    for (i in 0 until 8) {
                        val image = ImageView(itemView.context)
                        image.setImageResource(arrival.getNullCongestionCarriageImage(i + 1))
                        image.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(0, 0, parameterPx, 0)
                            }
                        wagonsLayout.addView(image)
                    }

                // добавляем вагоны с загруженностью, если сервер ситуацию на текущем поезде
                arrival.congestion.forEach {
                    val image = ImageView(itemView.context)
                    image.setImageResource(it.getWagonImage())
                    image.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(0, 0, parameterPx, 0)
                        }
                    wagonsLayout.addView(image)
                }

                // замеряем реальную ширину layout, чтобы правильно пересчитать ширину вагона
                val specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                wagonsLayout.measure(specWidth, specWidth)

                itemView
                    .findViewById<WagonCongestionCarriageLineView>(R.id.wagonCarriageLine)
                    .setupCarriage(
                        wagonsCount,
                        arrayOf(number, additionalNumber),
                        wagonsLayout.measuredWidth - parameterPx
                    )

                // Codes outside 1 to 5 give an empty string, which hides the hint.
                wagonChange.text = getChangeMessage(carriageNumber)
                if (wagonChange.text.isEmpty())
                    wagonChange.visibility = View.GONE
                else
                    wagonChange.visibility = View.VISIBLE

                // With the flag off, the congestion view is hidden and its text is left unset.
                if (showCongestionMessage)
                    wagonCongestion.text = arrival.getCongestionMessage(itemView.context)
                else
                    wagonCongestion.visibility = View.GONE
            }
        }

        private fun getChangeMessage(carriageNumber: Int): String =
            when (carriageNumber) {
                1 -> itemView.context.getString(R.string.metro__wagon_congestion___first_car_transfer)
                2 -> itemView.context.getString(R.string.metro__wagon_congestion___closer_to_first_car_transfer)
                3 -> itemView.context.getString(R.string.metro__wagon_congestion___center_car_transfer)
                4 -> itemView.context.getString(R.string.metro__wagon_congestion___closer_to_last_car_transfer)
                5 -> itemView.context.getString(R.string.metro__wagon_congestion___last_car_transfer)
                else -> ""
            }

        private fun createAndStartTimer(arrival: SubwayArrival.Arrival) {
            // Looked up once, so the timer callbacks below write to this row's title view.
            val titleText = itemView.findViewById<TextView>(R.id.titleText)
            timer = object : CountDownTimer(
                TimeUnit.SECONDS.toMillis(arrival.time.toLong()),
                TimeUnit.SECONDS.toMillis(1).toDouble().toLong()
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // The remaining milliseconds are formatted as mm:ss in UTC so no local offset
                    // is added; 75000 ms shows as 01:15.
                    titleText.text = itemView.context.getString(
                        R.string.metro__wagon_congestion___arrival_in,
                        SimpleDateFormat(
                            "mm:ss",
                            Locale.getDefault()
                        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millisUntilFinished))
                    )
                }

                // When the countdown ends, the title switches to the same black arriving text used
                // for arrivals under the threshold.
                override fun onFinish() {
                    titleText.setTextColor(Color.BLACK)
                    titleText.text =
                        itemView.context.getString(R.string.metro__wagon_congestion___arrival)
                }
            }.start()
        }
    }

    override fun getItemCount(): Int =
        if (isLoading)
            2
        else
            arrivals.size
}
