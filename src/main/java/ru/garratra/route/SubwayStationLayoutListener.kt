/*
 * Global-layout listener that forwards a subway station's route entry, its index, the expanded
 * flag, the step and a view to the view holder's static station-layout handler.
 */
package ru.garratra.route

import android.view.View
import android.view.ViewTreeObserver
import ru.garratra.data.routes.RouteStep

class SubwayStationLayoutListener(
    val holder: RouteDetailsAdapter.SubwayStationViewHolder,
    val route: RouteStep.Route,
    val expanded: Boolean,
    val index: Int,
    val step: RouteStep,
    val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = RouteDetailsAdapter.SubwayStationViewHolder.onStationLayout(holder, route, expanded, index, step, view)
}
