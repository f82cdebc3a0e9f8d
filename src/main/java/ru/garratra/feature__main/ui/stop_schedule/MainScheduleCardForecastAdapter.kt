/*
 * Shows arrival forecasts as text rows. The adapter gives each ViewHolder it creates the same
 * DisplayFormat. On bind, each row formats the forecast time with that format's seconds-based
 * arrival formatter. Forecasts marked online get the online text colour and a left indicator
 * drawable. All others get the primary text colour and no drawables.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.annotation.CheckReturnValue
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.MainScheduleCardForecastItemBinding

class MainScheduleCardForecastAdapter(private val _displayFormat: DisplayFormat) :
    ListAdapter<Forecast, MainScheduleCardForecastAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Forecast>() {
            /**
             * Both callbacks compare whole Forecast values, so any changed field makes DiffUtil
             * treat the row as a new item rather than an updated one.
             */
            override fun areItemsTheSame(oldItem: Forecast, newItem: Forecast): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Forecast, newItem: Forecast): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
    ) {

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, _displayFormat)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(container: ViewGroup, private val _displayFormat: DisplayFormat) :
        RecyclerView.ViewHolder(
            container.context.inflateBy(
                R.layout.main__schedule_card___forecast__item,
                container
            )
        ) {

        val binding by viewBinding(MainScheduleCardForecastItemBinding::bind)

        fun bind(item: Forecast) {
            // apply gives the block the item view's context, which getColor needs to resolve the
            // colour resources.
            itemView.apply {
                // A formatter is requested from DisplayFormat on every bind rather than cached in
                // the holder.
                binding.mainScheduleCardForecastItem.text =
                    _displayFormat.secondsArrivalFormatter().format(item.time)

                // Each branch resets both the colour and the drawable. Otherwise, a recycled
                // holder that last showed an online forecast would keep its colour and indicator
                // on an offline one.
                if (item.isOnline) {
                    binding.mainScheduleCardForecastItem.setTextColor(context.getColor(R.color.common___online_data))
                    binding.mainScheduleCardForecastItem.setDrawableLeft(R.drawable.common___online_indicator)
                } else {
                    binding.mainScheduleCardForecastItem.setTextColor(context.getColor(ru.garratra.base.R.color.application___text_primary))
                    binding.mainScheduleCardForecastItem.removeDrawables()
                }
            }
        }
    }
}
