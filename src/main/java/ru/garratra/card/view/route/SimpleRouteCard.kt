/*
 * Shows one route result in a bottom card and draws that route on the map held by the application
 * object; dismissing the card moves the camera and clears the drawn lines. setCardData fills the
 * distance, time and eco labels, builds the polyline and wires the go button. initCardView and
 * dispose extend the base card lifecycle, each calling the parent first. The view binding is
 * created on first access, so it binds to this view only once the card's layout is already in
 * place.
 */
package ru.garratra.card.view.route

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.databinding.CardSspSimpleRouteCardBinding
import ru.garratra.route.RouteTabsHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class SimpleRouteCard(
    ctx: Context,
    attrs: AttributeSet
) : MainCardView(ctx, attrs) {
    private val binding by lazy {
        CardSspSimpleRouteCardBinding.bind(this)
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)

        // Deferred to the view's message queue so it runs after the parent's initialization has
        // finished in the current pass.
        post {
            setBehaviorHideable(false)
        }
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        // Reads the bounds of the region currently on screen; the camera then eases to those same
        // bounds with zero padding on every side.
        val latLngBounds = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.latLngBounds
        (context.applicationContext as MGPApplication).map?.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds!!, 0, 0, 0, 0))
        MapHelpersKit.routeLines.removePolyLinesAndMarkers(context)
    }

    fun setCardData(routeResult: RouteResult) {
        binding.simpleRouteCardDistance.text = Utils.getDistanceString(context, routeResult.distance)
        binding.simpleRouteCardTime.text = DateUtils.timeIntToString(context, routeResult.time)
        MapHelpersKit.routeLines.buildRoutePolyline(context, routeResult)
        // Car routes hide the go button; for any other route, a click swaps the foot route card
        // for a public transport card and refreshes the foot tab.
        binding.simpleRouteCardGoButton.visibility = if (routeResult is CarRoute) GONE else VISIBLE
        binding.simpleRouteCardGoButton.setOnClickListener {
            MapHelpersKit.cardManager.swapFootRouteCardWithPublicTransport(routeResult)
            RouteTabsHelper.invalidateFootTab(context)
        }
        // A CarRoute with co2Emissions 120 shows "120" followed by the CO2 unit string; a
        // PublicTransportRoute with calories 0, or any other route type, hides both the label and
        // its divider.
        if (routeResult is CarRoute && routeResult.co2Emissions > 0) {
            binding.co2Eco.text = "${routeResult.co2Emissions} ${context.getString(R.string.routes_all_eco_co2)}"
        } else if (routeResult is PublicTransportRoute && routeResult.calories > 0) {
            binding.co2Eco.text = "${routeResult.calories} ${context.getString(R.string.routes_all_eco_kcal)}"
        } else {
            binding.co2Eco.visibility = GONE
            binding.co2EcoDivider.visibility = GONE
        }
    }
}
