/*
 * Handles the server answer to a route-building request by updating the shared RouteHelper state
 * and the map UI. Both callbacks hide the loader first. A failure clears the saved result unless
 * the call was cancelled. A success hands the old result to saveCacheRouteResult, stores the new
 * body, copies its shareUrl onto each public-transport route, shows the map fragment view and
 * reports analytics. It also counts successful builds in default preferences to decide whether to
 * flag the rating prompt.
 */
package ru.garratra.main.helpers

import android.view.View

import androidx.preference.PreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.routes.RoutesResult
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.route.RouteEventHelper
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

/**
 * [Callback] вызываемый при построении маршрута
 */
class BuildRouteCallback(
    private val routeHelper: RouteHelper,
    private val routeEvent: String,
    private val appRequestId: String
) : Callback<RoutesResult> {

    /**
     * Callback вызываемый если запрос к серверу не удался
     */
    override fun onFailure(call: Call<RoutesResult?>, t: Throwable) {
        routeHelper._uiManager.setLoaderVisible(false)
        // A cancelled call keeps the previous savedRoutesResult, so only real failures drop it.
        when (call.isCanceled) {
            true -> {
            }
            false -> routeHelper.savedRoutesResult = null

        }
        Analytics.reportEvent(
            "route_fail_server",
            "Request onFailure $appRequestId ${t.message
                    ?: t.cause?.message ?: ""}"
        )
        t.printStackTrace()
    }

    /**
     * Callback вызываемый когда приходит ответ сервера
     */
    override fun onResponse(call: Call<RoutesResult?>, response: Response<RoutesResult?>?) {
        routeHelper._uiManager.setLoaderVisible(false)
        // Non-2xx or null responses only report route_fail_server with the HTTP code (or "Null
        // error code") and leave the saved state untouched.
        if (response?.isSuccessful == true) {
            val body = response.body()
            // This is called before savedRoutesResult is overwritten, so at this point the
            // property still holds the previous result.
            routeHelper.saveCacheRouteResult()
            routeHelper.savedRoutesResult = body
            // The forEach runs only when savedRoutesResult and its results are non-null, which is
            // why the !! inside cannot fail.
            routeHelper.savedRoutesResult?.results?.forEach {
                if (it is PublicTransportRoute) {
                    it.shareUrl = routeHelper.savedRoutesResult!!.shareUrl
                }
            }
            RouteSettingsHelper.init(routeHelper.ctx)
            MapHelpersKit.mapUiHelper.getFragmentView(routeHelper.ctx).visibility = View.VISIBLE
            //registration event about build route
            if (routeHelper.pointFrom?.name
                    != routeHelper.ctx.getString(R.string.user_location)
            )
                Analytics.reportEvent("a_point_changed")
            // Only a non-null body with an empty results list counts as a failure. A null body or
            // null results goes to reportRouteEvent instead.
            if (body != null && body.results?.isEmpty() == true) {
                routeHelper.reportRouteErrorEvent("route_fail")
            } else {
                routeHelper.reportRouteEvent(
                    body,
                    routeEvent
                )
            }
            RouteEventHelper().eventRoutesByParameter(RouteSettingsHelper.chosenRouteParameter)

            PreferenceManager.getDefaultSharedPreferences(routeHelper.ctx).let { prefs ->
                val count = prefs.getInt("BUILD_ROUTE_COUNT", 0) + 1
                prefs.edit().putInt("BUILD_ROUTE_COUNT", count).apply()
                // The counter rises by one per successful build. From the third build on (count 3,
                // 4, …), each build asks checkShowRating whether to set RATING_SHOW.
                if (count >= 3) {
                    if ((routeHelper.ctx.application as MGPApplication).checkShowRating()) {
                        prefs.edit().putBoolean("RATING_SHOW", true).apply()
                    }
                }
            }
        } else
            Analytics.reportEvent(
                "route_fail_server",
                "${response?.code()?.toString()
                    ?: "Null error code"} $appRequestId"
            )
    }
}
