/*
 * Declares what a map screen offers other features: camera moves, visibility of top buttons and
 * exit reminders, back and way-exit callbacks, POI-on-route layers and favorite places. An
 * interface holds no state itself, so implementations own the map. Many members take a Context,
 * and two callback setters accept nullable lambdas.
 */
package ru.garratra.feature__main.maprouter

import android.content.Context

import com.mapbox.mapboxsdk.maps.MapboxMap

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct

interface MapActionsRouter {
    /**
     * The result is nullable, so callers must handle a missing map.
     */
    fun getMap(context: Context): MapboxMap?

    fun setTopButtonsVisibility(visibility: Int, hideAll: Boolean = false)

    fun setOldButtonsChangedVisibility(cardPeekHeight: Int)

    fun moveToUserPosition()

    fun moveCamera(context: Context, langitude: Double, longitude: Double)

    fun moveCameraToAngle(context: Context, angle: Double)

    fun triggerOnWayExit()

    /**
     * The parameter type allows null as well as a callback.
     */
    fun updateOnWayExitAction(action: (() -> Unit)?)

    fun setWayRouteHomeExitReminderVisible()

    fun setWayRouteHomeExitReminderGone()

    fun updateWayRouteHomeExitReminderTime(time: String?)

    fun updateWayRouteHomeExitReminderWayAction(startWayAction: () -> Unit)

    fun setWayRouteStopExitReminderVisible()

    fun updateWayRouteStopExitReminderChecked(checked: Boolean)

    fun hideDashboard(context: Context)

    fun setLayersButtonsMargin()

    fun triggerOnBackButtonClick()

    /**
     * Like updateOnWayExitAction, this takes a nullable callback.
     */
    fun updateOnBackButtonClick(action: (() -> Unit)?)

    fun lockUnlockDrawer(lock: Boolean)

    fun buildPoiOnRouteLayer(poiOnRouteList: PoiOnRouteStruct, context: Context)

    fun removePoiOnRouteLayer(context: Context)

    fun removeActionOnWayRoutes()

    /**
     * Unlike the nullable setters, this needs a non-null action plus a session id; its counterpart
     * removeActionOnWayRoutes takes no arguments.
     */
    fun setActionOnWayRoutes(action: ((journey: JourneySession) -> Unit), sessionId: String)

    fun inMapBoundsInclude(coordinates: Coordinates): Boolean

    fun showDefaultBottomPanel(ctx: Context)

    fun getLowFloor(context: Context): Boolean

    fun checkOnWayActiveSessions()

    fun clearMapStateState(context: Context)

    /**
     * Returns non-null Coordinates, while getMap may return null.
     */
    fun getMapTarget(): Coordinates

    fun updateFavoritePlacesOnMap(context: Context)
    fun deselectMarkerOnMap()
}
