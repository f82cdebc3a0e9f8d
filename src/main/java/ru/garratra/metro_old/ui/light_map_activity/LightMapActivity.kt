/*
 * Shows a light-styled Mapbox map centred on a subway location passed in the intent, with the
 * subway and mcd hall icons enlarged so lobbies stand out. The launch helper puts the coordinate
 * and launch type into the intent. onCreate reads the coordinate and requests the map
 * asynchronously. onMapReady loads the style, and only inside the style callback are labels
 * localized, controls wired and the launch type applied, because those steps need the loaded style
 * layers. A custom compass replaces the built-in one and follows the camera bearing through one
 * camera-move listener, while every lifecycle callback is forwarded to the map view.
 */
package ru.garratra.metro_old.ui.light_map_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import java.util.Locale

import kotlin.math.abs

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.databinding.MetroActivityLightMapBinding
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.utils.Utils

/**
 * Активити со светлой картой для показа лобби метро
 */

class LightMapActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var binding: MetroActivityLightMapBinding
    private lateinit var map: MapboxMap
    private val mapListener = LightMapListener()
    /**
     * Kept so setupCompassListener and onDestroy can unregister this exact instance; it is set
     * only after the map is ready, so whenever it is non-null, map is initialized.
     */
    private var compassCameraMoveListener: MapboxMap.OnCameraMoveListener? = null

    private val LAUNCH_TYPE = "launch_type"
    private val SUBWAY_LOBBIES_TYPE = 1
    private val SUBWAY_LAT_LNG = "subway_lat_lng"
    private var subwayLatLng: LatLng? = null

    companion object {
        /**
         * Uses the literal keys "subway_lat_lng" and launch type 1, which must stay equal to
         * SUBWAY_LAT_LNG and SUBWAY_LOBBIES_TYPE, or onCreate and checkoutLaunchType will not find
         * them.
         */
        fun startActivityForSubwayLobby(context: Context, subwayLatLng: LatLng) {
            val intent = Intent(context, LightMapActivity::class.java)
            intent.putExtra("subway_lat_lng", subwayLatLng)
            intent.putExtra("launch_type", 1)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The translucent flags are cleared and layout-fullscreen set before super.onCreate, so
        // content draws under the status bar; setUpCloseButton offsets the button by the status
        // bar height to compensate.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        super.onCreate(savedInstanceState)

        binding = MetroActivityLightMapBinding.inflate(layoutInflater)

        setContentView(binding.root)

        subwayLatLng = intent.getParcelableExtra(SUBWAY_LAT_LNG)

        binding.lightMapView.onCreate(savedInstanceState)
        binding.lightMapView.getMapAsync(this)

        setUpCloseButton()

        // The compass starts transparent and collapsed; updateCompassVisibility reveals it only
        // once the bearing leaves the ±1° band.
        binding.compass.alpha = 0f
        binding.compassCard.visibility = View.GONE
    }

    override fun onMapReady(mapboxMap: MapboxMap) {

        binding.lightMapViewProgressBar.visibility = View.GONE

        map = mapboxMap
        // The camera target is confined to MapUiHelper.mapBoundaries and zoom to 7–18, so the
        // lobby zoom of 15 is within range.
        map.setLatLngBoundsForCameraTarget(MapUiHelper.mapBoundaries)
        map.setMaxZoomPreference(18.0)
        map.setMinZoomPreference(7.0)

        // If the configured locale has no language, the device default is applied, lowercased,
        // before the label check below.
        if (resources.configuration.locale.language == "")
            Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)

        map.setStyle(
            Style.Builder().fromUrl((this.application as MGPApplication).mapBoxUrl)
        ) {

            // For any language other than Russian, each listed label layer is switched to the
            // name_en field; a layer missing from the style is skipped by the safe call.
            if (resources.configuration.locale.language != "ru") {
                setLocalizationMap(it, "road-label")
                setLocalizationMap(it, "settlement-subdivision-label")
                setLocalizationMap(it, "settlement-label")
                setLocalizationMap(it, "waterway-label")
                setLocalizationMap(it, "water-line-label")
                setLocalizationMap(it, "water-point-label")
                setLocalizationMap(it, "natural-point-label")
            }
            map.uiSettings.setAllVelocityAnimationsEnabled(true)
            map.uiSettings.isRotateGesturesEnabled = true
            // The built-in compass is off because compassCard and compass take its place.
            map.uiSettings.setCompassEnabled(false)

            setupCompassListener()

            binding.zoomIn.setOnClickListener {
                mapboxMap.animateCamera(CameraUpdateFactory.zoomIn())
            }

            binding.zoomOut.setOnClickListener {
                mapboxMap.animateCamera(CameraUpdateFactory.zoomOut())
            }

            // One LightMapListener instance serves five event kinds; its only effect is the value
            // its click handlers return.
            map.addOnMoveListener(mapListener)
            map.addOnCameraMoveListener(mapListener)
            map.addOnScaleListener(mapListener)
            map.addOnMapClickListener(mapListener)
            map.addOnMapLongClickListener(mapListener)

            // Runs last and inside the style callback, because it reads layers through map.style.
            checkoutLaunchType()
        }
    }

    private fun checkoutLaunchType() {
        // A missing extra yields 0, which matches no branch, so the map keeps its default camera
        // and layer styling.
        when (intent.getIntExtra(LAUNCH_TYPE, 0)) {
            /** launch type - подсветка для лобби метро */
            SUBWAY_LOBBIES_TYPE -> {
                val subwayCameraPosition = CameraPosition.Builder()
                    .target(subwayLatLng)
                    .zoom(15.0)
                    .build()
                // The camera jumps without animation to the coordinate read in onCreate, at zoom
                // 15.
                map.cameraPosition = subwayCameraPosition

                // Both hall layers get identical settings: icons may overlap other symbols, are
                // optional, are scaled to 0.85 and are shifted 10 pixels up.
                map.style?.getLayer("subway-halls")?.setProperties(
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconOptional(true),
                    PropertyFactory.iconSize(0.85f),
                    PropertyFactory.iconTranslate(arrayOf(0f, -10f))
                )

                map.style?.getLayer("mcd-halls")?.setProperties(
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconOptional(true),
                    PropertyFactory.iconSize(0.85f),
                    PropertyFactory.iconTranslate(arrayOf(0f, -10f))
                )
            }
        }
    }

    private fun setUpCloseButton() {
        // The button is 40×40 dp, with a 16 dp left margin and a top margin of 16 dp plus the
        // status bar height. For example, 48 px plus a 72 px bar gives a 120 px top margin.
        val statusBarHeight = Utils.getStatusBarHeight(this@LightMapActivity)

        val lp = CoordinatorLayout.LayoutParams(
            Utils.dp2px(resources, 40f).toInt(),
            Utils.dp2px(resources, 40f).toInt()
        )

        lp.setMargins(
            Utils.dp2px(resources, 16f).toInt(),
            Utils.dp2px(resources, 16f).toInt() + statusBarHeight,
            0,
            0
        )
        binding.btnCloseLeft.layoutParams = lp
        binding.btnCloseLeft.setOnClickListener {
            finish()
        }
    }

    private fun setLocalizationMap(style: Style, layer: String) {
        // Replaces the layer's text with the {name_en} token, so each label shows that feature
        // property.
        style.getLayer(layer)?.setProperties(
            PropertyFactory.textField("{name_en}")
        )
    }

    // Компас: следит за поворотом камеры и сбрасывает его по нажатию
    private fun setupCompassListener() {

        // Removing any earlier listener first keeps at most one compass listener registered, even
        // if this runs again.
        compassCameraMoveListener?.let {
            map.removeOnCameraMoveListener(it)
        }

        val listener = MapboxMap.OnCameraMoveListener {
            // Normalizing keeps the rotation and the 1° threshold working on values in [-180,
            // 180]. The arrow is rotated by the negated bearing so it counter-turns toward north.
            val bearing = normalizeBearing(map.cameraPosition.bearing)
            // стрелка компаса крутится вслед за смещением камеры
            binding.compass.rotation = (-bearing).toFloat()
            // exit animation если камера "вернулась" к 0
            updateCompassVisibility(bearing)
        }

        binding.compassCard.setOnClickListener {
            // Only the bearing is set, and it is animated over 500 ms; reaching 0 fires the move
            // listener, which fades the compass out.
            val toZero = CameraPosition.Builder()
                .bearing(0.0)
                .build()
            map.animateCamera(CameraUpdateFactory.newCameraPosition(toZero), 500)
        }

        compassCameraMoveListener = listener
        map.addOnCameraMoveListener(listener)

        // Syncs the arrow immediately, since the listener fires only on later camera moves.
        val initialBearing = normalizeBearing(map.cameraPosition.bearing)
        binding.compass.rotation = (-initialBearing).toFloat()
        updateCompassVisibility(initialBearing)
    }

    // когда камера развернута то стрелка компаса появляется, когда нет - исчезает
    private fun updateCompassVisibility(bearing: Double) {
        // Bearing -0.6 gives 0.6, within 1°, so the compass fades out and collapses; bearing 30
        // shows it.
        val absBearing = abs(bearing)
        if (absBearing <= 1.0) {
            // кажется что вернулся к нулю, тогда плавно скрываем
            binding.compass.animate()
                .alpha(0f)
                .withEndAction { binding.compassCard.visibility = View.GONE }
                .start()
        } else {
            // Alpha is reset to 0 only when the card was hidden, so the fade-in starts from
            // transparent; an already visible card simply animates toward 1.
            if (binding.compassCard.visibility != View.VISIBLE) {
                binding.compassCard.visibility = View.VISIBLE
                binding.compass.alpha = 0f
            }
            binding.compass.animate().alpha(1f).start()
        }
    }

    // приводит азимут к диапазону [-180, 180]
    private fun normalizeBearing(bearing: Double): Double {
        // Kotlin's % keeps the dividend's sign, giving (-360, 360) before the adjustments: 350 →
        // -10, -350 → 10, 540 → 180.
        var b = bearing % 360.0
        if (b > 180.0) b -= 360.0
        if (b < -180.0) b += 360.0
        return b
    }

    override fun onDestroy() {
        // If the map never became ready, the listener is null and the uninitialized map is not
        // touched.
        compassCameraMoveListener?.let { map.removeOnCameraMoveListener(it) }
        binding.lightMapView.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        // Each lifecycle override calls super and then forwards the same event to the map view,
        // which needs all of them to manage its rendering and resources.
        super.onResume()
        binding.lightMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.lightMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.lightMapView.onStop()
    }

    override fun onStart() {
        super.onStart()
        binding.lightMapView.onStart()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.lightMapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.lightMapView.onSaveInstanceState(outState)
    }
}
