/*
 * Shows one computed metro route in a bottom card: total time, a one-line summary of duration,
 * transfers and fare, a horizontal transfer line, and a list of route steps. The route arrives
 * serialized in the arguments, written by newInstance and read in onCreate. onCreateView builds
 * the summary before drawing the route line because building the summary also fills transferList.
 * While resumed, loadCongestions sends network requests for each step and reposts itself on the
 * main-thread handler. Responses land in maps on the adapter, keyed by station id, and refresh the
 * matching row.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.route

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.MetroFragmentRouteResultOldBinding
import ru.garratra.metro_old.data.RouteResult
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro_old.utils.TimeHelper

class RouteResultFragment : Fragment() {

    /**
     * Set once in onCreate; the non-null cast there throws if the argument is missing or has
     * another type.
     */
    private var routeResult: RouteResult? = null
    private var binding by onDestroyNullable<MetroFragmentRouteResultOldBinding>()
    /**
     * Cleared and refilled on every summary build, so recreating the view of the retained fragment
     * does not duplicate stations.
     */
    private val transferList = arrayListOf<SubwayStation>()

    private val routeDetailsAdapter = RouteDetailsAdapter()
    /**
     * Bound to the main looper, so the polling loop runs on the UI thread and can touch the
     * adapter directly.
     */
    private val wagonsHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its adapter and lists, across configuration changes while only
        // the view is rebuilt.
        retainInstance = true
        routeResult = requireArguments().getSerializable(ARG_ROUTE_RESULT) as RouteResult
    }

    override fun onResume() {
        super.onResume()
        loadCongestions()
    }

    override fun onPause() {
        super.onPause()
        disableWagonCongestionUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        disableWagonCongestionUpdates()
    }

    override fun onDestroyView() {
        // Detaches the adapter, which outlives the view, before the view is torn down.
        if (view != null) binding.routeDetailsRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = MetroFragmentRouteResultOldBinding.inflate(inflater, container, false)
        // Without a route time no view is shown, even though the binding was already inflated.
        val time = routeResult?.time ?: return null
        binding.timeString.text = TimeHelper.timeIntToString(binding.root.context, time)
        // Must run before generateHorizontalRouteLine, because it fills transferList as a side
        // effect.
        binding.routeInfo.text = getShortRouteDetailString()

        context?.let {
            val routeHelper = RouteHelper(it)
            routeHelper.generateHorizontalRouteLine(
                binding.routeLine, ArrayList(transferList), true
            )

            // With no animator, the repeated notifyItemChanged refreshes from polling are not
            // animated.
            binding.routeDetailsRecyclerView.itemAnimator = null
            binding.routeDetailsRecyclerView.layoutManager = LinearLayoutManager(context)
            binding.routeDetailsRecyclerView.adapter = routeDetailsAdapter

            val adapter = routeDetailsAdapter
            // A route without steps also yields no view; a missing context returns the fragment's
            // current view instead of the binding root.
            routeResult?.steps?.let {
                adapter.initSteps(it)
                adapter.notifyDataSetChanged()
            } ?: return null
        } ?: return view

        return binding.root
    }

    /**
     * Issues every request for one round and reposts itself every WAGONS_UPDATE_PERIOD until
     * disableWagonCongestionUpdates clears the handler.
     */
    private fun loadCongestions() {
        // Drops any pending repost first, so repeated onResume calls never stack parallel polling
        // loops.
        wagonsHandler.removeCallbacksAndMessages(null)
        routeResult?.steps?.forEachIndexed { index, routeStep ->

            if (routeStep.isSubwayOrMcc) {
                // Subway and MCC steps are assumed to have a start stop; a null one throws here.
                val startStop = routeStep.startStop!!
                loadStationCongestion(startStop.id, index)
                loadWagonCongestion(routeStep, index)

                val routeList = routeStep.route
                // The end station is requested only when it differs from the start; both results
                // refresh the same row index.
                if (!routeList.isNullOrEmpty() && startStop.id != routeList.last().id) {
                    loadStationCongestion(routeList.last().id, index)
                }

            } else if (routeStep.isMCDorMCDHall) {
                loadWagonCongestion(routeStep, index)
            }

        }
        // Reschedule itself to keep congestion data fresh
        wagonsHandler.postDelayed({ loadCongestions() }, WAGONS_UPDATE_PERIOD)
    }

    /**
     * Returns without a request when the fragment has no context or the application is not
     * MGPApplication.
     */
    private fun loadWagonCongestion(routeStep: RouteResult.ResultStep, index: Int) {
        val defaultRequestService =
            (context?.applicationContext as? MGPApplication)?.defaultRequestService ?: return
        val startStop = routeStep.startStop ?: return
        defaultRequestService.getSubwayDirectionArrivals(startStop.pathStopId)
            ?.enqueue(object : Callback<SubwayArrival> {
                override fun onResponse(call: Call<SubwayArrival>, response: Response<SubwayArrival>) {
                    val arrival = response.body()
                    // A response with no body still stores null, so the previous arrival for this
                    // stop is cleared.
                    routeDetailsAdapter.subwayArrivals[startStop.id] = arrival
                    routeDetailsAdapter.notifyItemChanged(index)
                }

                override fun onFailure(call: Call<SubwayArrival>, t: Throwable) {
                    // Failures are only logged; the next polling round retries ten seconds later.
                    t.printStackTrace()
                }
            })
    }

    /**
     * Uses the static request service; if it is null, no request is sent.
     */
    private fun loadStationCongestion(id: String, index: Int) {
        RetrofitClientInstance.requestService?.getSubwayCongestion(id)
            ?.enqueue(object : Callback<SubwayCongestionProjection> {
                override fun onResponse(
                    call: Call<SubwayCongestionProjection>,
                    response: Response<SubwayCongestionProjection>
                ) {
                    // Unlike arrivals, an empty body keeps the previously stored congestion.
                    val stationItem = response.body() ?: return
                    routeDetailsAdapter.subwayCongestions[id] = stationItem
                    routeDetailsAdapter.notifyItemChanged(index)
                }

                override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Builds "duration | transfers | cost ₽". Example: transfer steps A→B then B→C give
     * transferList [A, B, C] and numTransfers 2. The non-null asserts throw if time or departAt is
     * missing.
     */
    private fun getShortRouteDetailString(): String {
        val result = StringBuilder()
        result.append(TimeHelper.getTimeDiff(routeResult?.time!!, routeResult?.departAt!!))

        var numTransfers = 0
        transferList.clear()
        routeResult?.steps?.let {
            for (routeStep in it) {
                if (routeStep.type.equals("subwayTransfer") && routeStep.transferFrom != null && routeStep.transferTo != null) {

                    // Only the first transfer adds its origin station, so the list reads as a
                    // chain from the first origin through each destination.
                    if (transferList.size == 0) {
                        val transferFrom: RouteResult.Route = routeStep.transferFrom!!
                        transferList.add(
                            SubwayStation(
                                transferFrom.id,
                                transferFrom.name,
                                transferFrom.color,
                                transferFrom.number,
                                null,
                                null,
                                null,
                                null,
                                transferFrom.type
                            )
                        )
                    }

                    val transferTo: RouteResult.Route = routeStep.transferTo!!
                    transferList.add(
                        SubwayStation(
                            transferTo.id,
                            transferTo.name,
                            transferTo.color,
                            transferTo.number,
                            null,
                            null,
                            null,
                            null,
                            transferTo.type
                        )
                    )
                    numTransfers++
                }
            }
        }

        result.append(" | ").append(
            if (numTransfers != 0) {
                // A quantity string is selected by the transfer count.
                context?.resources?.getQuantityString(
                    R.plurals.parkings_positions, numTransfers, numTransfers
                )
            } else {
                context?.getString(R.string.no_transfers)
            }
        ).append(" | ").append(routeResult?.cost?.value).append(" ₽")

        return result.toString()

    }

    /**
     * Public, so callers can stop polling; the next onResume starts it again.
     */
    fun disableWagonCongestionUpdates() {
        wagonsHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val ARG_ROUTE_RESULT = "arg_route_result"

        /**
         * 10,000 ms, so one round every ten seconds.
         */
        private const val WAGONS_UPDATE_PERIOD: Long = 1000 * 10

        /**
         * Puts the route into the arguments that onCreate requires.
         */
        fun newInstance(routeResult: RouteResult): RouteResultFragment {
            val fragment = RouteResultFragment()
            val args = Bundle()
            args.putSerializable(ARG_ROUTE_RESULT, routeResult)
            fragment.arguments = args
            return fragment
        }
    }

}
