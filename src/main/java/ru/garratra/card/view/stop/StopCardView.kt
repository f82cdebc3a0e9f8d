/*
 * Bottom-sheet card for a selected transit stop. It shows the stop's title, amenities and
 * transport-type icons, a short row of the nearest arrivals and a full forecast list, and it can
 * open a FullStopCardFragment with a route's schedule on top of itself. setCardData stores the
 * Stop and builds the views through setData and setStop. Thirty seconds later it starts
 * updateStopInfoLight, which refetches light forecast data, rewrites each route path's
 * externalForecast, rebuilds both lists through setFullPredictionsItems, and reschedules itself
 * while stopViewVisible is true. stopCurrent is the state that the lists, the adapter callbacks
 * and the polling all read; hiding or disposing the card, or covering it with the fragment, clears
 * stopViewVisible and ends the polling.
 */
package ru.garratra.card.view.stop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.floor
import kotlin.math.roundToInt

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.utils.MoscowRegionHint
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.custom.SSMLLinearLayoutManager
import ru.garratra.custom.StopActionsButtons
import ru.garratra.data.stop.LightStopData
import ru.garratra.data.stop.RoutePath
import ru.garratra.data.stop.Stop
import ru.garratra.databinding.CardStopViewLayoutBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.StopsLayerHelper
import ru.garratra.stop.FullPredictionAdapter
import ru.garratra.stop.FullStopCardFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.favorites.FavoriteRouteSwipeHintActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Implements ResetFavoriteListener so the base card can ask the stop's action buttons to refresh
 * their favorite state.
 */
class StopCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs),
    DefaultBaseCardView.ResetFavoriteListener {
    private lateinit var stopActionsButtons: StopActionsButtons
    private lateinit var fullStopCardFragment: FullStopCardFragment
    private val binding by lazy { CardStopViewLayoutBinding.bind(this) }
    /**
     * Slide fraction reached by the half-expanded card, set by updateViewHeight; onSlide
     * cross-fades the short body and the full list only above it.
     */
    private var offsetMiddle: Float = 0f
    /**
     * Stop shown by the card; every list, request and click reads it, and setData and setStop
     * replace it.
     */
    private var stopCurrent: Stop? = null
    private var cardOffset: Int = 0
    private lateinit var app: MGPApplication
    /**
     * Used only for its orientation when adding the divider to the full list; the list itself gets
     * an SSMLLinearLayoutManager.
     */
    private var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Gate for the refresh loop: each scheduled updateStopInfoLight reschedules itself only while
     * this is true.
     */
    private var stopViewVisible = true
    /**
     * Refresh period in milliseconds, i.e. 30 s.
     */
    private val UPDATE_STOP_DELAY: Long = 30000

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        cardOffset = offset
        // Any shuttle card is removed before the stop card is laid out.
        MapHelpersKit.cardManager.removeShuttleCard(context)
        // Child heights are only known after layout, so updateViewHeight is posted to read
        // measured, non-zero sizes.
        post {
            updateViewHeight()
        }

    }

    private fun updateViewHeight() {
        // Collapsed height covers the title block plus the short arrivals row.
        setShortViewHeight(
            binding.shortView.height + binding.predictionsLayoutContainer.height
        )

        // Half-expanded height is the title block plus the short body under it.
        val predictionHeight = binding.shortView.height + binding.shortBody.height
        setMiddleViewHeight(predictionHeight)
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        // Fraction of the screen height the half-expanded card takes: with a 2000 px screen and a
        // 500 px card, 1 - 1500/2000 = 0.25.
        offsetMiddle = (1 - (metrics.heightPixels - predictionHeight).toFloat() / metrics.heightPixels)

        setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    /**
     * baseData must be a non-null Stop; the !! and the cast in setData throw otherwise. The
     * refresh loop starts here with a first delay of 30 s.
     */
    override fun setCardData(baseData: BaseData?) {
        setData(baseData!!)
        loadInfo(false)
        updateStopInfo()
    }

    /**
     * Rebinds every static part of the card for a new stop and hides the favorite-transport button
     * while the card is shown.
     */
    private fun setData(baseData: BaseData) {
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(false)
        this.stopCurrent = baseData as Stop
        // Regional or test-mode stops show the MoscowRegionHint.
        if (stopCurrent?.regional == true || stopCurrent?.testMode == true){
            MoscowRegionHint.showMoscowRegionHint(context)
        }
        if (this.stopCurrent?.cityShuttle == true)
            Analytics.reportEvent("shuttle_stop_route")
        else
            Analytics.reportEvent("stop_cc", (baseData as Stop).name)
        // initButtons and initTSIcons read stopCurrent, so it is assigned first.
        initButtons()
        initTSIcons(baseData)
        binding.stopTitle.text = stopCurrent?.name
        if (stopCurrent?.routeName != null) {
            binding.description.text = stopCurrent?.routeName
            binding.description.visibility = View.VISIBLE
        }

        // app is lateinit; updateStopInfoLight and updateFavoriteRoute use it, so they need
        // setData to have run first.
        app = context.applicationContext as MGPApplication

        binding.fullPredRecycler.layoutManager = SSMLLinearLayoutManager(context)
        binding.fullPredRecycler.adapter = fullPredictionAdapter
        binding.fullPredRecycler.isNestedScrollingEnabled = true
        binding.fullPredRecycler.addItemDecoration(
            DividerItemDecoration(context, linearLayoutManager.orientation)
        )

        binding.showStopSchedule.setOnClickListener {
            Analytics.reportEvent("all_schedule_button")
            showStopScheduleClick()
        }
    }

    /**
     * With initLastPosition true, this reopens at the fragment's last position, so
     * fullStopCardFragment must already exist or reading the lateinit throws. Nothing opens when
     * the stop has no route paths.
     */
    fun showStopScheduleClick(initLastPosition: Boolean = false) {
        val position = if (initLastPosition)
            fullStopCardFragment.position
        else 0
        val stopId = stopCurrent?.id
        stopCurrent?.routePathsList?.let {
            showFullStopCard(stopId, it, position, true)
        }
    }

    fun showStopScheduleClick(routeNumber: String) {
        val stop = (stopCurrent ?: return)
        val routePathsList = (stop.routePathsList ?: return)
        // indexOfFirst gives -1 when no route path has this id, and -1 is passed on as the
        // position.
        val position = routePathsList.indexOfFirst { routePath -> routePath.id == routeNumber }
        showFullStopCard(stop.id, routePathsList, position, true)
    }

    /**
     * A refresh call does nothing; otherwise the current stop is reapplied through setStop, and a
     * null stop is ignored.
     */
    fun loadInfo(isRefreshing: Boolean) {
        if (isRefreshing) return
        val stop = stopCurrent ?: return
        setStop(stop)
    }

    /**
     * Starts the polling chain: the first light refresh runs 30 s later and reschedules itself
     * from its callbacks.
     */
    private fun updateStopInfo() {
        val delay: Long = UPDATE_STOP_DELAY
        postDelayed({
            updateStopInfoLight()
        }, delay)
    }

    /**
     * Limits map telemetry to the route ids serving this stop; when the stop has no route path
     * list, the previous filter stays in place.
     */
    private fun filterTelemetryByStop() {
        val telemetrySet = arrayListOf<String>()
        if (stopCurrent?.routePathsList != null) {
            stopCurrent!!.routePathsList!!.forEach { rp ->
                telemetrySet.add(rp.id)
            }
            MapHelpersKit.telemetryManager?.setFilteredRouteIds(telemetrySet)
        }
    }

    /**
     * Fetches the full stop by id, rebuilds the card from it and opens the schedule at the route
     * path matching clickedRoutePathId. A null body or a failure leaves the card as it was; on
     * success, another 30 s refresh is scheduled if the card is visible.
     */
    fun updateStopInfo(stopId: String, clickedRoutePathId: String) {
        (context.applicationContext as MGPApplication).defaultRequestService.getStopById(stopId).enqueue(object :
            Callback<Stop>{
            override fun onResponse(call: Call<Stop>, response: Response<Stop>) {
                val stop = response.body() ?: return
                setData(stop)
                loadInfo(false)
                showStopScheduleClick(clickedRoutePathId)
                // The adapter gets the fetched stop directly, although setData and loadInfo have
                // already made it stopCurrent.
                fullPredictionAdapter.stop = stop
                fullPredictionAdapter.notifyDataSetChanged()
                if (stopViewVisible) {
                    val delay: Long = UPDATE_STOP_DELAY
                    postDelayed({
                        updateStopInfoLight()
                    }, delay)
                }

            }
            override fun onFailure(call: Call<Stop>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    // Refreshes arrival forecasts and reschedules itself while the card stays visible
    private fun updateStopInfoLight() {
        app.defaultRequestService.getLightStopData(stopCurrent?.id).enqueue(object : Callback<LightStopData>{
            override fun onResponse(call: Call<LightStopData>, response: Response<LightStopData>) {
                // A null body returns without scheduling another refresh, so polling pauses until
                // something calls updateStopInfoLight again.
                val stopData = response.body() ?: return
                // Each returned route replaces the forecast of the route path with the same id.
                // Routes with no match are skipped by the safe calls, and route paths missing from
                // the response keep their old forecast.
                stopData.routes.forEach {
                    val routePath = stopCurrent?.routePathsList?.find { routePath -> routePath.id == it.routeId }
                    routePath?.externalForecast?.clear()
                    // Telemetry-based arrivals are stored with flag 1 and all others with 0; the
                    // third field stays null.
                    it.arrivals.forEach { arr ->
                        routePath?.externalForecast?.add(RoutePath.ForecastTimeItem(
                            arr.time,
                            if (arr.byTelemetry) 1 else 0,
                            null
                        ))
                    }
                }
                // Rebuilds both the short row and the full list from the updated forecasts.
                setFullPredictionsItems()

                if (stopViewVisible) {
                    val delay: Long = UPDATE_STOP_DELAY
                    postDelayed({
                        updateStopInfoLight()
                    }, delay)
                }
            }
            override fun onFailure(call: Call<LightStopData>, t: Throwable) {
                t.printStackTrace()
                // Failures keep polling at the same period while the card is visible.
                if (stopViewVisible) {
                    val delay: Long = UPDATE_STOP_DELAY
                    postDelayed({
                        updateStopInfoLight()
                    }, delay)
                }
            }
        })
    }

    private fun setStop(stop: Stop) {
        this.stopCurrent = stop
        // Each amenity icon is shown only for a true flag; a null flag hides it.
        binding.usb.visibility = if (stopCurrent?.usb == true) View.VISIBLE else View.GONE
        binding.wifi.visibility = if (stopCurrent?.wifi == true) View.VISIBLE else View.GONE
        // The combined icon set shows only for Wi-Fi without USB, e.g. wifi=true and usb=false;
        // with both flags true, only the two single icons show.
        binding.iconSet.visibility =
            if (stopCurrent?.wifi == true && stopCurrent?.usb != true) View.VISIBLE else View.GONE

        fullPredictionAdapter.stop = stopCurrent
        val routePathsList = stop.routePathsList
        if (routePathsList != null) {
            // A non-empty list narrows telemetry and rebuilds both arrival lists; an empty one
            // only drops the short row's padding, and a null list changes nothing here.
            if (routePathsList.isNotEmpty()) {
                filterTelemetryByStop()
                updateCard()
            } else {
                binding.predictionsLayout.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Fills icon slots in the order bus, tram, trolleybus, with count marking the next free slot.
     * A stop with bus and trolleybus gets the bus in iconBus and the trolleybus in iconTram, while
     * a tram alone goes into iconBus. Returns early when transportTypes is null.
     */
    private fun initTSIcons(baseData: BaseData) {
        val stop = baseData as Stop
        if (stop.transportTypes == null) return

        var count = 0

        if (stop.transportTypes!!.contains("bus")) {
            // Shuttle stops show the shuttle-specific icon in the bus slot.
            if (stop.shuttleType != null) {
                binding.iconBus.setImageResource(stop.getShuttleIcon())
            } else {
                binding.iconBus.setImageResource(R.drawable.ic_transport_bus)
            }
            count++
        }

        if (stop.transportTypes!!.contains("tram")) {
            when (count) {
                0 -> {
                    binding.iconBus.setImageResource(R.drawable.ic_transport_tram)
                    count++
                }
                1 -> {
                    binding.iconTram.setImageResource(R.drawable.ic_transport_tram)
                    binding.iconTram.visibility = View.VISIBLE
                    count++
                }
                2 -> {
                    binding.iconTrolleyBus.setImageResource(R.drawable.ic_transport_tram)
                    binding.iconTrolleyBus.visibility = View.VISIBLE
                }
            }
        }

        // count reaches 2 only after both bus and tram, which puts the trolleybus into the third
        // slot.
        if (stop.transportTypes!!.contains("trolleybus")) {
            when (count) {
                0 -> {
                    binding.iconBus.setImageResource(R.drawable.ic_transport_t_bus)
                    count++
                }
                1 -> {
                    binding.iconTram.setImageResource(R.drawable.ic_transport_t_bus)
                    binding.iconTram.visibility = View.VISIBLE
                }
                2 -> {
                    binding.iconTrolleyBus.setImageResource(R.drawable.ic_transport_t_bus)
                    binding.iconTrolleyBus.visibility = View.VISIBLE
                }
            }
        }

    }


    private fun showSwipeHint() {
        // The hint is skipped while a full-stop fragment is visible or once the "hint_shown"
        // preference is true.
        val isFormAnotherFragment = ::fullStopCardFragment.isInitialized && fullStopCardFragment.isVisible
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val hintShown = pref.getBoolean("hint_shown", false)
        if(!isFormAnotherFragment && !hintShown){
            val i = Intent(context, FavoriteRouteSwipeHintActivity::class.java)
            context.startActivity(i)
            (context as AppCompatActivity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onChangeState(
            state: Int,
            stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)
        // The short row takes clicks only in the collapsed state.
        binding.predictionsLayout.isClickable = state == BottomSheetBehavior.STATE_COLLAPSED
        // The full list gets a 2 dp elevation while the sheet is expanded, dragging or settling,
        // and none otherwise.
        binding.fullPredRecycler.elevation = if (state in setOf(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING)){
            context.dpToPx(2f).toFloat()
        } else 0f

        when (state) {
            // Hiding stops the refresh loop, deselects the marker, shows route layers again and
            // tears down any full-stop fragment.
            BottomSheetBehavior.STATE_HIDDEN -> {
                stopViewVisible = false
                MapHelpersKit.selectedLayerHelper.deselectMarker()
                MapHelpersKit.routeLines.setRouteLayersVisibility(context, "visible")
                removeFragment(context)
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                setAttributes()
                realTimeBlockVisibility(visible = false)
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                // The swipe hint is checked 500 ms after expansion, through showSwipeHint's own
                // conditions.
                Handler(Looper.getMainLooper()).postDelayed({
                    showSwipeHint()
                }, 500)
                if (binding.fullPredRecycler.visibility == View.VISIBLE)
                    Analytics.reportEvent("stop_fc")
                // Expanded shows only the full list: the short body is made transparent and the
                // actions bar is removed.
                binding.shortBody.alpha = 0f
                binding.actionsAppbar.visibility = View.GONE
                realTimeBlockVisibility(visible = true)
            }


            else -> {
                // Dragging, settling and half-expanded bring back the actions bar and show the
                // realtime block.
                setAttributes()
                realTimeBlockVisibility(true)
            }
        }
    }
    private fun setAttributes() {
        binding.actionsAppbar.visibility = View.VISIBLE
    }

    private fun updateCard() {
        setFullPredictionsItems()
    }

    /**
     * Rebuilds the short row from sortedForecast, inflating at most getItemsCountByScreenSize
     * cells. It returns before clearing the row when the stop has no route path list.
     */
    private fun updateForecast(sortedForecast: ArrayList<RoutePath>) {
        val itemCount = stopCurrent?.routePathsList?.size ?: 0
        // Unsorted copy of the route paths: clicks open the full card at the route's index in this
        // order, not in the sorted one.
        val list = arrayListOf<RoutePath>()
        list.addAll(stopCurrent?.routePathsList ?: return)
        binding.predictionsLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val maxItemsCount = getItemsCountByScreenSize()
        sortedForecast.forEachIndexed { index, forecastModel ->
            if (index < maxItemsCount) {
                val transView = inflater.inflate(
                        R.layout.view_prediction_item,
                        binding.predictionsLayout,
                        false
                )

                val busNumTv = transView.findViewById<TextView>(R.id.busNumber)
                busNumTv.text = forecastModel.number
                // Numbers longer than four characters get a smaller 14 sp text size.
                if (busNumTv.length() > 4) {
                    busNumTv.textSize = 14f
                }

                // Route colors are color strings; Color.parseColor throws on an unparsable value.
                busNumTv.setTextColor(Color.parseColor(forecastModel.getFontColor()))
                busNumTv.setBackgroundColor(Color.parseColor(forecastModel.getColor()))
                val messageIcon = transView.findViewById<ImageView>(R.id.informationIcon)
                val messages = forecastModel.messages

                // With messages, the icon's drawable depends on whether the first message's type
                // is "close"; without messages, the same icon marks a favorite route.
                if (!messages.isNullOrEmpty()) {
                    messageIcon.visibility = View.VISIBLE
                    messageIcon.setImageDrawable(ContextCompat.getDrawable(context,
                            if (messages.first().type == "close")
                                2131235097
                            else 2131235096
                    ))
                } else {
                    messageIcon.visibility = if (forecastModel.isFavorite) View.VISIBLE else View.GONE
                }

                val waitingTime = transView.findViewById<TextView>(R.id.pred_text)
                val iconWaitingTime = transView.findViewById<ImageView>(R.id.realtimeAnimatePredication)

                // A fixed arrival time takes priority; otherwise the first forecast item is
                // formatted by getTime, and an empty result leaves the inflated text.
                if (forecastModel.fixedArrivalTime != null) {
                    setWaitingTime(
                            waitingTime,
                            iconWaitingTime,
                            forecastModel.fixedArrivalTime!!,
                            forecastModel.isByTelemetry()
                    )
                    binding.predictionsLayout.addView(transView)
                } else {
                    val forecastTimeItem = forecastModel.externalForecast.firstOrNull()

                    setWaitingTime(waitingTime, iconWaitingTime, getTime(forecastTimeItem), forecastModel.isByTelemetry())
                    binding.predictionsLayout.addView(transView)
                }

                transView.setOnClickListener {
                    showFullStopCard(stopCurrent?.id, list, list.indexOf(forecastModel), false)
                }

            }
        }

        // itemCount counts all route paths: with 10 paths and room for 8 cells, the label reads
        // "+2". It stays transparent while the short body is fully faded, and a click expands the
        // sheet.
        binding.plusArrivals.text = if (itemCount > maxItemsCount) "+${itemCount - maxItemsCount}" else ""
        binding.plusArrivals.alpha = if (itemCount > maxItemsCount && binding.shortBody.alpha != 0f) 1f else 0f
        binding.plusArrivals.setOnClickListener {
            setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun updateFavoriteGridItem(position: Int, isFavorite: Boolean) {
        // position indexes the short row, which holds only the first maxItemsCount routes, so
        // larger positions are ignored.
        if (position >= binding.predictionsLayout.childCount) return
        val child = binding.predictionsLayout.getChildAt(position)
        // isFavorite is the state before the change, so removing a favorite hides the icon and
        // adding one shows it.
        child.findViewById<View>(R.id.informationIcon).visibility = if (isFavorite) View.GONE else View.VISIBLE
    }

    // Rounds the forecast to whole minutes; far arrivals are shown as a clock time
    private fun getTime(forecastTimeItem: RoutePath.ForecastTimeItem?): String {
        // Seconds are rounded to whole minutes and back: 30 s gives 60, shown as "<1" plus the
        // minute string, while 20 s gives 0, shown as the nearby text. After rounding, only 60 and
        // 0 can fall in the next two ranges.
        val  rt = forecastTimeItem?.time?.div(60.0)?.roundToInt()?.times(60)

        return when (rt) {
            null -> ""
            in 1..60 -> "<1 ${context.getString(R.string.str_m)}"
            in -15..0 -> context.getString(R.string.ts_is_nearby)
            else -> {
                // Above 3540 s (59 min), the seconds are added to a calendar set to
                // DateUtils.getToday() and printed as HH:mm. Smaller values, including negatives
                // below -15 s such as -100 s rounding to -120, go to DateUtils.timeIntToString.
                if (rt > 3540) {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.setTime(DateUtils.getToday())
                    calendar.add(Calendar.SECOND, rt)
                    SimpleDateFormat("HH:mm", Locale.ROOT).format(calendar.time)
                } else {
                    DateUtils.timeIntToString(context, rt)
                }
            }
        }
    }

    /**
     * Orders favorites with forecasts by first arrival, then other routes with forecasts by first
     * arrival, then routes without forecasts in list order. For example, favorite A at 300 s, B at
     * 120 s and C with no forecast give A, B, C. The same list feeds the short row and the
     * adapter.
     */
    private fun setFullPredictionsItems() {
        val favRP = stopCurrent?.routePathsList?.filter { it.isFavorite && it.externalForecast.isNotEmpty() }?.sortedBy { it.externalForecast[0].time }
        val netFavRP = stopCurrent?.routePathsList?.filter { !it.isFavorite && it.externalForecast.isNotEmpty() }?.sortedBy { it.externalForecast[0].time }
        val noForecraPredRP = stopCurrent?.routePathsList?.filter { it.externalForecast.isEmpty() }
        val totalList = arrayListOf<RoutePath>()
        if (favRP != null) totalList.addAll(favRP)
        if (netFavRP != null) totalList.addAll(netFavRP)
        if (noForecraPredRP != null) totalList.addAll(noForecraPredRP)
        updateForecast(totalList)

        fullPredictionAdapter.tmpRoutePaths = totalList
        fullPredictionAdapter.notifyDataSetChangedAndRefreshRoutesSize()
    }

    private fun setWaitingTime(
            textView: TextView,
            realtimeAnimatePredication: ImageView,
            time: String,
            isByTelemetry: Boolean
    ) {
        (context as Activity).runOnUiThread {
            if (time.isEmpty()) return@runOnUiThread
            textView.text = time
            if (isByTelemetry) {
                // The realtime image must hold an AnimationDrawable or the cast throws. Telemetry
                // arrivals start it with 200 ms fades and switch the text to the realtime color.
                val drawable = realtimeAnimatePredication.drawable as AnimationDrawable
                drawable.setEnterFadeDuration(200)
                drawable.setExitFadeDuration(200)
                drawable.start()
                textView.setTextColor(resources.getColor(R.color.realtime_forecast))
            }
        }
    }

    private fun initButtons() {
        // With a null stop, the buttons are not created; resetFavorite needs this to have run with
        // a stop.
        stopActionsButtons = StopActionsButtons(binding.buttons, stopCurrent ?: return)
    }

    override fun resetFavorite() {
        stopActionsButtons.changesFavorite()
    }

    /**
     * Undoes the card's effects on the map: it restores and reloads the favorite button, stops
     * polling, clears the telemetry filter, shows route layers and removes the fragment.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.loadFavoriteRoute()
        stopViewVisible = false
        MapHelpersKit.telemetryManager?.setFilteredRouteIds(ArrayList())
        MapHelpersKit.routeLines.setRouteLayersVisibility(context, "visible")
        removeFragment(context)
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        cardViewCallback?.onSlide(slideOffset)

        // Above offsetMiddle, the short body fades out as the list fades in. With offsetMiddle
        // 0.25 and slideOffset 0.625, alpha is 0.375/0.75 = 0.5 for both. At or below it, the
        // short body is opaque and the list transparent, and plusArrivals follows only when it has
        // text.
        if (slideOffset > offsetMiddle) {
            val alpha = (1 - slideOffset) / (1 - offsetMiddle)
            binding.shortBody.alpha = alpha
            binding.fullPredRecycler.alpha = 1 - alpha
            if (binding.plusArrivals.text?.isNotEmpty() == true) {
                binding.plusArrivals.alpha = alpha
            }
        } else {
            binding.shortBody.alpha = 1f
            if (binding.plusArrivals.text?.isNotEmpty() == true) {
                binding.plusArrivals.alpha = 1f
            }
            binding.fullPredRecycler.alpha = 0f
        }
    }

    /**
     * Day index handed to each new FullStopCardFragment as currentDay.
     */
    var currentScheduleDay = 0

    /**
     * Adapter of the full forecast list; its callbacks open the full stop card, collapse the
     * sheet, open the schedule or toggle a favorite on this card.
     */
    private val fullPredictionAdapter = FullPredictionAdapter(object :
            FullPredictionAdapter.OnItemClickedListener {
        override fun itemClick(stopId: String?, routes: ArrayList<RoutePath>?, adapterPosition: Int, showSchedule: Boolean) {
            showFullStopCard(stopId, routes, adapterPosition, showSchedule)
        }

        override fun collapseCard() {
            setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        }

        override fun showStopScheduleClickListener() {
            showStopScheduleClick()
        }

        override fun onFavoriteUpdate(position: Int, routeId: String, isFavorite: Boolean, number: String) {
            updateFavoriteRoute(position, routeId, isFavorite, number)
        }

    })

    private fun getItemsCountByScreenSize(): Int {
        // Screen width minus side padding, divided by one cell plus 7 dp and floored. At 1080 px
        // with 16 px padding and a 100 px cell plus 21 px, 1048/121 = 8.66 gives 8 cells.
        val width =
                Resources.getSystem().displayMetrics.widthPixels - context.resources.getDimension(R.dimen.predictions_padding) * 2
        val visibleWidth = width / (context.resources.getDimension(R.dimen.grid_item_width) + Utils.dp2px(resources, 7f))
        return floor(visibleWidth).toInt()
    }

    private fun realTimeBlockVisibility(visible: Boolean) {
        // Before the first full card exists, the call does nothing.
        if (::fullStopCardFragment.isInitialized) {
            fullStopCardFragment.realTimeBlockVisibility(visible)
        }
    }


    /**
     * Opens the route schedule fragment over the card at position pos of routes, hiding map route
     * layers until it closes. initSchedule also expands the sheet and is passed to the fragment.
     */
    private fun showFullStopCard(stopId: String?, routes: ArrayList<RoutePath>?, pos: Int, initSchedule: Boolean) {
        if(initSchedule){
            Analytics.reportEvent("rasp_ts")
            setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
        }

        MapHelpersKit.routeLines.setRouteLayersVisibility(context, "none")

        // Posted so the heights are measured; the map buttons are pushed up by the full-card
        // height unless the sheet is collapsed.
        post {
            val stopHeight =  binding.shortView.height + resources.getDimension(R.dimen.stop_list).toInt()

            setShortViewHeight(stopHeight)
            setMiddleViewHeight(resources.getDimension(R.dimen.full_stop).toInt())

            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(
                if (getBehaviorState() != BottomSheetBehavior.STATE_COLLAPSED)
                resources.getDimension(R.dimen.full_stop).toInt() else stopHeight
            )
        }

        // Only one fragment is kept: any earlier one is removed before the new one is added.
        if (::fullStopCardFragment.isInitialized) removeFragment(context)

        // Closing restores the card: route layers, original heights, telemetry filter, the hidden
        // lists and the collapsed state, then moves the camera back to the stop after layout.
        binding.closeFullStopCard.setOnClickListener {
            MapHelpersKit.routeLines.setRouteLayersVisibility(context, "visible")
            updateViewHeight()
            binding.closeFullStopCard.alpha = 0F
            removeFragment(context)
            filterTelemetryByStop()
            componentsVisibility(View.VISIBLE)
            setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            post {
                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(binding.shortView.height + binding.predictionsLayoutContainer.height)
                MapHelpersKit.mapUiHelper.moveCameraToPosition(context, stopCurrent?.latLng, false)
            }

        }

        // Hiding the card's own lists also sets stopViewVisible to false, which stops the refresh
        // loop while the fragment is shown.
        componentsVisibility(View.INVISIBLE)
        fullStopCardFragment = FullStopCardFragment()
        fullStopCardFragment.initSchedule = initSchedule
        // routes must be non-null; the !! throws otherwise.
        fullStopCardFragment.routes = routes!!
        fullStopCardFragment.position = pos
        fullStopCardFragment.stopId = stopId
        fullStopCardFragment.currentDay = currentScheduleDay
        fullStopCardFragment.viewHeight = binding.stopCardContainer.height
        val transaction =
                (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        // The fragment is added into stopCardContainer and put on the back stack under its class
        // name.
        transaction.add(
                R.id.stopCardContainer,
                fullStopCardFragment,
                fullStopCardFragment.javaClass.simpleName
        )
                .addToBackStack(fullStopCardFragment.javaClass.simpleName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .commit()
    }

    private fun componentsVisibility(visibility: Int) {
        binding.fullPredRecycler.visibility = visibility
        binding.shortBody.visibility = visibility
        binding.fullPredRecycler.visibility = visibility
        binding.plusArrivals.visibility = visibility
        // Turning visible restarts polling at once through updateStopInfoLight.
        stopViewVisible = visibility == View.VISIBLE
        if (stopViewVisible) updateStopInfoLight()
    }

    private fun removeFragment(ctx: Context) {
        // Clears the route's polylines, markers and stops layer, turns the stops layer preference
        // back to visible and resets the camera, even when no fragment exists.
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(ctx)
        val activity = ctx as Activity
        StopsLayerHelper.removeStopsLayer(activity)
        LayerHelper.visibilityLayer("pref_STOPS", "visible", false, ctx, (activity.application as MGPApplication).map)
        MapHelpersKit.mapUiHelper.moveCameraToPolyline(0f)
        // Fragment teardown runs only once the lateinit has been set; the close listener is
        // cleared with it.
        if (::fullStopCardFragment.isInitialized) {
            fullStopCardFragment.destroyStopLineAdapter()
            binding.closeFullStopCard.setOnClickListener(null)
            val transaction = (ctx as AppCompatActivity).supportFragmentManager.beginTransaction()
            transaction.remove(fullStopCardFragment)
            transaction.commit()
        }
    }

    fun updateFavoriteRoute(position: Int, routeId: String, isFavorite: Boolean, number: String) {
        val mgp = app
        // Guests are sent to sign-in with the request code, position, route id and state, and no
        // request is sent.
        if (mgp.userIsGuestOrNotExist()) {
            AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_UPDATE_FAVORITE_ROUTE, position, routeId, isFavorite)
            return
        }

        // isFavorite is the current state: true deletes the route from favorites, false adds it.
        val event =
                if (isFavorite) mgp.defaultRequestService.deleteRouteFromFavorites(routeId)
                else mgp.defaultRequestService.addRouteToFavorites(routeId)

        event.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
            ) {
                // Only a successful response updates the adapter row, flips isFavorite on the
                // route path at position and refreshes the short-row icon. toList copies the list
                // but keeps the same RoutePath objects, so the flag change reaches stopCurrent.
                if (!response.isSuccessful) return
                fullPredictionAdapter.notifyItemChanged(position, isFavorite, number)
                stopCurrent?.routePathsList?.toList()?.get(position)?.isFavorite = !isFavorite
                updateFavoriteGridItem(position, isFavorite)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
            }
        })

    }
}
