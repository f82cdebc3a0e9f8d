/*
 * Runs the microtransit screen by tying a Mapbox map, a shared state object and a bottom card
 * together. onCreate wires the buttons and starts the map; onMapReady publishes the map in
 * MicrotransitObject, registers one listener for every gesture type and loads the style. Only once
 * the style is loaded are the location component enabled and the card built, and the card's data
 * then comes from the server. Pin stops and station taps arrive through getPosition and
 * getStation, which write the pins into MicrotransitObject and push an address into the current
 * panel fragment. Every lifecycle call is forwarded to the MapView, and onDestroy clears the
 * shared state that would otherwise outlive the screen.
 */
package ru.garratra.microtransit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.location.LocationProvider
import ru.garratra.data.routes.Address
import ru.garratra.databinding.MicrotransitActivityBinding
import ru.garratra.microtransit.adapters.StationMicrotransitAdapter
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.di.MicrotransitManager
import ru.garratra.microtransit.fragments.MicroArrivalFragment
import ru.garratra.microtransit.fragments.MicroDepartureFragment
import ru.garratra.microtransit.fragments.MicrotransitCardView
import ru.garratra.microtransit.helpers.MicrotransitHelper
import ru.garratra.microtransit.helpers.MicrotransitMapHelper
import ru.garratra.microtransit.helpers.MicrotransitMapListener
import ru.garratra.microtransit.micro_interface.DepartureTransit
import ru.garratra.microtransit.micro_interface.PositionTransit
import ru.garratra.utils.Utils

/**
 * Hosts the microtransit map and the bottom card whose panel fragments follow MicrotransitObject.mode.
 * The pin in the middle of the map picks point A (mode 0) and point B (mode 1).
 */
class MicrotransitActivity : AppCompatActivity(), DIAware, PositionTransit, DepartureTransit,
    StationMicrotransitAdapter.ClickStation {

    /**
     * The two "by instance()" fields below are resolved from this container on first use, not at
     * construction.
     */
    override val di by closestDI()

    private val microtransitManager: MicrotransitManager by instance()
    private val locationProvider: LocationProvider by instance()

    private lateinit var binding: MicrotransitActivityBinding
    /**
     * Stays null until initCard runs after the style loads, so every use goes through "?.".
     */
    private var cardView: MicrotransitCardView? = null
    /**
     * The current panel as set by setFragment; showAddress writes only to this fragment.
     */
    private var fragment: Fragment? = null

    var mapHelper: MicrotransitMapHelper? = null
    /**
     * The same instance is registered as five listener types in onMapReady, and it is built with
     * this activity.
     */
    val mapListener = MicrotransitMapListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MicrotransitActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before any button listener can call it, although the map itself is not ready
        // yet.
        mapHelper = MicrotransitMapHelper(application, this)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnUserLocation.setOnClickListener { mapHelper?.moveToUserPosition() }
        binding.increaseZoomButton.setOnClickListener { mapHelper?.updateZoom(1) }
        binding.decreaseZoomButton.setOnClickListener { mapHelper?.updateZoom(-1) }
        // Turns the camera so north is up; before the map is ready, the null map makes this a
        // no-op.
        binding.btnCompass.setOnClickListener { MicrotransitObject.map?.animateCamera(CameraUpdateFactory.bearingTo(0.0)) }
        binding.closeBanner.setOnClickListener { binding.banner.visibility = View.GONE }
        binding.dialogMicrotransitConfirmButton.setOnClickListener {
            binding.dialogMicrotransitNotWork.visibility = View.GONE
        }

        // The MapView needs onCreate with the saved state before getMapAsync; its other lifecycle
        // calls follow further down.
        binding.microMapView.onCreate(savedInstanceState)
        binding.microMapView.getMapAsync { map -> onMapReady(map) }
    }

    private fun onMapReady(map: MapboxMap) {
        // Held in the shared object so helpers and the listener can reach the map without a
        // reference to this activity.
        MicrotransitObject.map = map
        map.addOnMoveListener(mapListener)
        map.addOnMapClickListener(mapListener)
        map.addOnMapLongClickListener(mapListener)
        map.addOnCameraMoveListener(mapListener)
        map.addOnScaleListener(mapListener)
        // The style loads asynchronously, and the lambda runs only after it has loaded; the
        // location component is enabled at that point.
        map.setStyle(Style.Builder().fromUrl((application as MGPApplication).mapBoxUrl)) {
            locationProvider.enableLocationComponent(this, map)
            mapHelper?.moveToUserPosition()
            initCard()
        }
    }

    /**
     * The card reads the current trip: a trip in progress opens its panel, no trip opens the departure panel.
     */
    private fun initCard() {
        val card = LayoutInflater.from(this)
            .inflate(R.layout.card_microtransit_departure_cardview, binding.activityMainRoot, false) as MicrotransitCardView
        binding.activityMainRoot.addView(
            card,
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        card.initCardView(binding.activityMainRoot, 0)
        cardView = card
        (application as MGPApplication).defaultRequestService.getMicrotransitItem()
            .enqueue(object : Callback<MicrotransitVariantsItem> {
                override fun onResponse(call: Call<MicrotransitVariantsItem>, response: Response<MicrotransitVariantsItem>) {
                    // Published to the shared object before the card reads it; a null body from an
                    // empty or error answer is published too.
                    MicrotransitObject.microtransitItem.value = response.body()
                    cardView?.setCardData(response.body())
                }

                override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                    t.printStackTrace()
                    // On network failure the error container is shown, and the card still gets
                    // null, just as for an empty answer.
                    binding.microtransitNetworkErrorContainer.visibility = View.VISIBLE
                    cardView?.setCardData(null)
                }
            })
    }

    /**
     * Route controls show once a route exists; the address card shows while a point is being picked.
     */
    fun buttonSetting(mode: Int) {
        // Only the two point-picking modes count as picking; for example, ARRIVAL_FRAGMENT shows
        // the address card and hides both route buttons, while any other mode does the reverse.
        val picking = mode == MicrotransitObject.DEPARTURE_FRAGMENT || mode == MicrotransitObject.ARRIVAL_FRAGMENT
        binding.viewAddressOnMap.visibility = if (picking) View.VISIBLE else View.GONE
        binding.btnFullRoute.visibility = if (picking) View.GONE else View.VISIBLE
        binding.btnBusRoute.visibility = if (picking) View.GONE else View.VISIBLE
    }

    fun markerVisibility(visible: Boolean) {
        binding.pin.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun onSlide(slideOffset: Float) {
        // Passes the slide offset straight on; before initCard it is ignored.
        cardView?.onSlide(slideOffset)
    }

    fun setFragment(f: Fragment) {
        fragment = f
    }

    fun notWorkTrip(message: String?) {
        // A null message keeps the description already in the layout.
        message?.let { binding.dialogMicrotransitNotWorkDescription.text = it }
        binding.dialogMicrotransitNotWork.visibility = View.VISIBLE
    }

    override fun setAddress(coordinates: LatLng) {
        // Moves the camera to the chosen address at zoom 16 over 500 ms.
        mapHelper?.moveCameraToPosition(coordinates, 16.0, 500, MicrotransitActivitySetAddressCancelableCallback())
    }

    override fun getDeparturePoint(zoneId: String?) {
        // Point A's zone is stored before the arrival panel opens; getStation later passes it to
        // showAddress.
        MicrotransitObject.pinAIdZone = zoneId
        MicrotransitHelper.showMicrotransitFragment(this, MicrotransitObject.ARRIVAL_FRAGMENT)
    }

    /**
     * The pin stopped at latLng: it becomes point A or B of the current mode, and the panel shows its
     * address (or the zone hint when the point lies outside the service zone).
     */
    override fun getPosition(latLng: LatLng?, enable: Boolean, id: String?, hint: String?) {
        // The mode is read once; in any other mode no pin changes, but the address is still shown.
        val mode = MicrotransitObject.mode.value
        if (mode == MicrotransitObject.DEPARTURE_FRAGMENT) {
            MicrotransitObject.pinA = latLng
        } else if (mode == MicrotransitObject.ARRIVAL_FRAGMENT) {
            MicrotransitObject.pinB = latLng
            // Point B keeps a zone id only when the point is inside the service zone.
            MicrotransitObject.pinBIdZone = if (enable) id else null
        }
        // Outside the zone or without a position, no geocoding is done and the hint is shown with
        // enable false.
        if (!enable || latLng == null) {
            showAddress(hint ?: "", false, null)
            return
        }
        (application as MGPApplication).defaultRequestService.getAddressByGeocoder(Utils.getLatLngString(latLng))
            .enqueue(object : Callback<Address> {
                override fun onResponse(call: Call<Address>, response: Response<Address>) {
                    // Falls back to the coordinate string when the geocoder has no name; the
                    // failure path does the same and still passes enable true, so a point stays
                    // usable without an address.
                    showAddress(response.body()?.name ?: Utils.getLatLngString(latLng), true, id)
                }

                override fun onFailure(call: Call<Address>, t: Throwable) {
                    showAddress(Utils.getLatLngString(latLng), true, id)
                }
            })
    }

    private fun showAddress(name: String, enable: Boolean, zoneId: String?) {
        binding.addressPin.text = name
        // Only an added departure or arrival fragment gets the address, and only the departure
        // panel takes the zone id; any other fragment receives only the text in addressPin.
        when (val f = fragment) {
            is MicroDepartureFragment -> if (f.isAdded) f.setData(name, enable, zoneId)
            is MicroArrivalFragment -> if (f.isAdded) f.setData(name, enable)
        }
    }

    /**
     * A tapped (or pinned) station: the camera goes to it and the pin takes its place.
     */
    override fun getStation(id: String, enable: Boolean, hint: String?) {
        // An unknown id, or a null station list, ends here with no camera move.
        val station = MicrotransitObject.station?.firstOrNull { it.id == id } ?: return
        val latLng = LatLng(station.lat, station.lon)
        // The move takes 500 ms; the zoom argument is null here, unlike the 16.0 used for
        // addresses.
        mapHelper?.moveCameraToPosition(latLng, null, 500, MicrotransitActivityGetStationCancelableCallback())
        if (MicrotransitObject.mode.value == MicrotransitObject.DEPARTURE_FRAGMENT) MicrotransitObject.pinAId = id
        if (MicrotransitObject.mode.value == MicrotransitObject.ARRIVAL_FRAGMENT) MicrotransitObject.pinBId = id
        showAddress(station.name, enable, MicrotransitObject.pinAIdZone)
    }

    override fun rotateCompass() {
        // The compass is rotated against the camera bearing, so a bearing of 90 gives a rotation
        // of -90.
        binding.btnCompass.rotation = -(MicrotransitObject.map?.cameraPosition?.bearing ?: 0.0).toFloat()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the search screen moves the camera; any other result is ignored.
        if (requestCode == MicrotransitSearchActivity.SEARCH_MICROTRANSIT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<LatLng>(MicrotransitSearchActivity.LAT_LON_ADDRESS)?.let {
                mapHelper?.moveCameraToPosition(it, 16.0, 500, MicrotransitActivityOnActivityResultCancelableCallback())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Mapbox requires the MapView to get each activity lifecycle call; this and the overrides
        // below do nothing else for it.
        binding.microMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.microMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.microMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.microMapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.microMapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView writes its state into the same bundle that onCreate later passes back to it.
        binding.microMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.microMapView.onDestroy()
        // The closed flag is set and the shared object disposed on every destroy, including one
        // caused by a configuration change.
        microtransitManager.setMicrotransitClosedFlag()
        MicrotransitObject.dispose()
        // The map is dropped from the singleton so the destroyed map is not reachable after this
        // screen.
        MicrotransitObject.map = null
    }

    companion object {
        fun newInstance(activity: Activity) {
            // Starts the screen with no extras; the card picks its panel from the server answer.
            activity.startActivity(Intent(activity, MicrotransitActivity::class.java))
        }

        /**
         * Opens the screen on the trip in progress (the card reads it on start).
         */
        fun newInstanceToTransit(context: Context) {
            context.startActivity(Intent(context, MicrotransitActivity::class.java))
        }
    }
}
