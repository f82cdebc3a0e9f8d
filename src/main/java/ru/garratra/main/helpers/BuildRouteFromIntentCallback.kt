/*
 * Stores the result of a route built from an external request in RouteHelper and skips the
 * analytics and settings steps of the ordinary route callback. Before storing, it hides the
 * current card when that card is a DashBoardCardView. On failure, it clears the saved result
 * unless the call was cancelled.
 */
package ru.garratra.main.helpers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.data.routes.RoutesResult
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.utils.MapHelpersKit

/**
 * [Callback] вызываемый при построении маршрута из внешнего приложения
 */
class BuildRouteFromIntentCallback(
    private val routeHelper: RouteHelper
) : Callback<RoutesResult> {

    override fun onFailure(call: Call<RoutesResult?>, t: Throwable) {
        routeHelper._uiManager.setLoaderVisible(false)
        if (!call.isCanceled) {
            routeHelper.savedRoutesResult = null
        }
        t.printStackTrace()
    }

    override fun onResponse(call: Call<RoutesResult?>, response: Response<RoutesResult?>?) {
        if (MapHelpersKit.cardManager.currentCard is DashBoardCardView)
            MapHelpersKit.cardManager.currentCard?.hide()
        routeHelper._uiManager.setLoaderVisible(false)
        // There is no isSuccessful check here. An error or null response stores null as
        // savedRoutesResult, after the previous result has gone to saveCacheRouteResult.
        val body = response?.body()
        routeHelper.saveCacheRouteResult()
        routeHelper.savedRoutesResult = body
        routeHelper.savedRoutesResult?.results?.forEach {
            if (it is PublicTransportRoute) {
                it.shareUrl = routeHelper.savedRoutesResult!!.shareUrl
            }
        }
    }
}
