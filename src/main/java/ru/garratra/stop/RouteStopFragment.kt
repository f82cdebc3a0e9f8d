/*
 * Shows the stops of one route direction as a vertical list. The caller must set routeData, stopId
 * and buttonListener as properties before the view is created, because onCreateView builds the
 * list right away through showStops. showStops fills a StopsLineAdapter only when the data and a
 * context are present, and it sends the route's messages to InfoMessageHelper. onDestroy clears
 * those messages and releases the adapter.
 */
package ru.garratra.stop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.stop.DirectionRoute
import ru.garratra.databinding.TsCardInfoFragmentBinding
import ru.garratra.main.helpers.InfoMessageHelper
import ru.garratra.stop.stops_list.StopsLineAdapter

class RouteStopFragment : Fragment() {
    private var binding by onDestroyNullable<TsCardInfoFragmentBinding>()

    /**
     * Set by the caller before onCreateView; until then showStops draws nothing.
     */
    lateinit var routeData: DirectionRoute
    /**
     * Read without an initialization check inside showStops, so it must be set whenever routeData
     * and stopId are.
     */
    lateinit var buttonListener: StopsLineAdapter.OnSetScheduleClickedListener

    lateinit var stopsLineAdapter: StopsLineAdapter
    lateinit var stopId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TsCardInfoFragmentBinding.inflate(inflater, container, false)
        showStops()
        return binding.root
    }

    private fun showStops() {
        // If any precondition is missing, the RecyclerView stays without an adapter and
        // stopsLineAdapter stays uninitialized.
        if (this::routeData.isInitialized && this::stopId.isInitialized && context != null) {
            stopsLineAdapter = StopsLineAdapter(
                requireContext(),
                buttonListener
            )
            stopsLineAdapter.initStops(
                this.routeData.stops,
                this.stopId,
                this.routeData.id,
                this.requireContext().resources.getColor(R.color.telemetry_main_color),
                false
            )
            binding.stopRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.stopRecyclerView.adapter = stopsLineAdapter
            binding.stopRecyclerView.itemAnimator = DefaultItemAnimator()
            // An empty message list clears the shared info message rather than leaving text from a
            // previously shown route.
            if (routeData.messages.isNotEmpty()) {
                InfoMessageHelper.setInfoMessage(routeData.messages)
            } else {
                InfoMessageHelper.setInfoMessage(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter exists only if showStops passed its guard, so this check avoids touching an
        // uninitialized lateinit. It also skips clearing messages that were never set.
        if (this::stopsLineAdapter.isInitialized) {

            InfoMessageHelper.setInfoMessage(null)
            stopsLineAdapter.onDestroy()
        }
    }
}
