/*
 * Click listener that keeps references to a subway step's layout, congestion view, images and
 * arrow. Each click, together with the clicked view, is forwarded to the view holder's static
 * congestion-click handler.
 */
package ru.garratra.route

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ru.garratra.custom.CongestionRatingView
import ru.garratra.custom.view.ArrowAnimatedView
import ru.garratra.data.routes.RouteStep

class SubwayStationClickListener(
    val layout: LinearLayout,
    val congestionView: CongestionRatingView,
    val imageView: ImageView,
    val arrowView: ArrowAnimatedView,
    val secondImageView: ImageView,
    val step: RouteStep
) :
    View.OnClickListener {
    /**
     * Holds no logic; every stored field is passed through unchanged.
     */
    override fun onClick(view: View) = RouteDetailsAdapter.SubwayStationViewHolder.onCongestionClick(layout, congestionView, imageView, arrowView, secondImageView, step, view)
}
