/*
 * Shows the route search results under kind tabs (foot, public transport, bicycle, car sharing,
 * car, taxi) and keeps the toolbar's time label and settings buttons working. onViewCreated
 * registers this fragment as the tab listener, fills the time label and runs checkoutRoutes.
 * checkoutRoutes reads the shared result in MapHelpersKit.routeHelper, sets each tab's text,
 * stores the car and foot results in RouteTabsHelper and places a RouteListFragment child (index
 * 0, 1 or 2). The tab callbacks then swap or remove that child. A time pick or an OK from
 * RouteSettingsActivity starts a new build through routeHelper.
 */
package ru.garratra.route.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import ru.garratra.R
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.route.RouteTabsHelper
import ru.garratra.route.activity.RouteSettingsActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.TimePickerDialogFragment
import ru.garratra.utils.Utils

/**
 * RouteTabsHelper calls the tab methods below once onViewCreated has registered this instance.
 */
class RoutesListHostFragment : Fragment(), RouteTabsHelper.OnTabClickListener {
    /**
     * Only checkoutBicycleRoute sets this, to true, and nothing here clears it, so it holds for
     * the life of this instance.
     */
    private var bicycleRouteIsExist: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_host_routes_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering first lets tab taps that come during the setup below reach this fragment.
        RouteTabsHelper.initTabsOnClickListener(this)
        // timestampSelected is in seconds, and 0 stands for "now" (see checkTime).
        checkTime(MapHelpersKit.routeHelper.timestampSelected)
        checkoutRoutes()
        // Saves the pick in the shared routeHelper and refreshes the label while this fragment is
        // still attached. Only then does it remove this host and build the route again.
        val listener = object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
            override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                MapHelpersKit.routeHelper.timestampSelected = timestamp
                MapHelpersKit.routeHelper.arrivalOrDepartureSelected = arrivalOrDepartureValue
                checkTime(MapHelpersKit.routeHelper.timestampSelected)
                MapHelpersKit.routeHelper.removeRoutesListHostFragment()
                MapHelpersKit.routeHelper.buildRoute("route_by_ab_search")
            }
        }
        MapHelpersKit.toolbarHelper.routeSettingsTime?.setOnClickListener {
            Analytics.reportEvent("route_time_selection")
            Utils.hideKeyboard(requireActivity())
            // Uses the Date(year, month, day, …) constructor, which takes back the values dateNow
            // gives. An overflowing day rolls into the next month: a dateNow of 28 April gives day
            // 34, which becomes 4 May 23:59:59. The picker's limit is the end of the sixth day
            // after dateNow.
            val maxMillis = Date(dateNow.year, dateNow.month, dateNow.date + 6, 23, 59, 59).time
            val timePickerDialog =
                TimePickerDialogFragment.newInstance(
                    listener,
                    MapHelpersKit.routeHelper.timestampSelected,
                    MapHelpersKit.routeHelper.arrivalOrDepartureSelected,
                    maxMillis
                )
            timePickerDialog.show(requireActivity().supportFragmentManager.beginTransaction(), null)
        }
        // The toolbar button and the in-layout button open the same settings screen.
        MapHelpersKit.toolbarHelper.routeSettingsButton?.setOnClickListener {
            startRouteSettingsActivity()
        }
        view.findViewById<TextView>(R.id.changeRouteSettingsButton).setOnClickListener {
            startRouteSettingsActivity()
        }
        view.findViewById<ConstraintLayout>(R.id.routesHostBackground).setOnClickListener {
            // Intentionally empty: the background only intercepts clicks
        }

    }

    private fun startRouteSettingsActivity() {
        Analytics.reportEvent("filter_button_selected")
        // The answer comes back in onActivityResult under SETTINGS_REQUEST_CODE.
        startActivityForResult(Intent(requireContext(), RouteSettingsActivity::class.java), SETTINGS_REQUEST_CODE)
    }

    /**
     * Rebuilds the whole list state from routeHelper.savedRoutesResult. It starts from "not found"
     * with no spinner and removes the current child with commitNow, so the isEmpty check further
     * down already sees the removal.
     */
    private fun checkoutRoutes() {
        requireView().findViewById<ProgressBar>(R.id.routeListProgressBar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility = View.VISIBLE
        if (childFragmentManager.fragments.isNotEmpty()){
            childFragmentManager
                .beginTransaction()
                .remove(childFragmentManager.fragments.last())
                .commitNow()
        }
        // Results that are null or empty go to the else branch, which shows the not-found layout.
        if (MapHelpersKit.routeHelper.savedRoutesResult != null && MapHelpersKit.routeHelper.savedRoutesResult!!.results!=null
            && MapHelpersKit.routeHelper.savedRoutesResult!!.results!!.isNotEmpty()) {
            // -1 means no public transport trip, and setPublicTransportTabText gets -1 in that
            // case. Only the first "publicTransport" route's time is kept.
            var ptTime = -1
            // Becomes nonzero once a route of type "publicTransport" is seen. It decides the
            // failure event below.
            var publicFlag = 0
            for (routeResult in MapHelpersKit.routeHelper.savedRoutesResult!!.results!!) {
                // A car route only fills the car tab and never puts a list in place here.
                if (routeResult is CarRoute) {
                    checkoutCarRoute(routeResult)
                } else if (routeResult is PublicTransportRoute) {
                    if (routeResult.type == "publicTransport" && ptTime == -1) {
                        publicFlag++
                        ptTime = routeResult.time
                    }
                    // Foot is tried first, then car sharing. Each returns true when it handled the
                    // route. The rest go to the bicycle check if they have a type, and to list 0
                    // if the type is null.
                    if (!checkoutFootRoute(routeResult) && !checkoutCarSharingRoute(routeResult)){
                        if (routeResult.type != null) checkoutBicycleRoute(routeResult)
                        else{
                            MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility = View.GONE
                            // The list is added only when no child is attached yet.
                            if (childFragmentManager.fragments.isEmpty()){
                                childFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.routeListFragmentHost,
                                        RouteListFragment.newInstance(0))
                                    .commit()
                            }

                        }
                    }
                }
            }
            // Runs once after the loop, so the first public transport time (or -1) is what the tab
            // shows.
            RouteTabsHelper.setPublicTransportTabText(requireContext(), ptTime)
            // The kind tabs are shown now, without the trip's time, as the other kinds' tabs do.
            MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)
            // Reported when the results held no route of type "publicTransport".
            if (MapHelpersKit.routeHelper.savedRoutesResult?.results?.size != 0 && publicFlag == 0) {
                MapHelpersKit.routeHelper.reportRouteErrorEvent("route_fail_public")
            }
            // If no branch made the list container visible but a bicycle or scooter trip has been
            // seen, this opens the bicycle tab with list 1.
            if (MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility != View.VISIBLE && bicycleRouteIsExist) {
                MapHelpersKit.toolbarHelper.setByBicycleTabClicked()
                MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility = View.VISIBLE
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.routeListFragmentHost,
                        RouteListFragment.newInstance(1)
                    )
                    .commit()
            }
            MapHelpersKit.mapButtonParkingManager.parkingVisibility(false)
        } else {
            MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility = View.VISIBLE
            RouteTabsHelper.visibleGetRouteTabs()
        }
    }

    /**
     * Replaces any earlier car result with a one-item list. carTabClicked reads its first item.
     */
    private fun checkoutCarRoute(carRoute: CarRoute) {
        RouteTabsHelper.setByCarTabText(requireContext(), carRoute.time)
        RouteTabsHelper.carRouteResult = arrayListOf(carRoute)
    }

    /**
     * The date last parsed by checkTime.
     */
    private var date = Date()

    /**
     * Taken once, when the instance is created. "Today" in checkTime and the picker's limit both
     * use this moment.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)

    /**
     * The last formatted time text, also sent with the analytics event.
     */
    private var dateTime = ""

    /**
     * A timestamp of 0 gives "departure: now". Any other value is in seconds and is formatted with
     * the device's default time zone.
     */
    private fun checkTime(timestamp: Long) {
        if (timestamp == 0L) {
            MapHelpersKit.toolbarHelper.routeSettingsTime?.text =
                requireContext().getString(R.string.departure) + ": " + requireContext().getString(R.string.now)
        } else {
            // Seconds to milliseconds: 1_700_000_000 becomes 1_700_000_000_000.
            date = Date(timestamp * 1000)
            val sdf = SimpleDateFormat("dd.MM")
            sdf.timeZone = TimeZone.getDefault()
            val sdfToday = SimpleDateFormat("HH:mm")
            sdfToday.timeZone = TimeZone.getDefault()
            // "Today" is judged by getDate(), the day of the month, only.
            dateTime = formatDate(date.date == dateNow.date, date, sdf, sdfToday)
            // 0 sends the departure event. Any other value, null included, sends the arrival
            // event.
            Analytics.reportEvent(
                if (MapHelpersKit.routeHelper.arrivalOrDepartureSelected == 0) {
                    "route_time_departure_selected"
                } else {
                    "route_time_arrival_selected"
                },
                dateTime
            )
            // A null choice leaves the label empty.
            MapHelpersKit.toolbarHelper.routeSettingsTime?.text = when(MapHelpersKit.routeHelper.arrivalOrDepartureSelected){
                0 -> requireContext().getString(R.string.departure) + ": " + dateTime
                1 -> requireContext().getString(R.string.arrival2) + ": " + dateTime
                else -> ""
            }
        }
    }

    /**
     * When timeResult is true the text is just "14:30". Otherwise it is "05.06", the in_time
     * string and "14:30", joined by spaces.
     */
    private fun formatDate(timeResult: Boolean, date: Date, sdf: SimpleDateFormat, sdfToday: SimpleDateFormat) : String{
        return if (timeResult) {
            sdfToday.format(date)
        } else{
            sdf.format(date) + " " + requireContext().getString(R.string.in_time) + " " + sdfToday.format(date)
        }
    }

    /**
     * Returning true tells checkoutRoutes that this route is handled.
     */
    private fun checkoutCarSharingRoute(routeResult: PublicTransportRoute): Boolean {
        return if (routeResult.type == "carSharing") {
            RouteTabsHelper.setByCarSharingTabText(requireContext(), routeResult.time)
            true
        } else  false
    }

    /**
     * Bicycle and scooter share the bicycle tab. Its list is put in place with index 0. The public
     * transport tab is set to -1 here, but checkoutRoutes sets it again after the loop.
     */
    private fun checkoutBicycleRoute(bicycleRoute: PublicTransportRoute) {
        if (bicycleRoute.type == "bicycle" || bicycleRoute.type == "scooter") {
            bicycleRouteIsExist = true
            RouteTabsHelper.setPublicTransportTabText(requireContext(), -1)
            MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility = View.VISIBLE
            childFragmentManager
                .beginTransaction()
                .replace(R.id.routeListFragmentHost,
                    RouteListFragment.newInstance(0))
                .commit()
            RouteTabsHelper.setByBicycleTabText(requireContext(), bicycleRoute.time)
        }
    }

    /**
     * A trip counts as on foot when the route is in the foot category and its first step covers
     * the full distance, e.g. a distance of 850 with steps[0].distance 850.0. Because of the &&
     * short-circuit, steps is read only for routes in the foot category.
     */
    private fun checkoutFootRoute(publicTransportRoute: PublicTransportRoute):Boolean {

        return if (publicTransportRoute.isFootCategory && publicTransportRoute.steps[0].distance ==  publicTransportRoute.distance.toDouble()) {
            RouteTabsHelper.setOnFootTabText(requireContext(), publicTransportRoute.time)
            RouteTabsHelper.setPublicTransportTabText(requireContext(), -1)
            MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).visibility =  View.VISIBLE
            childFragmentManager
                .beginTransaction()
                .replace(R.id.routeListFragmentHost,
                    RouteListFragment.newInstance(0))
                .commit()
            // footTabClicked reads this later.
            RouteTabsHelper.footRouteResult = publicTransportRoute

            true
        } else false
    }

    /**
     * Only an OK from the settings screen starts a new build. It hides not-found, shows the
     * spinner and passes the chosen transports and the "ticket_type" extra. data is expected to be
     * non-null then.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SETTINGS_REQUEST_CODE) {
            requireView().findViewById<FrameLayout>(R.id.routesNotFound).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.routeListProgressBar).visibility = View.VISIBLE
            MapHelpersKit.routeHelper.buildNewRoute(
                RouteSettingsHelper.getTransportStringArray(data!!),
                data.getStringExtra("ticket_type")
            )
        }
    }

    /**
     * Leaves the current list in place unless there is no foot result, in which case checkRoute
     * removes it.
     */
    override fun footTabClicked() {
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)
        checkRoute(RouteTabsHelper.footRouteResult)
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(false)

    }

    /**
     * Public transport is the only tab that shows the tab row and the container padding.
     */
    override fun publicTransportTabClicked() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.routeListFragmentHost,
                RouteListFragment.newInstance(0))
            .commit()
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(true)
        MapHelpersKit.routeHelper.setContainerPadding(true)
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(false)

    }

    /**
     * The bicycle tab uses list index 1.
     */
    override fun bicycleTabClicked() {
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.routeListFragmentHost,
                RouteListFragment.newInstance(1))
            .commit()
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(false)

    }

    /**
     * Car sharing uses index 2. The parking button keeps its current visibility and is moved to a
     * 44 margin.
     */
    override fun carSharingTabClicked() {
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.routeListFragmentHost,
                RouteListFragment.newInstance(2))
            .commit()
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(MapHelpersKit.mapButtonParkingManager.parkingVisibility)
        MapHelpersKit.mapButtonParkingManager.parkingBtnMargin(44F)
    }

    // The all-transport tab shows the whole result again, as when it arrived
    override fun byAllTabClicked() {
        checkoutRoutes()
    }

    /**
     * With no car result the list is removed. The parking button keeps its visibility at a 190
     * margin.
     */
    override fun carTabClicked() {
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)
        checkRoute(RouteTabsHelper.carRouteResult.firstOrNull())
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(MapHelpersKit.mapButtonParkingManager.parkingVisibility)
        MapHelpersKit.mapButtonParkingManager.parkingBtnMargin(190F)
    }

    /**
     * The list is removed only after a taxi call has run and a child is attached.
     */
    override fun byTaxiTabClicked() {
        MapHelpersKit.routeHelper.setRouteTabsLinearLayoutVisibility(false)

        if (MapHelpersKit.routeHelper.isTaxiCallExecuted){
            if (childFragmentManager.fragments.isNotEmpty()){
                requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.changeRouteSettingsButton).visibility = View.GONE
                childFragmentManager
                    .beginTransaction()
                    .remove(childFragmentManager.fragments.last())
                    .commit()
            }
        }
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(false)

    }

    /**
     * A non-null route changes nothing. A null one removes the last child and shows not-found
     * without the change-settings button.
     */
    private fun checkRoute(routeResult: RouteResult?){

        if (routeResult == null){
            if (childFragmentManager.fragments.isNotEmpty()){
                requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.changeRouteSettingsButton).visibility = View.GONE
                childFragmentManager
                    .beginTransaction()
                    .remove(childFragmentManager.fragments.last())
                    .commit()
            }
        }

    }

    companion object{
        /**
         * Matched in onActivityResult to tell the settings screen's answer apart.
         */
        const val SETTINGS_REQUEST_CODE = 0

    }
}
