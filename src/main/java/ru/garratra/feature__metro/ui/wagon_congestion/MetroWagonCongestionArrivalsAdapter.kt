/*
 * Renders a list of upcoming train arrivals: each row draws the train as a strip of wagon images
 * coloured by congestion, a title that counts down to arrival, and a line naming the free wagons.
 * The adapter holds a position code, _carriageNumber, and one main-thread Handler, and gives both
 * to every ViewHolder. The code maps 1 to 5 to the first, closer-to-first, center, closer-to-last
 * and last car hint strings, and -1 hides the hint. Each bind cancels the holder's previous
 * countdown Runnable and posts a new one on the shared Handler. Attaching and detaching the row
 * pause and resume that Runnable, and any list change clears the Handler. Highlighted wagons are
 * worked out per row from the position code and drawn with indicator images.
 */
package ru.garratra.feature__metro.ui.wagon_congestion

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonArrival
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestionData
import ru.garratra.feature__metro.databinding.MetroWagonCongestionArrivalsBinding

/**
 * Адаптер для списка прибытий поезда
 */
class MetroWagonCongestionArrivalsAdapter(
    private val _displayFormat: DisplayFormat,
    private val _carriageNumber: Int,
) :
    ListAdapter<WagonArrival, MetroWagonCongestionArrivalsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<WagonArrival>() {
                /**
                 * Returning false for every pair means DiffUtil never matches an old row to a new
                 * one, so each submitted list replaces all rows through removals and insertions,
                 * and every visible row is bound afresh.
                 */
                override fun areItemsTheSame(oldItem: WagonArrival, newItem: WagonArrival) = false

                override fun areContentsTheSame(
                    oldItem: WagonArrival,
                    newItem: WagonArrival,
                ) = oldItem == newItem
            }.rxAsyncDiffer
    ) {

    // One Handler on the main looper is shared by all holders of this adapter, so removing
    // callbacks with a null token cancels every row's countdown at once.
    private val handler = Handler(Looper.getMainLooper())

    // Every holder receives the same position code and the same Handler.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            MetroWagonCongestionArrivalsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            _displayFormat,
            _carriageNumber,
            handler
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCurrentListChanged(previousList: MutableList<WagonArrival>, currentList: MutableList<WagonArrival>) {
        super.onCurrentListChanged(previousList, currentList)
        // сбрасываем отложенные обновления заголовков для прежнего списка
        handler.removeCallbacksAndMessages(null)
    }

    // Each holder owns its row's countdown Runnable through pendingTitleUpdate, so a rebind or a
    // detach can cancel exactly that Runnable on the shared Handler.
    class ViewHolder(
        private val binding: MetroWagonCongestionArrivalsBinding,
        private val _displayFormat: DisplayFormat,
        private val _carriageNumber: Int,
        private val _holderHandler: Handler
    ) : RecyclerView.ViewHolder(binding.root) {

        // Обновление заголовка, привязанное к текущему элементу этого холдера
        var pendingTitleUpdate: Runnable? = null

        init {
            // The row leaves the window when scrolled out and also when the whole list does
            // (screen closed, parent row rebuilt); the countdown stops then and restarts on return.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Only a row bound to an Arrival has a Runnable. Removing it before posting
                    // keeps at most one copy queued if attach fires while a tick is still pending.
                    pendingTitleUpdate?.let {
                        _holderHandler.removeCallbacks(it)
                        _holderHandler.postDelayed(it, 1000)
                    }
                }

                // Only removal happens here; pendingTitleUpdate is kept so the attach listener can
                // restart the same Runnable.
                override fun onViewDetachedFromWindow(v: View) {
                    pendingTitleUpdate?.let { _holderHandler.removeCallbacks(it) }
                }
            })
        }

        fun bind(item: WagonArrival) = with(binding) {
            // Cancel the countdown of whatever item this recycled holder showed before, otherwise
            // the old Runnable would keep writing that arrival's time into this row's title.
            pendingTitleUpdate?.let { _holderHandler.removeCallbacks(it) }
            pendingTitleUpdate = null
            // Empty rows hide the title and never schedule a countdown, so pendingTitleUpdate
            // stays null for them.
            val isNull = item is WagonArrival.Empty
            metroWagonCongestionArrivalsTitle.isVisible = !isNull
            // Holds up to two wagon numbers to draw with the indicator; a null slot matches no
            // wagon.
            var carriageNumbers: Array<Int?> = arrayOf(null, null)
            // Recycled rows still hold the previous item's wagon images, so the strip is rebuilt
            // from scratch.
            metroWagonCongestionArrivalsContainer.removeAllViews()
            when (item) {
                is WagonArrival.Arrival -> {
                    // The title is set at once so the row shows a time before the first one-second
                    // tick.
                    bindTitle(item.time)
                    // Runs once a second from the shared Handler, refreshing the title and
                    // rescheduling itself only while more than 15 seconds remain. At 15 or fewer
                    // the title has already switched to the plain arrival text, and the loop
                    // stops.
                    val statusUpdate = object : Runnable {
                        override fun run() {
                            bindTitle(item.time)
                            // Removing itself before reposting keeps this repost and a resume from
                            // the attach listener from leaving two copies in the queue.
                            _holderHandler.removeCallbacks(this)
                            if (LocalDateTime.now().until(item.time, ChronoUnit.SECONDS) > 15) {
                                _holderHandler.postDelayed(this, 1000)
                            }
                        }
                    }
                    _holderHandler.removeCallbacks(statusUpdate)
                    _holderHandler.postDelayed(statusUpdate, 1000)
                    pendingTitleUpdate = statusUpdate
                    // Maps the position code to the first highlighted wagon. Codes 1 and 2 are
                    // fixed. Code 3 is the middle wagon, so 8 wagons give 4 and 7 give 4. Code 4
                    // is congestion.lastIndex and code 5 is the list size, so 8 entries give 7 and
                    // 8. Any other code highlights nothing.
                    carriageNumbers[0] = when (_carriageNumber) {
                        1 -> 1
                        2 -> 2
                        3 -> if (item.wagonsCount % 2 == 0) {
                            item.wagonsCount / 2
                        } else {
                            item.wagonsCount / 2 + 1
                        }

                        4 -> item.congestion.lastIndex
                        5 -> item.congestion.lastIndex + 1
                        else -> null
                    }
                    // With an even wagon count the next wagon is highlighted too, unless the first
                    // is already the last list entry. For example, 8 wagons with code 3 highlight
                    // 4 and 5, and code 5 highlights only 8; odd counts keep a single wagon.
                    if (item.wagonsCount % 2 == 0 && (carriageNumbers[0] != item.congestion.lastIndex + 1)) {
                        carriageNumbers[0]?.let {
                            carriageNumbers[1] = it + 1
                        }
                    }
                    // Adds one ImageView per congestion entry, in list order, each spaced 3 dp
                    // from the next.
                    item.congestion.forEach {
                        val wagonImage = ImageView(itemView.context)
                        wagonImage.setImageResource(getWagonImage(carriageNumbers, it))
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, root.context.dpToPx(3f), 0)
                        wagonImage.layoutParams = params
                        metroWagonCongestionArrivalsContainer.addView(wagonImage)
                    }
                    // The status line summarises the same congestion list that drew the wagons.
                    metroWagonCongestionArrivalsStatus.text = getCongestionMessage(item.congestion)
                }

                // With no data a fixed 8-wagon train is drawn, and the codes map to wagon 1, 2, 3,
                // 6 or 7 instead of being derived from a wagon count.
                WagonArrival.Empty -> {
                    carriageNumbers[0] = when (_carriageNumber) {
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 6
                        5 -> 7
                        else -> null
                    }
                    // Every start below 7 gains its next wagon, giving the pairs 1-2, 2-3, 3-4 and
                    // 6-7, while code 5 highlights wagon 7 alone.
                    if (carriageNumbers[0] != null && carriageNumbers[0]!! < 7) {
                        carriageNumbers[1] = carriageNumbers[0]?.plus(1)
                    }
                    repeat(8) {
                        val wagonImage = ImageView(itemView.context)
                        // Wagons are numbered from 1 so that number 1 gets the head drawable.
                        wagonImage.setImageResource(getNullCongestionCarriageImage(carriageNumbers, it + 1))
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, root.context.dpToPx(3f), 0)
                        wagonImage.layoutParams = params
                        metroWagonCongestionArrivalsContainer.addView(wagonImage)
                    }
                    // An empty list makes getCongestionMessage return the no-data text.
                    metroWagonCongestionArrivalsStatus.text = getCongestionMessage(persistentListOf())
                }
            }
            // Code -1 hides the hint. Any other code outside 1 to 5 keeps the hint visible with
            // empty text.
            metroWagonCongestionArrivalsChange.isVisible = _carriageNumber != -1
            metroWagonCongestionArrivalsChange.text = when(_carriageNumber){
                1 -> root.context.getString(R.string.metro__wagon_congestion___first_car_transfer)
                2 -> root.context.getString(R.string.metro__wagon_congestion___closer_to_first_car_transfer)
                3 -> root.context.getString(R.string.metro__wagon_congestion___center_car_transfer)
                4 -> root.context.getString(R.string.metro__wagon_congestion___closer_to_last_car_transfer)
                5 -> root.context.getString(R.string.metro__wagon_congestion___last_car_transfer)
                else -> ""
            }
        }

        /**
         * Counts the seconds until arrival, which go negative once the time has passed. Above 15,
         * the title shows the formatted countdown in the secondary colour, so 125 seconds left
         * passes 125 to the formatter. Otherwise the title shows the plain arrival text in black.
         */
        private fun bindTitle(time: LocalDateTime) = with(binding) {
            val diff = LocalDateTime.now().until(time, ChronoUnit.SECONDS)
            if (diff > 15) {
                metroWagonCongestionArrivalsTitle.text = root.context.getString(
                    R.string.metro__wagon_congestion___arrival_in,
                    _displayFormat.secondsAndMinutesFormatter(diff.toInt())
                )
                metroWagonCongestionArrivalsTitle.setTextColor(
                    root.context.getColor(
                        ru.garratra.base.R.color.application___text_second
                    )
                )
            } else {
                metroWagonCongestionArrivalsTitle.text = root.context.getString(R.string.metro__wagon_congestion___arrival)
                metroWagonCongestionArrivalsTitle.setTextColor(
                    root.context.getColor(
                        ru.garratra.core__android.R.color.application___black
                    )
                )
            }
        }

        // Текст по среднему уровню загруженности; неизвестный уровень считается как -1
        private fun getCongestionMessage(
            congestion: PersistentList<WagonCongestionData>
        ): String {
            // An empty list, as bound for WagonArrival.Empty, returns here before the division by
            // size.
            if (congestion.isEmpty()) {
                return itemView.context.getString(R.string.metro__wagon_congestion___no_congestion_data)
            }
            var congestionLevelsMeanValue = 0f
            congestion.forEach {
                congestionLevelsMeanValue += (it.congestionLevel ?: -1)
            }
            congestionLevelsMeanValue /= congestion.size
            // Example: levels 0, 2 and null give (0 + 2 - 1) / 3 ≈ 0.33, so the free-wagon branch
            // runs and names the one wagon at level 0. Levels 0 and null give -0.5 and the no-data
            // text, and all zeros give 0 and the all-free text.
            return when {
                congestionLevelsMeanValue < 0 -> itemView.context.getString(R.string.metro__wagon_congestion___no_congestion_data)
                congestionLevelsMeanValue == 0f -> itemView.context.getString(R.string.metro__wagon_congestion___all_free)
                congestionLevelsMeanValue > 0 -> {
                    val freeWagons = findFreeWagons(congestion)
                    // One or two free wagons are named in fixed phrases; three or more are
                    // compressed into ranges by getSeparatedWagons.
                    when {
                        freeWagons.isEmpty() -> itemView.context.getString(R.string.metro__wagon_congestion___high_load_cars)
                        freeWagons.size == 1 -> itemView.context.getString(R.string.metro__wagon_congestion___freer_car, freeWagons[0])
                        freeWagons.size == 2 -> itemView.context.getString(
                            R.string.metro__wagon_congestion___two_freer_cars,
                            freeWagons[0],
                            freeWagons[1]
                        )

                        else -> getSeparatedWagons(itemView.context, freeWagons)
                    }
                }

                else -> itemView.context.getString(R.string.metro__wagon_congestion___high_load_cars)
            }
        }

        /**
         * Collects the wagonNumber of each entry at level exactly 0, keeping list order; null
         * levels never count as free.
         */
        private fun findFreeWagons(congestion: PersistentList<WagonCongestionData>): ArrayList<Int> {
            val freeWagons = ArrayList<Int>()
            congestion.forEach {
                if (it.congestionLevel == 0) {
                    freeWagons.add(it.wagonNumber)
                }
            }
            return freeWagons
        }

        /**
         * Groups runs of numbers that rise by exactly 1 into ranges, so 1, 2, 3, 5, 7, 8 becomes
         * "1-3, 5, 7-8". Each pass finds the end j of the run at the front of the list and appends
         * it. It returns once that run reaches the last element and otherwise continues with the
         * rest of the list.
         */
        private fun getSeparatedWagons(context: Context, totalWagons: List<Int>): String {
            var wagons = ArrayList(totalWagons)
            val builder = StringBuilder()
            while (wagons.isNotEmpty()) {
                var j = 0
                // The run stops at the last element or at the first step that is not +1, so a gap,
                // a repeat or a descending number ends it.
                while (j + 1 <= wagons.lastIndex && wagons[j + 1] - wagons[j] == 1) {
                    j++
                }
                if (j == 0) {
                    if (builder.isNotEmpty()) {
                        builder.append(", ")
                    }
                    builder.append(wagons[0])
                } else {
                    if (builder.isNotEmpty()) {
                        builder.append(", ")
                    }
                    builder.append(wagons[0])
                    builder.append("-")
                    builder.append(wagons[j])
                }
                if (j == wagons.lastIndex) {
                    return context.getString(R.string.metro__wagon_congestion___freer_cars, builder.toString())
                }
                wagons = ArrayList(wagons.subList(j + 1, wagons.size))
            }
            return context.getString(R.string.metro__wagon_congestion___freer_cars, builder.toString())
        }

        /**
         * Null slots never equal an Int wagon number, so unset slots highlight nothing.
         */
        private fun wagonIsCarriage(carriageNumbers: Array<Int?>, wagonNumber: Int) =
            carriageNumbers[0] == wagonNumber || carriageNumbers[1] == wagonNumber

        // изображение вагона, когда данных о загруженности нет
        private fun getNullCongestionCarriageImage(
            carriageNumbers: Array<Int?>,
            number: Int
        ): Int {
            val isCarriage = wagonIsCarriage(carriageNumbers, number)
            // Wagon 1 is drawn as the head of the train, every other number as a body, with the
            // indicator variant when highlighted.
            return if (number == 1) {
                if (isCarriage) {
                    R.drawable.metro__wagon_congestion___train__head__no_information__with_indicator
                } else {
                    R.drawable.metro__wagon_congestion___train__head
                }
            } else {
                if (isCarriage) {
                    R.drawable.metro__wagon_congestion___train__body__no_with__indicator
                } else {
                    R.drawable.metro__wagon_congestion___train__body
                }
            }
        }

        /**
         * Level 0 maps to the low drawables, 1 to medium, and 2 or 3 to high. Any other level,
         * including null, maps to the same no-information drawables used for empty arrivals, and
         * wagon 1 again gets a head image.
         */
        private fun getWagonImage(
            carriageNumbers: Array<Int?>,
            wagonCongestionData: WagonCongestionData
        ): Int {
            val wagonNumber = wagonCongestionData.wagonNumber
            val congestion = wagonCongestionData.congestionLevel
            val isCarriage = wagonIsCarriage(carriageNumbers, wagonNumber)
            return when (congestion) {
                0 -> {
                    if (wagonNumber == 1) {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__head__low__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__head__low__regular
                        }
                    } else {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__body__low__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__body__low__regular
                        }
                    }
                }

                1 -> {
                    if (wagonNumber == 1) {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__head__medium__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__head__medium__regular
                        }
                    } else {
                        R.drawable.metro__wagon_congestion___train__body__medium__regular
                    }
                }

                2, 3 -> {
                    if (wagonNumber == 1) {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__head__high__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__head__high__regular
                        }
                    } else {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__body__high__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__body__high__regular
                        }
                    }
                }

                else -> {
                    if (wagonNumber == 1) {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__head__no_information__with_indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__head
                        }
                    } else {
                        if (isCarriage) {
                            R.drawable.metro__wagon_congestion___train__body__no_with__indicator
                        } else {
                            R.drawable.metro__wagon_congestion___train__body
                        }
                    }
                }
            }
        }
    }
}
