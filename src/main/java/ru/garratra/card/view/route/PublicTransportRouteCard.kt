/*
 * Bottom-sheet card that shows one public-transport route. setCardData fills the summary views,
 * wires a RouteDetailsAdapter list and a ViewPager of per-step pages, and draws the route on the
 * map. It also fires async Retrofit requests for forecasts, metro congestion, wagon arrivals and
 * parking prices, whose results are written into the adapter's maps and refreshed by step index.
 * Three main-looper handlers hold timed work: a 30-second forecast refresh, a 10-second
 * wagon-arrival poll and the end-of-route notification, and dispose clears all three. setCardData
 * must run before initCardView, onClick or dispose, since they read the lateinit route and gson,
 * while the rent callbacks drive scooter booking through inherited session helpers and a LiveData
 * observer.
 */
package ru.garratra.card.view.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory

import org.kodein.di.instance
import org.kodein.di.on

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.utils.MoscowRegionHint
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.scooter.BaseScooterRentCardView
import ru.garratra.card.view.scooter.ScootersZoneDisplayHelper
import ru.garratra.data.Link
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.routes.RouteStep
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.stop.ForecastOrScheduleResponseBody
import ru.garratra.data.stop.StopsBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.CardSspPublicTransportRouteBinding
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.route.RouteCardPagerAdapter
import ru.garratra.route.RouteDetailsAdapter
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.route.RouteStepsUtils
import ru.garratra.route.RouteSuggestionActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CacheStorage
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.LocalNotification
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

import timber.log.Timber

/**
 * Extends the scooter-rent card so the rent callbacks from RouteDetailsAdapter can reuse the
 * inherited scooterId, scooterService, scooterAlias, sessionAction and session checks; the CPPK
 * and Aeroexpress callbacks are accepted but do nothing here.
 */
class PublicTransportRouteCard(ctx: Context, attrs: AttributeSet) : BaseScooterRentCardView(ctx, attrs),
        View.OnClickListener, RouteDetailsAdapter.RentButtonClickListener,
        RouteDetailsAdapter.CppkOrAeroexpressButtonClickListener {

    /**
     * Bound lazily on first access, so it is only valid once the card's layout children exist
     * inside this view.
     */
    private val binding by lazy { CardSspPublicTransportRouteBinding.bind(this) }
    /**
     * Resolved through Kodein on first use; the active-session check and the scooterResponsesMap
     * of session LiveData come from it.
     */
    private val _scooterReserveHelper: ScooterReserveHelper by instance()
    /**
     * Assigned only in setCardData; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var route: PublicTransportRoute
    private lateinit var gson: Gson
    /**
     * One adapter for the whole card lifetime; the network callbacks below write into its
     * forecastsOrSchedules, subwayCongestions, subwayArrivals and parkingPrices and then refresh
     * only the row at the step index.
     */
    private val routeDetailsAdapter = RouteDetailsAdapter()
    /**
     * Rebuilt in setCardData and addFragmentsToViewPager on the hosting AppCompatActivity's
     * supportFragmentManager, because removeFragmentsFromViewpager clears it.
     */
    private lateinit var routeCardPagerAdapter: RouteCardPagerAdapter
    private val notificationHandler = Handler(Looper.getMainLooper())
    /**
     * Lead time in seconds (300) before the route's end at which the local reminder is sent; see
     * initOnWayMode.
     */
    private val pushFinishRouteSecond = 60 * 5
    private val forecastUpdateHandler = Handler(Looper.getMainLooper())
    /**
     * Forecast refresh period in milliseconds, i.e. 30 s.
     */
    private val forecastUpdateDelay = 30000L
    /**
     * Holds the pending wagon-arrival polls posted by loadWagonCongestion; dispose clears it.
     */
    private val wagonsHandler = Handler(Looper.getMainLooper())

    /**
     * Prefix for the Timber debug lines written by the scooter session observer.
     */
    private val tag = PublicTransportRouteCard::class.java.simpleName

    /**
     * Binds a route to the card and queues every data request; with startRoute true it switches
     * straight into on-way mode after all setup is done.
     */
    fun setCardData(publicTransportRoute: PublicTransportRoute, startRoute: Boolean) {
        val favoriteButton = MapHelpersKit.viewHolder.favoriteTransportButtonView
        favoriteButton?.setVisibleButton(false)

        this.gson = Gson()
        this.route = publicTransportRoute
        if (publicTransportRoute.isRegional) {
            MoscowRegionHint.showMoscowRegionHint(context)
        }
        binding.timeDiffView.text = DateUtils.timeIntToString(context, publicTransportRoute.time)
        binding.timeView.text = DateUtils.getTimeDiff(publicTransportRoute.time, publicTransportRoute.departAt)

        RouteStepsUtils.checkoutSubwayIsClosed(
                publicTransportRoute.steps, binding.viewSubwayIsClosed.subwayIsClosedTextView,
                paddingTop = 0f, paddingBottom = 0f, paddingLeft = 0f, paddingRight = 12f, resources = resources
        )
        // A getCost() of exactly 1000000 hides the price and its divider; any other value is
        // formatted through str_rub.
        val price = publicTransportRoute.getCost()
        if (price != 1000000) {
            binding.simpleRouteCardPrice.text = context.getString(R.string.str_rub, price)
        } else {
            binding.simpleRouteCardPrice.visibility = View.GONE
            binding.viewRoutesListItemFirstDivider.visibility = View.GONE
        }
        binding.kcalEco.text = publicTransportRoute.calories.toString() + " " + context.getString(R.string.routes_all_eco_kcal)
        // Eco routes hide the CO2 figure and its divider; other routes show emissions next to the
        // calories.
        if (publicTransportRoute.eco) {
            binding.co2Eco.visibility = View.GONE
            binding.co2EcoDivider.visibility = View.GONE
        } else {
            binding.co2Eco.text = publicTransportRoute.co2Emissions.toString() + " " + context.getString(R.string.routes_all_eco_co2)
        }

        if (RouteSettingsHelper.isDisabled() == 1) {
            Analytics.reportEvent("route_cc_for_disabled")
            binding.routeForDisabledInfoText.visibility = View.VISIBLE
        }

        // Only the "optimal" category gets a label; every other category hides the view.
        if (publicTransportRoute.category == "optimal") {
            binding.typeView.text = publicTransportRoute.getStringCategory(context)
        } else {
            binding.typeView.visibility = View.GONE
        }

        RouteStepsUtils.initRouteSteps(publicTransportRoute, binding.routeCardDetailsLayout)

        // Endpoint names come from the shared route helper and stay null when a point is not set.
        routeDetailsAdapter.startPointName = MapHelpersKit.routeHelper.pointFrom?.name
        routeDetailsAdapter.endPointName = MapHelpersKit.routeHelper.pointTo?.name
        routeDetailsAdapter.rentCallback = this
        routeDetailsAdapter.cppkOrAeroexpressCallback = this
        binding.betterRouteButton.setOnClickListener(this@PublicTransportRouteCard)
        binding.initRouteButton.setOnClickListener(this@PublicTransportRouteCard)
        // With no item animator, each notifyItemChanged from the callbacks below redraws the row
        // without a change animation.
        binding.routeDetailsRecyclerView.itemAnimator = null
        binding.routeDetailsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.routeDetailsRecyclerView.adapter = routeDetailsAdapter
        // Only the first scooter step is used: its scooter fills the inherited service, id and
        // alias, the scooter-parking layer is hidden and that operator's zone layer is made
        // visible. The session observer is attached here only when a session for this scooter is
        // already active.
        publicTransportRoute.steps.firstOrNull { it.isScooterTransport }?.let {
            scooterService = it.scooter.organization.name
            scooterId = it.scooter.id
            scooterAlias = it.scooter.organization.alias
            if (_scooterReserveHelper.checkoutScooterSessionIsActive(it.scooter.id)) {
                observeScooterSessions()
            }
            LayerHelper.hideScootersParkingLayer(context)
            ScootersZoneDisplayHelper.showScooterMapLayer(
                    (context.applicationContext as MGPApplication).map,
                    scooterAlias, "visible"
            )
        }
        routeDetailsAdapter.initSteps(publicTransportRoute.steps, publicTransportRoute.isMultiModal)
        routeDetailsAdapter.notifyDataSetChanged()

        // The context must be an AppCompatActivity or this cast throws.
        routeCardPagerAdapter = RouteCardPagerAdapter((context as AppCompatActivity).supportFragmentManager)
        // listOfFirstStations is shared state in RouteStepsUtils, so it is cleared and then
        // refilled with the start stop names of metro/MCC and MCD steps; steps whose start stop
        // has no name are skipped.
        RouteStepsUtils.listOfFirstStations.clear()
        publicTransportRoute.steps.forEach { step ->
            val firstStationName = step.startStop?.name
            if ((step.isSubwayOrMcc || step.isMCDorMCDHall) && firstStationName != null) {
                RouteStepsUtils.listOfFirstStations.add(firstStationName)
            }
        }
        routeCardPagerAdapter.initSteps(publicTransportRoute.steps, publicTransportRoute.isMultiModal)
        binding.routeCardPager.adapter = routeCardPagerAdapter
        // The pager position is used directly as an index into steps, so the pager must hold one
        // page per step. Hall steps still move the dot and the map but leave the list's selected
        // row unchanged.
        binding.routeCardPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectBottomIndicator(position)
                MapHelpersKit.mapUiHelper.setPosition(position)
                MapHelpersKit.mapUiHelper.moveCameraToPolyline(0f)
                if (!publicTransportRoute.steps[position].isHall) {
                    routeDetailsAdapter.positionSelectedInViewPager = position
                    routeDetailsAdapter.notifyDataSetChanged()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        // time sums the durations of the earlier steps, so each request asks about the moment the
        // rider reaches that step; with step times 300 and 600, step 1 gets offset 300 and step 2
        // gets 900.
        var time = 0.0
        publicTransportRoute.steps.forEachIndexed { i, routeStep ->
            if (routeStep.transportList != null)
                loadPredictions(routeStep, i, time.toInt())

            // Congestion is loaded for the start stop and, when the step lists intermediate
            // stations, also for the last of them; both results are keyed by station id in the
            // adapter.
            if ((routeStep.isSubwayOrMcc && !routeStep.isMCDorMCDHall) || routeStep.isTrain) {
                loadSubwayCongestions(routeStep.startStop?.id, i, time.toInt())

                if (!routeStep.route.isNullOrEmpty()) {
                    // Offset of the last station is the start stop's time plus each listed
                    // station's time; a start of 60 with stations of 120 and 180 gives 360 on top
                    // of the step offset.
                    var subtime = (routeStep.startStop?.time ?: 0)
                    routeStep.route?.forEach {
                        subtime += it.time.toInt()
                    }
                    // Reached only after the isNullOrEmpty check above, so route has at least one
                    // element here.
                    loadSubwayCongestions(routeStep.route!!.last().id, i, (time + subtime).toInt())
                }
            }
            // Each matching step starts its own self-repeating arrivals poll; see
            // loadWagonCongestion.
            if (routeStep.isSubwayOrMcc || routeStep.isMCDorMCDHall || routeStep.isTrainMCD) {
                loadWagonCongestion(routeStep, i)
            }

            if (routeStep.isCar || routeStep.isCarSharing) {
                loadParkingPrice(routeStep.parking?.id, i)
            }

            time += routeStep.time
        }
        // The first refresh runs 30 s after the initial requests; updateForecast then keeps
        // re-posting itself until dispose clears the handler.
        forecastUpdateHandler.postDelayed({ updateForecast(publicTransportRoute) }, forecastUpdateDelay)

        MapHelpersKit.routeLines.buildRoutePolyline(context, publicTransportRoute)
        MapHelpersKit.mapButtonsRouteManager.setCloseRouteCardButton()

        if (startRoute) {
            initOnWayMode()
        }
    }

    /**
     * Removing pending callbacks before re-posting keeps at most one refresh queued even if this
     * runs early. The forecast list is emptied first because loadPredictions appends results
     * rather than replacing them.
     */
    private fun updateForecast(publicTransportRoute: PublicTransportRoute) {
        forecastUpdateHandler.removeCallbacksAndMessages(null)
        forecastUpdateHandler.postDelayed({ updateForecast(publicTransportRoute) }, forecastUpdateDelay)

        routeDetailsAdapter.forecastsOrSchedules.clear()
        var time = 0.0
        publicTransportRoute.steps.forEachIndexed { i, routeStep ->
            if (routeStep.transportList != null)
                loadPredictions(routeStep, i, time.toInt())

            time += routeStep.time
        }
    }

    /**
     * For closeRouteBarButton, when another card is current it is removed and the previous one
     * popped; when this card is current, the press goes to the activity's onBackPressed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.betterRouteButton -> startRouteSuggestActivity()
            R.id.initRouteButton -> {
                initOnWayMode()
                // Starting the route caches it as JSON under route_result_cache and drops
                // all_route_result_cache; dispose removes route_result_cache again.
                CacheStorage().writeObjectInCache(context, "route_result_cache", gson.toJson(route))
                CacheStorage().removeObjectFromCache(context, "all_route_result_cache")
            }
            R.id.closeRouteBarButton -> {
                if (MapHelpersKit.cardManager.currentCard !is PublicTransportRouteCard)
                    MapHelpersKit.cardManager.currentCard?.let { MapHelpersKit.cardManager.removeAndPopPrevious(it as DefaultBaseCardView) }
                else (context as Activity).onBackPressed()
            }
        }
    }

    /**
     * Exchanges shareUrl for a short link and starts the intent from Utils.getShareIntent with it.
     * A null shareUrl does nothing, a null body shows an error toast, and a network failure is
     * only printed.
     */
    private fun shareRoute() {
        route.shareUrl?.let {
            (context.applicationContext as MGPApplication).defaultRequestService.getShortLink(Link(it))
                    .enqueue(object : Callback<Link> {
                        override fun onResponse(call: Call<Link>, response: Response<Link>) {
                            response.body()?.let {
                                context.startActivity(Utils.getShareIntent(it.link))
                                Analytics.reportEvent("route_sharing")
                                if (route.isMultiModal)
                                    Analytics.reportEvent("multiroute_sharing")
                            } ?: kotlin.run {
                                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onFailure(call: Call<Link>, t: Throwable) {
                            t.printStackTrace()
                        }
                    })
        }
    }

    /**
     * Both route points must be set; the !! below throws otherwise.
     */
    private fun startRouteSuggestActivity() {
        Analytics.reportEvent("i_know_better_route")

        val pointFrom = MapHelpersKit.routeHelper.pointFrom!!
        val pointTo = MapHelpersKit.routeHelper.pointTo!!

        RouteSuggestionActivity.startActivity(
                context, gson.toJson(route), extractJsonGeometryFromRoute(route),
                pointFrom.name, pointTo.name, pointFrom.latLng, pointTo.latLng
        )
    }

    /**
     * Switches to on-way mode: the summary views are hidden, the step pager is shown with the
     * first page selected plus its dots, and the route bar gets the total time and end time. The
     * sheet then collapses and the end-of-route reminder is scheduled.
     */
    private fun initOnWayMode() {
        MapHelpersKit.routeHelper.onWay = true
        MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.INVISIBLE)
        Analytics.reportEvent(if (route.isBicycle) "go_to_route_velo_begin" else "go_to_route")
        if (route.isMultiModal)
            Analytics.reportEvent("go_to_multiroute")
        if (RouteSettingsHelper.isDisabled() == 1) {
            Analytics.reportEvent("go_to_disabled_route")
        }

        hideRouteDetails()
        binding.routeCardPager.visibility = View.VISIBLE
        routeDetailsAdapter.positionSelectedInViewPager = 0
        routeDetailsAdapter.notifyDataSetChanged()
        initDotsIndicator()
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonsBarVisibility(View.VISIBLE)
        MapHelpersKit.mapButtonsRouteManager.setRouteTime(DateUtils.timeIntToString(context, route.time))

        MapHelpersKit.mapButtonsRouteManager.setEndRouteDateTime(
                DateUtils.getEndTimeDate(route.time, route.departAt)
        )
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonsListener(this)

        // The scroll view goes back to the top and its margins are zeroed; its layout params must
        // be LinearLayout.LayoutParams or the cast throws.
        binding.routeCardScrollView.scrollTo(0, 0)
        val params = binding.routeCardScrollView.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        binding.routeCardScrollView.layoutParams = params
        setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)

        // route.time is handled as seconds, so the reminder comes 300 s before the end. For time
        // 1200 it is posted after 900000 ms; for 240 the timer is -60 and it is sent at once.
        val timer = route.time - pushFinishRouteSecond
        if (timer <= 0) {
            sendLocalCommonNotification()
        } else {
            notificationHandler.postDelayed({ sendLocalCommonNotification() }, (timer * 1000).toLong())
        }

        // Posted so the short view's height is read after the layout pass that follows the
        // visibility changes above.
        post {
            setShortViewHeight(binding.shortView.height)
        }
    }

    private fun sendLocalCommonNotification() {
        LocalNotification.createNotification(
                context, context.getString(R.string.route_local_notif),
                context.getString(R.string.route_local_notif_description)
        )
    }

    /**
     * Leaves the pager with an empty adapter; addFragmentsToViewPager rebuilds a fresh one from
     * route.steps.
     */
    fun removeFragmentsFromViewpager() {
        routeCardPagerAdapter.clear()
        routeCardPagerAdapter.notifyDataSetChanged()
    }

    /**
     * Restores the page the details list last marked as selected, so the pager comes back on the
     * same step.
     */
    fun addFragmentsToViewPager() {
        routeCardPagerAdapter = RouteCardPagerAdapter((context as AppCompatActivity).supportFragmentManager)
        routeCardPagerAdapter.initSteps(route.steps, route.isMultiModal)
        binding.routeCardPager.adapter = routeCardPagerAdapter
        binding.routeCardPager.currentItem = routeDetailsAdapter.positionSelectedInViewPager
        routeDetailsAdapter.notifyDataSetChanged()
    }

    private fun hideRouteDetails() {
        binding.initRouteButton.visibility = View.GONE
        binding.timeDiffView.visibility = View.GONE
        binding.timeView.visibility = View.GONE
        binding.viewRoutesListItemFirstDivider.visibility = View.GONE
        binding.simpleRouteCardPrice.visibility = View.GONE
        binding.typeView.visibility = View.GONE
        binding.routeCardDetailsLayout.visibility = View.GONE
        binding.ecoLayout.visibility = View.GONE
    }

    /**
     * One dot per step, with the first highlighted; selectBottomIndicator later redraws them for
     * the current page.
     */
    private fun initDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        route.steps.forEachIndexed { position, _ ->
            val imageView = ImageView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(DOT_MARGIN_LEFT, DOT_MARGIN_TOP, DOT_MARGIN_RIGHT, DOT_MARGIN_BOTTOM)
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            imageView.layoutParams = params
            imageView.setImageBitmap(drawDot(position == 0))
            binding.dotsLayout.addView(imageView)
        }
    }

    /**
     * A 16x16 ARGB bitmap holding a circle of radius 8 centred at (8, 8), so the dot fills the
     * bitmap; one colour marks the selected step and another the rest.
     */
    private fun drawDot(isFirstStep: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val colorRes = if (isFirstStep)
            Color.parseColor("#ed7777")
        else Color.parseColor("#cdcdcd")
        paint.color = colorRes
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.strokeWidth = 2f
        canvas.drawCircle(8f, 8f, 8f, paint)
        return bitmap
    }

    /**
     * Builds a new bitmap for every dot on each page change; child order matches step order from
     * initDotsIndicator.
     */
    private fun selectBottomIndicator(selectedPos: Int) {
        for (i in 0 until binding.dotsLayout.childCount) {
            val imageView = binding.dotsLayout.getChildAt(i) as ImageView
            val bitmap = drawDot(i == selectedPos)
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Flattens all steps' polyline points, in step order, into JSON of [latitude, longitude]
     * pairs, such as [[lat1, lon1], [lat2, lon2]].
     */
    private fun extractJsonGeometryFromRoute(routeResult: PublicTransportRoute): String {
        val geomList = ArrayList<List<Double>>()
        routeResult.steps.forEach { geomList.addAll(it.geometryFromPolyline.map { p -> listOf(p.latitude, p.longitude) }) }
        return gson.toJson(geomList)
    }

    /**
     * Collapsing re-attaches the scooter session observer and redraws the list; expanding only
     * reports analytics events.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                observeScooterSessions(); routeDetailsAdapter.notifyDataSetChanged()
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (RouteSettingsHelper.isDisabled() == 1) {
                    Analytics.reportEvent("route_fc_for_disabled")
                }
                if (route.isMultiModal)
                    Analytics.reportEvent("multiroute_fc")
                if (route.isBicycle)
                    Analytics.reportEvent("velo_route_fc_selected")
                else
                    Analytics.reportEvent("route_fc")
            }
        }
    }

    /**
     * Base time is the current epoch second when no timestamp was chosen, otherwise
     * route.departAt, plus the step offset; now 1000 with offset 300 asks for 1300. Results are
     * appended to the shared forecast list and only that row is refreshed, while a null body or a
     * failure changes nothing.
     */
    private fun loadPredictions(routeStep: RouteStep, index: Int, extraTime: Int) {
        val timestamp = if (MapHelpersKit.routeHelper.timestampSelected == 0L) System.currentTimeMillis() / 1000
        else route.departAt
        val stopsBody = StopsBody(timestamp.toInt() + extraTime, routeStep.getStopsArrayItem(), RouteSettingsHelper.isDisabled() == 1)

        (context.applicationContext as MGPApplication).defaultRequestService.getForecastOrSchedule(stopsBody)
                .enqueue(object : Callback<List<ForecastOrScheduleResponseBody>> {
                    override fun onResponse(call: Call<List<ForecastOrScheduleResponseBody>>, response: Response<List<ForecastOrScheduleResponseBody>>) {
                        val list = response.body() ?: return
                        routeDetailsAdapter.forecastsOrSchedules.addAll(list)
                        routeDetailsAdapter.notifyItemChanged(index)
                    }

                    override fun onFailure(call: Call<List<ForecastOrScheduleResponseBody>>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * The ?: return inside the argument leaves the method when the start stop has no pathStopId.
     * Every successful response, even a null body, is stored under the start stop id and the next
     * request is posted after WAGONS_UPDATE_PERIOD; a failure ends the poll for that step.
     */
    private fun loadWagonCongestion(routeStep: RouteStep, index: Int) {
        (context.applicationContext as MGPApplication).defaultRequestService
                .getSubwayDirectionArrivals(routeStep.startStop?.pathStopId ?: return)
                .enqueue(object : Callback<SubwayArrival> {
                    override fun onResponse(call: Call<SubwayArrival>, response: Response<SubwayArrival>) {
                        routeDetailsAdapter.subwayArrivals[routeStep.startStop!!.id] = response.body()
                        routeDetailsAdapter.notifyItemChanged(index)

                        wagonsHandler.postDelayed({ loadWagonCongestion(routeStep, index) }, WAGONS_UPDATE_PERIOD)
                    }

                    override fun onFailure(call: Call<SubwayArrival>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * A null station id skips the request. The time is sent only when a timestamp was chosen and
     * arrivalOrDepartureSelected is 0, as that timestamp plus the offset; otherwise an empty
     * string goes out. The body, possibly null, replaces the entry for that id.
     */
    private fun loadSubwayCongestions(subwayId: String?, index: Int, extraTime: Int) {
        subwayId ?: return

        val timestamp = if (MapHelpersKit.routeHelper.timestampSelected != 0L &&
                MapHelpersKit.routeHelper.arrivalOrDepartureSelected == 0)
            (MapHelpersKit.routeHelper.timestampSelected + extraTime).toString()
        else ""
        (context.applicationContext as MGPApplication).defaultRequestService
                .getSubwayCongestion(subwayId, timestamp)
                .enqueue(object : Callback<SubwayCongestionProjection> {
                    override fun onResponse(call: Call<SubwayCongestionProjection>, response: Response<SubwayCongestionProjection>) {
                        routeDetailsAdapter.subwayCongestions[subwayId] = response.body()
                        routeDetailsAdapter.notifyItemChanged(index)
                    }

                    override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * A null parking id skips the request; the current location, when known, is sent as strings,
     * and otherwise both coordinates are empty strings. A null body leaves the map unchanged, and
     * a missing minPrice is stored as 0.
     */
    private fun loadParkingPrice(parkingId: String?, index: Int) {
        parkingId ?: return

        val locationPoint = applicationContext.currentLocation
        (context.applicationContext as MGPApplication).defaultRequestService
                .getParkingById(parkingId,
                        locationPoint?.latitude?.toString() ?: "",
                        locationPoint?.longitude?.toString() ?: ""
                )
                .enqueue(object : Callback<ParkingFull> {
                    override fun onResponse(call: Call<ParkingFull>, response: Response<ParkingFull>) {
                        val hint = response.body() ?: return

                        routeDetailsAdapter.parkingPrices[parkingId] = hint.minPrice ?: 0
                        routeDetailsAdapter.notifyItemChanged(index)
                    }

                    override fun onFailure(call: Call<ParkingFull>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * The sheet is made non-hideable 300 ms after the base setup, and the route toolbar is hidden
     * while this card is shown.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        postDelayed({ setBehaviorHideable(false) }, 300)
        if (route.isMultiModal)
            Analytics.reportEvent("multiroute_cc", route.getPropertiesFromStepTypes())
        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.INVISIBLE)
    }

    /**
     * Reverses setCardData and on-way mode: the camera eases to its current visible bounds and
     * route lines and markers are removed. The favourite button, toolbar and drawer button come
     * back, all three handlers are cleared, pager fragments and dots are dropped, and the cached
     * route is removed.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        (context.applicationContext as MGPApplication).map?.easeCamera(
                CameraUpdateFactory.newLatLngBounds(
                        (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.latLngBounds!!,
                        0, 0, 0, 0
                )
        )
        MapHelpersKit.routeLines.removePolyLinesAndMarkers(context)

        val favoriteButton = MapHelpersKit.viewHolder.favoriteTransportButtonView
        favoriteButton?.setVisibleButton(true)

        MapHelpersKit.mapButtonsRouteManager.setRouteButtonsBarVisibility(View.GONE)

        notificationHandler.removeCallbacksAndMessages(null)
        wagonsHandler.removeCallbacksAndMessages(null)

        if (route.isBicycle)
            Analytics.reportEvent("velo_route_closed")

        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
        MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf("off"))

        // The routes fragment view is shown again only when a saved routes result exists.
        if (MapHelpersKit.routeHelper.savedRoutesResult != null)
            (MapHelpersKit.mapUiHelper.getFragmentView(context as Activity) as View).visibility = View.VISIBLE

        removeFragmentsFromViewpager()
        binding.dotsLayout.removeAllViews()
        binding.routeCardPager.removeAllViews()
        binding.routeCardPager.removeAllViewsInLayout()

        forecastUpdateHandler.removeCallbacksAndMessages(null)
        CacheStorage().removeObjectFromCache(context, "route_result_cache")
        // Scooter layers are reverted only when setCardData or a rent click left a non-empty
        // alias.
        if (scooterAlias.isNotEmpty()) {
            ScootersZoneDisplayHelper.showScooterMapLayer(
                    (context.applicationContext as MGPApplication).map, scooterAlias, "none"
            )
            LayerHelper.showScootersParkingLayer(context)
        }
    }

    /**
     * Dot margins are pixel values passed straight to LayoutParams; WAGONS_UPDATE_PERIOD is 10 s
     * in milliseconds.
     */
    companion object {
        private const val DOT_MARGIN_TOP = 10
        private const val DOT_MARGIN_LEFT = 10
        private const val DOT_MARGIN_RIGHT = 10
        private const val DOT_MARGIN_BOTTOM = 0

        private const val WAGONS_UPDATE_PERIOD = 10000L
    }

    override fun showDashboardButtons() {
    }

    /**
     * Stores, without running it, a sessionAction that checks the scooter session when location is
     * on and otherwise offers a dialog leading to settings. The clicked scooter's values then
     * replace the inherited ones, with null turned into an empty string, before the sheet
     * collapses and checkoutUserAndStartSession is called.
     */
    override fun onRentClick(scooterId: String?, position: Int, scooterService: String?, scooterAlias: String?) {
        sessionAction = {
            if (CommonUtils.isLocationEnabled(context)) {
                checkoutScooterSession()
            } else {
                DialogBuilder(context)
                        .showDialog(
                                context.getString(R.string.scooter_booking_geolocation_title),
                                context.getString(R.string.scooter_booking_access_geolocation),
                                context.getString(R.string.action_settings),
                                context.getString(R.string.close_btn),
                                true,
                                object : DialogBuilder.ButtonDialogClickListener {
                                    override fun onConfirmClick() {
                                        openGpsSettingsScreen()
                                    }

                                    override fun onCancelClick() {
                                        //nothing
                                    }
                                })
            }
        }

        Analytics.reportEvent(
                if (!MapHelpersKit.routeHelper.onWay) "route_cc_scooter_book_button"
                else "go_to_route_scooter_book_button", scooterService
        )
        this@PublicTransportRouteCard.scooterCode = scooterId ?: ""
        this@PublicTransportRouteCard.scooterService = scooterService ?: ""
        this@PublicTransportRouteCard.scooterAlias = scooterAlias ?: ""
        setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        checkoutUserAndStartSession()
    }

    /**
     * Without location permission the app's own details screen opens; with permission, the system
     * location source settings open.
     */
    internal fun openGpsSettingsScreen() {
        if (!CommonUtils.isLocationPermissionEnabled(context)) {
            val appSettingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:ru.garratra"))
            context.startActivity(appSettingsIntent)
        } else {
            val gpsOptionsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(gpsOptionsIntent)
        }
    }

    /**
     * scooterId must be non-null here; the !! throws otherwise.
     */
    override fun onShowRentInfoClick(scooterId: String?) {
        Analytics.reportEvent(
                if (!MapHelpersKit.routeHelper.onWay) "route_cc_scooter_book_view_button"
                else "go_to_route_scooter_book_view_button", scooterService
        )
        getScooterById(scooterId!!)
    }

    /**
     * Shows the rent block on the scooter step at once and attaches the session observer, so later
     * status updates set the remaining booking seconds.
     */
    override fun onScooterSessionCreated(bookingCancel: Boolean) {
        routeDetailsAdapter.showRent = true

        routeDetailsAdapter.notifyAdapterScooterStepChanged()
        setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        observeScooterSessions()
    }

    override fun onCppkButtonClick(
            routeIdFrom: String?,
            routeIdTo: String?,
            routeName: String?,
            isExpressAllowed: Boolean,
            trainNumber: String?
    ) {
        //nothing to do here
    }

    override fun onAeroexpressButtonClick(routeIdFrom: String?, routeIdTo: String?, routeName: String?) {
        //nothing to do here
    }

    /**
     * The loader is hidden in both callbacks. On success the camera moves to the scooter, the
     * scooter card opens with the hosting activity as its BuildRouteToCardListener, and the marker
     * is selected with longitude first as Point.fromLngLat expects. A null body or a failure shows
     * an error toast.
     */
    private fun getScooterById(scooterId: String) {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(true)
        (context.applicationContext as MGPApplication)
                .scooterRequestService
                .getScooterInfo(scooterId)
                .enqueue(object : Callback<ScooterInfo> {
                    override fun onResponse(call: Call<ScooterInfo>, response: Response<ScooterInfo>) {
                        uiManager.setLoaderVisible(false)
                        val scooter = response.body()
                        if (scooter != null) {
                            MapHelpersKit.mapUiHelper.moveCameraToPosition(
                                    context, scooter.latLng, false)
                            MapHelpersKit.cardManager.showScooterCard(
                                    scooter, context as DefaultBaseCardView.BuildRouteToCardListener)
                            MapHelpersKit.selectedLayerHelper.selectMarker(
                                    com.mapbox.geojson.Point.fromLngLat(scooter.lon, scooter.lat))
                        } else {
                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(call: Call<ScooterInfo>, t: Throwable) {
                        uiManager.setLoaderVisible(false)
                        t.printStackTrace()
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Marks the scooter step as loading and redraws only that step; loadingEnd sets the flag back
     * to false.
     */
    override fun loadingStart() {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(false)
        routeDetailsAdapter.loading = true
        routeDetailsAdapter.notifyAdapterScooterStepChanged()
    }

    override fun loadingEnd() {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(false)
        routeDetailsAdapter.loading = false
        routeDetailsAdapter.notifyAdapterScooterStepChanged()
    }

    /**
     * Looks up the LiveData for the current scooterService; if there is none, nothing is observed.
     * LiveData ignores a repeat observe of the same observer with the same owner, so the calls
     * from setCardData, onChangeState and onScooterSessionCreated add no duplicates.
     */
    private fun observeScooterSessions() {
        (_scooterReserveHelper.scooterResponsesMap[scooterService] as MutableLiveData<ScooterSessionStatusResponse>?)?.observe(lifecycleOwner,
                scooterSessionObserver)
    }

    /**
     * A positive timeLeft shows the rent block with that many seconds remaining; zero, negative or
     * missing booking data hides it and resets the seconds to 0. A timeLeft of 120 sets showRent
     * true and scooterBookSecondsRemain to 120.
     */
    private val scooterSessionObserver =
                androidx.lifecycle.Observer<ScooterSessionStatusResponse> { response ->
                    Timber.d(tag + " observeScooterSessions() " + response)
                    val timeLeft = if (response != null && response.bookingSession?.booking != null)
                        response.bookingSession?.booking!!.timeLeft else 0
                    if (timeLeft > 0) {
                        routeDetailsAdapter.showRent = true
                        routeDetailsAdapter.scooterBookSecondsRemain = (
                                response?.bookingSession?.booking?.timeLeft ?: 0
                        )
                    } else {
                        routeDetailsAdapter.scooterBookSecondsRemain = 0
                        routeDetailsAdapter.showRent = false
                    }
                    routeDetailsAdapter.notifyAdapterScooterStepChanged()
                }

}
