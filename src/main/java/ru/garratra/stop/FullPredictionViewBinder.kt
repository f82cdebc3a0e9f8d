/*
 * Fills one route's prediction block: a status or favourite icon, the route number in its colours,
 * the final stop, a vehicle-type icon, an optional feature badge and the arrival list. A fixed
 * arrival time shows as a single text; otherwise each forecast item becomes a text, rounded to
 * minutes. Telemetry-based items are highlighted and followed by an animated icon. The caller
 * clears realTimeLinearList before the fixed-time case, because bindView only appends to it there.
 */
package ru.garratra.stop

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import ru.garratra.R
import ru.garratra.data.stop.RoutePath
import ru.garratra.databinding.ViewPredictionPartBinding
import ru.garratra.utils.DateUtils

object FullPredictionViewBinder {

    fun bindView(
        routePath: RoutePath,
        itemBinding: ViewPredictionPartBinding
    ) {

        // Service messages take priority over the favourite marker: the first message's type picks
        // the close or warning icon.
        if (!routePath.messages.isNullOrEmpty()) {
            itemBinding.fullStopCardFavIcon.visibility = View.VISIBLE
            itemBinding.fullStopCardFavIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemBinding.root.context,
                    if (routePath.messages.first().type == "close") R.drawable.sys_close_fav
                    else R.drawable.sys_warning_fav
                )
            )
        } else {
            // With no messages the icon shows only for favourite routes and is hidden otherwise.
            itemBinding.fullStopCardFavIcon.visibility =
                (if (routePath.isFavorite) View.VISIBLE else View.GONE)
            itemBinding.fullStopCardFavIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemBinding.root.context,
                    R.drawable.ic_icon_favorite_pred_item
                )
            )
        }

        // number must not be null; numbers longer than 4 characters get a smaller font so they
        // fit.
        if (routePath.number!!.length > 4)
            itemBinding.busNumber.textSize = 14F

        itemBinding.busNumber.text = routePath.number
        itemBinding.predTitle.text = routePath.lastStopName
        // Color.parseColor throws for strings it cannot parse, so both route colours must be valid
        // color strings.
        itemBinding.busNumber.setTextColor(Color.parseColor(routePath.getFontColor()))

        itemBinding.busNumber.setBackgroundColor(Color.parseColor(routePath.getColor()))
        itemBinding.tsIcon.setImageResource(routePath.drawableId)

        // Hidden by default so a recycled view never keeps a badge from an earlier route.
        itemBinding.busFeatureBlock.visibility = View.GONE
        routePath.feature?.let {
            // Only the three known feature values get a badge; any other value leaves the block
            // hidden.
            val res: Int? = when (routePath.feature) {
                "express" -> R.drawable.ic_icon_bus_express
                "night" -> R.drawable.ic_icon_bus_night
                "24 hour" -> R.drawable.ic_icon_24_h_bus
                else -> null
            }
            res?.let {
                itemBinding.busFeatureBlock.visibility = View.VISIBLE
                itemBinding.busFeatureImage.setImageResource(res)
                itemBinding.busFeatureText.text =
                    itemBinding.root.context.getString(when (routePath.feature) {
                        "express" -> R.string.express
                        "night" -> R.string.night
                        "24 hour" -> R.string.all_time
                        else -> 0
                    })
            }
        }
        // A fixed arrival time replaces the forecast, and an empty forecast adds nothing.
        if (routePath.fixedArrivalTime != null) {
            val txt = TextView(itemBinding.root.context)
            txt.text = routePath.fixedArrivalTime
            itemBinding.realTimeLinearList.addView(txt)
        } else if (routePath.externalForecast.isNotEmpty()) {
            calculateByTelemetry(routePath.externalForecast, itemBinding)
        }
    }

    private fun calculateByTelemetry(
        timeItems: ArrayList<RoutePath.ForecastTimeItem>,
        itemBinding: ViewPredictionPartBinding
    ) {
        // Clears earlier views so repeated binds do not stack arrival times.
        itemBinding.realTimeLinearList.removeAllViews()
        for (i in timeItems.indices) {

            val context = itemBinding.root.context
            val textView = TextView(context)

            // Item times are in seconds and are rounded to the nearest whole minute: 150 s gives
            // 2.5, which rounds to 3, so 180 s.
            val progressSeconds = (timeItems[i].time / 60.0).roundToInt() * 60

            // Over 59 minutes, a clock time is shown instead: 3700 s rounds to 62 minutes, and the
            // raw seconds are added to DateUtils.getToday() and formatted as HH:mm.
            if (progressSeconds / 60 > 59) {
                val cal: Calendar = Calendar.getInstance()
                cal.time = DateUtils.getToday()
                cal.add(Calendar.SECOND, timeItems[i].time)
                val format = SimpleDateFormat("HH:mm", Locale.ROOT)
                textView.text = format.format(cal.time)
            } else if (progressSeconds / 60 < 1) {
                textView.text = "< 1 " + context.getString(R.string.str_m)
            } else {
                val str = DateUtils.timeIntToString(context, progressSeconds)
                // Only the first arrival in the list is wrapped in the "throuht" format string;
                // later ones show the bare duration.
                textView.text = if (i == 0) String.format(
                    context.getString(R.string.throuht), str
                )
                else str
            }
            // The dimension is already in pixels, so it is applied as PX to avoid scaling it a
            // second time.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(
                    R.dimen.predication_time_size
                )
            )
            if (timeItems[i].isByTelemetry()) {
                textView.setTextColor(context.resources.getColor(R.color.realtime_forecast))
                val wifiImage = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 10, 0)
                wifiImage.layoutParams = params
                wifiImage.setImageResource(R.drawable.forecast)
                var frameAnimation: AnimationDrawable? = null
                // The forecast drawable must be an AnimationDrawable or this cast throws.
                frameAnimation = wifiImage.drawable as AnimationDrawable
                frameAnimation!!.setEnterFadeDuration(200)
                frameAnimation.setExitFadeDuration(200)
                frameAnimation.start()
                // The text goes before the icon, so each telemetry time is followed by its
                // animated marker, with the 10 px gap on the icon.
                itemBinding.realTimeLinearList.addView(textView)
                itemBinding.realTimeLinearList.addView(wifiImage)
            } else {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Non-telemetry items put the 10 px right gap on the text itself, since no icon
                // follows.
                params.setMargins(0, 0, 10, 0)
                textView.layoutParams = params
                textView.setTextColor(Color.GRAY)
                itemBinding.realTimeLinearList.addView(textView)
            }
        }
    }
}
