package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textview.MaterialTextView
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.removeDrawables
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRoutePointStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding

/**
 * Shows the steps of a single route card. The list is diffed with itemDiffCallback.
 */
class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
    itemDiffCallback
) {

    /**
     * Each holder inflates its own layout without attaching it to the RecyclerView, which attaches
     * it later.
     */
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(
        LayoutInflater.from(container.context).inflate(layoutId, container, false)
    ) {

        class RouteLinePoint(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__point_step
        ) {

            val binding: MainBuildingSingleTransportRouteCardRoutePointStepBinding by viewBinding(
                MainBuildingSingleTransportRouteCardRoutePointStepBinding::bind
            )

            fun bind(item: Item.RouteLinePoint) {
                // Both branches set the background, so a recycled holder never keeps the previous
                // item's highlight.
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }
                // Only the top padding comes from the item. The other sides keep the layout's
                // values.
                binding.mainBuildingSingleTransportRouteCardRoutePointStep.setPadding(
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingLeft,
                    item.paddingTop,
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingRight,
                    binding.mainBuildingSingleTransportRouteCardRoutePointStep.paddingBottom
                )
                // Show the remote icon when a URL is given, otherwise fall back to the letter badge
                item.pointIconUrl?.let { url ->
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.gone()
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepImage.visible()
                    itemView.images.load(url)
                        .into(
                            binding.mainBuildingSingleTransportRouteCardRoutePointStepImage
                        )
                } ?: itemView.also {
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepImage.gone()
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.visible()
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.text =
                        item.pointChar
                    // When the item has no drawable, the default point background is used.
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.background =
                        item.pointIcon ?: ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.main__building_transport_single_route_card___point_background
                        )
                    // With no colour, the tint is set to null, so a tint from an earlier bind does
                    // not carry over.
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.backgroundTintList =
                        item.pointIconColor?.let {
                            ColorStateList.valueOf(
                                binding.mainBuildingSingleTransportRouteCardRoutePointStepIcon.context.getColor(
                                    it
                                )
                            )
                        }
                }
                // The text "null" is treated the same as an empty name.
                if (item.pointName.isNotEmpty() && item.pointName != "null") {
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.visibility =
                        View.VISIBLE
                    binding.mainBuildingSingleTransportRouteCardRoutePointStepName.text =
                        item.pointName
                }
                // When there is no start time, the text is set to null, which clears any time left
                // from an earlier bind.
                binding.mainBuildingSingleTransportRouteCardRoutePointStepTime.text =
                    item.pointStartTime?.let(_displayFormat.timeFormatter()::format)
            }
        }

        class RouteLinePublicTransportInfo(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__building_single_transport_route_card___route__public_transport_info_step
        ) {

            val binding: MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding by viewBinding(
                MainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepBinding::bind
            )

            fun bind(item: Item.RouteLinePublicTransportInfo) {
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }
                // Holders are recycled, so the rows built for a previous item are removed before
                // this item's rows are added. Without this, rows would pile up on every rebind.
                binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.removeAllViews()
                // The line and its cap are tinted with the route colour.
                sequenceOf(
                    binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLine,
                    binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLineCap
                ).forEach { it.setColorFilter(item.color.valueInt) }
                val firstItem = item.transportList.firstOrNull()
                item.transportList.map {
                    // The waiting-time row is added above the row of the first transport entry,
                    // and only when a wait time is given.
                    if (it == firstItem && item.waitTime != null) {
                        // The layout is inflated with a null parent, so its root layout params are
                        // dropped. The container applies its own defaults when the view is added.
                        val v = LayoutInflater.from(itemView.context).inflate(
                            R.layout.main__schedule_card___forecast__item,
                            null
                        )
                        // waitTime was checked for null in the condition above.
                        val formattedWaitTime = item.waitTime!!.toStringFormat(itemView.context)
                        v.findViewById<MaterialTextView>(
                            R.id.main__schedule_card___forecast__item
                        ).text = itemView.context.getString(
                            ru.garratra.base.R.string.waiting_time,
                            formattedWaitTime
                        )
                        val fullText = itemView.context.getString(
                            ru.garratra.base.R.string.waiting_time,
                            formattedWaitTime
                        )
                        // Highlight the formatted time at the end of the text
                        val partLength = formattedWaitTime.length
                        // The span assumes the waiting_time string ends with the formatted time.
                        // For example, with a 10-character fullText and a 5-character time,
                        // characters 5 to 10 are coloured. If the resource puts the argument
                        // anywhere else, the wrong part is coloured.
                        val startPartIndex = fullText.length - partLength
                        val endPartIndex = fullText.length
                        val spannableString = SpannableString(fullText)
                        val color = itemView.context.getColor(R.color.black_dark_color)
                        spannableString.setSpan(
                            ForegroundColorSpan(color),
                            startPartIndex,
                            endPartIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        v.findViewById<MaterialTextView>(
                            R.id.main__schedule_card___forecast__item
                        ).text = spannableString
                        // This adds 8dp of space between the waiting-time row and the transport
                        // row.
                        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, itemView.context.dpToPx(8.0F))
                        binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                            v
                        )
                    }
                    // Each transport entry gets one horizontal row, with the label first and then
                    // one view per forecast. The row has 12dp of bottom spacing.
                    LinearLayout(itemView.context).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        orientation = LinearLayout.HORIZONTAL
                        setPadding(paddingLeft, paddingTop, paddingRight, itemView.context.dpToPx(12.0F))
                        if (item.generateTransportLabel) {
                            addView(
                                it.generateTransportLabel(
                                    itemView.context,
                                    _displayFormat,
                                    item.routeStep,
                                    true
                                )
                            )
                        }
                        // Forecasts are matched to the transport by pathId against pathStopId.
                        // When no path matches, the row holds only the label, if there is one.
                        item.forecastPathList.find { path ->
                            path.pathId == it.pathStopId
                        }?.forecasts?.map { forecast ->
                            addView(generateForecastView(itemView, this@RouteLinePublicTransportInfo, forecast))
                        }
                        binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                            this
                        )
                    }
                    // The direction row, and the header below it, follow the first transport
                    // entry's row. The header lists the remaining entries, so it only appears when
                    // there are at least two entries.
                    if (it == firstItem) {
                        item.direction?.let {
                            val v = LayoutInflater.from(
                                itemView.context
                            ).inflate(R.layout.main__schedule_card___forecast__item, null)
                            v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).text =
                                "${
                                    itemView.context.getString(
                                        ru.garratra.base.R.string.direction
                                    )} «${it.name}»"
                            // The direction row gets 20dp of bottom spacing, which separates it
                            // from the rows that follow.
                            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, itemView.context.dpToPx(20.0F))
                            binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                                v
                            )
                            if (item.transportList.size > 1) {
                                val next = LayoutInflater.from(
                                    itemView.context
                                ).inflate(R.layout.main__schedule_card___forecast__item, null)
                                val nextTextView =
                                    next.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item)
                                nextTextView.text = "Ещё маршруты"
                                // The header uses a different text style from the forecast rows
                                // that share this layout.
                                nextTextView.setTextAppearance(ru.garratra.base.R.style.Application_NewDesign_Body5_TextAppearance_Black)
                                next.setPadding(
                                    next.paddingLeft,
                                    itemView.context.dpToPx(4.0F),
                                    next.paddingRight,
                                    itemView.context.dpToPx(12.0F)
                                )
                                binding.mainBuildingSingleTransportRouteCardRoutePublicTransportInfoStepLinearContainer.addView(
                                    next
                                )
                            }
                        }
                    }
                }
            }

            /**
             * Builds one forecast chip. Online forecasts get the online colour and indicator icon.
             * Others get the secondary text colour and no icon.
             */
            private fun generateForecastView(
                view: View,
                holder: ViewHolder.RouteLinePublicTransportInfo,
                forecast: Forecast
            ): View {
                val v = LayoutInflater.from(view.context).inflate(R.layout.main__schedule_card___forecast__item, null)
                // The 8dp left padding separates each forecast from the label or from the forecast
                // before it.
                v.setPadding(view.context.dpToPx(8.0F), v.paddingTop, v.paddingRight, v.paddingBottom)
                v.findViewById<MaterialTextView>(
                    R.id.main__schedule_card___forecast__item
                ).text =
                    holder._displayFormat.secondsArrivalFormatter().format(forecast.time)
                if (forecast.isOnline) {
                    v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).setTextColor(
                        view.context.getColor(R.color.common___online_data)
                    )
                    v.findViewById<TextView>(R.id.main__schedule_card___forecast__item).setDrawableLeft(
                        R.drawable.common___online_indicator
                    )
                } else {
                    v.findViewById<MaterialTextView>(R.id.main__schedule_card___forecast__item).setTextColor(
                        view.context.getColor(ru.garratra.base.R.color.application___text_secondary)
                    )
                    v.findViewById<TextView>(R.id.main__schedule_card___forecast__item).removeDrawables()
                }
                return v
            }
        }
    }
}
