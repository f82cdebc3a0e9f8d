/*
 * Turns a chosen search result into map state: it hides the search screen, fetches the object's
 * details from the app's request service when the result type needs them, and then shows the
 * matching card, camera position, marker and toolbar state. Typed results follow one path. The
 * loader is shown, dispose() removes the SearchFragment, a request is enqueued, and the shared
 * callback hides the loader, shows the card and disposes again. searchActive and the
 * "SearchFragment" tag are the state shared between the show and dispose methods. The host
 * activity must be a BaseActivity that also implements
 * DefaultBaseCardView.BuildRouteToCardListener.
 */
package ru.garratra.main.helpers

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.mapbox.geojson.Point
import java.util.Locale
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.aeroexpress.AeroExpressData
import ru.garratra.data.aeroexpress.TrainNewData
import ru.garratra.data.bike.BikeData
import ru.garratra.data.busterminal.BusTerminal
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingType
import ru.garratra.data.poi.Poi
import ru.garratra.data.search.FullFacility
import ru.garratra.data.search.SearchResult
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.search.fragments.SearchFragment
import ru.garratra.search.fragments.WalkAndTerritorySearchFragment
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Both casts of ctx run when they are used, so an activity that is not a BaseActivity, or does not
 * implement BuildRouteToCardListener, fails with ClassCastException at that call.
 */
class SearchHelper(private val ctx: AppCompatActivity) : DIAware {

    private val app = ctx.applicationContext as MGPApplication
    /**
     * Reads the activity's DI container on every access; uiManager and any other instance()
     * lookups resolve from it.
     */
    override val di: DI
        get() = (ctx as BaseActivity).di

    /**
     * Resolved lazily through the Kodein delegate on first use, in the context of the host
     * activity.
     */
    private val uiManager: UiManager by on(ctx as BaseActivity).instance()

    /**
     * Состояние поиска
     */
    var searchActive = false

    /**
     * Hides the keyboard and the search container first, then dispatches. Group results are
     * checked before the type string, so a group result's type is never looked at. Each known type
     * either enqueues a detail request or shows a card directly. Any unknown type falls through to
     * showSearchCard, which leaves the SearchFragment added and sets searchActive.
     */
    fun handleSearchResult(searchResult: SearchResult) {
        Utils.hideKeyboard(ctx)
        setSearchFragmentVisible(false)

        if (searchResult.isGroupObject()) {
            uiManager.setLoaderVisible(false)
            showOrganizationsCard(searchResult)
        } else when (searchResult.type) {
            "charge" -> {
                uiManager.setLoaderVisible(true)

                // Removes the search fragment before the request is sent. The callback calls
                // dispose() again after the card is shown; that second call finds no fragment, so
                // it only resets the flag and the drawer button.
                dispose()

                getElectricStation(searchResult.id)
                // The camera jumps to the search result's coordinates now. It moves again to the
                // fetched item's latLng once the response arrives.
                MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, searchResult.latLng, false)
                MapHelpersKit.toolbarHelper.removeToolbar(null)
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
            }
            "poi" -> {
                uiManager.setLoaderVisible(true)
                dispose()

                getPoi(searchResult.id, searchResult.name)
                MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, searchResult.latLng, true)
                MapHelpersKit.toolbarHelper.removeToolbar(null)
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
            }
            "bus-terminal", "bus_terminal" -> {
                uiManager.setLoaderVisible(true)
                dispose()

                getBusTerminal(searchResult.id)
                MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, searchResult.latLng, true)
                MapHelpersKit.toolbarHelper.removeToolbar(null)
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
            }
            "route" -> {
                uiManager.setLoaderVisible(true)
                dispose()

                // Routes get no camera move here; the route callback shows the route through
                // cardManager instead.
                getRoute(searchResult.id)
                MapHelpersKit.toolbarHelper.removeToolbar(null)
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
            }
            "parking", "mcc", "mcd",
            "subway", "water-route", "dock", "ship", "stop", "train", "airport_express", "public_transport" -> {
                // The loader is shown for every type in this group. "water-route", "dock" and
                // "ship" show their cards without a request, so they hide it again at once.
                uiManager.setLoaderVisible(true)

                dispose()

                when (searchResult.type) {
                    "subway" -> {
                        // "subway", "mcc" and "mcd" all use the same subway lookup by id.
                        getSubwayById(searchResult.id)
                    }
                    "parking" -> {
                        getParking(searchResult.id)
                    }
                    "mcc" -> {
                        getSubwayById(searchResult.id)
                    }
                    "mcd" -> {
                        getSubwayById(searchResult.id)
                    }
                    "water-route" -> {
                        uiManager.setLoaderVisible(false)
                        // The card type passed is a fixed string; note that "ship" results are
                        // shown as "water-ship".
                        MapHelpersKit.cardManager.showCardByObjectId(searchResult.id, "water-route")
                    }
                    "dock" -> {
                        uiManager.setLoaderVisible(false)
                        MapHelpersKit.cardManager.showCardFromMapData(
                            searchResult.id, "dock", ctx as DefaultBaseCardView.BuildRouteToCardListener
                        )
                    }
                    "ship" -> {
                        uiManager.setLoaderVisible(false)
                        MapHelpersKit.cardManager.showCardByObjectId(searchResult.id, "water-ship")
                    }
                    "train" -> {
                        getTrain(searchResult.id)
                    }
                    "airport_express" -> {
                        getAeroExpress(searchResult.id)
                    }
                    else -> {
                        // Reached by "stop" and "public_transport", the two listed types without
                        // their own branch.
                        getStop(searchResult.id)
                    }
                }

                MapHelpersKit.toolbarHelper.removeToolbar(null)
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
            }
            "2gis_single_org" -> {
                // No dispose() or loader here, so the SearchFragment stays added with only its
                // container hidden, and searchActive becomes true.
                showCommercialObjectCard(searchResult)
                MapHelpersKit.toolbarHelper.removeToolbar(null)
            }
            else -> showSearchCard(searchResult, false)
        }
    }

    /**
     * This method and the three below each dispose the search, then ask dashboardHelper for nearby
     * objects of one category key: "parking", "e-station", "dock" or "subway".
     */
    fun showParkingsCard(){
        dispose()
        MapHelpersKit.dashboardHelper.getNearObject("parking", null, true)
    }

    fun showElectricStationsCard() {
        dispose()
        MapHelpersKit.dashboardHelper.getNearObject("e-station", null, true)
    }

    fun showWaterStationsCard(){
        dispose()
        MapHelpersKit.dashboardHelper.getNearObject("dock", null, true)
    }

    fun showSubwayStationsCard(){
        dispose()
        MapHelpersKit.dashboardHelper.getNearObject("subway", null, true)
    }

    /**
     * Keeps the search open (searchActive true) while a result card replaces the hidden search
     * container. The old marker is cleared before the new one is selected, so only one marker
     * stays highlighted.
     */
    fun showSearchCard(searchResult: SearchResult, fromIntent: Boolean) {
        searchActive = true

        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE

        MapHelpersKit.cardManager.showSearchResultCard(searchResult, ctx as DefaultBaseCardView.BuildRouteToCardListener)

        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.selectedLayerHelper.selectMarker(Point.fromLngLat(searchResult.lon, searchResult.lat))

        MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, searchResult.latLng, false)
    }

    private fun getBusTerminal(id: String) {
        app.defaultRequestService.getBusTerminalById(id).enqueue(getCallback())
    }

    /**
     * Used for group results. It swaps the search bar and top buttons for the organization search
     * buttons, and leaves the SearchFragment added.
     */
    private fun showOrganizationsCard(item: SearchResult) {
        searchActive = true

        MapHelpersKit.cardManager.showSearchOrganizationsCard(item)

        MapHelpersKit.toolbarHelper.setSearchBarVisibility(View.GONE)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.VISIBLE)
        MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.GONE)
    }

    private fun showCommercialObjectCard(item: SearchResult){
        searchActive = true

        MapHelpersKit.cardManager.showCommercialObjectCard(item)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE

        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.selectedLayerHelper.selectMarker(Point.fromLngLat(item.lon, item.lat))
    }

    /**
     * Entry point for a facility opened from outside the search screen. It also removes the
     * toolbar and dashboard buttons, which the in-search path leaves in place.
     */
    fun showCommercialObjectCardFormIntent(fullFacility: FullFacility) {
        searchActive = true

        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        MapHelpersKit.toolbarHelper.removeToolbar(null)
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()

        MapHelpersKit.cardManager.showCommercialObjectCard(fullFacility)

        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.selectedLayerHelper.selectMarker(Point.fromLngLat(fullFacility.lon, fullFacility.lat))
        MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, fullFacility.latLng, false)
    }

    /**
     * Does not touch searchActive. Which toolbar is hidden depends on routeHelper.onCorrect: in
     * correction mode the close button is also hidden.
     */
    fun showOrganizationsCardForRoute(searchResult: SearchResult) {
        MapHelpersKit.cardManager.showSearchOrganizationsCard(searchResult)

        MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.VISIBLE)

        if (MapHelpersKit.routeHelper.onCorrect) {
            MapHelpersKit.mapButtonsSearchManager.setOrgsSearchCloseButtonVisibility(View.GONE)
            MapHelpersKit.toolbarHelper.setCorrectToolbarVisibility(View.GONE)
        } else {
            MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.GONE)
        }
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
    }

    /**
     * The result's name travels as searchQuery into the shared callback and on to
     * showMapObjectCard; all other fetches pass null.
     */
    private fun getPoi(id: String, searchQuery: String?) {
        app.defaultRequestService.getPoiById(id).enqueue(getCallback(searchQuery))
    }

    fun getStop(id: String?) {
        app.defaultRequestService.getStopById(id).enqueue(getCallback())
    }

    fun getAeroExpress(id: String?) {
        app.defaultRequestService.getAeroExpressData(id, null).enqueue(getCallback())
    }

    fun getTrain(id: String?) {
        app.defaultRequestService.getTrainData(id, null).enqueue(getCallback())
    }

    fun getBike(id: String?) {
        app.defaultRequestService.getBikeById(id).enqueue(getCallback())
    }

    /**
     * The current location goes as text. With no location, both arguments become the string
     * "null", because toString is called on a null value.
     */
    fun getParking(id: String?) {
        app.defaultRequestService.getParkingById(
            id, app.currentLocation?.latitude.toString(), app.currentLocation?.longitude.toString()
        ).enqueue(getCallback())
    }

    fun getSubwayById(id: String?) {
        app.defaultRequestService.getSubwayById(id).enqueue(getCallback())
    }

    fun getElectricStation(id: String) {
        app.defaultRequestService.getElectricStationById(id).enqueue(getCallback())
    }

    /**
     * One generic callback serves every detail fetch. On a body it sets type fields, moves the
     * camera, shows the object card and disposes. On a null body it shows an error toast and pops
     * the current card, which must exist because of the !! on currentCard. The loader is hidden
     * first in every outcome.
     */
    private fun <T: BaseData> getCallback(searchQuery: String? = null) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            uiManager.setLoaderVisible(false)

            val item = response.body()

            if (item != null) {
                // Must run before item.type is overwritten below, because it reads the server's
                // own type string. A value matches the ParkingType constant with the same name in
                // capitals, and no match leaves parkingPlaceType unchanged.
                if (item is ParkingFull) {
                    // The type is uppercased with Locale.ROOT so it matches the same constant
                    // name on every device locale. A Turkish locale, for example, would turn "i"
                    // into a dotted capital.
                    ParkingType.values().firstOrNull { it.name == item.type?.uppercase(Locale.ROOT) }
                        ?.let { item.parkingPlaceType = it }
                }

                // Replaces the server type with the key the card manager expects. For example, a
                // ParkingFull always ends up as "parking".
                item.type = itemType(item)

                MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, item.latLng, false)

                // Publishes the fetched station as the selected one, so the electric station
                // helper, when present, sees the same object the card shows.
                if (item is ElectricStation) {
                    MapHelpersKit.electricStationsHelper?.selectedEStation?.value = item
                }

                MapHelpersKit.cardManager.showMapObjectCard(
                    item, ctx as DefaultBaseCardView.BuildRouteToCardListener, "route_by_search", searchQuery
                )
                // The card is already shown at this point, so clearing the search state here does
                // not hide it.
                dispose()
            } else {
                Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                MapHelpersKit.cardManager.removeAndPopPrevious(MapHelpersKit.cardManager.currentCard!! as DefaultBaseCardView)
            }
        }

        // Failure only logs and disposes. No toast is shown and no card is popped, unlike a null
        // body.
        override fun onFailure(call: Call<T>, t: Throwable) {
            uiManager.setLoaderVisible(false)
            t.printStackTrace()
            dispose()
        }
    }

    /**
     * Branches are checked in order, and the first matching class wins. Types not listed keep
     * their existing type, which must be non-null here.
     */
    private fun itemType(item: BaseData): String = when (item) {
        is Poi -> "poi"
        is BusTerminal -> "busTerminals"
        is AeroExpressData -> "airport-express-new"
        is TrainNewData -> "train"
        is BikeData -> "bike"
        is ParkingFull -> "parking"
        is ElectricStation -> "e-station"
        else -> item.type!!
    }

    /**
     * The caller is expected to have shown the loader, since this method only hides it. A response
     * counts as valid only if it has at least one direction. isReversed is passed straight to
     * showTransportRoute.
     */
    fun getRoute(id: String, isReversed: Boolean = false) {
        app.defaultRequestService.getRouteByIdv3(id).enqueue(object : Callback<TelemetryDetail> {
            override fun onResponse(call: Call<TelemetryDetail>, response: Response<TelemetryDetail>) {
                uiManager.setLoaderVisible(false)
                val telemetryDetail = response.body()
                if (telemetryDetail == null || telemetryDetail.directions.isNullOrEmpty()) {
                    Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    MapHelpersKit.cardManager.removeAndPopPrevious(MapHelpersKit.cardManager.currentCard!! as DefaultBaseCardView)
                } else {
                    MapHelpersKit.cardManager.showTransportRoute(telemetryDetail, isReversed)
                }
            }

            // Unlike the generic callback, failure here does not dispose the search.
            override fun onFailure(call: Call<TelemetryDetail>, t: Throwable) {
                uiManager.setLoaderVisible(false)
                t.printStackTrace()
            }
        })
    }

    /**
     * Shows the loader itself, unlike getRoute. Success also hides the dashboard buttons before
     * showing the route.
     */
    fun getSberRoute() {
        uiManager.setLoaderVisible(true)
        app.defaultRequestService.getSberShuttleRoute().enqueue(object : Callback<TelemetryDetail> {
            override fun onResponse(call: Call<TelemetryDetail>, response: Response<TelemetryDetail>) {
                uiManager.setLoaderVisible(false)
                val telemetryDetail = response.body()
                // A route is accepted if it has an encoded polyline or a non-empty routePath;
                // either one is enough.
                if (telemetryDetail == null || (telemetryDetail.encodedPolyline == null && telemetryDetail.routePath.isNullOrEmpty())) {
                    Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    MapHelpersKit.cardManager.removeAndPopPrevious(MapHelpersKit.cardManager.currentCard!! as DefaultBaseCardView)
                } else {
                    MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                    MapHelpersKit.cardManager.showTransportRoute(telemetryDetail, false)
                }
            }

            override fun onFailure(call: Call<TelemetryDetail>, t: Throwable) {
                uiManager.setLoaderVisible(false)
                t.printStackTrace()
            }
        })
    }

    /**
     * The tag must stay "SearchFragment" because removeSearchFragment finds the fragment by that
     * exact tag.
     */
    fun addSearchFragment(searchResult: SearchResult?) {
        val fragment = SearchFragment.newInstance(searchResult)
        ctx.supportFragmentManager.beginTransaction().add(R.id.container, fragment, "SearchFragment").commit()
    }

    fun addWalkSearchFragment() {
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
        val params = MapHelpersKit.mapUiHelper.getFragmentView(ctx).layoutParams as CoordinatorLayout.LayoutParams
        // The top margin is the toolbar height plus the status bar height, so the container starts
        // below both. For example, a 168 px toolbar with a 72 px status bar gives a margin of 240
        // px. getDimension returns pixels as a float, which toInt truncates.
        params.topMargin = ctx.resources.getDimension(R.dimen.search_toolbar_height).toInt() + Utils.getStatusBarHeight(
            ctx
        )
        // Needed so the changed margin takes effect on the next layout pass.
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).requestLayout()

        // The walk search passes 0 and the territory search below passes 1. Both share one tag, so
        // removeWalkAndTerritorySearchFragment removes whichever is present.
        val fragment = WalkAndTerritorySearchFragment.newInstance(0)

        ctx.supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "WalkAndTerritorySearchFragment").commit()
    }

    fun addTerritorySearchFragment() {
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
        val params = MapHelpersKit.mapUiHelper.getFragmentView(ctx).layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = ctx.resources.getDimension(R.dimen.search_toolbar_height).toInt() + Utils.getStatusBarHeight(
            ctx
        )
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).requestLayout()

        val fragment = WalkAndTerritorySearchFragment.newInstance(1)

        ctx.supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "WalkAndTerritorySearchFragment").commit()
    }

    /**
     * Returns without touching the container when no fragment is tagged, so calling it repeatedly
     * does nothing extra.
     */
    private fun removeSearchFragment() {
        val fragment =
            ctx.supportFragmentManager.findFragmentByTag("SearchFragment") ?: return

        ctx.supportFragmentManager.beginTransaction().remove(fragment).commit()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
    }

    /**
     * Only changes the container's visibility; the fragment stays added.
     */
    fun setSearchFragmentVisible(visible: Boolean) {
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Clears the search state and restores the drawer button in the toolbar. Every typed path in
     * handleSearchResult calls this before loading, and the shared callback calls it again
     * afterwards.
     */
    fun dispose() {
        searchActive = false
        removeSearchFragment()
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
    }

    /**
     * Besides removing the fragment, it also removes the toolbar. When no fragment is tagged, the
     * toolbar is left as it is.
     */
    fun removeWalkAndTerritorySearchFragment() {
        val fragment =
            ctx.supportFragmentManager.findFragmentByTag("WalkAndTerritorySearchFragment") ?: return

        ctx.supportFragmentManager.beginTransaction().remove(fragment).commit()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        MapHelpersKit.toolbarHelper.removeToolbar(null)
    }
}
