/*
 * Shows a Mapbox map screen that can open centred on a subway lobby. onCreate reads the optional
 * coordinates from the intent and starts the asynchronous map load. onMapReady then loads a style
 * whose URL depends on a stored environment setting. Only after that style has loaded does the
 * code relabel layers, set gestures, attach LightMapListener and apply the lobby camera and icon
 * styling, because those steps need the loaded style. The remaining lifecycle callbacks pass each
 * event on to the map view.
 */
package ru.garratra.metro.ui.light_map_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOptional
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTranslate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import java.util.Locale
import kotlinx.android.synthetic.main.metro_activity_light_map.*
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.Utils

class LightMapActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var map: MapboxMap

    private val tag = javaClass.simpleName

    private var subwayLatLng: LatLng? = null

    private val mapListener = LightMapListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Translucent bars are turned off and a layout-fullscreen flag is set, so content draws
        // under the status bar; setUpCloseButton makes up for this by adding the status bar height
        // to the button's top margin.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        super.onCreate(savedInstanceState)

        setContentView(R.layout.metro_activity_light_map)
        // This stays null when the activity is started without the extra; it is read only in lobby
        // mode, as the camera target.
        subwayLatLng = intent.getParcelableExtra(SUBWAY_LAT_LNG)
        // The map view must receive onCreate before getMapAsync; onMapReady is called later with
        // the ready map.
        lightMapView.onCreate(savedInstanceState)
        lightMapView.getMapAsync(this)

        setUpCloseButton()
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        lightMapViewProgressBar.visibility = View.GONE
        map = mapboxMap

        // When the configured locale has no language, the app language is set from the device
        // default, lower-cased.
        if (resources.configuration.locale.language == "") {
            Utils.setLanguage(Locale.getDefault().language.toLowerCase(Locale.ROOT), this)
        }

        // The style loads asynchronously, so all styling and listener setup waits for this
        // callback.
        map.setStyle(Style.Builder().fromUrl(mapBoxUrl()), object : Style.OnStyleLoaded {

            override fun onStyleLoaded(style: Style) {

                // For any language other than Russian, these label layers switch to the English
                // name field; a layer missing from the style is skipped.
                if (resources.configuration.locale.language != "ru") {
                    setLocalizationMap(style, "road-label")
                    setLocalizationMap(style, "settlement-subdivision-label")
                    setLocalizationMap(style, "settlement-label")
                    setLocalizationMap(style, "waterway-label")
                    setLocalizationMap(style, "water-line-label")
                    setLocalizationMap(style, "water-point-label")
                    setLocalizationMap(style, "natural-point-label")
                }

                map.uiSettings.isAllVelocityAnimationsEnabled = true
                map.uiSettings.isRotateGesturesEnabled = true
                map.uiSettings.isCompassEnabled = false
                // One shared listener object handles move, camera, scale, click and long-click
                // events.
                map.addOnMoveListener(mapListener)
                map.addOnCameraMoveListener(mapListener)
                map.addOnScaleListener(mapListener)
                map.addOnMapClickListener(mapListener)
                map.addOnMapLongClickListener(mapListener)

                // This has to run after the style loads, because it reads layers from map.style;
                // if it ran earlier the style would be null and the safe calls would do nothing.
                checkoutLaunchType()
            }
        })
    }

    private fun checkoutLaunchType () {
        // The default value 0 matches no launch type, so the map keeps the style's own camera and
        // icons.
        val launchType = intent.getIntExtra(LAUNCH_TYPE, 0)
        if (launchType == SUBWAY_LOBBIES_TYPE) {

            map.cameraPosition = CameraPosition.Builder()
                .target(subwayLatLng)
                .zoom(15.0)
                .build()

            // Overlap and optional are both enabled so the hall icons are not hidden by
            // collisions; the translate moves each icon 10 pixels up from its point.
            map.style?.getLayer("subway-halls")?.setProperties(
                iconAllowOverlap(true),
                iconOptional(true),
                iconSize(0.85f),
                iconTranslate(arrayOf(0.0f, -10f))
            )

            map.style?.getLayer("mcd-halls")?.setProperties(
                iconAllowOverlap(true),
                iconOptional(true),
                iconSize(0.85f),
                iconTranslate(arrayOf(0.0f, -10f))
            )
        }
    }

    /**
     * A missing preference reads as "prod", which falls through to the else branch.
     */
    private fun mapBoxUrl () : String {
        return when (getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE).getString("API_ENVIRONMENT", "prod")) {
            "stage" -> "mapbox://styles/example-user/cjuy5vnhh195a1fmsq1t15rik"
            "dev" -> "mapbox://styles/example-user/cjs38o0bf180z1fmother0l9l"
            else -> "mapbox://styles/example-user/cjuy5vnhh195a1fmsq1t15rik"
        }
    }

    /**
     * Example: at a density of 2.0 with a 48 px status bar, the button is 80 px square, with a 32
     * px left margin and a 32 + 48 = 80 px top margin.
     */
    private fun setUpCloseButton() {
        val statusBarHeight = Utils.getStatusBarHeight(this)
        val layoutParams = CoordinatorLayout.LayoutParams(
            Utils.dp2px(resources, 40f).toInt(),
            Utils.dp2px(resources, 40f).toInt()
        )
        layoutParams.setMargins(
            Utils.dp2px(resources, 16f).toInt(),
            Utils.dp2px(resources, 16f).toInt() + statusBarHeight,
            0,
            0
        )
        btnCloseLeft.layoutParams = layoutParams

        btnCloseLeft.setOnClickListener {
            finish()
        }
    }

    private fun setLocalizationMap(style: Style, layer: String) {
        // The {name_en} token makes each label show the feature's name_en property in place of its
        // default text.
        style.getLayer(layer)?.setProperties(textField("{name_en}"))
    }

    override fun onDestroy() {
        super.onDestroy()
        lightMapView.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        lightMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        lightMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        lightMapView.onStop()
    }

    override fun onStart() {
        super.onStart()
        lightMapView.onStart()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        lightMapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lightMapView.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Adds the coordinates and launch type 1 to the intent, which later makes
         * checkoutLaunchType apply the lobby camera and icon styling.
         */
        fun startActivityForSubwayLobby(context: Context, subwayLatLng: LatLng) {
            val intent = Intent(context, LightMapActivity::class.java)
            intent.putExtra(SUBWAY_LAT_LNG, subwayLatLng)
            intent.putExtra(LAUNCH_TYPE, SUBWAY_LOBBIES_TYPE)
            context.startActivity(intent)
        }

        private const val SUBWAY_LAT_LNG = "subway_lat_lng"
        private const val LAUNCH_TYPE = "launch_type"
        private const val SUBWAY_LOBBIES_TYPE = 1
    }
}
