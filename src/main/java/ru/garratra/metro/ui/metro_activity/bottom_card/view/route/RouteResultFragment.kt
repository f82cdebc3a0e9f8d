/*
 * Shows one metro route in a bottom card: the total time, a summary of duration, transfers and
 * fare, a diagram of the transfer stations, and a list of route steps in a RecyclerView.
 * newInstance stores the route in the arguments, and onCreate reads it back before onCreateView
 * uses it. onCreateView must build the summary first, because that call also fills transferList,
 * which the route diagram then copies. While the fragment is resumed, station and wagon congestion
 * is fetched asynchronously into the adapter's maps, keyed by station id. A main-thread Handler
 * repeats the fetch every ten seconds until onPause or onDestroy cancels it.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.route

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.metro.data.RouteResult
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.metro.data.SubwayStation
import ru.garratra.metro.server.RetrofitClientInstance
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.TimeHelper

class RouteResultFragment : Fragment() {

    private var routeResult: RouteResult? = null

    /**
     * Filled only as a side effect of getShortRouteDetailString: the station where the first
     * transfer starts, then the destination of each transfer.
     */
    private val transferList = ArrayList<SubwayStation>()

    private val routeDetailsAdapter = RouteDetailsAdapter()

    /**
     * Uses the main looper, so the repeated congestion reloads run on the UI thread and can touch
     * the adapter directly.
     */
    private val wagonsHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps routeResult and the adapter across configuration changes,
        // while the view is still recreated each time.
        retainInstance = true
        // requireArguments throws if the fragment was not created with arguments, and the cast
        // throws if the stored value is missing.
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
        // The adapter is a field that outlives the view, so it is detached here and does not keep
        // a reference to the destroyed RecyclerView.
        view?.findViewById<RecyclerView>(R.id.routeDetailsRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.metro_fragment_route_result, null)

        val timeString : TextView = view.findViewById(R.id.timeString)
        // A route without a time makes onCreateView return null, so no view is shown.
        timeString.text = routeResult?.time?.let {
            TimeHelper.timeIntToString(view.context, it)
        } ?: return null

        // Must run before generateRouteLine because it clears and rebuilds transferList.
        val routeDetailString = getShortRouteDetailString()
        val routeInfo: TextView = view.findViewById(R.id.routeInfo)
        routeInfo.text = routeDetailString

        // Without a context the view is returned with only the time and summary filled in.
        val routeHelper = RouteHelper(context ?: return view)
        val linearLayout = view.findViewById<LinearLayout>(R.id.routeLine)
        routeHelper.generateRouteLine(linearLayout, ArrayList(transferList), true)

        val routeDetailsRecyclerView = view.findViewById<RecyclerView>(R.id.routeDetailsRecyclerView)
        // With no item animator, the frequent notifyItemChanged calls from congestion responses
        // redraw rows without change animations.
        routeDetailsRecyclerView.itemAnimator = null
        val context = context
        view.findViewById<RecyclerView>(R.id.routeDetailsRecyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.routeDetailsRecyclerView).adapter = routeDetailsAdapter
        // With null steps this returns null even though the adapter is already attached.
        routeDetailsAdapter.initSteps(routeResult?.steps ?: return null)
        routeDetailsAdapter.notifyDataSetChanged()

        return view
    }

    private fun loadCongestions() {
        // Clears any pending reload so that repeated calls, such as successive onResume calls,
        // never stack parallel update loops.
        wagonsHandler.removeCallbacksAndMessages(null)
        routeResult?.steps?.forEachIndexed { index, step ->
            if (step.isSubwayOrMcc()) {
                // Throws if a subway or MCC step has no start stop.
                loadStationCongestion(step.startStop!!.id, index)
                loadWagonCongestion(step, index)
                step.route?.let { stations ->
                    if (stations.isNotEmpty() && step.startStop?.id != stations.last().id) {
                        loadStationCongestion(stations.last().id, index)
                    }
                }
            } else if (step.isMCDorMCDHall()) {
                loadWagonCongestion(step, index)
            }
        }
        // Reload congestion data periodically while the fragment is resumed
        wagonsHandler.postDelayed({ loadCongestions() }, WAGONS_UPDATE_PERIOD)
    }

    /**
     * Skips the request silently if the fragment is detached, the application is not
     * MGPApplication, there is no request service, or the step has no start stop.
     */
    private fun loadWagonCongestion(routeStep: RouteResult.ResultStep, index: Int) {
        (context?.applicationContext as? MGPApplication)?.defaultRequestService?.let { requestService ->
            routeStep.startStop?.let { startStop ->
                val wagonCongestionInfo = requestService.getSubwayDirectionArrivals(startStop.pathStopId)
                wagonCongestionInfo?.enqueue(object : Callback<SubwayArrival> {
                    override fun onResponse(call: Call<SubwayArrival>, response: Response<SubwayArrival>) {
                        val body = response.body()
                        // Stores the body even when it is null, for example on a non-success
                        // response, replacing earlier data for that start stop id.
                        routeDetailsAdapter.subwayArrivals[routeStep.startStop!!.id] = body
                        routeDetailsAdapter.notifyItemChanged(index)
                    }

                    override fun onFailure(call: Call<SubwayArrival>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    private fun loadStationCongestion(id: String, index: Int) {
        val requestService = RetrofitClientInstance.getRequestService()
        requestService.getSubwayCongestion(id)?.enqueue(object : Callback<SubwayCongestionProjection> {
            override fun onResponse(call: Call<SubwayCongestionProjection>, response: Response<SubwayCongestionProjection>) {
                // A missing body keeps the previously stored congestion for this station.
                val body = response.body() ?: return
                routeDetailsAdapter.subwayCongestions[id] = body
                routeDetailsAdapter.notifyItemChanged(index)
            }

            override fun onFailure(call: Call<SubwayCongestionProjection>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun getShortRouteDetailString(): String = with(StringBuilder()) {
        // Both time and departAt must be non-null, or the !! operators throw.
        append(TimeHelper.getTimeDiff(routeResult?.time!!, routeResult?.departAt!!))
        var transferCount = 0
        transferList.clear()
        routeResult?.steps?.forEach {
            if (it.type == "subwayTransfer" && it.transferFrom != null && it.transferTo != null) {
                // Two transfers A→B and C→D yield [A, B, D]: the origin is added once, then each
                // destination.
                if (transferList.size == 0) {
                    transferList.add(SubwayStation(
                        it.transferFrom!!.id,
                        it.transferFrom!!.name,
                        it.transferFrom!!.color,
                        it.transferFrom!!.number,
                        null,
                        null,
                        null,
                        null,
                        it.transferFrom!!.type))
                }
                transferList.add(SubwayStation(
                    it.transferTo!!.id,
                    it.transferTo!!.name,
                    it.transferTo!!.color,
                    it.transferTo!!.number,
                    null,
                    null,
                    null,
                    null,
                    it.transferTo!!.type))
                transferCount++
            }
        }
        // Appends the transfer count, or the no-transfers string when the count is zero, then the
        // fare value followed by the ruble sign, all separated by " | ".
        append(" | ")
            .append(if (transferCount != 0) context?.resources?.getQuantityString(R.plurals.transfers_plurals, transferCount, transferCount) else context?.getString(R.string.without_crossings))
            .append(" | ")
            .append(routeResult?.cost?.value)
        append(" ")
        append("\u20bd")
    }.toString()

    /**
     * Public so a host can stop polling; the next onResume starts it again through
     * loadCongestions.
     */
    fun disableWagonCongestionUpdates() {
        wagonsHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val ARG_ROUTE_RESULT = "arg_route_result"
        /**
         * Ten seconds, in milliseconds, as postDelayed expects.
         */
        private const val WAGONS_UPDATE_PERIOD = 10 * 1000L

        /**
         * The route must be Serializable, since onCreate reads it back with getSerializable.
         */
        fun newInstance(routeResult: RouteResult) =
                RouteResultFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_ROUTE_RESULT, routeResult)
                    }
                }
    }

}
