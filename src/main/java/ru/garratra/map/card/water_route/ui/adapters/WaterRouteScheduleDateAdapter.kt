/*
 * Renders schedule dates as chips, colouring the selected one and labelling each as today,
 * tomorrow or a weekday, day and month string. Items are diffed through rxAsyncDiffer and keyed by
 * their date. A click passes the item's calendar date to the listener, which each holder captures
 * when it is created, so attachListener must be called before rows are inflated.
 */
package ru.garratra.map.card.water_route.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import ru.garratra.R
import ru.garratra.core__android.locale
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.span.spannedString
import ru.garratra.databinding.ItemWaterRouteScheduleDateBinding

class WaterRouteScheduleDateAdapter :
    ListAdapter<WaterRouteScheduleDateAdapter.Item, WaterRouteScheduleDateAdapter.ViewHolder>(object :
        DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Rows are matched by date alone, so toggling isSelected counts as a content change
            // and rebinds the same row instead of moving it.
            return oldItem.date == newItem.date
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer) {

    // Read only in onCreateViewHolder; holders created before attachListener keep a null listener
    // and their clicks do nothing.
    private var listener: WaterRouteScheduleDateListener? = null

    fun attachListener(waterRouteScheduleDateListener: WaterRouteScheduleDateListener) {
        listener = waterRouteScheduleDateListener
    }

    data class Item(
        val date: LocalDateTime,
        val isSelected: Boolean = false,
    )

    class ViewHolder(
        private val binding: ItemWaterRouteScheduleDateBinding,
        private val waterRouteScheduleDateListener: WaterRouteScheduleDateListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            val context = itemView.context
            // The selected colour swaps roles: selected rows use it as background with white text,
            // other rows use it as text on a light grey background.
            if (item.isSelected) {
                binding.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main__card__water_transport_date_selected_background))
                binding.date.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                binding.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_light_background))
                binding.date.setTextColor(ContextCompat.getColor(context, R.color.main__card__water_transport_date_selected_background))
            }

            binding.date.text = formatDate(context, item.date)

            itemView.setOnClickListener {
                // The time of day is dropped; the listener receives only the calendar date.
                waterRouteScheduleDateListener?.onDateItemClick(item.date.toLocalDate())
            }
        }

        private fun formatDate(context: Context, date: LocalDateTime): CharSequence {
            // DAYS.between counts whole 24-hour spans from now to one day after the date,
            // truncating. With now at 10:00 on the 5th, a date of the 5th at 08:00 gives 22 hours,
            // so 0 and today; the 6th at 08:00 gives 46 hours, so 1 and tomorrow.
            return when (val delta = ChronoUnit.DAYS.between(LocalDateTime.now(), date.plusDays(1))) {
                0L -> context.getString(R.string.today_day)
                1L -> context.getString(R.string.tomorrow_day)
                else -> {
                    context.spannedString {
                        var dayOfWeek: String = date.dayOfWeek
                            .getDisplayName(TextStyle.SHORT, context.locale)
                        if (dayOfWeek.isNotEmpty()) {
                            // Only the first character is title-cased, since short weekday names
                            // may come lower-case in some locales.
                            dayOfWeek = dayOfWeek[0].titlecase() + dayOfWeek.substring(1)
                        }

                        // Non-breaking spaces keep weekday, day and month together on one line.
                        it.append(dayOfWeek).append('\u00A0')
                            .append(date.dayOfMonth.toString()).append('\u00A0')
                            .append(date.month.getDisplayName(TextStyle.FULL, context.locale))
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemWaterRouteScheduleDateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
