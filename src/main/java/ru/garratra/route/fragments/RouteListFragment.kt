/*
 * Shows one category of saved route results in a list, chosen by the route type passed to
 * newInstance. onCreate reads that type from the arguments, and onViewCreated then sets up the
 * settings button. It fills the adapter through one of three checkout methods, each filtering
 * MapHelpersKit.routeHelper.savedRoutesResult, and finally sets up the hint and the optional
 * strict-mode switch. Settings screens are opened for a result, and onActivityResult asks
 * routeHelper to build a new route from the returned Intent.
 */
package ru.garratra.route.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.route.RoutesListAdapter
import ru.garratra.route.activity.RouteSettingsActivity
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class RouteListFragment : Fragment() {

    /**
     * The checkout methods only append to this adapter's routesResult list, and nothing in this
     * class clears it.
     */
    private val routesListAdapter = RoutesListAdapter()
    /**
     * Stays 0 (PUBLIC_TRANSPORT) until onCreate reads the argument.
     */
    private var routeType: Int = 0

    companion object {
        const val ROUTE_TYPE = "route_type"
        const val PUBLIC_TRANSPORT = 0
        const val BICYCLE = 1
        const val CAR_SHARING = 2

        /**
         * The type goes into the arguments Bundle rather than a constructor, so the system
         * restores it when it recreates the fragment.
         */
        fun newInstance(routeType: Int): Fragment {
            return RouteListFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putInt(ROUTE_TYPE, routeType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing argument and null arguments give 0, so such a fragment behaves as
        // PUBLIC_TRANSPORT.
        routeType = arguments?.getInt(ROUTE_TYPE) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_routes_list, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.changeRouteSettingsButton).apply {
            // Shown for public transport (0) and car sharing (2), hidden for bicycle (1).
            visibility = if (routeType == PUBLIC_TRANSPORT || routeType == CAR_SHARING) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.changeRouteSettingsButton).setOnClickListener {
            startRouteSettingsActivity()
        }

        // A routeType outside 0..2 matches no branch, so nothing is loaded and
        // routesNotFoundLayout keeps its layout default.
        when (routeType) {
            PUBLIC_TRANSPORT -> {
                checkoutPublicTransportRoutes()
            }
            BICYCLE -> {
                checkoutBicycleRoutes()
            }
            CAR_SHARING -> {
                checkoutCarSharingRoutes()
            }
        }

        lowFloorHint()

        // The switch appears only for public transport and only while no timestamp is selected
        // (timestampSelected is 0L).
        if (routeType == PUBLIC_TRANSPORT && MapHelpersKit.routeHelper.timestampSelected == 0L) {
            requireView().findViewById<FrameLayout>(R.id.strictModeSwitcherLayout).apply { visibility = View.VISIBLE }
            requireView().findViewById<Switch>(R.id.strictModeSwitcher).apply {
                isChecked =
                    RouteSettingsHelper.getSettingsValue("strict_mode", false) && MapHelpersKit.routeHelper.timestampSelected == 0L
            }
            requireView().findViewById<Switch>(R.id.strictModeSwitcher)
                .setOnCheckedChangeListener { _, b ->
                    Analytics.reportEvent(if (b) "consider_schedule_on" else "consider_schedule_off")
                    // The stored value is forced to false if a timestamp has been selected by the
                    // time the switch is toggled. Either way the route is rebuilt straight after
                    // saving.
                    RouteSettingsHelper.setSettingsValue(
                        "strict_mode",
                        b && MapHelpersKit.routeHelper.timestampSelected == 0L
                    )
                    MapHelpersKit.routeHelper.buildRoute("route_by_object")
                }
        }
    }

    private fun lowFloorHint() {
        requireView().findViewById<LinearLayout>(R.id.lowFloorHint).apply {
            // The hint is visible only when chosenRouteParameter equals 3.
            visibility =
                if (RouteSettingsHelper.chosenRouteParameter == 3) View.VISIBLE else View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.lowFloorHint).setOnClickListener {
            // The result comes back to onActivityResult under RC_LOW_LAYER.
            startActivityForResult(
                Intent(requireContext(), SettingsActivity::class.java),
                ActivityRequestHandler.RC_LOW_LAYER
            )
        }
        requireView().findViewById<ImageView>(R.id.closeLowFloorHint).setOnClickListener {
            // Closing only hides the hint in this view. No setting is changed, so the hint shows
            // again the next time the view is built with the same parameter.
            requireView().findViewById<LinearLayout>(R.id.lowFloorHint).apply { visibility = View.GONE }
        }
    }


    private fun startRouteSettingsActivity() {
        Analytics.reportEvent("filter_button_selected")
        // Request code 0 is the one matched by the first branch of onActivityResult.
        startActivityForResult(
            Intent(requireContext(), RouteSettingsActivity::class.java),
            0
        )
    }

    private fun checkoutPublicTransportRoutes() {
        // With no saved results the method returns before the adapter is attached, leaving
        // routesNotFoundLayout at its layout default.
        val result = MapHelpersKit.routeHelper.savedRoutesResult?.results ?: return

        // A route counts only if it is a PublicTransportRoute and isNotFootOrBicycleOrCarSharing.
        // The loop below uses the same test.
        val hasTransportRoutes = result.any { it is PublicTransportRoute && it.isNotFootOrBicycleOrCarSharing }

        if (hasTransportRoutes) {
            for (routeResult in result) {
                if (routeResult is PublicTransportRoute && routeResult.isNotFootOrBicycleOrCarSharing) {
                    checkoutRoute(routeResult)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).adapter =
            routesListAdapter
        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).layoutManager =
            LinearLayoutManager(context)
        // Only this list is sorted. The bicycle and car-sharing lists keep the order of
        // savedRoutesResult.
        routesListAdapter.sortRoutesByParameter(RouteSettingsHelper.chosenRouteParameter)
        routesListAdapter.notifyDataSetChanged()

        requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).apply {
            // For example, results holding only foot routes add nothing, so the not-found layout
            // is shown.
            visibility = if (routesListAdapter.routesResult.none()) View.VISIBLE else View.GONE
        }
    }

    private fun checkoutRoute(routeResult: PublicTransportRoute) {
        // Transfers are set up before the route reaches the adapter. Bicycle and car-sharing
        // routes are added without this call.
        routeResult.initTransfers()
        routesListAdapter.routesResult.add(routeResult)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // This branch needs a data Intent: the transport array and the ticket_type
                    // extra are both read from it.
                    MapHelpersKit.routeHelper.buildNewRoute(
                        RouteSettingsHelper.getTransportStringArray(data!!),
                        data.getStringExtra("ticket_type")
                    )
                }

                ActivityRequestHandler.RC_LOW_LAYER -> {
                    // Null when no Intent came back, which the check below treats as "do nothing".
                    val lowFloorEnabled = data?.getBooleanExtra("pref_low_floor", false)

                    // With no data Intent, or when low-floor comes back enabled, the layer, hint
                    // and route are left unchanged.
                    if (lowFloorEnabled != true && data != null) {
                        LayerHelper.hideLowLayer(data, requireContext())
                        requireView().findViewById<LinearLayout>(R.id.lowFloorHint)
                            .apply { visibility = View.GONE }
                        MapHelpersKit.routeHelper.buildNewRoute(
                            RouteSettingsHelper.getTransportStringArray(data),
                            data.getStringExtra("ticket_type")
                        )
                    }
                }
            }
        }
    }

    private fun checkoutBicycleRoutes() {

        // A null result set and an empty list are handled alike: the not-found layout is shown and
        // no adapter is attached.
        if (MapHelpersKit.routeHelper.savedRoutesResult?.results.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility =
                View.VISIBLE
            return
        }

        // The non-null assertions rely on the check above, with savedRoutesResult read again here.
        for (routeResult in MapHelpersKit.routeHelper.savedRoutesResult!!.results!!) {
            // Only PublicTransportRoute items flagged isScooterOrBicycle are kept.
            if (routeResult is PublicTransportRoute && routeResult.isScooterOrBicycle) {
                routesListAdapter.routesResult.add(routeResult)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).adapter =
            routesListAdapter
        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).layoutManager =
            LinearLayoutManager(context)
        routesListAdapter.notifyDataSetChanged()

        requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).apply {
            // Results that exist but hold no bicycle or scooter route still end with the not-found
            // layout shown.
            visibility = if (routesListAdapter.routesResult.none()) View.VISIBLE else View.GONE
        }
    }

    private fun checkoutCarSharingRoutes() {

        if (MapHelpersKit.routeHelper.savedRoutesResult?.results.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).visibility =
                View.VISIBLE
            return
        }

        for (routeResult in MapHelpersKit.routeHelper.savedRoutesResult!!.results!!) {
            // Same flow as checkoutBicycleRoutes, keeping only PublicTransportRoute items flagged
            // isCarSharing.
            if (routeResult is PublicTransportRoute && routeResult.isCarSharing) {
                routesListAdapter.routesResult.add(routeResult)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).adapter =
            routesListAdapter
        requireView().findViewById<RecyclerView>(R.id.routeVariantsRecyclerView).layoutManager =
            LinearLayoutManager(context)
        routesListAdapter.notifyDataSetChanged()

        requireView().findViewById<LinearLayout>(R.id.routesNotFoundLayout).apply {
            visibility = if (routesListAdapter.routesResult.none()) View.VISIBLE else View.GONE
        }
    }
}
