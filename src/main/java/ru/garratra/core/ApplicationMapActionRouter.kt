/*
 * Adapts the map router interface onto the app's map helpers: nearly every call forwards to a
 * MapHelpersKit helper, to PoiOnRouteLayerHelper, or to the active-rent provider resolved from the
 * stored application context. The map itself comes from casting a context's application to
 * MGPApplication. Two callbacks, one for leaving an on-way route and one for the back button, are
 * kept as nullable fields. Update methods replace them, and trigger methods run whichever is
 * currently set.
 */
package ru.garratra.core

import android.content.Context

import androidx.preference.PreferenceManager

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

import ru.garratra.MGPApplication
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.main.helpers.ActiveRentManager
import ru.garratra.main.helpers.PoiOnRouteLayerHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.dihelpers.DiDependencyResolver

class ApplicationMapActionRouter(private val applicationContext: Context) : MapActionsRouter {

    /**
     * Replaced by updateOnWayExitAction and run by triggerOnWayExit; while it is null, triggering
     * does nothing.
     */
    private var onWayExitAction: (() -> Unit)? = null
    /**
     * Same pattern as onWayExitAction, but for the back button: set by updateOnBackButtonClick and
     * run by triggerOnBackButtonClick.
     */
    private var onBackClick: (() -> Unit)? = null

    override fun buildPoiOnRouteLayer(poiOnRouteList: PoiOnRouteStruct, context: Context) {
        PoiOnRouteLayerHelper.buildPoiOnRouteLayer(poiOnRouteList, context)
    }

    override fun removePoiOnRouteLayer(context: Context) {
        PoiOnRouteLayerHelper.removePoiOnRouteLayer(context)
    }

    override fun getMap(context: Context): MapboxMap? {
        // The cast throws ClassCastException if the application is not an MGPApplication; the
        // result is null whenever that application's map property is null.
        return (context.applicationContext as MGPApplication).map
    }

    override fun updateFavoritePlacesOnMap(context: Context) {
        MapHelpersKit.favoriteLayerHelper.updateFavoritePlacesOnMap()
    }

    override fun setTopButtonsVisibility(visibility: Int, hideAll: Boolean) {
        MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(visibility, hideAll)
    }

    override fun setOldButtonsChangedVisibility(cardPeekHeight: Int) {
        MapHelpersKit.mapButtonsHelper.setOldButtonsChangedVisibility(cardPeekHeight)
    }

    override fun setLayersButtonsMargin() {
        MapHelpersKit.mapButtonsHelper.setLayersButton()
    }

    override fun lockUnlockDrawer(lock: Boolean) {
        TODO("Not yet implemented")
    }

    override fun moveToUserPosition() {
        MapHelpersKit.mapUiHelper.moveToUserPosition()
    }

    override fun moveCamera(context: Context, langitude: Double, longitude: Double) {
        // langitude becomes the LatLng latitude and longitude the longitude, in that order.
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, LatLng(langitude, longitude), false)
    }

    override fun moveCameraToAngle(context: Context, angle: Double) {
        MapHelpersKit.mapUiHelper.moveCameraToAngle(context, angle)
    }

    override fun hideDashboard(context: Context) {
        MapHelpersKit.cardManager.setDashboardVisible(context, false)
    }

    override fun showDefaultBottomPanel(ctx: Context) {
        MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
        MapHelpersKit.cardManager.restoreDashboard()
        setLayersButtonsMargin()
    }

    override fun clearMapStateState(context: Context) {
        // With no map, route clearing is skipped, but the margin reset and the move to the user
        // position still run.
        val map = (context.applicationContext as MGPApplication).map
        map?.let {
            MapRouteUtils.clearRouteOnMap(context, it)
        }
        setLayersButtonsMargin()
        moveToUserPosition()
    }

    override fun getMapTarget(): Coordinates {
        // Only latitude and longitude are copied from the helper's target into the returned
        // Coordinates.
        val cord = MapHelpersKit.mapUiHelper.getCurrentTargetPosition()
        return Coordinates(cord.latitude, cord.longitude)
    }

    override fun inMapBoundsInclude(coordinates: Coordinates): Boolean {
        return MapHelpersKit.mapUiHelper.inMapBoundsInclude(coordinates)
    }

    override fun deselectMarkerOnMap() {
        MapHelpersKit.selectedLayerHelper.deselectMarker()
    }

    override fun getLowFloor(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Reads the boolean stored under pref_low_floor in the default shared preferences, giving
        // false when the key was never written.
        return preferences.getBoolean("pref_low_floor", false)
    }

    override fun setWayRouteStopExitReminderVisible() {
        MapHelpersKit.mapButtonsRouteManager.setWayRouteStopExitReminderVisible()
    }

    override fun updateWayRouteStopExitReminderChecked(checked: Boolean) {
        MapHelpersKit.mapButtonsRouteManager.updateWayRouteStopExitReminderChecked(checked)
    }

    /**
     * Because of the safe cast, nothing happens when the resolved provider is not an
     * ActiveRentManager, unlike removeActionOnWayRoutes and checkOnWayActiveSessions, which call
     * the provider directly.
     */
    override fun setActionOnWayRoutes(action: (JourneySession) -> Unit, sessionId: String) {
        (DiDependencyResolver.getActiveRentProvider(applicationContext) as? ActiveRentManager)
            ?.setActionOnWayRoutes(action, sessionId)
    }

    override fun removeActionOnWayRoutes() {
        DiDependencyResolver.getActiveRentProvider(applicationContext).removeActionOnWayRoutes()
    }

    override fun checkOnWayActiveSessions() {
        DiDependencyResolver.getActiveRentProvider(applicationContext).checkOnWayActiveSessions()
    }

    override fun setWayRouteHomeExitReminderVisible() {
        MapHelpersKit.mapButtonsRouteManager.setWayRouteHomeExitReminderVisible()
    }

    override fun setWayRouteHomeExitReminderGone() {
        MapHelpersKit.mapButtonsRouteManager.setWayRouteHomeExitReminderGone()
    }

    override fun updateWayRouteHomeExitReminderTime(time: String?) {
        // A null time is sent to the helper as an empty string.
        MapHelpersKit.mapButtonsRouteManager.updateWayRouteHomeExitReminderTime(time.orEmpty())
    }

    override fun updateWayRouteHomeExitReminderWayAction(startWayAction: () -> Unit) {
        MapHelpersKit.mapButtonsRouteManager.updateWayRouteHomeExitReminderWayAction(startWayAction)
    }

    override fun updateOnWayExitAction(action: (() -> Unit)?) {
        onWayExitAction = action
    }

    override fun triggerOnWayExit() {
        onWayExitAction?.invoke()
    }

    override fun updateOnBackButtonClick(action: (() -> Unit)?) {
        onBackClick = action
    }

    override fun triggerOnBackButtonClick() {
        onBackClick?.invoke()
    }

}
