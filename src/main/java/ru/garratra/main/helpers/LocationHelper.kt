/*
 * Connects the map's location component to a device location engine and keeps the application's
 * current position up to date. The enable methods wait for the map style, activate the component
 * with an engine built here, and seed it with the fused provider's last known fix. Each engine
 * result then updates the application's current location, may move the camera on a large jump, and
 * notifies both callbacks. The first result, when the activity has no intent data, starts a
 * self-rescheduling loop that posts coordinates to the server from a single-thread executor.
 * onDestroyMain must run at lifecycle destroy to stop that loop and unregister the engine
 * callback.
 */
package ru.garratra.main.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.location.LocationServices
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.location.CurrentLocationCallback
import ru.garratra.base.location.LocationProvider
import ru.garratra.data.profile.UserCoordinates
import ru.garratra.main.location.LocationDistanceBuffer
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

import timber.log.Timber

class LocationHelper : LocationProvider {

    companion object {
        /**
         * 300000 ms, five minutes: the delay before the next send check after a request finishes,
         * whether it succeeded or failed.
         */
        private const val LOCATION_SEND_INTERVAL_SECONDS_IN_MILLIS: Long = 5 * 60 * 1000
        /**
         * 30000 ms: the shorter delay used when a check decides not to send.
         */
        private const val LOCATION_SEND_RUN_APP_INTERVAL_IN_MILLIS: Long = 30 * 1000
        /**
         * Exclusive upper bound of the smoothed jump that still moves the camera in the engine
         * callback.
         */
        private const val MOSCOW_REGION_DIAMETER_IN_METERS: Int = 35_000
    }

    override var currentLocationCallback: CurrentLocationCallback? = null
    /**
     * Both callbacks are invoked on every engine result, even one without a location; this one is
     * called first.
     */
    var currentLocationCallbackMicrotransit: CurrentLocationCallback? = null
    /**
     * Position of the last coordinates sent; written and read inside executor tasks, and null
     * until the first send.
     */
    private var lastSendLocation: LatLng? = null

    private var locationComponent: LocationComponent? = null
    private var locationEngine: LocationEngine? = null
    /**
     * Kept so the same callback object can be unregistered from locationEngine on rebuild and on
     * destroy.
     */
    private var locationEngineCallback: LocationEngineCallback<LocationEngineResult?>? = null

    /**
     * Bound to the looper of the thread that constructs the helper; null on a thread without a
     * looper, and then sendLocationToServer never schedules its next run.
     */
    val locationHandler = Looper.myLooper()?.let { Handler(it) }
    /**
     * A single thread, so send checks run one after another and never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * False until the first engine result has started the send loop; keeps that block from running
     * again.
     */
    var locationInitFlag: Boolean = false

    override fun setCallback(callback: CurrentLocationCallback?) { currentLocationCallback = callback }

    /**
     * Same as enableLocationComponent but silent when permission is missing.
     */
    override fun reEnableLocationComponent(ctx: Context, mapboxMap: MapboxMap) {
        if (CommonUtils.isLocationPermissionEnabled(ctx)) enableLocationHelper(ctx, mapboxMap)
    }

    override fun enableLocationComponent(ctx: Context, mapboxMap: MapboxMap) {
        if (CommonUtils.isLocationPermissionEnabled(ctx)) {
            enableLocationHelper(ctx, mapboxMap)
        } else {
            Timber.d("LocationHelper: permission not granted — ждём разрешения")
        }
    }

    override fun visibleLocationComponent(ctx: Context, visible: Boolean, mapboxMap: MapboxMap?) {
        try {
            // Returns without change while the map style is not loaded.
            mapboxMap?.style ?: return
            locationComponent?.isLocationComponentEnabled = visible
        } catch (e: SecurityException) { e.printStackTrace() }
    }

    override fun setCurrentUserPosition(ctx: Context) {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ctx)
        // Proceeds when either fine or coarse permission is granted.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return

        val lastLocation = fusedLocationProviderClient.lastLocation
        // A null last known location leaves everything unchanged.
        lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                val app = ctx.applicationContext as MGPApplication
                // The camera moves before currentLocation is set, so later engine results measure
                // distance from this fix.
                tryMoveCameraToPosition(ctx, LatLng(it.latitude, it.longitude), false)
                app.currentLocation = LatLng(it.latitude, it.longitude)
                forceLocationUpdate(it)
                if ((ctx.applicationContext as MGPApplication).map != null) {
                    // Assumes ctx is an Activity here; the dashboard is shown only when the
                    // activity was started without intent data.
                    if ((ctx as Activity).intent.data == null) tryShowDashboard(ctx)
                }
            }
        }
    }

    private fun forceLocationUpdate(location: Location?) {
        locationComponent?.forceLocationUpdate(location)
    }

    private fun enableLocationHelper(ctx: Context, mapboxMap: MapboxMap) {
        // The component needs an Activity, so any other context leaves it off.
        val activity = ctx as? Activity
        if (activity == null) {
            Timber.w("LocationHelper: enableLocationHelper — ctx is not Activity, abort")
            return
        }

        try {
            // The block runs once the style is loaded, possibly later than this call.
            mapboxMap.getStyle { style ->
                val option = LocationComponentOptions.builder(activity)
                    .bearingDrawable(R.drawable.authority_icon).pulseEnabled(false)
                    .accuracyAlpha(0f).accuracyAnimationEnabled(false).build()

                locationComponent = mapboxMap.locationComponent
                try {
                    locationComponent?.let {
                        // Building the engine also unregisters any earlier engine callback, so
                        // enabling twice leaves one engine delivering results.
                        it.activateLocationComponent(activity, style, buildLocationEngine(activity), option)
                    }
                    locationComponent?.apply {
                        isLocationComponentEnabled = true
                        // NONE leaves camera movement to the helpers here; COMPASS draws the
                        // bearing icon with heading.
                        cameraMode = CameraMode.NONE
                        renderMode = RenderMode.COMPASS
                    }

                    val fusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(activity)
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Seeds the component with the cached fix so the position shows before the
                        // engine's first result.
                        val lastLocation = fusedLocationProviderClient.lastLocation
                        lastLocation.addOnSuccessListener { location: Location? ->
                            location?.let { forceLocationUpdate(it) }
                        }
                    }
                } catch (se: SecurityException) { se.printStackTrace() }
            }
        } catch (se: SecurityException) { se.printStackTrace() }
    }

    @SuppressLint("MissingPermission")
    private fun buildLocationEngine(ctx: Activity): LocationEngine {
        val application = ctx.applicationContext as MGPApplication
        val engine = LocationEngineProvider.getBestLocationEngine(ctx)
        // Asks for updates every 50 ms with balanced power priority; results arrive on the main
        // looper.
        val request = LocationEngineRequest.Builder(50L)
            .setPriority(LocationEngineRequest.PRIORITY_BALANCED_POWER_ACCURACY).build()
        // Shared by all results of this engine and replaced only when a new engine is built.
        val buffer = LocationDistanceBuffer(10)
        try {
            locationEngineCallback?.let { locationEngine?.removeLocationUpdates(it) }
            locationEngine = engine
            val callback = object : LocationEngineCallback<LocationEngineResult?> {

                @SuppressLint("MissingPermission")
                override fun onSuccess(result: LocationEngineResult?) {
                    val lastLocation = result?.lastLocation
                    Timber.d("jdoe onLocationChanged")

                    // Runs on the first result even if it carries no location; while intent data
                    // is present the flag stays false and this never runs.
                    if (ctx.intent.data == null && !locationInitFlag) {
                        sendLocationToServer(ctx)
                        if ((ctx.applicationContext as MGPApplication).map != null)
                            // The saved camera position is applied only when the application holds
                            // a map.
                            trySetCameraPosition(ctx)
                        locationInitFlag = true
                    }

                    if (lastLocation != null) {
                        val currentLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                        // First fix: move the camera there without buffering a distance.
                        if (application.currentLocation == null) {
                            tryMoveCameraToPosition(ctx, currentLatLng, false)
                        } else if (application.currentLocation?.equals(currentLatLng) == false) {
                            // Identical positions skip this branch, so the buffer only receives
                            // nonzero moves.
                            val dist = Utils.getDistance(application.currentLocation, currentLatLng)
                            buffer.add(dist)
                            if (MapHelpersKit.isMapUiHelperInitialized()) {
                                // Follow the user only on a noticeable jump that still stays within the region
                                val smoothedDist = buffer.getSmoothAverage(3).roundToInt()
                                // Example: a smoothed value of 250.4 rounds to 250 and moves the
                                // camera; 200 does not, nor does 35000 or more.
                                if (smoothedDist in 201..<MOSCOW_REGION_DIAMETER_IN_METERS) {
                                    MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, currentLatLng, false)
                                    // Hides the user-location button once the camera has followed.
                                    MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
                                }
                            }
                        }
                        // Stored on every non-null fix, so the next distance is measured from this
                        // one.
                        application.currentLocation = currentLatLng
                    }
                    currentLocationCallbackMicrotransit?.onLocationUpdate()
                    currentLocationCallback?.onLocationUpdate()
                }

                override fun onFailure(exception: Exception) { exception.printStackTrace() }
            }
            locationEngineCallback = callback
            engine.requestLocationUpdates(request, callback, Looper.getMainLooper())
        } catch (se: SecurityException) { se.printStackTrace() }
        return engine
    }

    fun sendLocationToServer(context: Context) {
        // The check and the send run on the executor, off the calling thread.
        executor.execute {
            val application = context.applicationContext as MGPApplication
            // Send only when there is no previous send or the user moved more than 200 m since it
            val shouldSend = if (lastSendLocation != null && application.currentLocation != null)
                // Example: a current position 350 from the last send gives true, 150 gives false.
                Utils.getDistance(application.currentLocation, lastSendLocation) > 200
            else application.currentLocation != null

            if (shouldSend) {
                // Recorded before the request finishes, so a failed send still counts as the last
                // sent position.
                lastSendLocation = application.currentLocation
                val userDevice = "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
                application.getDefaultRequestService()
                    .SendCoordinates(UserCoordinates(application.currentLocationString ?: "", userDevice))
                    .enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            // Either outcome schedules the next check on locationHandler's looper,
                            // which hands it back to the executor.
                            locationHandler?.postDelayed({ sendLocationToServer(context) }, LOCATION_SEND_INTERVAL_SECONDS_IN_MILLIS)
                        }
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            locationHandler?.postDelayed({ sendLocationToServer(context) }, LOCATION_SEND_INTERVAL_SECONDS_IN_MILLIS)
                        }
                    })
            } else {
                // No send: check again after 30 seconds, so the loop keeps polling until a
                // location appears or the user moves far enough.
                locationHandler?.postDelayed({ sendLocationToServer(context) }, LOCATION_SEND_RUN_APP_INTERVAL_IN_MILLIS)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyMain() {
        // Drops all pending send checks posted to this handler, which stops the loop scheduled
        // here.
        locationHandler?.removeCallbacksAndMessages(null)
        // Unregisters the engine callback so no further results touch the map or the callbacks.
        locationEngineCallback?.let { locationEngine?.removeLocationUpdates(it) }
        locationEngineCallback = null
        locationEngine = null
    }

    /**
     * Does nothing until the map UI helper is initialized.
     */
    fun tryMoveCameraToPosition(context: Context, latLng: LatLng, needToRegisterClick: Boolean) {
        if (MapHelpersKit.isMapUiHelperInitialized())
            MapHelpersKit.mapUiHelper.moveCameraToPosition(context, latLng, needToRegisterClick)
    }

    fun trySetCameraPosition(ctx: Activity) {
        // Calls the map UI helper directly, with no initialization check of its own.
        MapHelpersKit.mapUiHelper.setCameraPosition(ctx)
    }

    private fun tryShowDashboard(ctx: Context) {
        // Does nothing until the card manager is initialized.
        if (MapHelpersKit.isCardManagerInitialized())
            MapHelpersKit.cardManager.setDashboardVisible(ctx)
    }

    private fun trySetUserLocationVisibility(visibility: Int) {
        // Does nothing until the map buttons helper is initialized.
        if (MapHelpersKit.isMapButtonsHelperInitialized())
            MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(visibility)
    }
}
