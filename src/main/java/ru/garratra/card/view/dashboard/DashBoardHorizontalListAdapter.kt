/*
 * Shows stops as a horizontal row of cards, each with its name, distance from the current
 * location, vehicle-type icons and up to three arrival predictions. onBindViewHolder first resets
 * a recycled holder with clearItem and then fills it with bindItem, which marks one position as
 * active. Tapping a card loads the full stop by its id through the application's request service,
 * then opens its map card and moves the camera to it. The public fields nearStops and
 * currentActivePosition are read on every bind. Nothing here calls a notify method, so whoever
 * changes them must tell the adapter.
 */
package ru.garratra.card.view.dashboard

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.stop.RoutePath
import ru.garratra.data.stop.Stop
import ru.garratra.databinding.ViewDashboardNearbyAndFavItemBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class DashBoardHorizontalListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs both getItemCount and onBindViewHolder, so its size and order decide which cards exist
     * and where.
     */
    var nearStops = arrayListOf<Stop>()
    /**
     * Compared with each bound position. The matching card is drawn at full opacity with
     * elevation, and every other card at half opacity. An index outside the list leaves no card
     * active.
     */
    var currentActivePosition = 0

    /**
     * The holder is its own click listener, so a tap reads the stopId stored by the latest bind.
     */
    private class DashBoardHorizontalListViewHolder(private val binding: ViewDashboardNearbyAndFavItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set in bindItem and read in onClick. It stays null until the holder is first bound.
         */
        private var stopId: String? = null
        /**
         * Runs the delayed elevation change for the active card. Its queue is cleared when the
         * holder is rebound as inactive, so a pending raise cannot land on a recycled card that is
         * now dimmed.
         */
        private val elevationHandler = Handler(Looper.getMainLooper())

        /**
         * Shows the loader, fetches the stop asynchronously, and hides the loader in both
         * callbacks. The view's context must be a BaseActivity that also implements
         * BuildRouteToCardListener, or the casts fail.
         */
        override fun onClick(view: View) {
            // Resolved lazily from the activity's Kodein container on each tap.
            val _uiManager: UiManager by (itemView.context as BaseActivity).di.on(itemView.context as BaseActivity).instance()
            Analytics.reportEvent("dashboard_stop_selected")
            val application = view.context.applicationContext as MGPApplication
            _uiManager.setLoaderVisible(true)
            application.defaultRequestService.getStopById(stopId).enqueue(object : Callback<Stop> {
                override fun onResponse(call: Call<Stop>, response: Response<Stop>) {
                    _uiManager.setLoaderVisible(false)
                    // Retrofit gives a null body for non-success responses, so in that case only
                    // the loader is hidden.
                    response.body()?.let { stop ->
                        MapHelpersKit.cardManager.showMapObjectCard(
                            stop,
                            view.context as DefaultBaseCardView.BuildRouteToCardListener
                        )
                        MapHelpersKit.mapUiHelper.moveCameraToPosition(
                            view.context,
                            LatLng(stop.lat, stop.lon),
                            true
                        )
                    }
                }

                override fun onFailure(call: Call<Stop>, t: Throwable) {
                    _uiManager.setLoaderVisible(false)
                    // A failed request is only logged, and the user sees the loader disappear.
                    t.printStackTrace()
                }
            })
        }

        @SuppressLint("SetTextI18n")
        fun clearItem() {
            binding.firstVehicle.setImageResource(0)
            binding.secondVehicle.setImageResource(0)
            binding.firstVehicle.setVisibility(View.GONE)
            binding.secondVehicle.setVisibility(View.GONE)
            binding.favoriteStopImage.visibility = View.GONE
            binding.distanceText.text = ""
        }

        @SuppressLint("SetTextI18n")
        fun bindItem(
            nearbyStop: Stop,
            currentActiveItem: Boolean
        ) {
            initTSIcons(nearbyStop)

            stopId = nearbyStop.id
            itemView.setOnClickListener(this)

            val currentLocation =
                (itemView.context.applicationContext as MGPApplication).currentLocation
            val nearbyStopLatLng = LatLng(nearbyStop.lat, nearbyStop.lon)

            // Without a known location the distance stays empty, as clearItem left it.
            currentLocation?.let {
                binding.distanceText.text = Utils.getDistanceString(
                    itemView.context,
                    currentLocation,
                    nearbyStopLatLng
                )
            }

            binding.titleText.text = nearbyStop.name

            // There is no else branch because clearItem has already hidden the star.
            if (nearbyStop.isFavorite) {
                binding.favoriteStopImage.visibility = View.VISIBLE
            }

            // Drops the prediction rows from the previous bind before new ones are inflated.
            binding.predictionsLayout.removeAllViews()
            val layoutInflater = LayoutInflater.from(itemView.context)

            // An inactive card cancels any pending elevation and any running fade, then is dimmed
            // at once. An active card that is not yet opaque fades in over 350 ms and gains
            // elevation at 270 ms. A card that is already opaque is left untouched.
            if (!currentActiveItem) {
                elevationHandler.removeCallbacksAndMessages(null)
                binding.interestingPlaceCardView.animate().cancel()
                binding.interestingPlaceCardView.elevation = 0f
                binding.interestingPlaceCardView.alpha = 0.5f
            } else if (binding.interestingPlaceCardView.alpha != 1f) {
                binding.interestingPlaceCardView.animate().alpha(1f).setDuration(350)
                elevationHandler.postDelayed({
                    binding.interestingPlaceCardView.elevation = 10f
                }, 270)
            }

            // Sort routePaths:
            // 1. By favorites.
            // 2. By remaining arrival time in ascending order.
            // 3. Finally paths with empty remaining arrival time.
            val favoriteRoutePaths =
                nearbyStop.routePathsList?.filter { it.isFavorite && it.externalForecast.isNotEmpty() }
                    ?.sortedBy { routePath -> routePath.externalForecast[0].time }
            val otherRoutePaths =
                nearbyStop.routePathsList?.filter { !it.isFavorite && it.externalForecast.isNotEmpty() }
                    ?.sortedBy { routePath -> routePath.externalForecast[0].time }
            // Takes every path with an empty forecast, whatever its favourite flag.
            val emptyRoutePathsWithoutFavorites =
                nearbyStop.routePathsList?.filter { it.externalForecast.isEmpty() }

            // Example: favourites at 300 and 120 become 120, 300, followed by non-favourites by
            // time, then the paths without a forecast. A null list gives no rows.
            val sortedRoutePath = arrayListOf<RoutePath>()
            favoriteRoutePaths?.let { sortedRoutePath.addAll(it) }
            otherRoutePaths?.let { sortedRoutePath.addAll(it) }
            emptyRoutePathsWithoutFavorites?.let { sortedRoutePath.addAll(it) }

            // The whole sorted list is walked, but only indices 0 to 2 produce a row.
            sortedRoutePath.forEachIndexed { i, routePath ->
                if (i < 3) {
                    val predictionView =
                        layoutInflater.inflate(
                            R.layout.view_dashboard_prediction_item,
                            binding.predictionsLayout,
                            false
                        )

                    val numberText: TextView = predictionView.findViewById(R.id.number)
                    val timeText: TextView = predictionView.findViewById(R.id.time)
                    val realTimeAnimate: ImageView =
                        predictionView.findViewById(R.id.realtimeAnimatePredication)
                    val favoriteIcon: ImageView =
                        predictionView.findViewById(R.id.favoriteIcon)

                    numberText.text = routePath.number
                    // Color.parseColor throws IllegalArgumentException if the route's colour
                    // string cannot be parsed.
                    numberText.setTextColor(Color.parseColor(routePath.getFontColor()))
                    numberText.setBackgroundColor(Color.parseColor(routePath.getColor()))
                    favoriteIcon.visibility = if (routePath.isFavorite) View.VISIBLE else View.GONE

                    // With no forecast, the time text keeps whatever the inflated layout holds and
                    // the animation view keeps its layout visibility.
                    if (routePath.externalForecast.isNotEmpty()) {
                        // The time is divided by 60 and rounded half up. For example, 150 gives 3
                        // and shows "3" plus the minutes label, and 80 gives 1 and shows "<1". A
                        // value of 3600 gives 60, which is above 59, so a clock time is shown
                        // instead.
                        val arrivalMinutes = (routePath.externalForecast[0].time / 60.0).roundToInt()
                        when {
                            arrivalMinutes > 59 -> timeText.text = getArrivalTimeText(arrivalMinutes)
                            arrivalMinutes > 1 -> "$arrivalMinutes ${itemView.context.getString(R.string.short_minutes)}".also {timeText.text = it}
                            else -> "<1 ${itemView.context.getString(R.string.short_minutes)}".also {timeText.text = it}
                        }

                        if (routePath.isByTelemetry()) {
                            timeText.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.realtime_forecast
                                )
                            )
                            realTimeAnimate.visibility = View.VISIBLE
                            // The cast requires the layout's image drawable to be an
                            // AnimationDrawable.
                            val animation = realTimeAnimate.drawable as AnimationDrawable

                            animation.setEnterFadeDuration(200)
                            animation.setExitFadeDuration(200)
                            animation.start()
                        } else {
                            realTimeAnimate.visibility = View.GONE
                            timeText.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.brown_grey
                                )
                            )
                        }
                    }
                    binding.predictionsLayout.addView(predictionView)
                }
            }
        }

        /**
         * Adds the minutes to the date that DateUtils.getToday returns and formats it as 24-hour
         * HH:mm. If that date were 14:20, 75 minutes would give "15:35".
         */
        private fun getArrivalTimeText(arrivalTimeInMinutes: Int): String {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = DateUtils.getToday()
            calendar.add(Calendar.MINUTE, arrivalTimeInMinutes)

            return SimpleDateFormat("HH:mm", Locale.ROOT).format(calendar.time)
        }

        /**
         * Runs only when both routePathsList and types are present. Only the first two types get
         * an icon, and later ones are ignored.
         */
        private fun initTSIcons(nearbyStop: Stop) {
            if (nearbyStop.routePathsList != null && nearbyStop.types != null) {
                nearbyStop.types!!.forEachIndexed { i, type ->
                    when (i) {
                        0 -> {
                            binding.firstVehicle.setImageResource(getDrawableId(type))
                            binding.firstVehicle.setVisibility(View.VISIBLE)
                        }
                        1 -> {
                            binding.secondVehicle.setImageResource(getDrawableId(type))
                            binding.secondVehicle.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }

        /**
         * Any type not listed, including the first one, maps to the bus icon.
         */
        private fun getDrawableId(type: String): Int {
            return when (type) {
                "public_transport" -> R.drawable.ic_transport_bus
                "tram" -> R.drawable.ic_transport_tram
                "trolleybus" -> R.drawable.ic_transport_t_bus
                "mcc" -> R.drawable.card_big_ts_mcc
                else -> R.drawable.ic_transport_bus
            }
        }
    }

    /**
     * viewType is ignored because this adapter has a single holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ViewDashboardNearbyAndFavItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DashBoardHorizontalListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return nearStops.size
    }

    /**
     * The cast relies on onCreateViewHolder always creating this holder class. Clearing before
     * binding keeps recycled state from leaking into the new stop.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).clearItem()
        val stop = nearStops[position]
        holder.bindItem(stop, position == currentActivePosition)
    }
}
