/*
 * Shows, for one stop and one route, a direction chooser above a two-tab pager with the route's
 * stops and the stop's schedule, and draws the chosen direction on the map. onBusSelect loads the
 * directions list, then getRoute and getSchedule request data for the direction at
 * currentRoutePath in parallel. The route reply stores the route, draws it and refreshes the
 * direction UI; the schedule reply stores the times. Both replies try to build the pager, and
 * createFragments builds it only once both results are tagged with the current index. Picking
 * another direction in the dialog changes that index and repeats both requests, while the public
 * helpers forward to child fragments only after they exist.
 */
package ru.garratra.stop

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.stop.Direction
import ru.garratra.data.stop.DirectionRoute
import ru.garratra.data.stop.TimeSchedule
import ru.garratra.databinding.FragmentBusItemBinding
import ru.garratra.databinding.PickerDialogDirectionsBinding
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.StopsLayerHelper
import ru.garratra.stop.stops_list.StopsLineAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit

class BusItemFragment : Fragment(), TabLayout.OnTabSelectedListener {
    private lateinit var routeId: String
    private lateinit var stopId: String
    /**
     * Chooses which pair of analytics event names onTabSelected reports.
     */
    private var cityShuttle = false
    private lateinit var viewP: ViewPager
    /**
     * When true, the pager jumps to the schedule tab (index 1) as soon as it is built.
     */
    private var showSchedule = false
    private var currentPosition: Int? = null
    private lateinit var selectDayDialog: AlertDialog
    /**
     * Holds the picker's latest value until the dialog's set button applies it.
     */
    private var tempPickerValue = 0
    /**
     * Set once a route reply is stored; onCreateView then redraws from the kept data instead of
     * showing the progress state.
     */
    var isLoaded = false
    private lateinit var directionSchedule: List<TimeSchedule>
    /**
     * Index into directionList of the direction being shown; every request and child fragment
     * reads it.
     */
    private var currentRoutePath = 0
    private var currentDay = 0
    /**
     * The index each stored result belongs to; -1 means nothing is loaded yet, so it never matches
     * index 0 on the first load.
     */
    private var routeDataPath = -1
    private var schedulePath = -1

    /**
     * Holds at most one pending tab analytics post, so a new tab selection can cancel the previous
     * one.
     */
    private var eventHandler: Handler? = null
    private lateinit var directionRouteData: DirectionRoute
    /**
     * Assigned only by a non-empty directions reply; getRoute, getSchedule and setDirections index
     * into it, so they must run after that reply.
     */
    lateinit var directionList: List<Direction>

    /**
     * The binding is tied to the view's lifetime, which is why every network callback checks view
     * for null before touching it.
     */
    private var binding by onDestroyNullable<FragmentBusItemBinding>()

    private lateinit var routeStopFragment: RouteStopFragment
    private lateinit var routeScheduleFragment: ScheduleFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing, so newInstance must receive a non-null
        // routeId.
        routeId = requireArguments().getString(ROUTE_ID) as String
        cityShuttle = requireArguments().getBoolean(CITY_SHUTTLE)
        showSchedule = requireArguments().getBoolean(SHOW_SCHEDULE)
        stopId = requireArguments().getString(ID) as String
        currentDay = requireArguments().getInt(CURRENT_DAY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBusItemBinding.inflate(inflater, container, false)
        // On a recreated view with data already stored, the direction UI and pager are rebuilt at
        // once.
        if (isLoaded) {
            setDirections()
        } else {
            initialProgress()
        }
        return binding.root
    }

    /**
     * Does nothing until the pager has been built.
     */
    fun realTimeBlockVisibility(visible: Boolean) {
        if (::routeScheduleFragment.isInitialized) {
            routeScheduleFragment.realTimeBlockVisibility(visible)
        }
    }

    fun destroyStopLineAdapter() {
        if (::routeStopFragment.isInitialized) {
            routeStopFragment.stopsLineAdapter.onDestroy()
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewP = viewPager
        createFragments()
    }

    private fun createFragments() {
        // Builds nothing once the fragment is detached, because childFragmentManager and getString
        // need a host.
        if (!isAdded) return
        // The route and schedule requests run in parallel and each response tries to build the
        // pager; only the call that finds both results present for the current direction
        // proceeds, so the pager is built once per load.
        if (!::directionRouteData.isInitialized ||
                !::directionSchedule.isInitialized ||
                routeDataPath != currentRoutePath || schedulePath != currentRoutePath) return
        binding.busProgressBar.root.visibility = View.GONE
        binding.busContainer.visibility = View.VISIBLE
        // A new adapter and new child fragments are made on every build, so each direction switch
        // gets children filled from the current data.
        val adapter = BusItemPagerAdapter(childFragmentManager)
        // Each read of these properties creates a new child fragment rather than reusing one.
        routeStopFragment = this.stopFragment
        routeScheduleFragment = this.scheduleFragment
        adapter.addFragment(routeStopFragment, getString(R.string.ir_route_tab))
        adapter.addFragment(routeScheduleFragment, getString(R.string.schedule))
        viewP.adapter = adapter
        binding.tablayoutBusItem.setupWithViewPager(binding.viewpagerBusItem)
        binding.tablayoutBusItem.setSelectedListener(this)
        // With showSchedule set, every rebuild reopens the schedule tab, including rebuilds after
        // a direction change.
        if (showSchedule) {
            viewP.setCurrentItem(1, true)
        }
    }

    /**
     * Builds the route tab from directionRouteData; its listener can switch the pager to the
     * schedule tab or open a stop card.
     */
    private val stopFragment: RouteStopFragment
        get() {
            val listener: StopsLineAdapter.OnSetScheduleClickedListener = object :
                StopsLineAdapter.OnSetScheduleClickedListener {
                override fun onSetScheduleButtonClick() {
                    viewP.setCurrentItem(1, true)
                }

                override fun showStopCard(stopId: String) {
                    // The hosting context is cast to BuildRouteToCardListener, so the activity
                    // must implement it or this throws.
                    MapHelpersKit.cardManager.showStopCard(
                        stopId,
                        this@BusItemFragment.routeId,
                        requireContext() as DefaultBaseCardView.BuildRouteToCardListener
                    )
                }
            }
            val routeStopFragment = RouteStopFragment()
            routeStopFragment.routeData = directionRouteData
            routeStopFragment.buttonListener = listener
            routeStopFragment.stopId = stopId
            return routeStopFragment
        }

    /**
     * Builds the schedule tab with the stored times and day, plus the id of the direction at
     * currentRoutePath.
     */
    private val scheduleFragment: ScheduleFragment
        get() {
            val stationScheduleFragment = ScheduleFragment()
            stationScheduleFragment.currentScheduleDay = currentDay
            stationScheduleFragment.timeList = directionSchedule
            stationScheduleFragment.routePathId = directionList[currentRoutePath].id
            stationScheduleFragment.stopId = stopId
            stationScheduleFragment.routeData = directionRouteData
            return stationScheduleFragment
        }

    /**
     * Reloads both results for the new currentRoutePath; the pager is rebuilt only after both
     * replies arrive for that index.
     */
    private fun updatePathRoute() {
        getRoute()
        getSchedule()
    }

    /**
     * Builds the direction picker dialog and keeps it in selectDayDialog, replacing any earlier
     * one on each setDirections call.
     */
    private fun createSelectDayDialog(directionText: TextView) {
        if (context == null) return

        val dialog = AlertDialog.Builder(activity)

        // This local binding shadows the fragment's own binding inside this method.
        val binding = BindingUtils.createBinding<PickerDialogDirectionsBinding>(
                requireContext(),
                requireActivity().findViewById(R.id.directions_picker_dialog),
                PickerDialogDirectionsBinding::inflate
        )

        // Names are added in list order, so the picker value equals the index into directionList.
        val dayList = ArrayList<String>()
        for (direction in directionList) {
            dayList.add(direction.name)
        }
        binding.directionsPicker.apply {
            minValue = 0
            // For three directions the range is 0..2; this is only reached when there are at least
            // two directions.
            maxValue = dayList.size - 1
            displayedValues = dayList.toTypedArray()
            wrapSelectorWheel = false
            setDividerColor(binding.directionsPicker)
        }

        // Opens on the direction currently shown.
        binding.directionsPicker.value = currentRoutePath
        binding.directionsPicker.setOnValueChangedListener { _, _, newVal ->
            tempPickerValue = newVal
        }

        // Choosing the direction already shown only closes the dialog, with no reload.
        binding.setDirectionButton.setOnClickListener {
            if (tempPickerValue != currentRoutePath) {
                currentRoutePath = tempPickerValue
                directionText.text = dayList[tempPickerValue]
                // The data is reloaded for the new direction; the event is reported only once a
                // schedule fragment has been built.
                if (::routeScheduleFragment.isInitialized) {
                    Analytics.reportEvent("route_ts_selected")
                }
                updatePathRoute()
            }

            // The dialog closes in both cases.
            selectDayDialog.cancel()
        }

        dialog.setView(binding.root)
        selectDayDialog = dialog.create()
    }

    // Replaces the picker's private divider drawable via reflection
    private fun setDividerColor(picker: NumberPicker) {

        // Looks the private field up by name and quietly keeps the default divider when the field
        // is absent.
        val field = NumberPicker::class.java.declaredFields
                .find { it.name == "mSelectionDivider" } ?: return

        try {
            field.isAccessible = true
            field[picker] = picker.resources.getDrawable(R.drawable.number_divider)
        } catch (e: Exception) {
            // A failed write is printed and ignored, leaving the default divider.
            e.printStackTrace()
        }

    }

    /**
     * Reports a tab event after 100 ms and restyles the tab text with the layout's selected color
     * and font.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val presetScheduleEvent: String
        val presetRouteEvent: String
        if (cityShuttle) {
            presetScheduleEvent = "shuttle_stop_schedule"
            presetRouteEvent = "shuttle_stop_route"
        } else {
            presetRouteEvent = "stop_ts_route_tab"
            presetScheduleEvent = "rasp_ts"
        }
        currentPosition = tab?.position
        // Cancelling the earlier post means quick switching reports only the last tab: selecting
        // tab 0 and then tab 1 within 50 ms sends only the schedule event.
        eventHandler?.removeCallbacksAndMessages(null)
        eventHandler = Handler(Looper.getMainLooper())
        eventHandler?.postDelayed({
            val eventName = if (tab?.position == 0) {
                presetRouteEvent
            } else {
                presetScheduleEvent
            }
            // The direction name is read when the post fires, not when the tab was selected.
            Analytics.reportEvent(eventName, directionList[currentRoutePath].name)
        }, 100)
        val tabView = tab?.customView as TextView?
        if (binding.tablayoutBusItem.selectedTextColor != 0) {
            tabView?.setTextColor(
                    ContextCompat.getColor(
                            requireContext(),
                            binding.tablayoutBusItem.selectedTextColor
                    )
            )
        }
        tabView?.setTypeface(null, binding.tablayoutBusItem.selectedTextFont)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Skipped once the view is gone, since binding is no longer available.
        if (view == null) return
        val tabView = tab?.customView as TextView?
        if (binding.tablayoutBusItem.unSelectedTextColor != 0) {
            tabView?.setTextColor(
                    ContextCompat.getColor(
                            requireContext(),
                            binding.tablayoutBusItem.unSelectedTextColor
                    )
            )
        }
        tabView?.setTypeface(null, binding.tablayoutBusItem.unSelectedTextFont)
    }

    /**
     * Reapplies the selected style, the same as onTabSelected but without an analytics event.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (view == null) return
        val tabView = tab?.customView as TextView?
        if (binding.tablayoutBusItem.selectedTextColor != 0) {
            tabView?.setTextColor(
                    ContextCompat.getColor(
                            requireContext(),
                            binding.tablayoutBusItem.selectedTextColor
                    )
            )
        }
        tabView?.setTypeface(null, binding.tablayoutBusItem.selectedTextFont)
    }

    /**
     * Posts to the main thread, shows the progress state and requests the directions for this stop
     * and route; it must run before getRoute or getSchedule.
     */
    fun onBusSelect() {
        Handler(Looper.getMainLooper()).post {
            if (context == null) return@post
            initialProgress()
            (requireContext().applicationContext as MGPApplication).defaultRequestService.getStopDirections(stopId, routeId)
                    .enqueue(object : Callback<List<Direction>> {
                        override fun onResponse(
                            call: Call<List<Direction>>,
                            response: Response<List<Direction>>
                        ) {
                            if (view == null) return
                            val body = response.body()
                            // A null or empty list shows the error, and directionList stays
                            // unassigned.
                            if (body.isNullOrEmpty()) {
                                binding.errorMessage.visibility = View.VISIBLE
                                binding.busProgressBar.root.visibility = View.GONE
                            } else {
                                // Both requests below use the current currentRoutePath, which is
                                // not reset to 0 when a new list arrives.
                                directionList = body
                                getRoute()
                                getSchedule()
                            }
                        }

                        override fun onFailure(call: Call<List<Direction>>, t: Throwable) {
                            if (view == null) return
                            binding.errorMessage.visibility = View.VISIBLE
                            binding.busProgressBar.root.visibility = View.GONE
                            t.printStackTrace()
                        }
                    })
        }
    }

    fun getRoute() {
        // The index is captured at request time so the reply can be matched against the direction
        // shown when it arrives.
        val path = currentRoutePath
        (requireContext().applicationContext as MGPApplication).defaultRequestService.getDirectionRoute(
                directionList[currentRoutePath].id
        ).enqueue(object : Callback<DirectionRoute> {
            override fun onResponse(call: Call<DirectionRoute>, response: Response<DirectionRoute>) {
                // Replies for a direction no longer picked are ignored.
                if (path != currentRoutePath) return
                // A null body shows the error without marking the data loaded.
                directionRouteData = response.body() ?: run {
                    if (view != null) {
                        binding.errorMessage.visibility = View.VISIBLE
                        binding.busProgressBar.root.visibility = View.GONE
                    }
                    return
                }
                // Tagging the result lets createFragments check it against the current direction.
                routeDataPath = path
                isLoaded = true
                // The map is redrawn before the view check, so the route line updates even without
                // a view.
                drawTelemetryPolyline(stopId)
                if (view == null) return
                // Refreshes the direction text and dialog, then tries to build the pager.
                setDirections()
            }

            override fun onFailure(call: Call<DirectionRoute>, t: Throwable) {
                if (view == null) return
                binding.errorMessage.visibility = View.VISIBLE
                binding.busProgressBar.root.visibility = View.GONE
                t.printStackTrace()
            }
        })
    }

    fun getSchedule() {
        // Captured for the same reply matching as in getRoute; the day sent is derived from
        // currentDay.
        val path = currentRoutePath
        (requireContext().applicationContext as MGPApplication).defaultRequestService.getDirectionSchedule(
            stopId,
            directionList[currentRoutePath].id,
            StopScheduleUtils.getDayString(currentDay, true, requireContext())
        ).enqueue(object : Callback<List<TimeSchedule>> {

            override fun onResponse(call: Call<List<TimeSchedule>>, response: Response<List<TimeSchedule>>) {
                // Replies for a direction no longer picked are ignored.
                if (path != currentRoutePath) return
                // A null body shows the error and the pager is not built.
                directionSchedule = response.body() ?: run {
                    if (view != null) {
                        binding.errorMessage.visibility = View.VISIBLE
                        binding.busProgressBar.root.visibility = View.GONE
                    }
                    return
                }
                schedulePath = path
                if (view == null) return
                // Reaches createFragments, which builds only if the route for the same index is
                // also stored.
                setupViewPager(binding.viewpagerBusItem)
            }

            override fun onFailure(call: Call<List<TimeSchedule>>, t: Throwable) {
                if (view == null) return
                binding.errorMessage.visibility = View.VISIBLE
                binding.busProgressBar.root.visibility = View.GONE
                t.printStackTrace()
            }
        })
    }

    /**
     * Both helpers forward only once the schedule tab has been built.
     */
    fun checkScheduleHintIsClosed() {
        if (::routeScheduleFragment.isInitialized) {
            routeScheduleFragment.checkScheduleHintIsClosed()
        }
    }

    fun checkShowSchedule() {
        if (::routeScheduleFragment.isInitialized) {
            routeScheduleFragment.checkTimeBlockVisibility()
        }
    }

    /**
     * Forwards to the route tab only if it has been built.
     */
    fun tabDestroy() {
        if (::routeStopFragment.isInitialized) {
            routeStopFragment.onDestroy()
        }
    }

    /**
     * Shows the error when currentRoutePath points past the list: with three directions and index
     * 3, the chooser is hidden and the error shown.
     */
    private fun setDirections() {
        binding.errorMessage.visibility = View.GONE
        if (directionList.isEmpty() || directionList.size <= currentRoutePath) {
            binding.directionContainer.visibility = View.GONE
            binding.errorMessage.visibility = View.VISIBLE
            return
        }
        binding.directionContainer.visibility = View.VISIBLE
        // A single direction hides the disclosure and creates no dialog, so the chooser cannot be
        // opened.
        if (directionList.size == 1) {
            binding.disclousure.visibility = View.GONE
        } else {
            val directionText = binding.directionText
            createSelectDayDialog(directionText)
            // The dialog's standard buttons are hidden after showing it; its own set button
            // applies the choice.
            binding.directionContainer.setOnClickListener {
                selectDayDialog.show()
                selectDayDialog.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
                selectDayDialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
            }
        }

        binding.directionText.text = directionList[currentRoutePath].name
        // Tries to build the pager, which proceeds only if both results match currentRoutePath.
        setupViewPager(binding.viewpagerBusItem)
    }

    private fun initialProgress() {
        binding.busProgressBar.root.visibility = View.VISIBLE
        binding.errorMessage.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading.
        binding.busContainer.visibility = View.INVISIBLE
    }

    /**
     * Redraws the route on the map only while a stop card is the current card and route data is
     * stored: previous lines and markers are cleared, the general stops layer is hidden, and this
     * route's line, stop markers and stop layer are drawn.
     */
    fun drawTelemetryPolyline(stopId: String) {

        if (!::directionRouteData.isInitialized) return

        if (MapHelpersKit.cardManager.currentCard !is StopCardView) return

        val context = this.context ?: return

        val transportLines = MapHelpersKit.transportLines
        transportLines.removePolyLinesAndMarkers(context)
        StopsLayerHelper.removeStopsLayer(context)
        LayerHelper.visibilityLayer(
                "pref_STOPS",
                "none",
                false,
                context,
                (context.applicationContext as MGPApplication).map
        )

        // Later checks override earlier ones, so electrobus wins over city shuttle, which wins
        // over tram; a tram that is also an electrobus is drawn in the electrobus color.
        val DEF_TRANSPORT_COLOR = context.resources.getColor(R.color.route_transit_blue)
        var routeColor = DEF_TRANSPORT_COLOR
        if (directionRouteData.isTram) {
            routeColor = context.resources.getColor(R.color.route_transit_orange)
        }
        if (directionRouteData.shuttleType == "city-shuttle") {
            routeColor = context.resources.getColor(R.color.city_shuttle)
        }
        if (directionRouteData.electrobus == true) {
            routeColor = context.resources.getColor(R.color.electrobus)
        }
        directionRouteData.stops.forEachIndexed { index, stop ->

            val stopColor: Int
            // The first and last stops get the end-stop icon; a route with one stop marks it as
            // both.
            val isEndStop = index == 0 || index == directionRouteData.stops.size - 1
            // The stop this fragment was opened for is drawn in tomato, whatever the route color.
            if (stop.id == stopId) {
                stopColor = context.resources.getColor(R.color.tomato)
            } else {
                stopColor = routeColor
            }
            val edgeStopIcon = BitmapBuilder.getInstance().getEdgeStopIcon(context, stopColor, isEndStop)
            val point = LatLng(stop.lat, stop.lon)
            transportLines.drawEdgeMarker(this.requireContext(), point, edgeStopIcon)
        }
        val encodedPolyline = directionRouteData.encodedPolyline
        transportLines.drawLine(this.requireContext(), encodedPolyline, routeColor, true)
        // The stops layer is rebuilt from this route's stops only.
        StopsLayerHelper.buildStopsLayer(directionRouteData.stops, directionRouteData.type, context, null)
    }

    /**
     * Keeps fragments and titles in two lists added in step, so the same index gives a page and
     * its title.
     */
    inner class BusItemPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getCount(): Int = mFragmentList.size

        /**
         * Returns the stored instance rather than creating one.
         */
        override fun getItem(position: Int): Fragment = mFragmentList[position]

        override fun getPageTitle(position: Int): CharSequence? = mFragmentTitleList[position]

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }
    }

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    companion object {
        private const val ROUTE_ID = "route_path"
        private const val CITY_SHUTTLE = "cityShuttle"
        private const val SHOW_SCHEDULE = "show_schedule"
        private const val ID = "stopId"
        private const val CURRENT_DAY = "currentDay"

        /**
         * Packs the arguments that onCreate reads; routeId is nullable here but must be non-null
         * for onCreate.
         */
        fun newInstance(routeId: String?, stopId: String, cityShuttle: Boolean, showSchedule: Boolean, currentDay: Int): BusItemFragment {
            val fragment = BusItemFragment()

            val arguments = Bundle()
            arguments.putString(ROUTE_ID, routeId)
            arguments.putString(ID, stopId)
            arguments.putBoolean(CITY_SHUTTLE, cityShuttle)
            arguments.putBoolean(SHOW_SCHEDULE, showSchedule)
            arguments.putInt(CURRENT_DAY, currentDay)
            fragment.arguments = arguments
            return fragment
        }
    }
}
