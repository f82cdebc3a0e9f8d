/*
 * Fills a directions container with one row per subway direction, and each row holds a horizontal
 * arrivals list attached to a scrolling pager indicator. Building happens in two phases.
 * buildLoadingDirectionsLayout clears the container and adds rows, either titled with the
 * direction's stop name or untitled, each holding a placeholder arrivals view whose list is
 * hidden. buildDirectionsLayout later empties each row's congestion container and fills it with a
 * populated list. The container's children are the only state shared between the phases. Row i is
 * paired with arrivals[i], so the loading call must run first, and the arrivals list needs at
 * least as many entries as there are rows.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.facebook.shimmer.ShimmerFrameLayout
import ru.garratra.R
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.SubwayArrivalsAdapter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class WagonCongestionBuilder(
    private val directionsLayout: ViewGroup
) {
    
    fun buildLoadingDirectionsLayout(directions: List<SubwayArrival.Direction>) {
        directionsLayout.removeAllViews()
        
        for (direction in directions) {
            // Inflated with a null parent, so the layout_ attributes of the layout's root are not
            // applied; addView below gives the view the container's default layout params.
            val directionView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_station_directions, null)
            val directionTextView = directionView.findViewById<TextView>(R.id.directionStation)
            
            if (directionTextView != null) {
                val spannable = SpannableStringBuilder()
                    .append(directionsLayout.context.getString(R.string.metro_scheme_direction))
                    .append(" ")
                
                val boldSpan = StyleSpan(Typeface.BOLD)
                // Both spans start after the localized prefix and the space, so only the stop name
                // is bold and black. For example, a 12-character prefix with an 8-character name
                // gives spans from 12 to 20.
                val boldStyleStart = spannable.length
                
                val colorSpan = ForegroundColorSpan(Color.BLACK)
                val colorStyleStart = spannable.length
                
                spannable.append(direction.toStopName)
                
                spannable.setSpan(
                    colorSpan,
                    colorStyleStart,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                spannable.setSpan(
                    boldSpan,
                    boldStyleStart,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                directionTextView.text = spannable
            }
            
            buildLoadingArrivalsLayout(directionView)
            
            directionsLayout.addView(directionView)
        }
    }
    
    /**
     * Variant with no direction data: it builds a single row and hides its title.
     */
    fun buildLoadingDirectionsLayout() {
        directionsLayout.removeAllViews()
        
        val directionView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_station_directions, null)
        
        val directionTextView = directionView.findViewById<TextView>(R.id.directionStation)
        if (directionTextView != null) {
            directionTextView.visibility = View.GONE
        }
        
        buildLoadingArrivalsLayout(directionView)
        
        directionsLayout.addView(directionView)
    }
    
    private fun buildLoadingArrivalsLayout(directionView: View) {
        val arrivalsView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        
        // Created in loading mode; the list is hidden below, and the indicator is still attached
        // to it.
        val arrivalsAdapter = SubwayArrivalsAdapter(true)
        
        arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)?.apply {
            layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
            adapter = arrivalsAdapter
        }
        
        arrivalsAdapter.notifyDataSetChanged()
        
        val arrivalsListView = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsListView.visibility = View.GONE
        
        val pagerIndicator = arrivalsView.findViewById<ScrollingPagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        // Attaching the indicator to the list it should track.
        pagerIndicator?.attachToRecyclerView(arrivalsListView)
        
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }
    
    fun buildDirectionsLayout(
        arrivals: List<SubwayArrival>,
        carriageNumber: Int = -1,
        showCongestionMessage: Boolean = true
    ) {
        var arrivalsIndex = 0
        
        // Iterates the rows that the loading phase created; arrivals is indexed by position, so an
        // arrivals list shorter than the row count throws IndexOutOfBoundsException.
        for (i in directionsLayout.children) {
            // Removes the placeholder arrivals view before a filled one is added, so a row never
            // holds two arrivals views.
            i.findViewById<FrameLayout>(R.id.congestionWagonContainer).removeAllViews()
            buildArrivalsLayout(i, arrivals[arrivalsIndex], carriageNumber, showCongestionMessage)
            ++arrivalsIndex
        }
    }
    
    private fun buildArrivalsLayout(
        directionView: View,
        directionsData: SubwayArrival,
        newCarriageNumber: Int,
        showCongestionMessage: Boolean = true
    ) {
        val arrivalsView = LayoutInflater.from(directionsLayout.context).inflate(R.layout.metro_view_arrivals, null)
        
        val arrivalsAdapter = SubwayArrivalsAdapter(false, showCongestionMessage)
        arrivalsAdapter.carriageNumber = newCarriageNumber
        
        // A direction with no arrivals still gets one item, an Arrival with an empty list and zero
        // values, so the list is never empty.
        if (directionsData.arrivals.isNotEmpty()) {
            arrivalsAdapter.arrivals.addAll(directionsData.arrivals)
        } else {
            arrivalsAdapter.arrivals.add(
                SubwayArrival.Arrival(
                    listOf(),
                    0,
                    0
                )
            )
        }
        
        arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)?.apply {
            layoutManager = LinearLayoutManager(directionsLayout.context, RecyclerView.HORIZONTAL, false)
            adapter = arrivalsAdapter
        }
        
        // The adapter's list is filled before it is attached, so this refresh makes the list show
        // the added items.
        arrivalsAdapter.notifyDataSetChanged()
        
        val arrivalsListView = arrivalsView.findViewById<RecyclerView>(R.id.arrivalsList)
        arrivalsListView.visibility = View.VISIBLE
        
        val shimmerView = arrivalsView.findViewById<ShimmerFrameLayout>(R.id.shimmerCongestionProgress)
        if (shimmerView != null) {
            // The loading shimmer in this fresh inflation is hidden now that real data is shown.
            shimmerView.visibility = View.GONE
        }
        
        val pagerIndicator = arrivalsView.findViewById<ScrollingPagerIndicator>(R.id.arrivalsListIndicatorIndicator)
        pagerIndicator?.attachToRecyclerView(arrivalsListView)
        
        directionView.findViewById<FrameLayout>(R.id.congestionWagonContainer).addView(arrivalsView)
    }
}
