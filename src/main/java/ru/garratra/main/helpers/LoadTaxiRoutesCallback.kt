/*
 * Receives the taxi route answer for a start and end point pair. A usable answer is stored in
 * RouteTabsHelper.taxiResult. When the all-routes tab is visible, that tab is clicked again so it
 * is reselected with the new taxi data. Failures are reported as route_fail_taxi.
 */
package ru.garratra.main.helpers

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.route.RouteTabsHelper
import ru.garratra.utils.Analytics

/**
 * [Callback] вызываемый при загрузке такси маршрута
 */
class LoadTaxiRoutesCallback(
    private val startPoint: LatLng,
    private val endPoint: LatLng,
    private val routeHelper: RouteHelper
) : Callback<TaxiResult> {

    override fun onFailure(call: Call<TaxiResult>, t: Throwable) {
        t.printStackTrace()
        // This reports the helper's current pointFrom and pointTo, not the startPoint and endPoint
        // this request was made with.
        Analytics.reportEvent(
            "route_fail_taxi",
            "${routeHelper.pointFrom?.toString()} ${routeHelper.pointTo?.toString()}"
        )
    }

    override fun onResponse(call: Call<TaxiResult>, response: Response<TaxiResult>) {
        val body = response.body()
        // A body without router counts as a failure. So does an error response, since Retrofit's
        // body() is then null.
        if (body?.router != null) {
            Analytics.reportEvent("taxi_route")
            RouteTabsHelper.taxiResult = body
            if (RouteTabsHelper.isAllRouteVisible(routeHelper.ctx))
                RouteTabsHelper.clickByAllRouteTab(routeHelper.ctx)
        } else
            Analytics.reportEvent(
                "route_fail_taxi",
                "$startPoint $endPoint"
            )
    }
}
