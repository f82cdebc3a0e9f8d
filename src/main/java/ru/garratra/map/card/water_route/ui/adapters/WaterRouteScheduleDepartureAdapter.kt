/*
 * Shows a dock's departures as time chips styled by state and switches each to the missed style
 * when its departure arrives. Each Item carries its own main-thread Handler and creation time;
 * bind posts a delayed disablePassed call, detaching the row cancels it, reattaching rebinds to
 * post it again with the remaining time, and onCurrentListChanged cancels callbacks of items
 * dropped from the list. Clicks reach the listener, captured when a holder is created, only for
 * schedules not marked passed.
 */
package ru.garratra.map.card.water_route.ui.adapters

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.core.orFalse
import ru.garratra.core.orTrue
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.databinding.ItemWaterRouteDepartureBinding
import ru.garratra.map.card.water_route.data.model.WaterRoute

class WaterRouteScheduleDepartureAdapter :
    ListAdapter<WaterRouteScheduleDepartureAdapter.Item, WaterRouteScheduleDepartureAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Rows are keyed by the departure text, so two departures with the same time
                // string are treated as the same row.
                return oldItem.departureTime == newItem.departureTime
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer) {

    private var _listener: WaterRouteScheduleDepartureListener? = null

    fun attachListener(waterRouteScheduleDepartureListener: WaterRouteScheduleDepartureListener) {
        _listener = waterRouteScheduleDepartureListener
    }

    data class Item(
        val schedule: WaterRoute.Dock.Schedule,
    ) {
        val departureTime: String = schedule.item.absolute.departure
        private val isPassed: Boolean = schedule.passed.orTrue()
        private val isClosed: Boolean = schedule.item.changes?.canceled.orFalse()
        private val isReplaced: Boolean = schedule.item.changes?.replacementShip != null

        val borderBackgroundRes: Int
            get() {
                // Checked in order, so passed wins over closed and closed over replaced: a
                // cancelled departure that has already passed gets the missed background.
                return when {
                    isPassed -> {
                        R.drawable.background_item_water_departure_missed
                    }
                    isClosed -> {
                        R.drawable.background_item_water_departure_closed
                    }
                    isReplaced -> {
                        R.drawable.background_item_water_departure_replaced
                    }
                    else -> {
                        R.drawable.background_item_water_departure_default
                    }
                }
            }

        val textColorRes: Int
            get() {
                // Replaced departures have no text colour of their own and fall through to the
                // default.
                return when {
                    isPassed -> {
                        R.color.main__card__water_transport__departure_missed_text
                    }
                    isClosed -> {
                        R.color.main__card__water_transport__departure_closed_text
                    }
                    else -> {
                        R.color.main__card__water_transport__departure_default_text
                    }
                }
            }

        val badgeRes: Int
            get() {
                // Here replaced is checked before closed and passed is ignored, so a passed
                // replacement still shows its badge; 0 sets no image.
                return when {
                    isReplaced -> {
                        R.drawable.ic_water_route_replaced
                    }
                    isClosed -> {
                        R.drawable.ic_water_route_closed
                    }
                    else -> {
                        0
                    }
                }
            }

        /**
         * Not a constructor property, so it and loadedAt are left out of data-class equality,
         * which compares only schedule.
         */
        var departureHandler: Handler = Handler(Looper.getMainLooper())

        // Moment the item was created, used to count down the relative departure time.
        val loadedAt: Long = SystemClock.elapsedRealtime()
    }

    class ViewHolder(
        private val binding: ItemWaterRouteDepartureBinding,
        private val listener: WaterRouteScheduleDepartureListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the attach listener can rebind and the detach listener can cancel the pending
         * callback.
         */
        private var boundItem: Item? = null

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Detaching removed the callback, so rebinding posts it again with the time
                    // left since loadedAt.
                    boundItem?.let { bind(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    boundItem?.departureHandler?.removeCallbacksAndMessages(null)
                }
            })
        }

        fun bind(item: Item) {
            val context = itemView.context

            binding.time.text = item.departureTime
            binding.time.setBackgroundResource(item.borderBackgroundRes)
            binding.time.setTextColor(ContextCompat.getColor(context, item.textColorRes))

            binding.badge.setImageResource(item.badgeRes)

            itemView.setOnClickListener {
                // Only an explicit true blocks the click; null or false reaches the listener.
                if (item.schedule.passed != true) {
                    listener?.onDepartureClicked(item.schedule)
                }
            }

            // Mark the departure as passed once its relative time (in minutes) has elapsed
            boundItem?.departureHandler?.removeCallbacksAndMessages(null)
            // Holders are recycled, so the previous item's callback is cancelled first; otherwise
            // it would later restyle this row while it shows another item.
            boundItem = item
            // Clears any callback already pending for this item so rebinding it leaves only one.
            item.departureHandler.removeCallbacksAndMessages(null)
            // The delay converts minutes to milliseconds: 5 becomes 5 × 60 × 1000 = 300000 ms, less
            // the time elapsed since the item was created. A zero or negative value runs the
            // callback at once.
            item.departureHandler.postDelayed(
                {
                    disablePassed(item)
                },
                item.schedule.item.relative.departure.toLong() * 60 * 1000 -
                    (SystemClock.elapsedRealtime() - item.loadedAt),
            )
        }

        /**
         * Applies the missed style directly rather than through the item's flags, keeps the item's
         * badge, and removes the click listener so the passed row no longer reaches the listener.
         */
        private fun disablePassed(item: Item) {
            binding.time.text = item.departureTime
            binding.time.setBackgroundResource(R.drawable.background_item_water_departure_missed)
            binding.time.setTextColor(ContextCompat.getColor(itemView.context, R.color.main__card__water_transport__departure_missed_text))

            binding.badge.setImageResource(item.badgeRes)
            itemView.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = ItemWaterRouteDepartureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = _listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCurrentListChanged(previousList: MutableList<Item>, currentList: MutableList<Item>) {
        // Membership uses data-class equality on schedule, so only items whose schedule no longer
        // appears have their callbacks cancelled.
        previousList.filterNot { it in currentList }.forEach {
            it.departureHandler.removeCallbacksAndMessages(null)
        }

        super.onCurrentListChanged(previousList, currentList)
    }
}
