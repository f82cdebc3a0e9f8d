/*
 * Models the main map screen as an immutable state machine in which every transition returns a new
 * value built with copy instead of changing the receiver. Control moves from
 * StartedState.checkPermissions either to a PermissionsCheck or straight to MapReadyState.
 * PermissionsCheck.updatePermissionsState keeps returning PermissionsCheck until no permission is
 * left unrequested, then yields MapReadyState. Both paths return a supplied resumedMapReadyState
 * instead of building a new one, so a state passed back in keeps its card, route and tracking
 * settings. Inside MapReadyState, mapShowingState carries the latest action for the map view,
 * while the other nested states describe what stays on screen.
 */
package ru.garratra.feature__main.ui.map

import android.Manifest
import android.net.Uri
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.core.Coordinates
import ru.garratra.core.unreachable
import ru.garratra.core__android.permission.CheckPermissionManager
import ru.garratra.core__android.permission.PermissionsState
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.toMainCardType
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.route.RoutePolyline

/**
 * Root of the hierarchy; callers branch on the concrete subtype, and only PermissionsCheck,
 * StartedState and MapReadyState define transitions.
 */
sealed class MainMapState {

    object Idle : MainMapState()

    object Exit : MainMapState()

    /**
     * Waits for answers to location permission requests and holds what is needed to build a
     * MapReadyState once they are settled; a non-null resumedMapReadyState takes priority over
     * building a new one.
     */
    data class PermissionsCheck(
        val permissionsState: PermissionsState.NotAllGranted,
        val request: MainRequest,
        val favoritePlaces: PersistentSet<FavoritePlace>,
        val resumedMapReadyState: MapReadyState? = null,
        val isNetworkEnabled: Boolean,
    ) : MainMapState() {

        /**
         * The result is a new state and must be used; the receiver is never changed.
         */
        @CheckReturnValue
        fun updatePermissionsState(
            mapBoxUrl: String,
            action: (PermissionsState.NotAllGranted) -> PermissionsState,
        ): MainMapState {
            // action receives the current NotAllGranted value and returns the updated permission
            // state; the branch taken depends on that new value.
            return when (val state = action(permissionsState)) {
                is PermissionsState.NotAllGranted -> {
                    // The flow leaves PermissionsCheck only when nothing is left unrequested, so a
                    // denial still reaches the map, with location features off.
                    if (state.notRequested.isEmpty()) {
                        // True if either coarse or fine location is granted. Example: granted =
                        // {ACCESS_COARSE_LOCATION} gives !(false && true) = true; an empty granted
                        // set gives !(true && true) = false.
                        val isLocationPermissionGranted = state.run {
                            !(
                                !granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                    !granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                                )
                        }
                        // A supplied resumedMapReadyState is returned unchanged, so the fresh
                        // permission result is not written into it. Otherwise a new state starts
                        // with InitMap, a MapCard request skips the initial location update, only
                        // a Main request starts with the Initial dashboard, and tracking is
                        // visible only with location permission.
                        resumedMapReadyState
                            ?: MapReadyState(
                                isLocationPermissionGranted = isLocationPermissionGranted,
                                request = request,
                                mapShowingState = MapReadyState.MapShowingState.InitMap(mapBoxUrl),
                                isNeedUpdateLocation = request !is MainRequest.MapCard && isLocationPermissionGranted,
                                dashboardShowingState = when (request) {
                                    is MainRequest.Main -> MapReadyState.DashboardShowingState.Initial

                                    else -> MapReadyState.DashboardShowingState.Collapse
                                },
                                isNetworkEnabled = isNetworkEnabled,
                                trackingLocationState =
                                    if (isLocationPermissionGranted) {
                                        MapReadyState.TrackingLocationState.CurrentLocation()
                                    } else {
                                        // NotVisible is set only when the state is built without
                                        // location permission; updateLocationByClick and
                                        // clickTracking do not accept it.
                                        MapReadyState.TrackingLocationState.NotVisible
                                    },
                                favoritePlaces = favoritePlaces,
                            )
                    } else {
                        // Requests are still outstanding, so stay in PermissionsCheck with the
                        // updated permission state.
                        copy(
                            permissionsState = state,
                        )
                    }
                }

                is PermissionsState.AllGranted -> {
                    // Same construction as the partial branch with location permission fixed to
                    // true, so isNeedUpdateLocation depends only on whether the request is a
                    // MapCard.
                    resumedMapReadyState
                        ?: MapReadyState(
                            isLocationPermissionGranted = true,
                            request = request,
                            mapShowingState = MapReadyState.MapShowingState.InitMap(mapBoxUrl),
                            isNeedUpdateLocation = request !is MainRequest.MapCard,
                            dashboardShowingState = when (request) {
                                is MainRequest.Main -> MapReadyState.DashboardShowingState.Initial

                                else -> MapReadyState.DashboardShowingState.Collapse
                            },
                            isNetworkEnabled = isNetworkEnabled,
                            trackingLocationState = MapReadyState.TrackingLocationState.CurrentLocation(),
                            favoritePlaces = favoritePlaces,
                        )
                }
            }
        }
    }

    /**
     * Holds only the incoming request and has no transitions of its own.
     */
    data class InitialState(
        val request: MainRequest,
    ) : MainMapState()

    /**
     * Wraps a MapReadyState, created by MapReadyState.toAuthState, so the full map state is
     * carried through this phase.
     */
    data class AuthState(
        val mapReadyState: MapReadyState,
    ) : MainMapState()

    /**
     * Carries startup data; checkPermissions decides whether to go through PermissionsCheck or
     * straight to the map.
     */
    data class StartedState(
        val request: MainRequest,
        val isNetworkEnabled: Boolean,
        val favoritePlaces: PersistentSet<FavoritePlace>,
        val resumedMapReadyState: MapReadyState? = null,
        val mapBoxUrl: String,
    ) : MainMapState() {

        /**
         * Returns a new state; StartedState itself is unchanged.
         */
        @CheckReturnValue
        fun checkPermissions(
            checkPermissionManager: CheckPermissionManager,
        ): MainMapState {
            // Only ACCESS_FINE_LOCATION is passed to the check, so the result reflects that one
            // permission alone.
            return when (
                val state = PermissionsState.checkSelf(
                    checkPermissionManager,
                    persistentSetOf(Manifest.permission.ACCESS_FINE_LOCATION),
                )
            ) {
                is PermissionsState.NotAllGranted -> {
                    // With a resumed map state the permission screen is skipped even though fine
                    // location is not granted: the map URL is refreshed with UpdateMapUrl rather
                    // than InitMap, and the network flag comes from this StartedState. Without
                    // one, a PermissionsCheck is built from the startup data.
                    resumedMapReadyState?.run {
                        copy(
                            isNetworkEnabled = this@StartedState.isNetworkEnabled,
                            mapShowingState = MapReadyState.MapShowingState.UpdateMapUrl(mapBoxUrl),
                            dashboardShowingState =
                                if (cardShowingState is MapReadyState.CardShowingState.ShowingCard) {
                                    // A confirmed open card keeps its dashboard state (showingCard
                                    // sets Hide); otherwise the dashboard returns to Initial.
                                    dashboardShowingState
                                } else {
                                    MapReadyState.DashboardShowingState.Initial
                                },
                        )
                    } ?: PermissionsCheck(
                        permissionsState = state,
                        request = request,
                        isNetworkEnabled = isNetworkEnabled,
                        favoritePlaces = favoritePlaces,
                    )
                }

                is PermissionsState.AllGranted -> {
                    // Resumed state with permission granted: isNeedUpdateLocation becomes true
                    // unless a card is in ShowingCard, while isLocationPermissionGranted and
                    // trackingLocationState keep their earlier values. Without a resumed state, a
                    // new MapReadyState is built exactly as in the AllGranted branch of
                    // PermissionsCheck.
                    resumedMapReadyState
                        ?.run {
                            copy(
                                isNeedUpdateLocation = cardShowingState !is MapReadyState.CardShowingState.ShowingCard,
                                mapShowingState = MapReadyState.MapShowingState.UpdateMapUrl(mapBoxUrl),
                                dashboardShowingState =
                                    if (cardShowingState is MapReadyState.CardShowingState.ShowingCard) {
                                        dashboardShowingState
                                    } else {
                                        MapReadyState.DashboardShowingState.Initial
                                    },
                                isNetworkEnabled = this@StartedState.isNetworkEnabled,
                            )
                        }
                        ?: MapReadyState(
                            isLocationPermissionGranted = true,
                            request = request,
                            mapShowingState = MapReadyState.MapShowingState.InitMap(mapBoxUrl),
                            isNeedUpdateLocation = request !is MainRequest.MapCard,
                            dashboardShowingState = when (request) {
                                is MainRequest.Main -> MapReadyState.DashboardShowingState.Initial

                                else -> MapReadyState.DashboardShowingState.Collapse
                            },
                            isNetworkEnabled = isNetworkEnabled,
                            trackingLocationState = MapReadyState.TrackingLocationState.CurrentLocation(),
                            favoritePlaces = favoritePlaces,
                        )
                }
            }
        }
    }

    /**
     * The ready map screen. Every method returns a copy with a few fields changed, so the owner
     * must keep the returned value. mapShowingState is replaced by most calls and set back to Idle
     * by resetMapShowingState. mapShowingStableState changes only through hideCard, the two
     * polyline methods and selectFavoritePlacePointByMap.
     */
    data class MapReadyState(
        val isLocationPermissionGranted: Boolean,
        val isNeedUpdateLocation: Boolean,
        val cardShowingState: CardShowingState = CardShowingState.NoCard,
        val mapShowingState: MapShowingState,
        val mapShowingStableState: MapShowingStableState = MapShowingStableState.Idle,
        val dashboardShowingState: DashboardShowingState = DashboardShowingState.Initial,
        val isNetworkEnabled: Boolean,
        val request: MainRequest,
        val trackingLocationState: TrackingLocationState,
        val previousCardType: MainCardType? = null,
        val currentMode: GlobalMapMode = GlobalMapMode.Transport(),
        val favoritePlaces: PersistentSet<FavoritePlace>,
    ) : MainMapState() {

        /**
         * Uses UpdateMapUrl rather than InitMap; InitMap appears only when a MapReadyState is
         * first built.
         */
        fun updateMap(mapBoxUrl: String): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.UpdateMapUrl(mapBoxUrl),
            )
        }

        fun toAuthState(): AuthState {
            return AuthState(this)
        }

        /**
         * Replaces the whole set; nothing else changes.
         */
        fun updateFavoritePlaces(favoritePlaces: PersistentSet<FavoritePlace>): MapReadyState {
            return copy(
                favoritePlaces = favoritePlaces,
            )
        }

        /**
         * Records the previous card only if one was confirmed as ShowingCard; a card still pending
         * as ShowCard is dropped, leaving previousCardType null. Example: ShowingCard(Favorites)
         * followed by showCard(X) gives ShowCard(X) with previous Favorites. The pending map
         * action is reset to Idle.
         */
        fun showCard(cardType: MainCardType): MapReadyState {
            return copy(
                cardShowingState = CardShowingState.ShowCard(cardType),
                previousCardType =
                    if (cardShowingState is CardShowingState.ShowingCard) {
                        cardShowingState.cardType
                    } else {
                        null
                    },
                mapShowingState = MapShowingState.Idle,
            )
        }

        /**
         * Confirms the card as ShowingCard and hides the dashboard; hideCard, showCard and
         * checkPermissions treat only ShowingCard as an open card.
         */
        fun showingCard(cardType: MainCardType): MapReadyState {
            return copy(
                cardShowingState = CardShowingState.ShowingCard(cardType),
                dashboardShowingState = DashboardShowingState.Hide,
            )
        }

        /**
         * Full-screen dashboard; collapseDashboard is its counterpart, and hideCard also collapses
         * it.
         */
        fun expandDashboard(): MapReadyState {
            return copy(
                dashboardShowingState = DashboardShowingState.Fullscreen,
            )
        }

        fun collapseDashboard(): MapReadyState {
            return copy(
                dashboardShowingState = DashboardShowingState.Collapse,
            )
        }

        /**
         * Goes back to the previous card instead of closing when all of the following hold. The
         * open card is StopSchedule, FavoritesPlaceMapAddress, or a FavoritesPlaceEditor whose
         * previous card is not FavoritesPlaceMapAddress. A previous card also exists. Because &&
         * binds tighter than ||, the editor exception applies to the editor case alone. Example:
         * ShowingCard(StopSchedule) with previous Favorites gives ShowCard(Favorites) and clears
         * the previous card.
         */
        fun hideCard(): MapReadyState {
            return if (cardShowingState is CardShowingState.ShowingCard &&
                (
                    cardShowingState.cardType is MainCardType.StopSchedule ||
                        cardShowingState.cardType is MainCardType.FavoritesPlaceMapAddress ||
                        cardShowingState.cardType is MainCardType.FavoritesPlaceEditor &&
                            previousCardType !is MainCardType.FavoritesPlaceMapAddress
                    ) &&
                previousCardType != null
            ) {
                // previousCardType is non-null here by the check above; clearing it limits going
                // back to a single step.
                copy(
                    cardShowingState = CardShowingState.ShowCard(previousCardType),
                    previousCardType = null,
                )
            } else {
                // When a card was confirmed open, closing resets the map and clears the stable
                // overlay (a route or point selection). A card still pending as ShowCard leaves
                // both map states as they are. The dashboard collapses in both cases.
                copy(
                    cardShowingState = CardShowingState.NoCard,
                    mapShowingState =
                        if (cardShowingState is CardShowingState.ShowingCard) {
                            MapShowingState.ResetMap
                        } else {
                            mapShowingState
                        },
                    mapShowingStableState =
                        if (cardShowingState is CardShowingState.ShowingCard) {
                            MapShowingStableState.Idle
                        } else {
                            mapShowingStableState
                        },
                    dashboardShowingState = DashboardShowingState.Collapse,
                )
            }
        }

        /**
         * Zoom requests are only placed in mapShowingState; no zoom level is kept in this state.
         */
        fun zoomIn(): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.ZoomIn,
            )
        }

        fun zoomOut(): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.ZoomOut,
            )
        }

        /**
         * Applies a location fix: clears isNeedUpdateLocation, moves the camera and makes the
         * location control an enabled CurrentLocation. In Transport mode it also turns telemetry
         * on, while Default mode is left as it is.
         */
        fun updateLocation(coordinates: Coordinates): MapReadyState {
            return copy(
                isNeedUpdateLocation = false,
                mapShowingState = MapShowingState.UpdateMapCameraPosition(coordinates),
                trackingLocationState = MapReadyState.TrackingLocationState.CurrentLocation(),
                currentMode = currentMode.run {
                    when (currentMode) {
                        is GlobalMapMode.Transport -> currentMode.copy(
                            isTelemetryEnabled = true,
                        )

                        else -> currentMode
                    }
                },
            )
        }

        /**
         * In Compass mode the click resets the bearing and leaves CurrentLocation disabled.
         * Otherwise the camera moves to the coordinates and the current kind of control is
         * re-enabled, so Tracking stays Tracking and CurrentLocation stays CurrentLocation.
         */
        fun updateLocationByClick(coordinates: Coordinates): MapReadyState {
            return copy(
                isNeedUpdateLocation = false,
                mapShowingState = if (trackingLocationState is MapReadyState.TrackingLocationState.Compass) {
                    MapShowingState.ResetBearing
                } else {
                    MapShowingState.UpdateMapCameraPositionByClick(coordinates)
                },
                trackingLocationState =
                    when (trackingLocationState) {
                        is MapReadyState.TrackingLocationState.Compass,
                        -> MapReadyState.TrackingLocationState.CurrentLocation(isEnabled = false)

                        is MapReadyState.TrackingLocationState.CurrentLocation,
                        -> MapReadyState.TrackingLocationState.CurrentLocation()

                        // Precondition: the control must be visible, which in practice means the
                        // state was built with location permission.
                        MapReadyState.TrackingLocationState.NotVisible -> unreachable()

                        is MapReadyState.TrackingLocationState.Tracking -> MapReadyState.TrackingLocationState.Tracking()
                    },
                currentMode = currentMode.run {
                    when (currentMode) {
                        is GlobalMapMode.Transport -> currentMode.copy(
                            isTelemetryEnabled = true,
                        )

                        else -> currentMode
                    }
                },
            )
        }

        /**
         * Same Transport telemetry switch as updateLocation, without moving the camera.
         */
        fun enableTelemetryUpdating(): MapReadyState {
            return copy(
                currentMode = currentMode.run {
                    when (currentMode) {
                        is GlobalMapMode.Transport -> currentMode.copy(
                            isTelemetryEnabled = true,
                        )

                        else -> currentMode
                    }
                },
            )
        }

        /**
         * A camera move collapses an Initial dashboard and marks location or tracking as no longer
         * enabled; Compass and NotVisible stay as they are. Other dashboard states such as Hide or
         * Sliding are kept.
         */
        fun onCameraMove(): MapReadyState {
            return copy(
                dashboardShowingState =
                    when (dashboardShowingState) {
                        DashboardShowingState.Initial,
                        -> MapReadyState.DashboardShowingState.Collapse

                        else -> dashboardShowingState
                    },
                trackingLocationState =
                    when (trackingLocationState) {
                        is MapReadyState.TrackingLocationState.Compass -> trackingLocationState

                        is MapReadyState.TrackingLocationState.CurrentLocation,
                        -> MapReadyState.TrackingLocationState.CurrentLocation(isEnabled = false)

                        MapReadyState.TrackingLocationState.NotVisible -> trackingLocationState

                        is MapReadyState.TrackingLocationState.Tracking,
                        -> MapReadyState.TrackingLocationState.Tracking(isEnabled = false)
                    },
            )
        }

        /**
         * Returns the map action to Idle and leaves mapShowingStableState untouched.
         */
        fun resetMapShowingState(): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.Idle,
            )
        }

        /**
         * Only the flag changes; disableNetwork is the inverse.
         */
        fun enableNetwork(): MapReadyState {
            return copy(
                isNetworkEnabled = true,
            )
        }

        /**
         * Switches between compass and location display by angle. Example: CurrentLocation(true)
         * rotated to 45f gives Compass(45f), and a later 0f gives CurrentLocation(isEnabled =
         * false). The comparison is exact, so only 0f itself leaves compass mode. Tracking and
         * NotVisible ignore rotation.
         */
        fun rotateMap(rotationAngle: Float): MapReadyState {
            return copy(
                trackingLocationState =
                    when (trackingLocationState) {
                        is MapReadyState.TrackingLocationState.Compass ->
                            if (rotationAngle == 0f) {
                                MapReadyState.TrackingLocationState.CurrentLocation(isEnabled = false)
                            } else {
                                MapReadyState.TrackingLocationState.Compass(rotationAngle)
                            }

                        MapReadyState.TrackingLocationState.NotVisible,
                        is MapReadyState.TrackingLocationState.Tracking,
                        -> trackingLocationState

                        is MapReadyState.TrackingLocationState.CurrentLocation ->
                            if (rotationAngle == 0f) {
                                trackingLocationState
                            } else {
                                MapReadyState.TrackingLocationState.Compass(rotationAngle)
                            }
                    },
            )
        }

        /**
         * Sets the route both as the map action and as the stable overlay, so it stays recorded
         * after resetMapShowingState. isMarkersDrawForMaxZoom keeps its default of false.
         */
        fun drawPolyline(routePolyline: RoutePolyline): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.DrawPolyline(
                    routePolyline = routePolyline,
                ),
                mapShowingStableState = MapShowingStableState.ShowRoutePolyline(
                    routePolyline = routePolyline,
                ),
            )
        }

        /**
         * Same as drawPolyline, except that isMarkersChangeZoom is copied into both the action and
         * the overlay's isMarkersDrawForMaxZoom.
         */
        fun updatePolyline(
            routePolyline: RoutePolyline,
            isMarkersChangeZoom: Boolean,
        ): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.UpdatePolyline(
                    routePolyline = routePolyline,
                    isMarkersChangeZoom = isMarkersChangeZoom,
                ),
                mapShowingStableState = MapShowingStableState.ShowRoutePolyline(
                    routePolyline = routePolyline,
                    isMarkersDrawForMaxZoom = isMarkersChangeZoom,
                ),
            )
        }

        /**
         * A marker draw is only a map action; mapShowingStableState does not keep it, so no method
         * here restores it.
         */
        fun drawMarker(
            coordinates: Coordinates,
            mapMarkerType: MapMarkerType,
        ): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.DrawMarker(
                    coordinates = coordinates,
                    mapMarkerType = mapMarkerType,
                ),
            )
        }

        /**
         * Like drawMarker but with an icon Uri instead of a MapMarkerType.
         */
        fun drawSpecificMarker(
            coordinates: Coordinates,
            icon: Uri,
        ): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.DrawSpecificMarker(
                    coordinates = coordinates,
                    icon = icon,
                ),
            )
        }

        /**
         * Enters point selection. With null coordinates the camera does not move and the pending
         * map action is kept.
         */
        fun selectFavoritePlacePointByMap(coordinates: Coordinates?): MapReadyState {
            return copy(
                mapShowingState =
                    if (coordinates == null) {
                        mapShowingState
                    } else {
                        MapShowingState.UpdateMapCameraPosition(coordinates)
                    },
                mapShowingStableState = MapShowingStableState.SelectMapPoint,
            )
        }

        /**
         * Records the card's current sizes in the dashboard state and clears the map action.
         */
        fun onCardSlide(
            cardHeight: Int,
            halfExpandedHeight: Float,
        ): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.Idle,
                dashboardShowingState = DashboardShowingState.Sliding(
                    cardHeight = cardHeight,
                    halfExpandedHeight = halfExpandedHeight,
                ),
            )
        }

        /**
         * Replaces the map action with StopMapAnimations; nothing else changes.
         */
        fun pauseState(): MapReadyState {
            return copy(
                mapShowingState = MapShowingState.StopMapAnimations,
            )
        }

        /**
         * Cycles the location button. Compass goes to CurrentLocation, CurrentLocation to
         * Tracking, and enabled Tracking back to CurrentLocation. Tracking that was disabled by a
         * camera move is enabled again. Example: Tracking(isEnabled = false) gives Tracking(true)
         * together with EnableTracking.
         */
        fun clickTracking(): MapReadyState {
            val state = when (trackingLocationState) {
                is MapReadyState.TrackingLocationState.Compass,
                -> MapReadyState.TrackingLocationState.CurrentLocation()

                is MapReadyState.TrackingLocationState.CurrentLocation,
                -> MapReadyState.TrackingLocationState.Tracking()

                // NotVisible is not accepted here, the same precondition as in
                // updateLocationByClick.
                MapReadyState.TrackingLocationState.NotVisible -> unreachable()

                is MapReadyState.TrackingLocationState.Tracking ->
                    when (trackingLocationState.isEnabled) {
                        true -> MapReadyState.TrackingLocationState.CurrentLocation()
                        false -> MapReadyState.TrackingLocationState.Tracking()
                    }
            }
            // Sends EnableTracking only when the new state is Tracking; every other result,
            // including Compass to CurrentLocation, sends DisableTracking.
            return copy(
                mapShowingState = when (state) {
                    is MapReadyState.TrackingLocationState.Tracking -> {
                        MapShowingState.EnableTracking
                    }

                    else -> {
                        MapShowingState.DisableTracking
                    }
                },
                trackingLocationState = state,
            )
        }

        fun disableNetwork(): MapReadyState {
            return copy(
                isNetworkEnabled = false,
            )
        }

        /**
         * Opens the card named by the startup request: Favorite, MapCard and SearchAddress each
         * map to a card, and every other request opens none. SetupListeners is always set, and the
         * dashboard collapses only when a card is opened.
         */
        fun showCardFromRequest(): MapReadyState {
            val cardState =
                when (val curRequest = request) {
                    is MainRequest.Favorite -> {
                        CardShowingState.ShowCard(MainCardType.Favorites)
                    }

                    is MainRequest.MapCard -> {
                        // The request's card type is converted with toMainCardType.
                        CardShowingState.ShowCard(
                            cardType = curRequest.cardType.toMainCardType(),
                        )
                    }

                    is MainRequest.SearchAddress -> {
                        CardShowingState.ShowCard(
                            cardType = MainCardType.Search(
                                curRequest.coordinates,
                                curRequest.address,
                            ),
                        )
                    }

                    // Main and all remaining request kinds open no card.
                    MainRequest.Main -> CardShowingState.NoCard

                    else -> CardShowingState.NoCard
                }
            return copy(
                cardShowingState = cardState,
                mapShowingState = MapShowingState.SetupListeners,
                dashboardShowingState = when (cardState) {
                    is CardShowingState.ShowCard -> MapReadyState.DashboardShowingState.Collapse

                    else -> dashboardShowingState
                },
            )
        }

        /**
         * Action for the map view to carry out; most transitions replace it, and
         * resetMapShowingState returns it to Idle.
         */
        sealed class MapShowingState {

            object Idle : MapShowingState()

            object StopMapAnimations : MapShowingState()

            object SetupListeners : MapShowingState()

            data class UpdateMapUrl(val mapBoxUrl: String) : MapShowingState()

            data class InitMap(val mapBoxUrl: String) : MapShowingState()

            object ResetMap : MapShowingState()

            data class UpdateMapCameraPositionByClick(val coordinates: Coordinates) : MapShowingState()

            data class UpdateMapCameraPosition(val coordinates: Coordinates) : MapShowingState()

            object ZoomOut : MapShowingState()

            object ZoomIn : MapShowingState()

            object EnableTracking : MapShowingState()

            object DisableTracking : MapShowingState()

            object ResetBearing : MapShowingState()

            data class DrawPolyline(val routePolyline: RoutePolyline) : MapShowingState()

            data class DrawMarker(
                val coordinates: Coordinates,
                val mapMarkerType: MapMarkerType,
            ) : MapShowingState()

            data class DrawSpecificMarker(
                val coordinates: Coordinates,
                val icon: Uri,
            ) : MapShowingState()

            data class UpdatePolyline(
                val routePolyline: RoutePolyline,
                val isMarkersChangeZoom: Boolean,
            ) : MapShowingState()
        }

        /**
         * What remains drawn on the map across actions: nothing, a route, or point selection mode.
         */
        sealed class MapShowingStableState {

            object Idle : MapShowingStableState()

            data class ShowRoutePolyline(
                val routePolyline: RoutePolyline,
                val isMarkersDrawForMaxZoom: Boolean = false,
            ) : MapShowingStableState()

            object SelectMapPoint : MapShowingStableState()
        }

        /**
         * Dashboard layout; Sliding carries the card's current height and its half-expanded
         * height.
         */
        sealed class DashboardShowingState {

            object Initial : DashboardShowingState()

            object Hide : DashboardShowingState()

            object Collapse : DashboardShowingState()

            object Fullscreen : DashboardShowingState()

            data class Sliding(
                val cardHeight: Int,
                val halfExpandedHeight: Float,
            ) : DashboardShowingState()
        }

        /**
         * ShowCard asks for a card to be opened and is set by showCard, hideCard and
         * showCardFromRequest; ShowingCard, set by showingCard, marks the card as open.
         */
        sealed class CardShowingState {

            object NoCard : CardShowingState()

            data class ShowCard(
                val cardType: MainCardType,
                val fromMap: Boolean = false,
            ) : CardShowingState()

            data class ShowingCard(
                val cardType: MainCardType,
            ) : CardShowingState()
        }

        /**
         * Transport carries a telemetry flag that starts false. updateLocation,
         * updateLocationByClick and enableTelemetryUpdating switch it on, and no method here
         * switches it off. Default has no flag.
         */
        sealed class GlobalMapMode {

            data class Transport(
                val isTelemetryEnabled: Boolean = false,
            ) : GlobalMapMode()

            object Default : GlobalMapMode()
        }

        /**
         * Location button state. isEnabled becomes false through onCameraMove, and through
         * rotateMap or updateLocationByClick when leaving Compass. Compass carries the map's
         * current rotation angle.
         */
        sealed class TrackingLocationState {

            object NotVisible : TrackingLocationState()

            data class CurrentLocation(
                val isEnabled: Boolean = true,
            ) : TrackingLocationState()

            data class Compass(
                val rotationAngle: Float,
            ) : TrackingLocationState()

            data class Tracking(
                val isEnabled: Boolean = true,
            ) : TrackingLocationState()
        }
    }
}
