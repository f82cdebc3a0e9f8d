/*
 * Finds every map-overlay control once from a root view and keeps the references for
 * MapButtonsSearchManager and the other map helpers. The class only looks views up and has no
 * behavior.
 */
package ru.garratra.main.helpers

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.garratra.R
import ru.garratra.main.map.buttons.FavoriteTransportButtonView

/**
 * Lookups run at construction, so root must already contain the inflated map layout.
 */
class MapButtonsViewHolder(root: View) {
    var layersButton = root.findViewById<MaterialButton>(R.id.main__map___layers)
    /**
     * setCloseSearchButton changes this button's icon, click listener, tag and visibility.
     */
    var topLeftFab = root.findViewById<ImageButton>(R.id.btnTopLeft)
    var btnCloseNearPlace = root.findViewById<ImageButton>(R.id.btnCloseNearPlace)
    var userLocationButton = root.findViewById<MaterialButton>(R.id.main__map___location)
    var container = root.findViewById<ConstraintLayout>(R.id.map_buttons)
    var routeButtonsBar = root.findViewById<ConstraintLayout>(R.id.routeButtonsBar)
    /**
     * The search manager sets these two buttons' visibility and registers itself as their click
     * listener.
     */
    var orgsSearchBackButton = root.findViewById<ImageView>(R.id.orgsSearchBackButton)
    var orgsSearchCloseButton = root.findViewById<ImageView>(R.id.orgsSearchCloseButton)
    val rentButton = root.findViewById<FrameLayout>(R.id.rentButtonMap)
    val activeSession = root.findViewById<RecyclerView>(R.id.main__map___active_sessions)
    val rentsCountView = root.findViewById<TextView>(R.id.rentsCountView)
    val congestionButton = root.findViewById<ImageView>(R.id.congestionButton)
    /**
     * Because the type is declared non-null, a missing view fails here at construction. Fields
     * typed only through findViewById's type argument keep a platform type and fail later, on
     * first use.
     */
    var increaseZoomButton: View = root.findViewById(R.id.main__map___zoom_in)
    var decreaseZoomButton: View = root.findViewById(R.id.main__map___zoom_out)
    val mapControlButtons = root.findViewById<ConstraintLayout>(R.id.mapControlButtons)
    val btnParking = root.findViewById<ImageButton>(R.id.btnParking)
    val btnTraffic = root.findViewById<ImageView>(R.id.btnTraffic)
    val routeButton = root.findViewById<TextView>(R.id.routeButton)
    val routeButtonMini = root.findViewById<ImageButton>(R.id.routeButtonMini)
    /**
     * A LinearLayout used as the scan-by-QR click target; the search manager sets its padding and
     * visibility.
     */
    val searchScooterByQrButton = root.findViewById<LinearLayout>(R.id.searchScooterByQrButton)
    val layoutParking = root.findViewById<ConstraintLayout>(R.id.layoutParking)
    val priceParking = root.findViewById<TextView>(R.id.priceParking)
    val onWayRouteTimeBar = root.findViewById<LinearLayout>(R.id.onWayRouteTimeBar)
    val onWayRouteDuration = root.findViewById<TextView>(R.id.onWayRouteDuration)
    val onWayRouteTimeInterval = root.findViewById<TextView>(R.id.onWayRouteTimeInterval)
    val onWayExitButton = root.findViewById<MaterialButton>(R.id.exitOnWay)
    val onWayRouteStopExitReminderLayout =
        root.findViewById<LinearLayout>(R.id.onWayRouteStopExitReminderContainer)
    val onWayRouteStopExitReminder = root.findViewById<SwitchCompat>(R.id.onWayRouteStopExitReminder)
    val onWayRouteHomeExitReminder = root.findViewById<LinearLayout>(R.id.onWayRouteHomeExitReminder)
    val onWayRouteHomeExitReminderText =
        root.findViewById<MaterialTextView>(R.id.onWayRouteHomeExitReminderText)
    val onWayRouteHomeExitReminderDivider = root.findViewById<View>(R.id.onWayRouteHomeExitReminderDivider)
    val onWayRouteHomeExitReminderAction =
        root.findViewById<MaterialTextView>(R.id.onWayRouteHomeExitReminderAction)
    /**
     * Made visible when the search manager is created and set to gone by hideDashboardButtons.
     */
    val searchAndFavorites = root.findViewById<RecyclerView>(R.id.main__map___search_and_favorites)
    val favoriteTransportButtonView =
        root.findViewById<FavoriteTransportButtonView>(R.id.favoriteTransportButtonView)
    val tvGreeting = root.findViewById<MaterialTextView>(R.id.main__map___title)
    val tvActualDate = root.findViewById<MaterialTextView>(R.id.main__map___subtitle)
}
