/*
 * Reacts to ViewPager2 page selection over route steps: it updates the fragment's bottom
 * indicator, highlights the matching step in the main adapter and, when a map exists, moves the
 * camera onto that step's decoded polyline. visibleSteps is indexed by page position, so pages and
 * list entries must line up; scroll callbacks do nothing.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.mapboxsdk.geometry.LatLng

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.utils.RouteStepsUtils

/**
 * ViewPager2 page callback.
 */
class OnWayRouteCardPageCallback(
    private val fragment: OnWayRouteCardFragment,
    private val visibleSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Handles page selection.
     */
    override fun onPageSelected(position: Int) {
        fragment.selectBottomIndicator(position, fragment.shortContentBinding)
        RouteStepsUtils.highlightCurrentStep(fragment.onWayMainAdapter, position) {
            // fragment.dialog must be a BottomSheetDialog here, since the unchecked cast throws
            // otherwise; the route line scrolls only while the sheet is expanded.
            val behavior = (fragment.dialog as BottomSheetDialog).behavior
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                fragment.scrollRouteLineToPosition(position)
            }
        }

        // move camera on line
        val map = fragment.mapActionsRouter.getMap(fragment.requireContext().applicationContext)
        // With no map, camera movement is skipped but indicator and highlight still update.
        if (map != null) {
            val polylinePoints = arrayListOf<LatLng>()
            // A position past the list, a step without polyline or a null decode leaves the list
            // empty, e.g. position 3 with three steps, yet the camera call still runs.
            visibleSteps.getOrNull(position)?.encodedPolyline?.let { encodedPolyline ->
                encodedPolyline.decode()?.forEach {
                    polylinePoints.add(it.toLatLon())
                }
            }
            MapRouteUtils.moveCameraToPolyline(
                map,
                polylinePoints,
                fragment.shortContentBinding.mainOnWayCardShortContentPager.height
            )
        }
    }

    /**
     * Implements interface.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Implements interface.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {}
}
