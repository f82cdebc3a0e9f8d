/*
 * Defines the closed set of map-screen actions as subtypes of one sealed class that implements
 * BaseAction. Actions without data are singleton objects. Actions that carry data are data
 * classes, so they compare by value.
 */
package ru.garratra.feature__main.ui.map

import kotlinx.collections.immutable.PersistentSet
import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.core.Coordinates
import ru.garratra.core__android.permission.CheckPermissionManager
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.route.RoutePolyline

/**
 * Because the class is sealed, all its subtypes live here. Adding one makes any exhaustive when
 * expression over MainMapAction fail to compile until it handles the new case.
 */
sealed class MainMapAction : BaseAction {

    data class Init(val request: MainRequest) : MainMapAction()

    object MapReady : MainMapAction()

    object Start : MainMapAction()

    object ReOpenCard : MainMapAction()

    object Resume : MainMapAction()

    object OnNetworkConnectionFailed : MainMapAction()

    object OnNetworkConnectionRestored : MainMapAction()

    object UpdateFavoritePlaces : MainMapAction()

    data class UpdateTelemetry(val bounds: String) : MainMapAction()

    object CollapseDashboard : MainMapAction()

    object ExpandDashboard : MainMapAction()

    object OnMapMoveBegin : MainMapAction()

    /**
     * Carries the camera's final bounds as a string together with its zoom and centre coordinates
     * in one event.
     */
    data class OnCameraMoveComplete(
        val bounds: String,
        val currentZoom: Float,
        val currentCoordinates: Coordinates
    ) : MainMapAction()

    object OnSearchItemClick : MainMapAction()

    object MapZoomIn : MainMapAction()

    object MapZoomOut : MainMapAction()

    data class RotateMap(val rotationAngle: Float) : MainMapAction()

    data class ShowCard(val cardType: MainCardType) : MainMapAction()

    data class ShowingCard(val cardType: MainCardType) : MainMapAction()

    object HideCard : MainMapAction()

    object GetCurrentLocation : MainMapAction()

    object EnableTracking : MainMapAction()

    data class DrawMarker(
        val coordinates: Coordinates,
        val mapMarkerType: MapMarkerType
    ) : MainMapAction()

    data class DrawPolyline(
        val routePolyline: RoutePolyline
    ) : MainMapAction()

    object OnFavoriteItemClick : MainMapAction()

    data class CheckPermissions(val checkPermissionManager: CheckPermissionManager) : MainMapAction()

    object OnLocationClick : MainMapAction()

    /**
     * Carries a whole MainMapState.MapReadyState value rather than separate fields.
     */
    data class BackToMapReadyState(val mapReadyState: MainMapState.MapReadyState) : MainMapAction()

    object OnClickBack : MainMapAction()

    /**
     * Both result collections are immutable persistent sets, so holders of this action cannot
     * change them after it is created.
     */
    data class UpdatePermission(
        val checkPermissionManager: CheckPermissionManager,
        val permissions: PersistentSet<String>,
        val grantResults: PersistentSet<Boolean>
    ) : MainMapAction()
}
