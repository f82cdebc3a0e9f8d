/*
 * Shows one past ride on a Mapbox map with a ride history card laid over it. onCreate inflates the
 * layout and requests the map asynchronously. onMapReady then stores the map, limits the camera
 * and zoom, loads the style from the application's URL and schedules init 300 ms later. init opens
 * the card through SimpleCardManager and draws the route held in JourneysRouteItem, which
 * onDestroy clears. The activity's lifecycle callbacks are passed on to the map view.
 */
package ru.garratra.profile.ui.ride_history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import java.util.Locale

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.create
import ru.garratra.databinding.MainProfileRideHistoryItemActivityBinding
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.metro_old.ui.light_map_activity.LightMapListener
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.utils.Utils

class RideHistoryItemActivity : BaseActivity(), OnMapReadyCallback, DefaultBaseCardView.CardStateListener {
    private lateinit var map: MapboxMap
    private lateinit var binding: MainProfileRideHistoryItemActivityBinding
    /**
     * One listener instance is registered for move, camera move, scale, click and long-click
     * events, and only once the style has loaded.
     */
    private val mapListener = LightMapListener()

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, RideHistoryItemActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainProfileRideHistoryItemActivityBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // The map view must receive onCreate with the saved state before getMapAsync, which later
        // calls onMapReady on this activity.
        binding.rideHistoryItemMap.onCreate(savedInstanceState)
        binding.rideHistoryItemMap.getMapAsync(this)
    }

    /**
     * Runs only from the delayed post in onMapReady, because it reads map, which is lateinit and
     * unset before then. With a null route, the steps, from and to are null and the waypoint list
     * is empty, and all of them still go to MapRouteUtils.createRouteOnMap.
     */
    private fun init() {
        // The card is attached 100 ms after this call, so with the 300 ms delay in onMapReady it
        // appears about 400 ms after the map is ready.
        val simpleCardManager = SimpleCardManager(binding.activityMainRoot as ViewGroup, this)
        simpleCardManager.showHistoryCard()
        binding.rideHistoryItemBack.setOnClickListener {
            onBackPressed()
        }

        val route = JourneysRouteItem.getFullJourneysItem()
        // From
        val from = route?.points?.start?.let { item -> LatLng(item.lat, item.lng) }
        // To
        val to = route?.points?.finish?.let { item -> LatLng(item.lat, item.lng) }

        val stepsRoute = (route?.data?.routeSteps)
        // Each waypoint becomes a LatLng appended to a persistent list; add returns a new list, so
        // points is reassigned on every pass.
        val transportPoints =
            route?.points?.waypoints?.let { waypoints ->
                var points: PersistentList<LatLng> = waypoints.create()
                for (item in waypoints) {
                    points = points.add(LatLng(item.lat, item.lng))
                }
                points
            } ?: persistentListOf()

        MapRouteUtils.createRouteOnMap(map, stepsRoute, transportPoints, from, to, this@RideHistoryItemActivity)

    }

    override fun onResume() {
        super.onResume()
        binding.rideHistoryItemMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.rideHistoryItemMap.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unless the screen is being recreated for a configuration change, the shared item is
        // cleared here, so any later instance shows no route unless it is set again.
        if (!isChangingConfigurations) {
            JourneysRouteItem.clearFullJourneysItem()
        }
        binding.rideHistoryItemMap.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        binding.rideHistoryItemMap.onStart()

    }

    override fun onStop() {
        super.onStop()
        binding.rideHistoryItemMap.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.rideHistoryItemMap.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.rideHistoryItemMap.onSaveInstanceState(outState)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        map = mapboxMap
        // The camera target is kept inside MapUiHelper.mapBoundaries.
        mapboxMap.setLatLngBoundsForCameraTarget(MapUiHelper.mapBoundaries)
        //ограничиваем zoom
        map.setMaxZoomPreference(18.0)
        map.setMinZoomPreference(7.0)
        // When the configuration has no language, the device default language, lowercased, is
        // passed to Utils.setLanguage.
        if (resources.configuration.locale.language == "") {
            Utils.setLanguage(Locale.getDefault().language.lowercase(), this)
        }
        val mapBoxUrl = (application as MGPApplication).mapBoxUrl
        // The block runs only after the style has loaded, so the label changes, gesture settings
        // and listeners all wait for it.
        map.setStyle(Style.Builder().fromUrl(mapBoxUrl)) {
            // For any language other than ru, seven label layers show the name_en field instead of
            // their default text.
            if (resources.configuration.locale.language != "ru") {
                setLocalizationMap(it,"road-label")
                setLocalizationMap(it,"settlement-subdivision-label")
                setLocalizationMap(it,"settlement-label")
                setLocalizationMap(it,"waterway-label")
                setLocalizationMap(it,"water-line-label")
                setLocalizationMap(it,"water-point-label")
                setLocalizationMap(it,"natural-point-label")
            }
            map.uiSettings.setAllVelocityAnimationsEnabled(true)
            map.uiSettings.isRotateGesturesEnabled = true
            map.uiSettings.isCompassEnabled = false

            map.addOnMoveListener(mapListener)
            map.addOnCameraMoveListener(mapListener)
            map.addOnScaleListener(mapListener)
            map.addOnMapClickListener(mapListener)
            map.addOnMapLongClickListener(mapListener)
        }
        // init does not wait for the style callback; it is posted 300 ms after onMapReady whether
        // or not the style has finished loading.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            init()
        }, 300)
    }
    /**
     * Layers absent from the loaded style are skipped without error.
     */
    private fun setLocalizationMap(style: Style, name: String) {
        val layerId = name
        val layer = style.getLayer(layerId)
        if (layer != null) {
            layer.setProperties(PropertyFactory.textField("{name_en}"))
        }
    }

    /**
     * Both card callbacks are empty; the activity is passed to SimpleCardManager only so that it
     * can be registered as each card's state listener.
     */
    override fun onSlide(slideOffset: Float) {}

    override fun onStateChanged(card: DefaultBaseCardView?, newState: Int) {}
}
