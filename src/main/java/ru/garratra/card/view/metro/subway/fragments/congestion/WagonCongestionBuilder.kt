/*
 * Fills a container with one view per travel direction, first as loading placeholders and then
 * with real arrival cards. The loading builders clear the container and add direction views whose
 * wagon container holds a hidden list backed by a loading SubwayArrivalsAdapter.
 * buildDirectionsLayout then reuses those same child views in order and replaces each wagon
 * container's content with a list of real arrivals. So a loading build must run first, and the
 * arrivals passed later need at least one entry per direction view it created.
 */
package ru.garratra.card.view.metro.subway.fragments.congestion

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.base.common.IndefinitePagerIndicator
import ru.garratra.core__android.shimmer.ShimmerFrameLayout
import ru.garratra.metro_old.data.SubwayArrival

class WagonCongestionBuilder(private val directionsLayout: ViewGroup) {

    /**
     * The heading reads as the direction label, a space, then the destination stop name in bold
     * black.
     */
    fun buildLoadingDirectionsLayout(directions: List<SubwayArrival.Direction>) {
        directionsLayout.removeAllViews()
        directions.forEach { direction ->
            val directionView =
                LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_station_directions, null)
            directionView.findViewById<TextView>(R.id.directionStation)?.apply {
                text = SpannableStringBuilder()
                    .append(directionsLayout.context.getString(ru.garratra.feature__main.R.string.metro__wagon_congestion___direction))
                    .append(" ")
                    .bold {
                        color(
                            Color.BLACK
                        ) { append(direction.toStopName) }
                    }
            }
            buildLoadingArrivalsLayout(directionView)
            directionsLayout.addView(directionView)
        }
    }

    /**
     * For when no directions are known yet: one direction view with its heading hidden, holding
     * only the loading placeholder.
     */
    fun buildLoadingDirectionsLayout() {
        directionsLayout.removeAllViews()
        val directionView =
            LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_station_directions, null)
        directionView.findViewById<TextView>(R.id.directionStation)?.isVisible = false
        buildLoadingArrivalsLayout(directionView)
        directionsLayout.addView(directionView)
    }

    private fun buildLoadingArrivalsLayout(directionView: View) {
        val arrivalsView =
            LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        // The loading flag makes the adapter report two unbound rows.
        val listAdapter = SubwayArrivalsAdapter(true)
        val arrivalsList = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
        arrivalsList?.adapter = listAdapter
        listAdapter.notifyDataSetChanged()
        // The list stays hidden in loading mode, and the shimmer from the inflated layout is left
        // as it is.
        arrivalsList.isVisible = false
        val indicator = arrivalsView.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        indicator?.attachToRecyclerView(arrivalsList)
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }

    /**
     * Direction views are paired with arrivals by position: child 0 gets arrivals[0], and so on.
     * The arrivals list therefore has to follow the same order as the directions used in the
     * loading build.
     */
    fun buildDirectionsLayout(arrivals: List<SubwayArrival>, carriageNumber: Int = -1, showCongestionMessage: Boolean = true) {
        directionsLayout.children.forEachIndexed { index, directionView ->
            val arrivalsLayout =
                directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer)
            // Clearing the container first drops the loading list, so it is not stacked under the
            // real one.
            arrivalsLayout.removeAllViews()
            buildArrivalsLayout(directionView, arrivals[index], carriageNumber, showCongestionMessage)
        }
    }

    private fun buildArrivalsLayout(directionView: View, arrival: SubwayArrival, carriageNumber: Int, showCongestionMessage: Boolean = true) {
        val arrivalsView =
            LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        val arrivalsIndicator =
            arrivalsView.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        val listAdapter = SubwayArrivalsAdapter(false, showCongestionMessage)
        listAdapter.carriageNumber = carriageNumber
        if (arrival.arrivals.isNotEmpty())
            listAdapter.arrivals.addAll(arrival.arrivals)
        else {
            listAdapter.arrivals.add(
                SubwayArrival.Arrival(
                    emptyList(),
                    0,
                    0
                )
            )
        }
        val arrivalsList = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
        arrivalsList?.adapter = listAdapter
        listAdapter.notifyDataSetChanged()
        arrivalsList.isVisible = true
        // Hiding the shimmer is what takes the view out of its loading look.
        arrivalsView
            .findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.isVisible = false
        // The page indicator is shown only when there are at least two real arrivals. It stays
        // hidden for the single placeholder entry.
        arrivalsIndicator.isVisible = arrival.arrivals.size > 1
        arrivalsIndicator?.attachToRecyclerView(arrivalsList)
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }
}
