/*
 * Global-layout listener that captures a subway step's image views, adapter, text, holder and
 * expanded flag. It hands them all to the view holder's static diagram handler once layout has
 * run.
 */
package ru.garratra.route

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import ru.garratra.data.routes.RouteStep
import ru.garratra.utils.CongestionDiagramHelper

class SubwayStationDiagramListener(
    val helper: CongestionDiagramHelper,
    val imageView: ImageView,
    val imageView2: ImageView,
    val adapter: RouteDetailsAdapter,
    val text: String,
    val holder: RouteDetailsAdapter.SubwayStationViewHolder,
    val step: RouteStep,
    val expanded: Boolean,
    val view: View,
    val imageView3: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Android calls this on every global layout pass until the listener is removed from the tree
     * observer.
     */
    override fun onGlobalLayout() = RouteDetailsAdapter.SubwayStationViewHolder.onDiagramLayout(helper, imageView, imageView2, adapter, text, holder, step, expanded, view, imageView3)
}
