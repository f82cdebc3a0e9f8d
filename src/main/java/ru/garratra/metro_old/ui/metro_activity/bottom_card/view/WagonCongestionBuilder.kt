/*
 * Builds the per-direction arrival rows of a station card inside directionsLayout in two passes.
 * The buildLoadingDirectionsLayout overloads first clear the container and add one row per
 * direction (or a single untitled row), each holding an arrivals list in loading mode that is kept
 * hidden. buildDirectionsLayout then walks the existing rows in child order, empties each row's
 * congestion container and fills it with a real arrivals list for the SubwayArrival at the same
 * index. The row order and the arrivals list order must therefore match.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view

import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.base.common.IndefinitePagerIndicator
import ru.garratra.core__android.shimmer.ShimmerFrameLayout
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.SubwayArrivalsAdapter

class WagonCongestionBuilder(private val directionsLayout: ViewGroup) {

    fun buildLoadingDirectionsLayout(directions: List<SubwayArrival.Direction>) {
        directionsLayout.removeAllViews()
        directions.forEach { direction ->
            val directionLayout = LayoutInflater.from(directionsLayout.context)
                .inflate(R.layout.metro_view_station_directions, null)
            val directionsTextView: TextView = directionLayout.findViewById(R.id.directionStation)
            directionsTextView?.let{
                val textToSpan = SpannableStringBuilder()
                    .append(directionsLayout.context.getString(ru.garratra.feature__main.R.string.metro__wagon_congestion___direction))
                    .append(" ")
                val bss = StyleSpan(BOLD)
                // start and end are both taken before the stop name is appended, so the bold and
                // black spans both cover only the name. For example, a 9-character label plus a
                // space gives 10, and a 3-letter name is styled over 10 to 13.
                val start = textToSpan.length
                val fcs = ForegroundColorSpan(Color.BLACK)
                val end = textToSpan.length
                textToSpan.append(direction.toStopName)
                textToSpan.setSpan(fcs, end, textToSpan.length, SPAN_INCLUSIVE_EXCLUSIVE)
                textToSpan.setSpan(bss, start, textToSpan.length, SPAN_INCLUSIVE_EXCLUSIVE)
                directionsTextView.text = textToSpan
            }
            buildLoadingArrivalsLayout(directionLayout)
            directionsLayout.addView(directionLayout)
        }
    }

    /**
     * Single placeholder row for when the directions are not known yet; its title is hidden.
     */
    fun buildLoadingDirectionsLayout() {
        directionsLayout.removeAllViews()
        val directionLayout = LayoutInflater.from(directionsLayout.context)
            .inflate(R.layout.metro_view_station_directions, null)
        val directionsTextView: TextView = directionLayout.findViewById(R.id.directionStation)
        directionsTextView?.let{
            directionsTextView.visibility = View.GONE
        }
        buildLoadingArrivalsLayout(directionLayout)
        directionsLayout.addView(directionLayout)
    }

    private fun buildLoadingArrivalsLayout(directionLayout: View) {
        val arrivalsLayout = LayoutInflater.from(directionsLayout.context)
            .inflate(R.layout.metro_view_arrivals, null)
        // Loading-mode adapter with no arrivals. The list stays hidden, and the shimmer is left as
        // inflated, unlike buildArrivalsLayout, which hides it.
        val adapter = SubwayArrivalsAdapter(true)
        val arrivalsList = arrivalsLayout.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
        arrivalsList?.adapter = adapter
        adapter.notifyDataSetChanged()
        arrivalsList.visibility = View.GONE
        val indicator = arrivalsLayout.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        indicator?.attachToRecyclerView(arrivalsList)
        directionLayout.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsLayout)
    }

    fun buildDirectionsLayout(arrivals: List<SubwayArrival>, carriageNumber: Int = -1, showCongestionMessage: Boolean = true) {
        // Indexes arrivals by row position, so arrivals needs at least as many entries as there
        // are rows or the lookup throws; extra entries are ignored.
        directionsLayout.children.forEachIndexed { index, directionLayout ->
            directionLayout.findViewById<FrameLayout>(R.id.congestionWagonContainer).removeAllViews()
            buildArrivalsLayout(directionLayout, arrivals[index], carriageNumber, showCongestionMessage)
        }
    }

    private fun buildArrivalsLayout(directionLayout: View, arrivals: SubwayArrival, carriageNumber: Int, showCongestionMessage: Boolean = true) {
        val arrivalsLayout = LayoutInflater.from(directionsLayout.context)
            .inflate(R.layout.metro_view_arrivals, null)
        val adapter = SubwayArrivalsAdapter(false, showCongestionMessage)
        adapter.carriageNumber = carriageNumber
        // An empty direction still gets one placeholder Arrival with no data and zero values, so
        // the list shows a single item instead of nothing.
        if (arrivals.arrivals.isNotEmpty()) {
            adapter.arrivals.addAll(arrivals.arrivals)
        } else {
            adapter.arrivals.add(SubwayArrival.Arrival(listOf(), 0, 0))
        }
        val arrivalsList = arrivalsLayout.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsList?.layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
        arrivalsList?.adapter = adapter
        adapter.notifyDataSetChanged()
        // Switches from the loading look: the list becomes visible and the shimmer is hidden.
        arrivalsList.visibility = View.VISIBLE
        arrivalsLayout.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility = View.GONE
        val indicator = arrivalsLayout.findViewById<IndefinitePagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        indicator?.attachToRecyclerView(arrivalsList)
        directionLayout.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsLayout)
    }

}
