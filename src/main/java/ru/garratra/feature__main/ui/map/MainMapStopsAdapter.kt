/*
 * Shows stops as list rows with a favourite marker, name, transport icon and a single line of
 * route labels with their next arrival time. Each holder gets the shared click processor, the
 * parent's width at creation and the formatter. bind rebuilds the route line and measures each
 * added label so the line stops at the available width. Row clicks go from the holder into the
 * processor and out through onStopClicked.
 */
package ru.garratra.feature__main.ui.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.stop.StopTransportType
import ru.garratra.feature__main.databinding.MainMapDashboardStopItemBinding

class MainMapStopsAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<StopShort, MainMapStopsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<StopShort>() {
        /**
         * Rows are matched by stop id, so a stop whose data changed is treated as the same row,
         * not a remove plus insert.
         */
        override fun areItemsTheSame(oldItem: StopShort, newItem: StopShort): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Compared with equals, so any changed field, favourite state or forecasts included, makes
         * the row rebind.
         */
        override fun areContentsTheSame(oldItem: StopShort, newItem: StopShort): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    // Private so only holders emit into it; a PublishProcessor keeps nothing, so clicks made while
    // nobody subscribes to onStopClicked are lost.
    private val _onStopClicked = PublishProcessor.create<DashboardResult.ShowStop>()
    // hide() hands out a plain Flowable, so callers can subscribe but cannot push events
    // themselves.
    val onStopClicked: Flowable<DashboardResult.ShowStop> = _onStopClicked.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent width is read once here, so a holder keeps the width the list had when it was
        // created even if the list later resizes.
        return ViewHolder(
            MainMapDashboardStopItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _onStopClicked,
            parent.getMeasuredWidth(),
            _displayFormat
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: MainMapDashboardStopItemBinding,
        private val _onStopClick: Subscriber<DashboardResult.ShowStop>,
        private val _parentWidth: Int,
        private val _displayFormat: DisplayFormat
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: StopShort) {
            binding.mainMapDashboardStopItemFavorite.isVisible = item.isInFavorites
            binding.mainMapDashboardStopItemName.text = item.name
            // Only the first transport type picks the icon; Tram and MCC get their own drawables,
            // and every other case, including a stop with no types, gets the bus stop icon.
            binding.mainMapDashboardStopItemTransportType.setImageResource(
                when (item.types.firstOrNull()) {
                    StopTransportType.PublicTransport -> R.drawable.common___bus_stop
                    StopTransportType.Trolleybus -> R.drawable.common___bus_stop
                    StopTransportType.Tram -> R.drawable.common___tram_stop
                    StopTransportType.MCC -> R.drawable.common___mcc_stop
                    StopTransportType.Other -> R.drawable.common___bus_stop
                    else -> R.drawable.common___bus_stop
                }
            )

            // Holders are reused, so labels left from the previously bound stop must go before new
            // ones are added.
            binding.mainMapDashboardStopItemForecastContainer.removeAllViews()
            // Running width of the route line; it starts at 48 and each added label adds its
            // measured width plus 4.
            var curWidth = 48
            var isFull = false
            // Routes with a blank number are skipped and add no width; once isFull is set, every
            // later route is skipped.
            item.routes.forEachIndexed { i, path ->
                if (!isFull && !path.number.isBlank()) {
                    val forecastView = LayoutInflater.from(itemView.context).inflate(
                        R.layout.main__map___dashboard__stop_forecast_item,
                        null
                    )
                    val forecastContainer =
                        forecastView.findViewById<LinearLayout>(R.id.main__map___dashboard__stop_forecast_item)
                    forecastContainer.addView(path.generateTransportLabel(itemView.context))

                    val forecastTime =
                        LayoutInflater.from(itemView.context).inflate(
                            R.layout.main__schedule_card___forecast__item,
                            null
                        )
                    val forecastTimeText =
                        forecastTime.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item)
                    forecastTimeText.setPadding(
                        itemView.context.dpToPx(8f),
                        forecastTimeText.paddingTop,
                        forecastTimeText.paddingRight,
                        forecastTimeText.paddingBottom
                    )

                    // Only the first forecast is shown; a route with no forecasts shows the
                    // formatted value of 0 with the offline styling.
                    forecastTimeText.text =
                        _displayFormat.secondsFormatter().format(path.forecasts.firstOrNull()?.time ?: 0)
                    if (path.forecasts.firstOrNull()?.isOnline ?: false) {
                        forecastTimeText.setTextColor(
                            itemView.context.getColor(R.color.common___online_data)
                        )
                        forecastTimeText.setDrawableLeft(R.drawable.common___online_indicator)
                    } else {
                        forecastTimeText.setTextColor(
                            itemView.context.getColor(ru.garratra.base.R.color.application___text_secondary)
                        )
                        forecastTimeText.removeDrawables()
                    }

                    forecastContainer.addView(forecastTime)

                    forecastContainer
                        .measure(
                            View.MeasureSpec.makeMeasureSpec(_parentWidth, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        )

                    // Once the row no longer fits, show a "+N" counter of the remaining routes instead
                    curWidth += forecastContainer.measuredWidth + 4
                    // Example: if parentWidth minus dpToPx(32f) is 904 and each label measures
                    // 300, curWidth goes 48, 352, 656, 960, so the third route trips the limit.
                    if (curWidth > _parentWidth - itemView.context.dpToPx(32f)) {
                        isFull = true
                        // The overflowing label is dropped and its container reused, so the
                        // counter takes that route's place in the line.
                        forecastContainer.removeAllViews()
                        val moreForecastTime =
                            LayoutInflater.from(itemView.context).inflate(
                                R.layout.main__schedule_card___forecast__item,
                                null
                            )
                        moreForecastTime.setPadding(10, 0, 10, 0)

                        val moreForecastTimeText =
                            moreForecastTime.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item)

                        // The count includes the overflowing route and every route after it, blank
                        // ones too: 5 routes with overflow at index 2 gives +3.
                        moreForecastTimeText.text = "+${item.routes.size - i}"
                        forecastContainer.addView(moreForecastTime)
                    }

                    // Added on overflow too, since by then the container holds the counter instead
                    // of the route label.
                    binding.mainMapDashboardStopItemForecastContainer.addView(forecastView)
                }
            }

            // Set on every bind so the listener captures the stop now shown, replacing the one
            // from an earlier bind.
            itemView.setOnClickListener {
                _onStopClick(DashboardResult.ShowStop(item.id, item.coordinates))
            }
        }
    }
}
