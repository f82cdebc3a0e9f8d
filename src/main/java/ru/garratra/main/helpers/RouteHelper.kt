/*
 * Builds routes between a start and an end point on the main map screen and shows the results in
 * fragments inside the activity's container. Entry points such as setLocationFrom, setLocationTo,
 * searchPlace, buildRouteToPosition, buildRouteFromIntent and setBuildRouteFromCache fill
 * pointFrom and pointTo, resolving missing address names through the geocoder, and end in
 * buildRoute, buildNewRoute or a direct loadRoutes request. Each route request cancels the earlier
 * route and taxi calls first, then starts a taxi request whose reply fills the shared tab state in
 * RouteTabsHelper. The kept result and points feed the routes list fragment and a JSON cache under
 * "all_route_result_cache", which dispose clears. Many steps run from main-looper posts with short
 * delays, so they see the fragment and toolbar changes made just before them.
 */
package ru.garratra.main.helpers

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.UUID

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
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.route.SimpleRouteCard
import ru.garratra.card.view.route.TaxiRouteCard
import ru.garratra.data.routes.Address
import ru.garratra.data.routes.RoutePointCache
import ru.garratra.data.routes.RoutesResult
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.ActivityMainBinding
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.route.RouteEventHelper
import ru.garratra.route.RouteSettingsHelper
import ru.garratra.route.RouteTabsHelper
import ru.garratra.route.fragments.RoutesListHostFragment
import ru.garratra.search.fragments.RouteFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiViewModel
import ru.garratra.utils.Analytics
import ru.garratra.utils.CacheStorage
import ru.garratra.utils.DialogFragment
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

import timber.log.Timber

/**
 * Holds the route state of one activity. ctx must be a BaseActivity, because both di and
 * _uiManager cast it, and that cast throws otherwise. onSearch and onCorrect switch the
 * map-picking and point-correction modes, which change how point setters and buildRoute behave.
 */
class RouteHelper(internal val ctx: AppCompatActivity, var _mainViewModel: MainViewModel) :
    View.OnClickListener, DIAware {
    /**
     * Injection comes from the activity, so instances resolved here share the activity's bindings.
     */
    override val di: DI
        get() = (ctx as BaseActivity).di
    /**
     * Start and end of the route; null means not chosen yet. They are written by resetPointFrom
     * and resetPointTo, by geocoder replies, by the location fallback in buildRouteFromIntent, and
     * from the search list in buildRoute (multi-point mode) and saveCacheRouteResult.
     */
    var pointFrom: SearchResult? = null
    var pointTo: SearchResult? = null
    /**
     * Body of the latest route response, written after each reply even when the body is null;
     * clearRoutesDetails resets it. refreshRouteBar acts only while it is non-null.
     */
    var savedRoutesResult: RoutesResult? = null
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("savedRoutesResultOf") fun getSavedRoutesResult() = savedRoutesResult
    /**
     * Reset to false by clearRoutesDetails; nothing else in this class reads it.
     */
    var onWay = false
    /**
     * While true, buildRoute stops right after clearing the search layer, and resetPointFrom
     * enables the build button; disposeSearch clears it.
     */
    var onSearch = false
    /**
     * While true, setLocationTo sends the point into the correction path instead of the route
     * toolbar; disposeCorrect clears it.
     */
    var onCorrect = false
    /**
     * The three in-flight calls are kept so the next request, or dispose, can cancel them; a
     * cancelled Retrofit call reports through onFailure.
     */
    private var call: Call<RoutesResult>? = null
    private var callGeocoder: Call<Address>? = null
    private var taxiCall: Call<TaxiResult>? = null
    /**
     * Binds anew on every read by looking up activityMainContainer, so methods copy it into a
     * local once; that view must be present in the activity's layout.
     */
    private val _activityMainBinding: ActivityMainBinding
        get() {
            return ActivityMainBinding.bind(ctx.findViewById(R.id.activityMainContainer))
        }
    /**
     * Resolved lazily in the activity's context on first use; here it only drives the loader
     * indicator.
     */
    internal val _uiManager: UiManager by on(ctx as BaseActivity).instance()
    /**
     * Created only by addRouteFragment, and only when no fragment tagged "RouteFragment" exists
     * yet, so later calls reuse the same instance.
     */
    var routeFragment: RouteFragment? = null
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("routeFragmentOf") fun getRouteFragment() = routeFragment
    /**
     * 0 means no time was chosen; that also enables strict mode in the request when the
     * "strict_mode" setting is on.
     */
    var timestampSelected = 0L
    /**
     * Chooses which time slot gets timestampSelected: 0 is the arriveBy slot and 1 the departAt
     * slot, as reportRouteErrorEvent labels them.
     */
    var arrivalOrDepartureSelected: Int? = 0
    /**
     * Set by setLocationTo only while it is still null. When set, handleRouteResult calls
     * openSocialTaxiOrder instead of building a route, and setLocationTo skips the
     * start-from-user-location path.
     */
    var linkViewModel: OrderSocialTaxiViewModel? = null
    /**
     * Gives the time for one request slot, or null. Example: arrivalOrDepartureSelected = 1 and
     * timestampSelected = 5000 give null for waitIndex 0 and 5000 for waitIndex 1; with
     * timestampSelected 0 or a null selection, both slots are null.
     */
    private fun timeStamp(
        arrivalOrDepartureSelected: Int?,
        timestampSelected: Long,
        waitIndex: Int
    ): Long? {
        return if (timestampSelected != 0L && arrivalOrDepartureSelected != null) {
            if (waitIndex == arrivalOrDepartureSelected) {
                timestampSelected
            } else null
        } else null
    }

    /**
     * Settings are set up here, before any method below reads RouteSettingsHelper.
     */
    init {
        RouteSettingsHelper.init(ctx)
    }

    /**
     * True as soon as either end is chosen; it does not need both.
     */
    val isPointSelected: Boolean
        get() = pointFrom != null || pointTo != null

    override fun onClick(v: View) {
    }

    /**
     * Hides the route fragment first, without cancelling anything, then either starts the social
     * taxi order or builds the route with the "route_by_ab_search" analytics event.
     */
    fun handleRouteResult() {
        setRouteFragmentVisible(false)
        if (linkViewModel != null) {
            openSocialTaxiOrder()
            return
        }
        buildRoute("route_by_ab_search")
    }

    /**
     * Shows the route toolbar and puts the route fragment into R.id.container, keeping it hidden
     * when showRouteFragment is false. It returns before touching the container when routeFragment
     * is still null, which happens if a tagged fragment exists that this helper did not create.
     */
    fun addRouteFragment(showRouteFragment: Boolean) {
        Timber.d("RouteFragment")
        val favoritePanelView =
            MapHelpersKit.viewHolder.favoriteTransportButtonView
        favoritePanelView?.setVisibleButton(false)
        if (ctx.supportFragmentManager
                .findFragmentByTag("RouteFragment") == null
        ) {
            routeFragment = RouteFragment.newInstance(pointFrom, pointTo)
        }
        MapHelpersKit.toolbarHelper.showRouteToolbar(routeFragment ?: return)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility =
            if (!showRouteFragment) View.GONE else View.VISIBLE
        val params =
            MapHelpersKit.mapUiHelper.getFragmentView(ctx).layoutParams as CoordinatorLayout.LayoutParams
        // Places the fragment below the route toolbar and the status bar; for example, a toolbar
        // of 150 px and a status bar of 63 px give a top margin of 213 px.
        params.topMargin = ctx.resources.getDimension(R.dimen.route_toolbar_height).toInt() +
                Utils.getStatusBarHeight(ctx)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).requestLayout()
        // commitAllowingStateLoss does not throw if the activity has already saved its state; the
        // cost is that the change may be lost on restore.
        ctx.supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                routeFragment ?: return,
                "RouteFragment"
            )
            .commitAllowingStateLoss()
        // A commit runs later on the main thread, so findFragmentByTag in setRouteFragmentVisible
        // would not see the fragment yet; posting runs it after the transaction.
        Handler(Looper.getMainLooper()).post { setRouteFragmentVisible(showRouteFragment) }
    }

    /**
     * Opens the search card through the view model; requestCode and currentQuery are passed
     * through unchanged.
     */
    fun showSearchFragment(requestCode: Int?, currentQuery: String) {
        _mainViewModel.showCard(CardType.SearchCard(), requestCode, currentQuery)
    }

    /**
     * Shows the route toolbar again, but only when a route result is kept and the fragment exists.
     */
    fun refreshRouteBar() {
        if (savedRoutesResult != null) {
            val fragment = routeFragment
            if (fragment != null) {
                MapHelpersKit.toolbarHelper.showRouteToolbar(fragment)
            }
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: a density of 2.0 gives 187 px
     * and 3.0 gives 280 px (280.5 cut down).
     */
    fun setContainerPadding(isPadding: Boolean) {
        if (isPadding) {
            val dimen =
                (ctx.resources.displayMetrics.density * 93.5f).toInt()
            MapHelpersKit.mapUiHelper.getFragmentView(ctx).setPadding(0, dimen, 0, 0)
        } else {
            MapHelpersKit.mapUiHelper.getFragmentView(ctx).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Shows the tab row when there is a route. Without one, the container gets a top padding of 47
     * dp instead, for example 123 px at a density of 2.625 (123.375 truncated).
     */
    fun setRouteTabsLinearLayoutVisibility(hasRoute: Boolean) {
        (MapHelpersKit.toolbarHelper.routeTabsLinearLayout)
            ?.visibility = if (hasRoute) View.VISIBLE else View.GONE
        if (!hasRoute) {
            val dimen =
                (ctx.resources.displayMetrics.density * 47).toInt()
            MapHelpersKit.mapUiHelper.getFragmentView(ctx).setPadding(0, dimen, 0, 0)
        } else {
            MapHelpersKit.mapUiHelper.getFragmentView(ctx).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Does nothing, the container's visibility included, when no fragment has the tag. Plain
     * commit() throws once the activity has saved its state, so this must run before that point.
     */
    private fun removeFragment(fragmentSimpleName: String) {
        val fragment = ctx.supportFragmentManager.findFragmentByTag(
            fragmentSimpleName
        ) ?: return
        ctx.supportFragmentManager
            .beginTransaction()
            .remove(fragment)
            .commit()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
    }

    /**
     * The tag is the class's simple name, the same tag that addRoutesListHostFragment uses.
     */
    fun removeRoutesListHostFragment() {
        removeFragment(RoutesListHostFragment::class.java.simpleName)
    }

    /**
     * Shows the routes list of the result just kept in savedRoutesResult over the route fragment,
     * in place of the list of an earlier result.
     */
    private fun addRoutesListHostFragment() {
        val tag = RoutesListHostFragment::class.java.simpleName
        val transaction = ctx.supportFragmentManager.beginTransaction()
        // Removing and adding in one transaction means a new result replaces the earlier list
        // instead of stacking a second fragment in the container.
        ctx.supportFragmentManager.findFragmentByTag(tag)?.let { transaction.remove(it) }
        transaction.add(R.id.container, RoutesListHostFragment(), tag).commitAllowingStateLoss()
    }

    /**
     * RouteFragment's simple name equals the literal "RouteFragment" used by addRouteFragment, so
     * both find the same fragment.
     */
    fun removeRouteFragment() {
        removeFragment(RouteFragment::class.java.simpleName)
    }

    /**
     * Shows or hides the route fragment's container; nothing happens if the fragment is absent.
     * Showing it cancels a pending route call, so no result lands while the points are being
     * edited. It also copies pointFrom and pointTo into the fragment unless the current position
     * is selected.
     */
    fun setRouteFragmentVisible(isVisible: Boolean) {
        val fragment = ctx.supportFragmentManager.findFragmentByTag(
            "RouteFragment"
        ) ?: return
        call?.let {
            if (isVisible && it != null) {
                it.cancel()
            }
        }
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility =
            if (isVisible) View.VISIBLE else View.GONE
        if (!MapHelpersKit.toolbarHelper.isSelectedCurrentPosition && isVisible) {
            if (fragment is RouteFragment) {
                fragment.from = pointFrom
                fragment.to = pointTo
            }
        }
    }

    /**
     * Builds a route from pointFrom to pointTo, or, in multi-point mode, from the first to the
     * last search-list entry with the entries between them as waypoints. It returns early when not
     * in multi-point mode and either point is null. The request itself is sent 200 ms later from a
     * posted runnable, together with the taxi request.
     */
    fun buildRoute(routeEvent: String, isMultiplePoint: Boolean = false) {
        val binding = _activityMainBinding
        SearchLayerHelper.deleteLayer(ctx)
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        if (MapHelpersKit.cardManager.singleMode) MapHelpersKit.mapButtonsHelper.singleModeDisable()
        // These cleanup steps above run even in map-picking mode, but the route is not built while
        // a point is being picked on the map.
        if (onSearch) return
        binding.showOnMapMarkerView.setImageBitmap(null)
        binding.buildRouteMapButton.visibility = View.GONE
        binding.buildRouteMapButton.isEnabled = false
        RouteTabsHelper.invalidateTabs(ctx)
        val app = ctx.application as MGPApplication
        val list =
            MapHelpersKit.toolbarHelper.searchList
        val item: LatLng?
        if (isMultiplePoint) {
            item = list.value?.first()?.searchResult?.latLng
        } else {
            // Outside multi-point mode, a missing start or end stops the method before any request
            // or UI reset.
            item = pointFrom?.latLng ?: return
        }
        val fromString = Utils.getLatLngString(item)
        val item2: LatLng?
        if (isMultiplePoint) {
            item2 = list.value?.last()?.searchResult?.latLng
        } else {
            item2 = pointTo?.latLng ?: return
        }
        val toString = Utils.getLatLngString(item2)
        // Built before the points are overwritten below; the waypoints come from the search list
        // in either mode.
        val wayPointsString = collectWayPoints()

        //мы получаем множественные точки, поэтому обрабатываем их и сохраняем
        if (isMultiplePoint) {
            // In multi-point mode the list's ends become the kept points, so later caching, tabs
            // and analytics see the same ends as the request.
            if (list.value?.first() != null) {
                pointFrom = list.value?.first()?.searchResult
            }
        }
        if (isMultiplePoint) {
            if (list.value?.last() != null) {
                pointTo = list.value?.last()?.searchResult
            }
        }
        // The older route and taxi calls are cancelled before the new ones start, so a late reply
        // cannot overwrite the new result.
        call?.cancel()
        taxiCall?.cancel()
        Utils.hideKeyboard(ctx)
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(ctx)
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
        // Only route cards are removed. The is-checks already rule out null, so the !! cannot
        // throw here.
        if (MapHelpersKit.cardManager.currentCard is PublicTransportRouteCard
            || MapHelpersKit.cardManager.currentCard is SimpleRouteCard
            || MapHelpersKit.cardManager.currentCard is TaxiRouteCard
        ) MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard!!)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        // Everything from here on runs 200 ms later on the main thread, after the UI changes
        // above.
        Handler(Looper.getMainLooper()).postDelayed({
            _uiManager.setLoaderVisible(true)
            if (RouteSettingsHelper.isDisabled() == 1) {
                Analytics.reportEvent("route_for_disabled_was_built")
            }
            // A new random id is sent with each route request as its last argument.
            val uuid = UUID.randomUUID().toString()
            // From and to are passed twice; reportRouteErrorEvent names these slots start/finish
            // and osmStart/osmFinish. Strict mode is 1 only when "strict_mode" is on and no time
            // was chosen: with the setting on and timestampSelected 5000, it is 0.
            call = app.defaultRequestService.loadRoutes(
                fromString,
                toString,
                fromString,
                toString,
                wayPointsString,
                RouteSettingsHelper.getSettingsTicketType(),
                "encoded",
                null,
                RouteSettingsHelper.getTransportStringArray(),
                RouteSettingsHelper.getCarSharingStringArray(),
                RouteSettingsHelper.isDisabled(),
                timeStamp(arrivalOrDepartureSelected, timestampSelected, 0),
                timeStamp(arrivalOrDepartureSelected, timestampSelected, 1),
                if (RouteSettingsHelper.getSettingsValue("strict_mode", false)
                    && timestampSelected == 0L
                ) 1 else 0, RouteSettingsHelper.isEco(), uuid
            )
            call?.enqueue(object : Callback<RoutesResult?> {
                override fun onResponse(
                    call: Call<RoutesResult?>,
                    response: Response<RoutesResult?>
                ) {
                    // A reply without a body still counts as a response: the loader hides,
                    // savedRoutesResult becomes null and the list fragment is added; only the
                    // analytics event needs a body.
                    val result = response.body()
                    if (result != null) {
                        reportRouteEvent(
                            result,
                            routeEvent
                        )
                    }
                    _uiManager.setLoaderVisible(false)
                    MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
                    // Caches the points, not the result, and runs before savedRoutesResult is
                    // replaced.
                    saveCacheRouteResult()
                    savedRoutesResult = response.body()
                    addRoutesListHostFragment()
                    // Reports which route parameter is chosen in the settings after each result.
                    RouteEventHelper()
                        .eventRoutesByParameter(RouteSettingsHelper.chosenRouteParameter)
                }

                // This also runs for calls cancelled by a newer request; the kept result stays as
                // it was.
                override fun onFailure(call: Call<RoutesResult?>, t: Throwable) {
                    t.printStackTrace()
                    _uiManager.setLoaderVisible(false)
                }
            })
            // The taxi request starts right away in the same runnable; it does not wait for the
            // routes reply.
            loadTaxiRoutes()
        }, 200)
    }

    /**
     * Joins the coordinates of the search-list entries between the first and the last with ";".
     * For the list [A, B, C, D] it gives "B;C". Entries without a searchResult are skipped,
     * entries equal to the first or last one are dropped too, and a null list gives "".
     */
    private fun collectWayPoints(): String {
        val points = arrayListOf<String>()
        MapHelpersKit.toolbarHelper.searchList.value?.forEach {
            it.searchResult?.let { searchResult ->
                if (it != MapHelpersKit.toolbarHelper.searchList.value?.first() && it != MapHelpersKit.toolbarHelper.searchList.value?.last()) {
                    points.add(
                        Utils.getLatLngString(
                            searchResult.latLng
                        )
                    )
                }
            }
        }
        return points.joinToString(";")
    }

    /**
     * True while a taxi call has been enqueued and no taxi result is stored yet; onFailure stores
     * an empty TaxiResult, so this also turns false after a failure.
     */
    val isTaxiCallExecuted: Boolean
        get() = taxiCall?.isExecuted == true && RouteTabsHelper.taxiResult == null

    /**
     * Requests taxi offers for the current ends and puts the taxi tab into the route tab row.
     * fromStr and toStr, when given, replace the computed coordinate strings, but the search list
     * must still be non-null and the ends must resolve, or the method returns.
     */
    private fun loadTaxiRoutes(fromStr: String? = null, toStr: String? = null) {
        // The taxi switch is read from the stored settings until the local settings are set up,
        // and from the local bundle afterwards; when it is off, no request is made.
        if (RouteSettingsHelper.localSettingsIsNotInitiated()) {
            if (!RouteSettingsHelper.getSettingsValue("taxi")) return
        } else if (!RouteSettingsHelper.getBundleValue("taxi")) {
            return
        }
        val item: LatLng?
        if (MapHelpersKit.toolbarHelper.searchList.value != null) {
            // The first search-list entry serves as the start only when pointFrom is null;
            // otherwise pointFrom is used. A start that cannot be found ends the method.
            item =
                if (pointFrom == null && MapHelpersKit.toolbarHelper.searchList.value?.first()?.searchResult != null) {
                    MapHelpersKit.toolbarHelper.searchList.value?.first()?.searchResult!!.latLng
                } else pointFrom?.latLng ?: return
        } else {
            return
        }
        val fromString = Utils.getLatLngString(item)
        val item2: LatLng?
        if (MapHelpersKit.toolbarHelper.searchList.value != null) {
            item2 =
                if (pointTo == null && MapHelpersKit.toolbarHelper.searchList.value?.last()?.searchResult != null) {
                    MapHelpersKit.toolbarHelper.searchList.value?.last()?.searchResult!!.latLng
                } else pointTo?.latLng ?: return
        } else {
            return
        }
        val toString = Utils.getLatLngString(item2)
        val app = ctx.application as MGPApplication
        taxiCall = app.defaultRequestService.getTaxi(
            fromStr ?: fromString,
            toStr ?: toString,
            "1"
        )
        taxiCall?.enqueue(object : Callback<TaxiResult?> {
            override fun onResponse(call: Call<TaxiResult?>, response: Response<TaxiResult?>) {
                // A reply without a body goes down the failure path, with the HTTP message as the
                // error.
                if (response.body() == null) {
                    onFailure(call, Throwable(response.message()))
                    return
                }
                // Tab buttons are built once, while there is no taxi tab. This expects
                // RouteTabsHelper.routesResult to be set already; the !! throws if it is not.
                if (RouteTabsHelper.taxiTab == null) {
                    RouteTabsHelper.loadTabsButtons(
                        ctx,
                        RouteTabsHelper.routesResult!!, response.body(),
                        RouteTabsHelper.hasGlonassRouteTab
                    )
                }
                RouteTabsHelper.taxiResult = response.body()
                // On the first taxi reply the default tab is selected and the taxi tab is moved to
                // the end of the flex row; the tab row is shown only when the reply has services.
                // Later replies only update the price.
                if (RouteTabsHelper.taxiTab == null) {
                    RouteTabsHelper.selectDefaultTab(ctx)
                    if (RouteTabsHelper.resultsTab != null) {
                        // putTaxiToSelected takes the tab out of its old parent first; addView
                        // throws for a view that still has a parent.
                        putTaxiToSelected(
                            RouteTabsHelper.taxiTabContainer,
                            RouteTabsHelper.resultsTab?.isSelectedTab == true
                        )
                        MapHelpersKit.toolbarHelper.flexBoxLayout
                            .addView(
                                RouteTabsHelper.taxiTabContainer,
                                MapHelpersKit.toolbarHelper.flexBoxLayout.childCount
                            )
                    }
                    RouteTabsHelper.hasTaxiRouteTab = true
                    if (RouteTabsHelper.taxiResult!!.services.isNotEmpty()) {
                        if (RouteTabsHelper.taxiTab != null) RouteTabsHelper.taxiTab
                            ?.isTaxiTab = true
                        setRouteTabsLinearLayoutVisibility(true)
                    }
                } else {
                    // The minimum price is used and the average only when there is none. For
                    // example, a null min and an average price of 350 give "350" followed by the
                    // ruble string.
                    if (RouteTabsHelper.taxiTab != null) RouteTabsHelper.taxiTab
                        ?.setPrice(
                            (RouteTabsHelper.taxiResult!!.min ?: RouteTabsHelper.taxiResult!!.average).price.toString()
                                    + app.getString(
                                R.string.ruble
                            )
                        )
                }
            }

            // Runs for failures, cancellations and bodiless replies. It stores an empty TaxiResult
            // so the tab state counts as loaded, and builds the tabs without taxi data if none
            // exist yet.
            override fun onFailure(call: Call<TaxiResult?>, t: Throwable) {
                call.cancel()
                if (RouteTabsHelper.taxiTabContainer == null) {
                    RouteTabsHelper.loadTabsButtons(
                        ctx,
                        RouteTabsHelper.routesResult!!, null, RouteTabsHelper.hasGlonassRouteTab
                    )
                }

                RouteTabsHelper.taxiResult = TaxiResult()
                if (RouteTabsHelper.taxiTab == null) {
                    RouteTabsHelper.selectDefaultTab(ctx)
                    if (RouteTabsHelper.resultsTab != null) {
                        putTaxiToSelected(
                            RouteTabsHelper.taxiTabContainer,
                            RouteTabsHelper.resultsTab?.isSelectedTab == true
                        )
                        MapHelpersKit.toolbarHelper.flexBoxLayout
                            .addView(
                                RouteTabsHelper.taxiTabContainer,
                                MapHelpersKit.toolbarHelper.flexBoxLayout.childCount
                            )
                    }
                    RouteTabsHelper.hasTaxiRouteTab = true
                }
                t.printStackTrace()
            }
        })
    }

    /**
     * Takes the bar's taxi tab out of its place, so that the caller can add it at the end of the tab
     * row, and keeps it as the taxi tab (chosen along with the results tab when that one is).
     */
    private fun putTaxiToSelected(taxiTabContainer: View?, isSelected: Boolean) {
        // Returns without a change when the container is missing or not a TextView.
        val tab = taxiTabContainer as? TextView ?: return
        (tab.parent as? ViewGroup)?.removeView(tab)
        RouteTabsHelper.taxiTab = RouteTabsHelper.RouteTab(tab).also { it.isSelectedTab = isSelected }
    }

    /**
     * Rebuilds the route between the kept points with the caller's transport types and ticket
     * type. Unlike buildRoute it sends no waypoints, does not wait, skips the map-picking check
     * and reports no route analytics. If either point is missing it returns after hiding the
     * container.
     */
    fun buildNewRoute(typesArray: String, ticketType: String?) {
        SearchLayerHelper.deleteLayer(ctx)
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        val app = ctx.application as MGPApplication
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        val fromString = pointFrom?.latLng?.let { Utils.getLatLngString(it) } ?: return
        val toString = pointTo?.latLng?.let { Utils.getLatLngString(it) } ?: return
        call?.cancel()
        taxiCall?.cancel()
        // Tabs are reset before the new request, so the taxi reply builds them again.
        RouteTabsHelper.invalidateTabs(ctx)
        _uiManager.setLoaderVisible(true)
        val uuid = UUID.randomUUID().toString()
        call = app.defaultRequestService.loadRoutes(
            fromString,
            toString,
            fromString,
            toString,
            "",
            ticketType,
            "encoded",
            null,
            typesArray,
            RouteSettingsHelper.getCarSharingStringArray(),
            RouteSettingsHelper.isDisabled(),
            timeStamp(arrivalOrDepartureSelected, timestampSelected, 0),
            timeStamp(arrivalOrDepartureSelected, timestampSelected, 1),
            if (RouteSettingsHelper.getSettingsValue("strict_mode", false)
                && timestampSelected == 0L
            ) 1 else 0, RouteSettingsHelper.isEco(), uuid
        )
        call?.enqueue(object : Callback<RoutesResult?> {
            override fun onResponse(
                call: Call<RoutesResult?>,
                response: Response<RoutesResult?>
            ) {
                _uiManager.setLoaderVisible(false)
                MapHelpersKit.mapUiHelper.getFragmentView(ctx)
                    .visibility = View.VISIBLE
                // Handles the reply as buildRoute does, but without the analytics event.
                saveCacheRouteResult()
                savedRoutesResult = response.body()
                addRoutesListHostFragment()
                RouteEventHelper()
                    .eventRoutesByParameter(
                        RouteSettingsHelper.chosenRouteParameter
                    )
            }

            override fun onFailure(call: Call<RoutesResult?>, t: Throwable) {
                t.printStackTrace()
                _uiManager.setLoaderVisible(false)
            }
        })
        // The taxi request is sent right after the route request, with no delay.
        loadTaxiRoutes()
    }

    /**
     * Параметры, которые придут:
     * from - координаты начальной точки (lat,lng)
     * to - координаты конечной точки (lat,lng)
     */
    fun buildRouteFromIntent(fromCoord: String?, toCoord: String?) {
        // Sets up the hidden route fragment and clears the map and earlier calls at once; the
        // request waits 200 ms.
        val favoritePanelView =
            MapHelpersKit.viewHolder.favoriteTransportButtonView
        favoritePanelView?.setVisibleButton(false)
        SearchLayerHelper.deleteLayer(ctx)
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.GONE
        // Goes through MapHelpersKit.routeHelper rather than this, so it affects whichever helper
        // that holds.
        MapHelpersKit.routeHelper.addRouteFragment(false)
        val app = ctx.application as MGPApplication
        call?.cancel()
        taxiCall?.cancel()
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(ctx)
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
        Handler(Looper.getMainLooper()).postDelayed({
            // Clearing focus is wrapped in runCatching, so an exception there does not stop the
            // request below.
            runCatching {
                MapHelpersKit.toolbarHelper.searchViewFrom
                    ?.clearFocus()
                MapHelpersKit.toolbarHelper.searchViewTo
                    ?.clearFocus()
                MapHelpersKit.toolbarHelper.searchPointV
                    ?.clearFocus()
                MapHelpersKit.toolbarHelper.searchPointG
                    ?.clearFocus()
                MapHelpersKit.toolbarHelper.searchPointD
                    ?.clearFocus()
            }
            Utils.hideKeyboard(ctx)
            _uiManager.setLoaderVisible(true)
            val uuid = UUID.randomUUID().toString()
            // A null start falls back to the application's current-location string in both start
            // slots. The call object is built even when toCoord is null, but it is enqueued only
            // in the branch below.
            call = app.defaultRequestService.loadRoutes(
                if (fromCoord == null) app.currentLocationString else fromCoord,
                toCoord,
                if (fromCoord == null) app.currentLocationString else fromCoord,
                toCoord,
                "",
                RouteSettingsHelper.getSettingsTicketType(),
                "encoded",
                null,
                RouteSettingsHelper.getTransportStringArray(),
                null,
                RouteSettingsHelper.isDisabled(),
                timeStamp(arrivalOrDepartureSelected, timestampSelected, 0),
                timeStamp(arrivalOrDepartureSelected, timestampSelected, 1),
                if (RouteSettingsHelper.getSettingsValue("strict_mode", false)
                    && timestampSelected == 0L
                ) 1 else 0, RouteSettingsHelper.isEco(), uuid
            )
            if (toCoord != null) {
                // The points are filled from geocoder replies that arrive later; the request
                // already carries the raw coordinates.
                setLocationToIntent(toCoord)
                if (fromCoord != null) {
                    setLocationFromIntent(fromCoord)
                } else {
                    // Without a start coordinate, the current location becomes pointFrom under the
                    // user-location label; with no location known, the start field gets focus and
                    // is cleared.
                    if (app.currentLocation?.latitude != null && app.currentLocation?.longitude != null) {
                        MapHelpersKit.toolbarHelper.isSelectedCurrentPosition =
                            false
                        pointFrom = SearchResult(
                            app.currentLocation!!.latitude, app.currentLocation!!.longitude,
                            ctx.getString(R.string.user_location)
                        )
                    } else {
                        MapHelpersKit.toolbarHelper.searchViewFrom
                            ?.requestFocus()
                        MapHelpersKit.toolbarHelper.setRouteFrom(null)
                    }
                }
                // Unlike buildRoute, this reply dismisses the current card without the dashboard
                // and does not write the point cache.
                call?.enqueue(object : Callback<RoutesResult?> {
                    override fun onResponse(
                        call: Call<RoutesResult?>,
                        response: Response<RoutesResult?>
                    ) {
                        _uiManager.setLoaderVisible(false)
                        MapHelpersKit.mapUiHelper.getFragmentView(ctx)
                            .visibility = View.VISIBLE
                        _mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                        savedRoutesResult = response.body()
                        addRoutesListHostFragment()
                        RouteEventHelper()
                            .eventRoutesByParameter(
                                RouteSettingsHelper.chosenRouteParameter
                            )
                    }

                    override fun onFailure(call: Call<RoutesResult?>, t: Throwable) {
                        // Failures whose message equals "Canceled" are not logged.
                        if (!t.message.equals("Canceled")) {
                            t.printStackTrace()
                        }
                    }
                })
                // With a null fromCoord, loadTaxiRoutes takes its start from pointFrom, which was
                // just set from the current location above.
                loadTaxiRoutes(fromCoord, toCoord)
            } else {
                // Without a destination, no route is requested: the end field gets focus and the
                // current card is removed, which needs a current card because of the !!.
                _uiManager.setLoaderVisible(false)
                MapHelpersKit.toolbarHelper.searchViewTo
                    ?.requestFocus()
                MapHelpersKit.cardManager.removeCard(
                    MapHelpersKit.cardManager.currentCard!!
                )
                MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
            }
        }, 200)
    }

    /**
     * The listener is optional; the dialog's simple class name serves as its fragment tag.
     */
    fun showErrorDialog(
        title: String,
        message: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        val dialogFragment = DialogFragment.newInstance(title, message)
        if (listener != null) dialogFragment.setOnClickListener(listener)
        dialogFragment.show(ctx.supportFragmentManager, dialogFragment.javaClass.simpleName)
    }

    /**
     * Sends the request parameters of the current points as an analytics event; nothing is sent
     * unless both points are set. A missing time shows as text: with selection 0 and timestamp
     * 5000 the string ends "&arriveBy=5000&departAt=null".
     */
    fun reportRouteErrorEvent(eventName: String) {
        if (pointFrom == null || pointTo == null) return
        val fromStr =
            Utils.getLatLngString(pointFrom?.latLng)
        val toStr = Utils.getLatLngString(pointTo?.latLng)
        val transportArr = RouteSettingsHelper.getTransportStringArray()
        val disable = RouteSettingsHelper.isDisabled()
        val timestampArrive =
            timeStamp(arrivalOrDepartureSelected, timestampSelected, 0)
        val timestampDeparture =
            timeStamp(arrivalOrDepartureSelected, timestampSelected, 1)
        Analytics.reportEvent(
            eventName,
            "startPoint=$fromStr&&finishPoint=$toStr&osmStart=$fromStr&osmFinish=$toStr&" +
                    "geometry=encoded&transport=$transportArr" +
                    "&forDisabled=" + disable +
                    "&arriveBy=" + timestampArrive +
                    "&departAt=" + timestampDeparture
        )
    }

    /**
     * Setting a point clears the current-position flag. The build button is enabled here only in
     * map-picking mode.
     */
    fun resetPointFrom(searchResult: SearchResult?) {
        MapHelpersKit.toolbarHelper.isSelectedCurrentPosition = false
        pointFrom = searchResult
        if (onSearch) _activityMainBinding.buildRouteMapButton.isEnabled = true
    }

    /**
     * Enables the build button when a start exists or a map mode is on.
     */
    fun resetPointTo(searchResult: SearchResult?) {
        MapHelpersKit.toolbarHelper.isSelectedCurrentPosition = false
        pointTo = searchResult
        if (pointFrom != null || isMapManipulation) {
            _activityMainBinding.buildRouteMapButton.isEnabled = true
        }
    }

    /**
     * Resets the points, the kept result, the cache entry and the drawn route lines together, so
     * no later step sees an old start with a new end.
     */
    private fun clearRoutesDetails() {
        MapHelpersKit.toolbarHelper.isSelectedCurrentPosition = false
        pointTo = null
        pointFrom = null
        onWay = false
        savedRoutesResult = null
        CacheStorage().removeObjectFromCache(ctx, "all_route_result_cache")
        MapHelpersKit.routeLines.removePolyLinesAndMarkers(ctx)
    }

    /**
     * True when there is no start or the start equals the application's current location.
     */
    private fun canSearchFromUserLocation(): Boolean {
        return if (pointFrom == null) true else pointFrom?.latLng == (ctx.application as MGPApplication).currentLocation
    }

    /**
     * With no address, the point is geocoded first and this method is called again with the
     * localized name. With an address, the card is hidden and, 100 ms later, the route fragment is
     * added if needed, the start is set and a route is built.
     */
    fun setLocationFrom(
        latLng: LatLng,
        addressString: String?,
        onCard: Boolean = false
    ) {
        val binding = _activityMainBinding
        if (addressString == null) {
            binding.buildRouteMapButton.isEnabled = false
            // Only the latest tap is resolved; the earlier geocoder call is cancelled.
            callGeocoder?.cancel()
            val app = ctx.application as MGPApplication
            callGeocoder = app.defaultRequestService.getAddressByGeocoder(Utils.getLatLngString(latLng))
            callGeocoder?.enqueue(object : Callback<Address?> {
                override fun onResponse(call: Call<Address?>, response: Response<Address?>) {
                    _uiManager.setLoaderVisible(false)
                    binding.buildRouteMapButton.isEnabled = true
                    // A reply without a body leaves the start unchanged but still enables the
                    // button.
                    val address = response.body() ?: return
                    setLocationFrom(
                        latLng,
                        address.getNameWithLocale(ctx),
                        false
                    )
                }

                override fun onFailure(call: Call<Address?>, t: Throwable) {
                    t.printStackTrace()
                    binding.buildRouteMapButton.isEnabled = true
                    _uiManager.setLoaderVisible(false)
                }
            })
        } else {
            binding.buildRouteMapButton.isEnabled = true
            MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
            val card = MapHelpersKit.cardManager.currentCard
            card?.hide()
            // Delayed so the hidden card and dashboard changes apply before the route fragment and
            // toolbar are set.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!MapHelpersKit.toolbarHelper.isRouteBarInit()) {
                    addRouteFragment(true)
                }
                MapHelpersKit.toolbarHelper.setRouteFrom(addressString)
                resetPointFrom(
                    SearchResult(
                        latLng.latitude, latLng.longitude,
                        addressString
                    )
                )
                buildRoute("route_by_ab_search")
            }, 100)
        }
    }

    /**
     * Geocodes the intent's end coordinates and stores pointTo with the address's plain name once
     * the reply arrives; a null body leaves pointTo unchanged.
     */
    private fun setLocationToIntent(coords: String) {
        val binding = _activityMainBinding
        binding.buildRouteMapButton.isEnabled = false
        val latLng = Utils.getLatLngFromString(coords)
        val app = ctx.application as MGPApplication
        callGeocoder =
            app.defaultRequestService.getAddressByGeocoder(coords)
        callGeocoder?.enqueue(object : Callback<Address?> {
            override fun onResponse(call: Call<Address?>, response: Response<Address?>) {
                val address = response.body() ?: return
                val addressString = address.name
                pointTo = SearchResult(
                    latLng.latitude, latLng.longitude,
                    addressString
                )
            }

            override fun onFailure(call: Call<Address?>, t: Throwable) {
                t.printStackTrace()
                binding.buildRouteMapButton.isEnabled = true
            }
        })
    }

    /**
     * Same as setLocationToIntent, but for the start point.
     */
    private fun setLocationFromIntent(coords: String) {
        val binding = _activityMainBinding
        binding.buildRouteMapButton.isEnabled = false
        val latLng = Utils.getLatLngFromString(coords)
        val app = ctx.application as MGPApplication
        callGeocoder =
            app.defaultRequestService.getAddressByGeocoder(coords)
        callGeocoder?.enqueue(object : Callback<Address?> {
            override fun onResponse(call: Call<Address?>, response: Response<Address?>) {
                val address = response.body() ?: return
                val addressString = address.name
                pointFrom = SearchResult(
                    latLng.latitude, latLng.longitude,
                    addressString
                )
            }

            override fun onFailure(call: Call<Address?>, t: Throwable) {
                t.printStackTrace()
                binding.buildRouteMapButton.isEnabled = true
            }
        })
    }

    /**
     * Sets the end point. With no address it geocodes first; a reply without a body falls back to
     * the coordinate string as the name. Then correction mode updates the corrected result. With
     * no start, the user location becomes the start and a route is built, unless a link view model
     * exists or no location is known. With a start already set, only the end is updated and no
     * route is built here.
     */
    fun setLocationTo(
        latLng: LatLng, addressString: String?, event: String,
        onCard: Boolean = false, linkViewModel: OrderSocialTaxiViewModel? = null
    ) {
        val binding =
            _activityMainBinding
        // Only the first link view model is kept; the recursive calls pass null, which leaves it
        // as it is.
        if (this.linkViewModel == null) {
            this.linkViewModel = linkViewModel
        }
        if (addressString == null) {
            binding.buildRouteMapButton.isEnabled = false
            val app = ctx.application as MGPApplication
            callGeocoder = app.defaultRequestService.getAddressByGeocoder(Utils.getLatLngString(latLng))
            callGeocoder?.enqueue(object : Callback<Address?> {
                override fun onResponse(call: Call<Address?>, response: Response<Address?>) {
                    _uiManager.setLoaderVisible(false)
                    val address = response.body()
                    if (address == null) {
                        setLocationTo(
                            latLng,
                            Utils.getLatLngString(
                                latLng
                            ), event, false, null
                        )
                        return
                    }
                    binding.buildRouteMapButton.isEnabled = true
                    setLocationTo(latLng, address.getNameWithLocale(ctx), event, false, null)
                }

                override fun onFailure(call: Call<Address?>, t: Throwable) {
                    t.printStackTrace()
                    binding.buildRouteMapButton.isEnabled = true
                    Toast.makeText(
                        ctx,
                        R.string.metro__map___cannot_build_route,
                        Toast.LENGTH_LONG
                    ).show()
                    _uiManager.setLoaderVisible(false)
                }
            })
        } else {
            binding.buildRouteMapButton.isEnabled = true
            if (onCorrect) {
                MapHelpersKit.toolbarHelper.setCorrectResult(
                    SearchResult(
                        latLng.latitude, latLng.longitude,
                        addressString
                    ))
                resetPointTo(
                    SearchResult(
                        latLng.latitude,
                        latLng.longitude,
                        addressString
                    )
                )
            } else if (pointFrom == null) {
                val app = ctx.application as MGPApplication
                val location = app.currentLocation
                if (this.linkViewModel == null && location != null) {
                    // In map-picking mode only the end is filled; the route waits for the build
                    // button.
                    if(onSearch) {
                        MapHelpersKit.toolbarHelper.setRouteTo(addressString)
                        resetPointTo(
                            SearchResult(
                                latLng.latitude,
                                latLng.longitude,
                                addressString
                            )
                        )
                    } else {
                        addRouteFragment(false)
                        val card = MapHelpersKit.cardManager.currentCard
                        card?.hide()
                        // Runs 200 ms after the route fragment is added hidden, so the toolbar
                        // fields exist when they are filled.
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.toolbarHelper.setRouteTo(addressString)
                            resetPointTo(
                                SearchResult(
                                    latLng.latitude,
                                    latLng.longitude,
                                    addressString
                                )
                            )
                            // Checked before resetPointFrom below, so it compares the start as it
                            // was, not the location about to be set.
                            if (canSearchFromUserLocation()) {
                                MapHelpersKit.toolbarHelper.setRouteFrom(
                                    ctx.getString(R.string.user_location))
                            } else setRouteFragmentVisible(true)
                            resetPointFrom(
                                SearchResult(
                                    location.latitude,
                                    location.longitude, ctx.getString(R.string.user_location)
                                )
                            )
                            buildRoute(event, false)
                        }, 200)
                    }
                } else {
                    // With a link view model or no known location, the route fragment is shown and
                    // only the end is filled, with no build.
                    val card = MapHelpersKit.cardManager.currentCard
                    card?.hide()
                    Handler(Looper.getMainLooper()).postDelayed({
                        addRouteFragment(true)
                        MapHelpersKit.toolbarHelper.setRouteTo(addressString)
                        resetPointTo(
                            SearchResult(
                                latLng.latitude,
                                latLng.longitude,
                                addressString
                            )
                        )
                    }, 100)
                }
            } else {
                MapHelpersKit.toolbarHelper.setRouteTo(addressString)
                resetPointTo(
                    SearchResult(
                        latLng.latitude,
                        latLng.longitude,
                        addressString
                    )
                )
            }
        }
    }

    /**
     * Cancels all calls before clearing state; a cancelled call then only hides the loader through
     * onFailure. The search field choice goes back to 1, the start field, which searchPlace and
     * insertPoint read.
     */
    fun dispose() {
        RouteTabsHelper.invalidateTabs(ctx)
        MapHelpersKit.toolbarHelper.lastChosenSearchView = 1
        callGeocoder?.cancel()
        call?.cancel()
        taxiCall?.cancel()
        clearRoutesDetails()
        removeRouteFragment()
        setContainerPadding(false)
        // Clearing the toolbar fields is wrapped so an exception there does not stop the rest of
        // the teardown.
        runCatching {
            MapHelpersKit.toolbarHelper.setRouteFrom(null)
            MapHelpersKit.toolbarHelper.setRouteTo(null)
        }
        MapHelpersKit.toolbarHelper.removeToolbar(null)
        MapHelpersKit.mapButtonsRouteManager.setRouteButtonsBarVisibility(View.GONE)
        RouteSettingsHelper.clearLocalBundle()
        CacheStorage().removeObjectFromCache(ctx, "all_route_result_cache")
    }

    /**
     * Leaves map-picking mode: the marker image is cleared, the container shown and the build
     * button hidden and disabled.
     */
    private fun disposeSearch() {
        val binding = _activityMainBinding
        onSearch = false
        binding.showOnMapMarkerView.setImageBitmap(null)
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
        binding.buildRouteMapButton.isEnabled = false
        binding.buildRouteMapButton.visibility = View.GONE
    }

    /**
     * Leaves correction mode and restores the route toolbar and the search views inside the
     * container. It needs routeFragment to be set, because of the !!. The location button shows
     * when there is no fragment or when the fragment asks for it.
     */
    fun disposeCorrect() {
        val binding = _activityMainBinding
        onCorrect = false
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
        binding.buildRouteMapButton.visibility = View.GONE
        binding.buildRouteMapButton.isEnabled = false
        MapHelpersKit.toolbarHelper.showRouteToolbar(
            routeFragment!!
        )
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.calendarEvent).visibility =
            View.VISIBLE
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.userLocation).visibility =
            if (routeFragment?.mustShowMyLocationButton() ?: true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.favoritePlacesTitle).visibility =
            View.VISIBLE
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.favoritePlacesContainer).visibility =
            View.VISIBLE
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.recentTitle).visibility =
            View.VISIBLE
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).findViewById<View>(R.id.searchResults).visibility =
            View.VISIBLE
    }

    /**
     * Sends a chosen place to one end. Correction mode always sets the end. Otherwise, the start
     * is set when the start field has focus or was last chosen (value 1), and the end in all other
     * cases. Nothing happens while the start field does not exist.
     */
    fun searchPlace(latLng: LatLng, address: String?) {
        if (onCorrect) {
            setLocationTo(latLng, address, "route_by_search", false, null)
            return
        }
        if (MapHelpersKit.toolbarHelper.searchViewFrom == null)
            return
        if (MapHelpersKit.toolbarHelper.searchViewFrom
                ?.hasFocus() == true || MapHelpersKit.toolbarHelper.lastChosenSearchView == 1
        ) {
            setLocationFrom(latLng, address)
        } else {
            setLocationTo(latLng, address, "route_by_search", false, null)
        }
    }

    val isMapManipulation: Boolean
        get() = onSearch || onCorrect

    /**
     * Starts a route from the user's location to a position. Without a known location it shows the
     * GPS dialog and stops. It calls dispose first, so setLocationTo sees no start and takes the
     * user-location path after geocoding.
     */
    fun buildRouteToPosition(position: LatLng) {
        val app = ctx.application as MGPApplication
        if (app.currentLocation == null) {
            AlertGpsDialogHelper.showGpsIsDisabled(
                ctx,
                R.string.no_gps_near_places, R.string.action_settings,
                R.string.feedback_category_cancel
            )
            return
        }
        dispose()
        MapHelpersKit.cardManager.singleModeActive(false)
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
        Handler(Looper.getMainLooper()).postDelayed({
            setLocationTo(
                position,
                null,
                "route_by_ab_search",
                false,
                null
            )
        }, 100)
    }

    /**
     * Joins the step types of the multimodal public-transport results with "_", placed only
     * between items. For example, results [multimodal X, plain transport, multimodal Y] give
     * "X_Y". With none, or a null result, the event says "notMultiModalRoute".
     */
    internal fun reportRouteEvent(routesResult: RoutesResult?, routeSourceEvent: String) {
        val stringBuilder = StringBuilder()
        var isMultimodal = false
        var i = 0
        if (routesResult != null) {
            if (routesResult.results != null) {
                for (result in routesResult.results!!) {
                    if (result is PublicTransportRoute) {
                        if (result.isMultiModal) {
                            isMultimodal = true
                            if (i != 0) {
                                stringBuilder.append("_")
                            }
                            stringBuilder.append(result.getPropertiesFromStepTypes())
                            i++
                        }
                    }
                }
            }
        }
        if (isMultimodal) {
            Analytics.reportEvent(routeSourceEvent, stringBuilder.toString())
        } else {
            Analytics.reportEvent(routeSourceEvent, "notMultiModalRoute")
        }
    }

    /**
     * Ends map picking after a point was placed. After the start was picked (value 1), focus moves
     * to the end field, the marker view shows the B pin and the A marker is redrawn at pointFrom.
     * After the end was picked (value 2, and only with pointTo set), the same is done the other
     * way round. The B pin has a separate drawable unless the locale is "ru".
     */
    fun insertPoint() {
        val binding = _activityMainBinding
        when (MapHelpersKit.toolbarHelper.lastChosenSearchView) {
            1 -> {
                MapHelpersKit.toolbarHelper.searchViewTo
                    ?.requestFocus()
                binding.showOnMapMarkerView.setImageDrawable(
                    ContextCompat.getDrawable(
                        ctx, if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
                    )
                )
                if (MapHelpersKit.routeHelper.pointFrom != null) {
                    MapHelpersKit.routeLines.deleteMarkerForPoint(
                        ctx,
                        R.drawable.ic_pin_round_a
                    )
                    MapHelpersKit.routeLines
                        .addMarkerWithLetter(
                            ctx, R.drawable.ic_pin_round_a,
                            MapHelpersKit.routeHelper.pointFrom ?: return
                        )
                }
            }
            2 -> {
                if (MapHelpersKit.routeHelper.pointTo != null) {
                    MapHelpersKit.toolbarHelper.searchViewFrom
                        ?.requestFocus()
                    binding.showOnMapMarkerView.setImageDrawable(
                        ContextCompat.getDrawable(
                            ctx,
                            R.drawable.ic_pin_round_a
                        )
                    )
                    MapHelpersKit.routeLines.deleteMarkerForPoint(
                        ctx,
                        if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
                    )
                    MapHelpersKit.routeLines.addMarkerWithLetter(
                        ctx, if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b
                        else R.drawable.ic_pin_round_b_eng,
                        MapHelpersKit.routeHelper.pointTo ?: return
                    )
                }
            }
        }
        MapHelpersKit.routeHelper.disposeSearch()
    }

    //из точки А в точку Б
    internal fun saveCacheRouteResult() {
        // Both points are replaced by the first and last search-list entries before caching, where
        // those hold a place: points set otherwise (a link, the map) leave the list's rows empty.
        // The cache key is the same one cleared in dispose.
        pointFrom = MapHelpersKit.toolbarHelper.searchList.value?.first()?.searchResult ?: pointFrom
        pointTo = MapHelpersKit.toolbarHelper.searchList.value?.last()?.searchResult ?: pointTo
        // The pair is stored as Gson JSON under the key that dispose and clearRoutesDetails
        // remove.
        val routePointCache = RoutePointCache(pointFrom, pointTo)
        CacheStorage().writeObjectInCache(
            ctx,
            "all_route_result_cache", Gson().toJson(routePointCache)
        )
    }

    /**
     * Replays a cached route only when both points and their coordinates are present. It goes
     * through buildRouteFromIntent, so the replayed reply does not write the cache again and sends
     * no route analytics.
     */
    fun setBuildRouteFromCache(cache: RoutePointCache?) {
        if (cache == null) return
        if (cache.pointFrom != null &&
            cache.pointFrom?.latLng != null &&
            cache.pointTo != null &&
            cache.pointTo?.latLng != null
        ) {
            buildRouteFromIntent(
                Utils.getLatLngString(
                    cache.pointFrom?.latLng
                ),
                Utils.getLatLngString(
                    cache.pointTo?.latLng
                )
            )
        } else return
    }

    /**
     * Forwards the location button's visibility to the route fragment, and does nothing when there
     * is no fragment.
     */
    fun setVisibleLocation(isVisible: Boolean) {
        if (routeFragment != null) {
            routeFragment!!.setUserLocation(isVisible)
        }
    }

    private fun openSocialTaxiOrder() {
    }
}
