/*
 * Shows and hides layers of the Mapbox style on the map held by MGPApplication, turning preference
 * keys into style layer ids. There are two main entry points, both reaching visibilityLayer, which
 * resolves a key through getLayerByPref and checkLayer against layerList and then sets the layer's
 * visibility to "visible" or "none". hideLayer applies the boolean extras of an Intent, and
 * hideHiddenLayers applies the stored SharedPreferences. Several layers are handed to other
 * helpers instead, reached through MapHelpersKit, ScootersLayerHelper and
 * TrafficBlockingLayerHelper. The active-rent methods come in hide/show pairs, and the transport
 * pair shares wasTransportEnabled, so the hide call must run before the matching show call.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import kotlin.jvm.JvmStatic
import ru.garratra.MGPApplication
import ru.garratra.traffic_blocking.utils.TrafficBlockingLayerHelper
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit

object LayerHelper {
    /**
     * Returns the id only when layerList contains it. Removing an id from that list makes
     * getLayerByPref return null for its key, and every visibilityLayer call for that key then
     * leaves the map untouched.
     */
    private fun checkLayer(layer: String) =
        if (layerList.contains(layer)) {
            layer
        } else {
            null
        }

    /**
     * Resolves a preference key to a style layer id, and returns null for a null or unknown key.
     * Example: "pref_water_service" gives "dock", which is in layerList, so "dock" is returned.
     */
    fun getLayerByPref(pref: String?): String? {
        return when (pref) {
            "pref_metro_lines" -> checkLayer(SUBWAY_LINES_LAYER)
            "pref_terminals" -> checkLayer(BUS_TERMINALS_LAYER)
            "pref_STOPS" -> checkLayer(STOPS_LAYER)
            "pref_subway_halls" -> checkLayer(SUBWAY_HALLS_LAYER)
            "pref_mcd_halls" -> checkLayer(MCD_HALLS)
            "pref_object_culture_for_disabled_selected" -> checkLayer(POI_LAYER_FOR_DISABLED)
            "pref_aero" -> checkLayer(AIRPORT_EXPRESSES_LAYER_NEW)
            "pref_carsharing" -> checkLayer(CARSHARING_LAYER)
            "prefs_pois" -> checkLayer(POI_LAYER)
            "pref_scooters" -> checkLayer(SCOOTER_PARKING_LAYER)
            "pref_subway_stations" -> checkLayer(SUBWAY_LAYER)
            "prefs_comments" -> checkLayer(MESSAGES_LAYER)
            "prefs_events" -> checkLayer(EVENTS_LAYER)
            "pref_velo_path_icon" -> checkLayer(VELOBIKE_PATHS_ICON)
            "pref_water_service" -> checkLayer("dock")
            "prefs_facts" -> checkLayer(MOSCOW_FACTS_LAYER)
            "pref_trains" -> checkLayer(TRAINS_LAYER)
            "pref_mcd_stations" -> checkLayer(MCD_STATIONS)
            "pref_top_up_points" -> checkLayer(TOP_UP_POINTS)
            "pref_traffic_blocking" -> checkLayer(TRAFFIC_BLOCKING)
            "pref_velo_box" -> checkLayer(VELOBIKE_BOX)
            "pref_velo_path" -> checkLayer(VELOBIKE_PATHS)
            else -> null
        }
    }

    /**
     * Maps back only a subset of layers. Ids such as subway, trains, "dock" or top-up points give
     * null, so this is not a full inverse of getLayerByPref.
     */
    fun getPrefByLayer(layer: String): String? {
        return when (layer) {
            POI_LAYER -> "prefs_pois"
            CARSHARING_LAYER -> "pref_carsharing"
            STOPS_LAYER -> "pref_STOPS"
            MESSAGES_LAYER -> "prefs_comments"
            SUBWAY_LINES_LAYER -> "pref_metro_lines"
            EVENTS_LAYER -> "prefs_events"
            MOSCOW_FACTS_LAYER -> "prefs_facts"
            POI_LAYER_FOR_DISABLED -> "pref_object_culture_for_disabled_selected"
            VELOBIKE_BOX -> "pref_velo_box"
            VELOBIKE_PATHS -> "pref_velo_path"
            VELOBIKE_PATHS_ICON -> "pref_velo_path_icon"
            SCOOTER_PARKING_LAYER -> "pref_scooters"
            TRAFFIC_BLOCKING -> "pref_traffic_blocking"
            else -> null
        }
    }

    /**
     * Only STOP_ID resolves, to STOPS_LAYER. Null or any other type id gives null.
     */
    fun getLayerByTypeId(typeId: String?): String? {
        return when (typeId) {
            STOP_ID -> STOPS_LAYER
            else -> null
        }
    }

    /**
     * True for exactly four ids. SUBWAY_HALLS_LAYER is not among them.
     */
    fun isSubwayOrMcdLayer(layer: String) =
        layer == SUBWAY_LINES_LAYER || layer == SUBWAY_LAYER || layer == MCD_STATIONS || layer == MCD_HALLS

    /**
     * Applies an Intent's boolean extras, where each extra means "visible" when true and "none"
     * when false or absent. The map in MGPApplication must be non-null, because the POI branch
     * below dereferences it with !! and throws otherwise.
     */
    @JvmStatic
    fun hideLayer(data: Intent, context: Context) {
        // Messages are requested only when their layer is not on the map yet
        run messages@{
            // return@messages leaves only this labelled run block, so the rest of hideLayer still
            // runs. When the messages layer already exists, it is removed if the extra is false,
            // and no request is made in either case.
            getLayerByPref("prefs_comments")?.let { messagesLayer ->
                (context.applicationContext as MGPApplication).map?.style?.getLayer(messagesLayer)?.let {
                    if (!data.getBooleanExtra("prefs_comments", false))
                        MessagesLayersHelper.removeMessagesLayer(context)
                    return@messages
                }
            }
            // Reached only when the layer, style or map is missing. The zoom is floored before the
            // request, for example 14.7 becomes 14.0, and the current bounds string is sent with
            // it.
            if (data.getBooleanExtra("prefs_comments", false)) {
                MapHelpersKit.loader.requestMessages(
                    context,
                    Math.floor(MapHelpersKit.mapUiHelper.getZoom(context.applicationContext))
                        .toDouble(),
                    MapHelpersKit.mapUiHelper.getCurrentBoundsString()
                )
                // Telemetry is touched only on this request path. It is cleared unless the
                // "prefs_transport" extra is true, in which case it is requested.
                if (!data.getBooleanExtra("prefs_transport", false)) {
                    MapHelpersKit.telemetryManager?.clearTelemetry()
                } else {
                    MapHelpersKit.telemetryManager?.requestTelemetry()
                }
            }
        }

        // The carsharing helper receives a plain boolean here. The same extra also goes through
        // visibilityLayer further down.
        MapHelpersKit.carSharingLayerHelper.changeLayerVisibilityByPreferences(
            checkDataLayer(
                data,
                "pref_carsharing"
            ) == VISIBLE
        )
        visibilityLayer(
            "prefs_facts",
            checkDataLayer(data, "pref_carsharing"),
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        // Gives three outcomes. With pois on and the disabled flag on, the disabled layer is
        // visible and POI is "none"; with pois on and the flag off, both are visible; with pois
        // off, both are "none". The disabled flag is read from SharedPreferences, not from the
        // Intent.
        if (checkDataLayer(data, "prefs_pois") == VISIBLE) {
            if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_object_culture_for_disabled_selected", false)
            ) {
                lowLayerVisible(
                    VISIBLE,
                    "none",
                    context, (context.applicationContext as MGPApplication).map!!
                )
            } else {
                lowLayerVisible(
                    VISIBLE,
                    VISIBLE,
                    context, (context.applicationContext as MGPApplication).map!!
                )
            }
        } else {
            lowLayerVisible("none", "none", context, (context.applicationContext as MGPApplication).map!!)
        }
        // Each key below goes through visibilityLayer. A key that getLayerByPref does not map
        // leaves the style unchanged.
        var value = checkDataLayer(data, "pref_bike_stations")
        visibilityLayer(
            "pref_bike_stations",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "pref_velo_box")
        visibilityLayer(
            "pref_velo_box",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "pref_velo_path")
        visibilityLayer(
            "pref_velo_path",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "pref_velo_path_icon")
        visibilityLayer(
            "pref_velo_path_icon",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )

        value = checkDataLayer(data, "prefs_facts")
        visibilityLayer(
            "prefs_facts",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "prefs_events")
        visibilityLayer(
            "prefs_events",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "pref_metro_lines")
        visibilityLayer(
            "pref_metro_lines",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        value = checkDataLayer(data, "pref_carsharing")
        visibilityLayer(
            "pref_carsharing",
            value,
            false,
            context,
            (context.applicationContext as MGPApplication).map
        )
        // checkPreferences is true here, so the value from the extra is discarded. The stored
        // "pref_scooters" boolean, which defaults to true, decides instead.
        value = checkDataLayer(data, "pref_scooters")
        visibilityLayer(
            "pref_scooters",
            value,
            true,
            context,
            (context.applicationContext as MGPApplication).map
        )

        // Both favorite helpers follow the same "pref_favorite" extra.
        MapHelpersKit.favoriteLayerHelper.setVisibilityLayer(checkDataLayer(data, "pref_favorite"))
        MapHelpersKit.favoriteStopsMapIcon.setVisibilityLayer(checkDataLayer(data, "pref_favorite"))
        // Scooter vehicles are shown only when both the feature switch and the extra are true.
        // Otherwise their layer is removed rather than hidden, and this is skipped entirely when
        // the map is null.
        if (FunctionSwitcherHelper.isScooterVisibleOnMap() && data.getBooleanExtra("pref_scooters", false)) {
            ScootersLayerHelper.setVisibility(context, checkDataLayer(data, "pref_scooters"))
        } else {
            (context.applicationContext as MGPApplication).map?.let {
                ScootersLayerHelper.removeScootersLayer(it)
            }
        }
        // Called with true no matter which extras are set.
        MapHelpersKit.bikeIconLayer.bikeIconVisibility(context, true)
        MapHelpersKit.electricStationsHelper?.setVisibilityEStationLayer(
            data.getBooleanExtra(
                "pref_layer_e_charger",
                false
            )
        )
        // Both values are ANDs of the parking and traffic managers' states. If either is false,
        // for example parking true but traffic false, the current traffic and parking visibilities
        // are re-applied with second arguments false and true.
        val parkingFlag =
            MapHelpersKit.mapButtonParkingManager.getParkingFlagVisibility() && MapHelpersKit.mapButtonTrafficManager.trafficFlagVisibility
        val parkingVisibility =
            MapHelpersKit.mapButtonParkingManager.parkingVisibility && MapHelpersKit.mapButtonTrafficManager.trafficVisibility
        if (!parkingFlag || !parkingVisibility) {
            MapHelpersKit.mapButtonTrafficManager.trafficVisibility(
                MapHelpersKit.mapButtonTrafficManager.trafficVisibility,
                false
            )
            MapHelpersKit.mapButtonParkingManager.parkingVisibility(
                MapHelpersKit.mapButtonParkingManager.parkingVisibility,
                true
            )
        }
        // Needs both the extra and the feature switch. An extra of true with the switch off still
        // yields "none".
        val isVisibleTraffic =
            data.getBooleanExtra("pref_traffic_blocking", false)
                && FunctionSwitcherHelper.isTrafficBlockingEnabled()
        TrafficBlockingLayerHelper.changeTrafficBlockingLayersVisibility(
            context.applicationContext as MGPApplication,
            if (isVisibleTraffic) VISIBLE else "none"
        )
        MapHelpersKit.mapButtonsHelper.favoriteTransportButtonView?.updateVisibleFavoriteTransportButton()

        // Runs last so that "dock" follows the feature switch. checkBikeLayer then overrides the
        // bike-paths and bike-paths-icon visibility set from the extras above with the stored
        // "pref_velo_path" value.
        waterStationVisible(context)
        checkBikeLayer(context)
    }

    /**
     * Sets only the regular POI layer, hiding it when the disabled extra is true and showing it
     * otherwise. The disabled layer itself is not touched, and a null map makes this a no-op.
     */
    fun hideLowLayer(data: Intent, context: Context) {
        if (checkDataLayer(data, "pref_object_culture_for_disabled_selected") == VISIBLE)
            visibilityLayer(
                "prefs_pois",
                "none",
                false,
                context,
                (context.applicationContext as MGPApplication).map
            )
        else {
            visibilityLayer(
                "prefs_pois",
                VISIBLE,
                false,
                context,
                (context.applicationContext as MGPApplication).map
            )
        }
    }

    /**
     * Sets the disabled layer first, then the POI layer. Callers pass the map with !!, so it is
     * never null here.
     */
    private fun lowLayerVisible(layerLow: String, layerPoi: String, context: Context, map: MapboxMap) {
        visibilityLayer("pref_object_culture_for_disabled_selected", layerLow, false, context, map)
        visibilityLayer("prefs_pois", layerPoi, false, context, map)
    }

    /**
     * Dock visibility depends only on the feature switch, not on any preference. Icon overlap is
     * enabled on every call, and a missing layer is skipped.
     */
    private fun waterStationVisible(context: Context) {
        val visible = if (FunctionSwitcherHelper.isWaterTransportVisible()) VISIBLE else "none"
        (context.applicationContext as MGPApplication).map?.style?.getLayer("dock")?.apply {
            setProperties(PropertyFactory.visibility(visible))
            setProperties(PropertyFactory.iconAllowOverlap(true))
        }
    }

    /**
     * An absent extra reads as false and maps to "none".
     */
    private fun checkDataLayer(data: Intent, layerPref: String?) =
        if (data.getBooleanExtra(layerPref, false)) VISIBLE else "none"

    /**
     * Has two modes. With checkPreferences true, the visibility argument is discarded and the
     * stored boolean for layerPref is used, defaulting to true, so a key never saved shows its
     * layer. Otherwise the given visibility is applied. A null layer, map or style leaves
     * everything unchanged.
     */
    fun visibilityLayer(layerPref: String?, visibility: String, checkPreferences: Boolean, context: Context, map: MapboxMap?) {
        val layer = getLayerByPref(layerPref)
        var layerVisibility = visibility
        val style = map?.style
        if (checkPreferences) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            layerVisibility = if (prefs.getBoolean(layerPref, true)) VISIBLE else "none"
            if (layer != null && style != null)
                style.getLayer(layer)?.setProperties(PropertyFactory.visibility(layerVisibility))
        } else if (layer != null)
            style?.getLayer(layer)?.setProperties(PropertyFactory.visibility(layerVisibility))
    }

    /**
     * Rebuilds visibility from SharedPreferences. The "none" passed in each call below has no
     * effect, because checkPreferences is true.
     */
    fun hideHiddenLayers(context: Context) {
        visibilityLayer("prefs_pois", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("prefs_comments", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_carsharing", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_bike_stations", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("prefs_facts", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("prefs_events", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_metro_lines", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_scooters", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_object_culture_for_disabled_selected", "none", true, context, (context.applicationContext as MGPApplication).map)
        visibilityLayer("pref_velo_box", "none", true, context, (context.applicationContext as MGPApplication).map)
        // lowLayerVisible runs after the calls above, so its result wins for the POI and disabled
        // layers. The disabled layer always ends up visible, and POI is hidden only when the
        // disabled flag is stored. The map must be non-null because of !!.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (prefs.getBoolean("pref_object_culture_for_disabled_selected", false))
            lowLayerVisible(VISIBLE, "none", context, (context.applicationContext as MGPApplication).map!!)
        else
            lowLayerVisible(VISIBLE, VISIBLE, context, (context.applicationContext as MGPApplication).map!!)
        // Favorites are shown unless "pref_favorite" is stored as false.
        if (!prefs.getBoolean("pref_favorite", true)) {
            MapHelpersKit.favoriteLayerHelper.setVisibilityLayer("none")
            MapHelpersKit.favoriteStopsMapIcon.setVisibilityLayer("none")
        } else {
            MapHelpersKit.favoriteLayerHelper.setVisibilityLayer(VISIBLE)
            MapHelpersKit.favoriteStopsMapIcon.setVisibilityLayer(VISIBLE)
        }
        // Carsharing is only ever switched off here, never on.
        if (!prefs.getBoolean("pref_carsharing", true)) {
            MapHelpersKit.carSharingLayerHelper.layerVisible = false
        }
        // Scooters are hidden when the preference or the feature switch is off. Nothing here makes
        // them visible.
        val scooters = prefs.getBoolean("pref_scooters", true)
        val settingScooter = FunctionSwitcherHelper.isScooterVisibleOnMap()
        if (!scooters || !settingScooter) {
            ScootersLayerHelper.setVisibility(context, "none")
        }

        // Re-applies the managers' current traffic and parking visibility using the
        // single-argument calls.
        MapHelpersKit.mapButtonTrafficManager.trafficVisibility(MapHelpersKit.mapButtonTrafficManager.trafficVisibility)
        MapHelpersKit.bikeIconLayer.bikeIconVisibility(context, true)
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(MapHelpersKit.mapButtonParkingManager.parkingVisibility)
        MapHelpersKit.electricStationsHelper?.setVisibilityEStationLayer(
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_layer_e_charger", false)
        )
        // Traffic blocking defaults to hidden and also needs the feature switch.
        val isVisibleTraffic = prefs.getBoolean("pref_traffic_blocking", false)
                && FunctionSwitcherHelper.isTrafficBlockingEnabled()
        TrafficBlockingLayerHelper.changeTrafficBlockingLayersVisibility(
            context.applicationContext as MGPApplication,
            if (isVisibleTraffic) VISIBLE else "none"
        )
        // Dock and bike paths are applied last, as in hideLayer.
        waterStationVisible(context)
        checkBikeLayer(context)
    }

    /**
     * Uses only the feature switch, ignoring stored preferences, for the scooters and the dock.
     */
    fun configureLoadedFunctionsLayers(context: Context) {
        val visible = if (FunctionSwitcherHelper.isScooterVisibleOnMap()) VISIBLE else "none"
        ScootersLayerHelper.setVisibility(context, visible)
        waterStationVisible(context)
    }

    /**
     * Applies one stored value, "pref_velo_path" with a default of true, to five layer ids. Ids
     * missing from the style are skipped. "pref_velo_path_icon" is not read here.
     */
    private fun checkBikeLayer(context: Context) {
        val bikeLayer = (context.applicationContext as MGPApplication).map?.style?.getLayer("bike-path")
        val bikeDeveloperSevenLayer =
            (context.applicationContext as MGPApplication).map?.style?.getLayer("bike-gr-no-dev-7")
        val bikeNoDeveloperSevenLayer =
            (context.applicationContext as MGPApplication).map?.style?.getLayer("bike-gr-yes-dev-7")
        val layerVelo = (context.applicationContext as MGPApplication).map?.style?.getLayer("bike-paths")
        val layerVeloIcon = (context.applicationContext as MGPApplication).map?.style?.getLayer("bike-paths-icon")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val visible = prefs.getBoolean("pref_velo_path", true)
        val value = PropertyFactory.visibility(if (visible) VISIBLE else "none")
        bikeLayer?.setProperties(value)
        bikeDeveloperSevenLayer?.setProperties(value)
        bikeNoDeveloperSevenLayer?.setProperties(value)
        layerVelo?.setProperties(value)
        layerVeloIcon?.setProperties(value)
    }

    /**
     * Affects only the parking layer. The scooter vehicles are handled by ScootersLayerHelper, and
     * neither method changes preferences.
     */
    fun hideScootersParkingLayer(ctx: Context) {
        val layer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(SCOOTER_PARKING_LAYER)
        layer?.setProperties(PropertyFactory.visibility("none"))
    }

    fun showScootersParkingLayer(ctx: Context) {
        val layer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(SCOOTER_PARKING_LAYER)
        layer?.setProperties(PropertyFactory.visibility(VISIBLE))
    }

    /**
     * Hides both the vehicles and the parking layer without touching "pref_scooters". A later
     * hideHiddenLayers can therefore make the parking layer visible again when that stored
     * preference is true.
     */
    fun hideScootersForActiveRent(ctx: Context) {
        ScootersLayerHelper.setVisibility(ctx, "none")
        val layer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(SCOOTER_PARKING_LAYER)
        layer?.setProperties(PropertyFactory.visibility("none"))
    }

    /**
     * Does nothing when the feature switch is off. Otherwise it stores "pref_scooters" as true,
     * written asynchronously by apply, so later preference-driven refreshes keep the scooters
     * shown.
     */
    fun showScootersForActiveRent(ctx: Context) {
        if (FunctionSwitcherHelper.isScooterVisibleOnMap()) {
            ScootersLayerHelper.setVisibility(ctx, VISIBLE)
            val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
            sp.edit().putBoolean("pref_scooters", true).apply()
            val layer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(SCOOTER_PARKING_LAYER)
            layer?.setProperties(PropertyFactory.visibility(VISIBLE))
        }
    }

    /**
     * Holds the "prefs_transport" value captured by hideTransportForActiveRent for use by
     * showTransportForActiveRent. It starts true, so calling show without an earlier hide can
     * switch transport on. As a field of an object it is kept only in memory.
     */
    var wasTransportEnabled = true
    /**
     * Captures the stored value (default false) before overwriting it. commit writes
     * synchronously, so the new value is saved before telemetry is requested.
     */
    fun hideTransportForActiveRent(ctx: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        wasTransportEnabled = sp.getBoolean("prefs_transport", false)
        sp.edit().putBoolean("prefs_transport", false).commit()
        MapHelpersKit.telemetryManager?.requestTelemetry()
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(false)
    }

    /**
     * Does nothing when "pref_btn_parking" is true or when transport was off before the hide call.
     * It only ever restores transport to true and never writes false.
     */
    fun showTransportForActiveRent(ctx: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        if (!sp.getBoolean("pref_btn_parking", false)) {
            if (wasTransportEnabled) {
                sp.edit().putBoolean("prefs_transport", true).commit()
                MapHelpersKit.telemetryManager?.requestTelemetry()
                MapHelpersKit.viewHolder.favoriteTransportButtonView?.loadFavoriteRoute()
            }
        }
    }

    const val TYPE = "type"
    /**
     * The type id that getLayerByTypeId resolves to STOPS_LAYER.
     */
    const val STOP_ID = "stopId"

    /**
     * These strings are looked up with style.getLayer, so they must match the layer ids in the
     * loaded style. Any id the style lacks is skipped silently by the safe calls.
     */
    const val MESSAGES_LAYER = "messages-layer"
    const val STOPS_LAYER = "stops"
    const val CARSHARING_LAYER = "carsharing-marker-layer"
    const val POI_LAYER = "poi"
    const val CLUSTER = "cluster"
    const val EVENTS_LAYER = "events"
    const val MOSCOW_FACTS_LAYER = "moscow-facts"
    const val POI_LAYER_FOR_DISABLED = "poi-for-disabled"
    const val SUBWAY_LINES_LAYER = "subway-lines"
    const val SUBWAY_HALLS_LAYER = "subway-halls"
    const val SUBWAY_LAYER = "subway"
    const val MCD_STATIONS = "mcd"
    const val MCD_HALLS = "mcd-halls"
    const val BUS_TERMINALS_LAYER = "bus-terminals"
    const val TO_POSITION_ZOOM = 16
    const val SCOOTERS_MIN_ZOOM = 13
    const val MESSAGES_ZOOM = 15
    const val PUBLIC_TRANSPORT_ZOOM = 14
    const val TRAINS_LAYER = "trains"
    const val AIRPORT_EXPRESSES_LAYER = "airport-expresses"
    const val AIRPORT_EXPRESSES_LAYER_NEW = "airport-expresses-new"
    const val VELOBIKE_PATHS = "bike-paths"
    const val VELOBIKE_PATHS_ICON = "bike-paths-icon"
    const val VELOBIKE_BOX = "bike-box"
    const val TOP_UP_POINTS = "top-up-points"
    const val SCOOTER_PARKING_LAYER = "scooter-parkings"
    const val TRAFFIC_BLOCKING = "traffic_blocking"
    const val MIN_ZOOM = 7
    const val MAX_ZOOM = 20

    /**
     * Serves as the allow-list checked by checkLayer and as the source iterated by
     * scooterLayerMode. val fixes only the reference, so adding or removing entries at runtime
     * changes both behaviours.
     */
    val layerList = arrayListOf(
        SUBWAY_LAYER,
        MOSCOW_FACTS_LAYER,
        AIRPORT_EXPRESSES_LAYER,
        TRAINS_LAYER,
        STOPS_LAYER,
        EVENTS_LAYER,
        POI_LAYER,
        SUBWAY_HALLS_LAYER,
        MESSAGES_LAYER,
        SUBWAY_LINES_LAYER,
        CARSHARING_LAYER,
        SUBWAY_LINES_LAYER,
        SCOOTER_PARKING_LAYER,
        AIRPORT_EXPRESSES_LAYER_NEW,
        POI_LAYER_FOR_DISABLED,
        BUS_TERMINALS_LAYER,
        MCD_HALLS,
        MCD_STATIONS,
        TOP_UP_POINTS,
        "dock",
        TOP_UP_POINTS,
        TRAFFIC_BLOCKING,
        VELOBIKE_BOX,
        VELOBIKE_PATHS,
        VELOBIKE_PATHS_ICON
    )

    /**
     * Shows the scooters and forces six transport layers visible whatever the preferences say,
     * leaving every other layer as it is. Only ids present in layerList are reached, so an id
     * removed from that list would be skipped even though it is named in this when.
     */
    fun scooterLayerMode(context: Context) {
        ScootersLayerHelper.setVisibility(context, VISIBLE)
        layerList.forEach {
            when (it) {
                SUBWAY_HALLS_LAYER,
                SUBWAY_LINES_LAYER,
                SUBWAY_LAYER,
                TRAINS_LAYER,
                STOPS_LAYER,
                AIRPORT_EXPRESSES_LAYER_NEW -> {
                    (context.applicationContext as MGPApplication).map?.style?.getLayer(it)?.setProperties(PropertyFactory.visibility(VISIBLE))
                }
            }
        }
    }
}
