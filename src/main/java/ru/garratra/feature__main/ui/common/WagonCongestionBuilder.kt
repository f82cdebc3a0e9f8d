/*
 * Fills a container with direction views that show train arrivals for a subway station. A loading
 * state is built first, then the repository result replaces each direction's arrival list in
 * place. buildDirectionsLayout reuses the children created by buildLoadingDirectionsLayout by
 * index, so the loading step must run first.
 */
package ru.garratra.feature__main.ui.common

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.base.common.IndefinitePagerIndicator
import ru.garratra.core__android.shimmer.ShimmerFrameLayout
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.congestion.SubwayArrival
import ru.garratra.feature__main.data.repository.TransportRepository

class WagonCongestionBuilder(private val directionsLayout: ViewGroup, private val repository: TransportRepository) {

    /**
     * The loading layout is shown before the request starts. On success the single result is
     * wrapped in a one-element list, matching the one direction child the loading step creates. A
     * failed result is ignored, so the loading state stays on screen, and thrown exceptions are
     * only logged.
     */
    fun loadSubwayArrival(subwayId: String, coroutineScope: CoroutineScope) {
        buildLoadingDirectionsLayout()
        coroutineScope.launch(CoroutineExceptionHandler { _, exception ->
            coroutineScope.launch {
                Log.e("loadSubwayArrival", exception.stackTraceToString())
            }
        }) {
            repository.getSubwayArrivals(subwayId)
                .onSuccess { subwayArrival ->
                    buildDirectionsLayout(listOf(subwayArrival))
                }
        }
    }

    fun buildLoadingDirectionsLayout() {
        directionsLayout.removeAllViews()
        // The view is inflated without a parent, so it gets its layout params from addView below.
        val directionsView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_station_directions, null)
        directionsView.findViewById<TextView>(R.id.directionStation)?.visibility = View.GONE
        buildLoadingArrivalsLayout(directionsView)
        directionsLayout.addView(directionsView)
    }

    private fun buildLoadingArrivalsLayout(directionView: View) {
        val arrivalsView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        val arrivalsAdapter = SubwayArrivalsAdapter(isLoading = true)
        val arrivalsList = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, LinearLayoutManager.HORIZONTAL, false)
        arrivalsList?.adapter = arrivalsAdapter
        arrivalsAdapter.notifyDataSetChanged()
        // The list is hidden while loading, but the adapter and indicator are still attached.
        arrivalsList.visibility = View.GONE
        arrivalsView.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)?.attachToRecyclerView(arrivalsList)
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }

    /**
     * Children are paired with arrivals by position, so arrivals needs at least as many entries as
     * there are children or the indexing throws. Each wagon container is emptied first so the
     * loading view is replaced rather than stacked.
     */
    fun buildDirectionsLayout(arrivals: List<SubwayArrival>, carriageNumber: Int = -1, showCongestionMessage: Boolean = true) {
        directionsLayout.children.forEachIndexed { index, view ->
            view.findViewById<FrameLayout>(R.id.congestionWagonContainer).removeAllViews()
            buildArrivalsLayout(view, arrivals[index], carriageNumber, showCongestionMessage)
        }
    }

    private fun buildArrivalsLayout(
        directionView: View,
        subwayArrival: SubwayArrival,
        carriageId: Int,
        isShowCongestionMessage: Boolean = true,
    ) {
        val arrivalsView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        val indicator = arrivalsView.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        val arrivalsAdapter = SubwayArrivalsAdapter(isLoading = false, showCongestionMessage = isShowCongestionMessage)
        arrivalsAdapter.carriageNumber = carriageId
        if (subwayArrival.arrivals.isNotEmpty())
            // With no arrivals, one placeholder arrival with an empty list and zeros keeps the
            // adapter non-empty.
            arrivalsAdapter.arrivals.addAll(subwayArrival.arrivals)
        else
            arrivalsAdapter.arrivals.add(SubwayArrival.Arrival(emptyList(), 0, 0))
        val arrivalsList = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, LinearLayoutManager.HORIZONTAL, false)
        arrivalsList?.adapter = arrivalsAdapter
        arrivalsAdapter.notifyDataSetChanged()
        arrivalsList.visibility = View.VISIBLE
        arrivalsView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility = View.GONE
        // This counts the real arrivals rather than the adapter items, so the placeholder case and
        // a single arrival both hide the indicator.
        indicator!!.visibility = if (subwayArrival.arrivals.size > 1) View.VISIBLE else View.GONE
        indicator.attachToRecyclerView(arrivalsList)
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }
}
