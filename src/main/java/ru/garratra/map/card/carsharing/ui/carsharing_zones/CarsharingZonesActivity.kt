/*
 * Shows one car-sharing zone set on a Mapbox map, with a bottom sheet that describes whatever zone
 * sits under the centre pin. The flow is: getMapAsync gives the map, the style loads, and only
 * then is the view model asked for zones by the id from the launching intent. The zones observer
 * tags each feature, draws them as a fill and an outline layer, and builds a
 * CarsharingZonesMapListener that reports the zone under the pin and the map bearing. Those
 * reports drive the status rows, the sheet (showBehavior/hideBehavior) and the bottom margin of
 * the map control buttons, which onSlide also adjusts while the sheet is dragged.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_zones

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import kotlin.math.max
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.Events
import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.databinding.ActivityCarsharingZonesMapBinding
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.Utils

class CarsharingZonesActivity : BaseActivity(), DIAware {

    override val di: DI by subDI(closestDI()) {}

    private val _carsharingZonesViewModel: CarsharingZonesViewModel by instance()

    /**
     * Zone id taken from the intent extra; when it is absent the view model is never queried, so
     * the loading views are never swapped.
     */
    private var _zonesId: String? = null
    /**
     * Set in setMapView before the style loads; the zones observer reads it and is only triggered
     * after that request, so it is initialised by then.
     */
    private lateinit var _mapBoxMap: MapboxMap
    private lateinit var _loadedMapStyle: Style
    private var _sheetBehavior: AnchorBottomSheetBehavior<*>? = null
    /**
     * Created only when zone data arrives; the zoom, location and compass buttons call into it.
     */
    private lateinit var _carsharingZonesMapListener: CarsharingZonesMapListener
    /**
     * Slide offset from the previous onSlide call, compared with the current one to tell drag
     * direction.
     */
    private var _lastOffsetValue = 0f
    /**
     * Baseline bottom margin of the control buttons, set by showBehavior and hideBehavior; onSlide
     * adds the sheet's travel on top of it.
     */
    private var _actionButtonsBottomMargin = 0

    private lateinit var binding: ActivityCarsharingZonesMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DisplayUtils.setTransparentStatusBar(window)

        binding = ActivityCarsharingZonesMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.activityCarsharingZonesMapMapview.onCreate(savedInstanceState)

        // Missing extra leaves _zonesId null rather than failing.
        intent.getStringExtra(PREF_CARSHARING_ZONE_ID)?.let { _zonesId = it }

        // HideLoading swaps the progress bar for the map and its controls; ErrorWithMessage shows
        // a toast and closes the screen; other events are ignored.
        _carsharingZonesViewModel.onEvent().observe(this, { event ->
            when (event) {
                Events.HideLoading -> {
                    binding.activityCarsharingZonesMapProgressBar.visibility = View.GONE
                    binding.activityCarsharingZonesMapMapview.visibility = View.VISIBLE
                    binding.activityCarsharingZonesMapCenterPin.visibility = View.VISIBLE
                    binding.activityCarsharingZonesMapBottomSheet.visibility = View.VISIBLE
                    binding.activityCarsharingZonesMapCardContainer.visibility = View.VISIBLE
                    binding.activityCarsharingZonesMapBottomSheetControlMapContainer.visibility = View.VISIBLE
                    binding.activityCarsharingZonesMapBackButton.visibility = View.VISIBLE
                }
                is Events.ErrorWithMessage -> {
                    Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
                    finish()
                }
                else -> {
                    // ignore
                }
            }
        })

        _carsharingZonesViewModel.carsharingZonesData.observe(
            this,
            { carsharingZonesData ->

                val mapFeatures = mutableListOf<Feature>()

                // Each allowed and forbidden zone's feature is tagged in place with its
                // description, label (empty string when null) and a type tag that the colour
                // expression below matches on.
                carsharingZonesData.allowComplete?.forEach {
                    it.feature.addStringProperty(
                        FEATURE_DESCRIPTION_PROPERTY,
                        it.description.orEmpty()
                    )
                    it.feature.addStringProperty(
                        FEATURE_MAP_LABEL_PROPERTY,
                        it.mapLabel.orEmpty()
                    )
                    it.feature.addStringProperty(
                        FEATURE_TYPE_PROPERTY,
                        FEATURE_TYPE_ALLOW
                    )
                    mapFeatures.add(it.feature)
                }

                carsharingZonesData.forbiddenComplete?.forEach {
                    it.feature.addStringProperty(
                        FEATURE_DESCRIPTION_PROPERTY,
                        it.description.orEmpty()
                    )
                    it.feature.addStringProperty(
                        FEATURE_MAP_LABEL_PROPERTY,
                        it.mapLabel.orEmpty()
                    )
                    it.feature.addStringProperty(
                        FEATURE_TYPE_PROPERTY,
                        FEATURE_TYPE_FORBIDDEN
                    )
                    mapFeatures.add(it.feature)
                }

                // The driving area gets only the type tag, so it has no description or label
                // property.
                carsharingZonesData.availableForDriving?.let {
                    it.addStringProperty(
                        FEATURE_TYPE_PROPERTY,
                        FEATURE_TYPE_AVAILABLE_FOR_DRIVING
                    )
                    mapFeatures.add(it)
                }

                // Features keep the order allowed, forbidden, driving area.
                val featureCollection = FeatureCollection.fromFeatures(mapFeatures)

                // The first callback receives the zone flags, description and title for the
                // current pin position; the second receives the map bearing.
                _carsharingZonesMapListener = CarsharingZonesMapListener(
                    binding.activityCarsharingZonesMapMapview,
                    _mapBoxMap,
                    featureCollection,
                    { waitZone, endZone, description, title ->
                        binding.activityCarsharingZonesMapCenterTitle.visibility =
                            if (!title.isNullOrEmpty() && !description.isNullOrEmpty()) {
                                // Title shows only when both title and description are non-empty.
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        binding.activityCarsharingZonesMapCenterTitle.text = title

                        binding.activityCarsharingZonesMapWaitStatus.text =
                            getString(
                                if (waitZone) R.string.activity__carsharing_zones__wait_true
                                else R.string.activity__carsharing_zones__wait_false
                            )

                        binding.activityCarsharingZonesMapWaitStatus.setCompoundDrawablesWithIntrinsicBounds(
                            if (waitZone) R.drawable.ic_carsharing_zones_true
                            else R.drawable.ic_carsharing_zones_false,
                            0,
                            0, 0
                        )

                        binding.activityCarsharingZonesMapEndStatus.text =
                            getString(
                                if (endZone) R.string.activity__carsharing_zones__end_true
                                else R.string.activity__carsharing_zones__end_false
                            )

                        binding.activityCarsharingZonesMapEndStatus.setCompoundDrawablesWithIntrinsicBounds(
                            if (endZone) R.drawable.ic_carsharing_zones_true
                            else R.drawable.ic_carsharing_zones_false,
                            0,
                            0, 0
                        )

                        // The sheet opens only when the zone allows waiting or ending and has a
                        // description; otherwise it is hidden and the buttons drop back to the
                        // base margin.
                        if ((waitZone || endZone) && !description.isNullOrEmpty()) {
                            showBehavior(description)
                        } else {
                            hideBehavior()
                        }
                    },
                    { degrees ->
                        if (degrees != -0.0) {
                            binding.activityCarsharingZonesMapBottomSheetControlMapUserLocation.visibility =
                                View.GONE
                            binding.activityCarsharingZonesMapBottomSheetControlMapCompass.visibility =
                                View.VISIBLE
                            binding.activityCarsharingZonesMapBottomSheetControlMapCompass.rotation =
                                -degrees.toFloat()
                        }
                    }
                )
                // Registered for activity lifecycle and for map move, camera-move and scale
                // events.
                lifecycle.addObserver(_carsharingZonesMapListener)
                _mapBoxMap.addOnMoveListener(_carsharingZonesMapListener)
                _mapBoxMap.addOnCameraMoveListener(_carsharingZonesMapListener)
                _mapBoxMap.addOnScaleListener(_carsharingZonesMapListener)

                featureCollection?.let {
                    // All zones share one GeoJSON source; both layers below draw from it.
                    _loadedMapStyle.addSource(
                        GeoJsonSource(CARSHARING_ZONE_SOURCE, featureCollection)
                    )
                    // Forbidden zones get one colour; allowed zones and anything else, including
                    // the driving area, fall through to the same second colour.
                    val zone_color = Expression.match(
                        Expression.get(FEATURE_TYPE_PROPERTY),
                        Expression.literal(FEATURE_TYPE_FORBIDDEN),
                        Expression.literal("#FF0C3E"),
                        Expression.literal(FEATURE_TYPE_ALLOW),
                        Expression.literal("#6BAF6E"),
                        Expression.literal("#6BAF6E")
                    )
                    // Translucent fill at 0.2 opacity so the base map stays readable under the
                    // zones.
                    _loadedMapStyle.addLayer(
                        FillLayer(
                            CARSHARING_ZONE_LAYER,
                            CARSHARING_ZONE_SOURCE
                        ).withProperties(
                            PropertyFactory.fillOpacity(0.2f),
                            PropertyFactory.fillColor(
                                zone_color
                            )
                        )
                    )
                    _loadedMapStyle.addLayer(
                        LineLayer(
                            CARSHARING_ZONE_LINE_LAYER,
                            CARSHARING_ZONE_SOURCE
                        ).withProperties(
                            PropertyFactory.lineColor(
                                zone_color
                            ),
                            PropertyFactory.lineWidth(2f),
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_BEVEL)
                        )
                    )
                }

                // Evaluates the current pin position once right away, so the status rows are
                // filled before the user moves the map.
                _carsharingZonesMapListener.checkMapPosition()
            }
        )

        setUi()
        setMapView()
        setListeners()
    }

    /**
     * Must run before setListeners, because setListeners attaches its callback to the
     * _sheetBehavior created here; otherwise the safe call would skip it silently.
     */
    private fun setUi() {
        binding.activityCarsharingZonesMapBottomSheetExpandIcon.setAnimationDuration(500L)
        // Icon starts at the move-up fraction, without animation.
        binding.activityCarsharingZonesMapBottomSheetExpandIcon.setFraction(FRACTION_VALUE_MOVE_UP, false)

        binding.activityCarsharingZonesMapBottomSheetExpandContainer.setOnClickListener {

            // Toggles between state 3 and state 4; any other state, including 5, goes to 3.
            _sheetBehavior?.setState(
                if (_sheetBehavior?.state == 3) {
                    4
                } else {
                    3
                }
            )
        }

        _sheetBehavior = AnchorBottomSheetBehavior.from(binding.activityCarsharingZonesMapBottomSheet)
        // Sheet starts hidden until a zone with a description is under the pin.
        hideBehavior()

        binding.activityCarsharingZonesMapBottomSheetControlMapZoomIn.setOnClickListener {
            _carsharingZonesMapListener.moveCameraToZoomIn()
        }

        binding.activityCarsharingZonesMapBottomSheetControlMapZoomOut.setOnClickListener {
            _carsharingZonesMapListener.moveCameraToZoomOut()
        }

        binding.activityCarsharingZonesMapBottomSheetControlMapUserLocation.setOnClickListener {
            _carsharingZonesMapListener.moveToUserLocation()
        }

        // Resetting the rotation also swaps the compass back for the location button.
        binding.activityCarsharingZonesMapBottomSheetControlMapCompass.setOnClickListener {
            _carsharingZonesMapListener.rotateMapToDefault()
            binding.activityCarsharingZonesMapBottomSheetControlMapUserLocation.visibility =
                View.VISIBLE
            binding.activityCarsharingZonesMapBottomSheetControlMapCompass.visibility = View.GONE
        }
    }

    /**
     * The map camera starts at the application's current location at zoom 15, and is limited to
     * the shared map boundaries and zoom levels 7 to 18.
     */
    private fun setMapView() {
        binding.activityCarsharingZonesMapMapview.getMapAsync { mapBoxMap ->
            _mapBoxMap = mapBoxMap
            _mapBoxMap.cameraPosition = CameraPosition.Builder()
                .target((application as MGPApplication).currentLocation)
                .zoom(15.0)
                .build()
            _mapBoxMap.setLatLngBoundsForCameraTarget(MapUiHelper.mapBoundaries)
            _mapBoxMap.setMaxZoomPreference(18.0)
            _mapBoxMap.setMinZoomPreference(7.0)
            _mapBoxMap.setStyle(
                Style.Builder().fromUri(
                    (application as MGPApplication).mapBoxUrl
                )
            ) { loadedMapStyle: Style ->
                _loadedMapStyle = loadedMapStyle
                _mapBoxMap.uiSettings.isAllVelocityAnimationsEnabled = true
                _mapBoxMap.uiSettings.isRotateGesturesEnabled = true
                // The built-in compass is turned off; the layout's own compass button is shown
                // from the bearing callback instead.
                _mapBoxMap.uiSettings.isCompassEnabled = false

                // Zones are requested only once the style has loaded, so the observer can add its
                // source and layers to _loadedMapStyle.
                _zonesId?.let {
                    _carsharingZonesViewModel.getCarsharingZones(it)
                }
            }
        }
    }

    private fun setListeners() {
        binding.activityCarsharingZonesMapBackButton.setOnClickListener {
            finish()
        }

        _sheetBehavior?.addBottomSheetCallback(object :
            AnchorBottomSheetBehavior.BottomSheetCallback() {
            // Leaving state 3 animates the icon to the move-down fraction; leaving state 4
            // animates it to move-up; other transitions leave it unchanged.
            override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
                if (oldState == 3) {
                    binding.activityCarsharingZonesMapBottomSheetExpandIcon.setFraction(
                        FRACTION_VALUE_MOVE_DOWN, true
                    )
                } else if (oldState == 4) {
                    binding.activityCarsharingZonesMapBottomSheetExpandIcon.setFraction(
                        FRACTION_VALUE_MOVE_UP, true
                    )
                }
            }

            // Lifts the control buttons along with the sheet. For example, with a 200px
            // description, a density where 16dp is 32px and 32dp is 64px, a baseline of 164 and
            // slideOffset 0.5: margin = (200 + 32) * 0.5 = 116, bottomMargin = max(164 + 116, 64)
            // = 280.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val descriptionHeight =
                    binding.activityCarsharingZonesMapBottomSheetDescription.height
                val bottomMarginDP = Utils.dp2px(resources, 32F)
                val margin =
                    (descriptionHeight + Utils.dp2px(resources, 16F)) * slideOffset
                // The 32dp floor keeps the buttons from going below their hidden-sheet position
                // when the offset is negative.
                val bottomMargin = max(
                    _actionButtonsBottomMargin + margin.toInt(),
                    bottomMarginDP.toInt()
                )
                updateButtonsPosition(bottomMargin)
                // At offset 1 or while rising the icon shows move-down; while falling, or at
                // offset 0 or below, it shows move-up.
                binding.activityCarsharingZonesMapBottomSheetExpandIcon.setFraction(
                    if (slideOffset > 0) {
                        if (slideOffset == 1F) {
                            FRACTION_VALUE_MOVE_DOWN
                        } else {
                            if (_lastOffsetValue > slideOffset) {
                                FRACTION_VALUE_MOVE_UP
                            } else {
                                FRACTION_VALUE_MOVE_DOWN
                            }
                        }
                    } else {
                        FRACTION_VALUE_MOVE_UP
                    }, true
                )
                _lastOffsetValue = slideOffset
            }
        })
    }

    /**
     * Description is rendered as HTML, and the peek height is the short view's height plus 40dp.
     */
    private fun showBehavior(description: String) {
        binding.activityCarsharingZonesMapBottomSheetDescription.text =
            HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        _sheetBehavior?.setPeekHeight(
            binding.activityCarsharingZonesMapBottomSheetShortView.height + Utils.dp2px(
                resources,
                40F
            ).toInt()
        )
        // Posted so the state change and the short view height read inside run after the views
        // have processed the new text.
        binding.activityCarsharingZonesMapBottomSheetShortView.post {
            // Coming from state 5 the sheet goes to state 4 and the baseline margin becomes 32dp
            // plus the short view height; from any other state the current state is reapplied and
            // the margin is left as is.
            if (_sheetBehavior?.state == 5) {
                _sheetBehavior?.setState(
                    4
                )
                val bottomMarginDP = Utils.dp2px(resources, 32F)
                _actionButtonsBottomMargin =
                    bottomMarginDP.toInt() + binding.activityCarsharingZonesMapBottomSheetShortView.height
                updateButtonsPosition(_actionButtonsBottomMargin)
            } else {
                _sheetBehavior?.setState(
                    _sheetBehavior?.state
                        ?: 4
                )
            }
            // Once shown with a description, the sheet can no longer be hidden until hideBehavior
            // turns this back on.
            _sheetBehavior?.setHideable(false)
        }
    }

    /**
     * Hideability is enabled before requesting state 5, and the buttons return to the plain 32dp
     * margin.
     */
    private fun hideBehavior() {
        _sheetBehavior?.setHideable(true)
        _sheetBehavior?.setState(
            5
        )
        _actionButtonsBottomMargin = Utils.dp2px(resources, 32F).toInt()
        updateButtonsPosition(_actionButtonsBottomMargin)
    }

    /**
     * Clones the container's current constraints, changes only the control container's bottom
     * margin and reapplies them, so other constraints are kept.
     */
    private fun updateButtonsPosition(marginBottom: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.activityCarsharingZonesMapContainer)
        constraintSet.setMargin(
            R.id.activity__carsharing__zones_map__bottom_sheet__control_map_container,
            ConstraintSet.BOTTOM,
            marginBottom
        )
        constraintSet.applyTo(binding.activityCarsharingZonesMapContainer)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Passes the low-memory signal on to the MapView.
        binding.activityCarsharingZonesMapMapview.onLowMemory()
    }

    companion object {
        /**
         * Public keys and values for the feature properties written in the zones observer.
         */
        const val FEATURE_TYPE_PROPERTY = "FEATURE_TYPE_PROPERTY"
        const val FEATURE_TYPE_ALLOW = "FEATURE_TYPE_ALLOW"
        const val FEATURE_TYPE_FORBIDDEN = "FEATURE_TYPE_FORBIDDEN"
        const val FEATURE_DESCRIPTION_PROPERTY = "FEATURE_DESCRIPTION_PROPERTY"
        const val FEATURE_MAP_LABEL_PROPERTY = "FEATURE_MAP_LABEL_PROPERTY"
        const val FEATURE_TYPE_AVAILABLE_FOR_DRIVING = "FEATURE_TYPE_AVAILABLE_FOR_DRIVING"

        /**
         * Source and layer ids; the observer adds them to the style each time zone data is
         * received.
         */
        private const val CARSHARING_ZONE_SOURCE = "carsharing-zones-source"
        private const val CARSHARING_ZONE_LAYER = "carsharing-zones-layer"
        private const val CARSHARING_ZONE_LINE_LAYER = "carsharing-zones-line-layer"

        private const val PREF_CARSHARING_ZONE_ID = "PREF_CARSHARING_ZONE_ID"

        /**
         * Icon fractions: 0 for move-down, 1 for move-up.
         */
        private const val FRACTION_VALUE_MOVE_DOWN = 0F
        private const val FRACTION_VALUE_MOVE_UP = 1F

        @JvmStatic
        fun startActivity(context: Context, zoneId: String) {
            val intent = Intent(context, CarsharingZonesActivity::class.java)
            intent.putExtra(PREF_CARSHARING_ZONE_ID, zoneId)
            context.startActivity(intent)
        }
    }
}
