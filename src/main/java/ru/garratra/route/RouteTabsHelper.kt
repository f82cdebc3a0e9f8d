/*
 * Keeps the state of the map toolbar's row of route-type tabs and turns tab clicks into map, card
 * and analytics actions. As a singleton it is the one place that holds the latest foot, car and
 * taxi results, the view id of the chosen tab and whether the all-routes view is showing. Route
 * code fills these fields and calls the text setters, and onClick reads them to decide whether a
 * result card replaces the map fragment view. initTabsOnClickListener must run before clicks reach
 * the outside listener, and invalidateTabs returns the stored results and every tab view to the
 * all-transport starting state. All views are reached through MapHelpersKit.toolbarHelper, so each
 * update is skipped while that tab view is null.
 */
package ru.garratra.route

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.data.routes.RoutesResult
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit

/**
 * This object is the click listener of all seven tab views, so a single onClick tells them apart
 * by view id.
 */
object RouteTabsHelper : View.OnClickListener {

    /**
     * Outside callbacks, one per tab, for onClick to call on the matching tab; byAllTabClicked
     * alone runs inside runCatching, so an exception it throws is swallowed.
     */
    interface OnTabClickListener {
        fun footTabClicked()
        fun carTabClicked()
        fun publicTransportTabClicked()
        fun bicycleTabClicked()
        fun carSharingTabClicked()
        fun byTaxiTabClicked()
        fun byAllTabClicked()
    }

    /**
     * Null until initTabsOnClickListener runs; every call goes through ?., so clicks before then
     * still update the toolbar and cards but reach no callback.
     */
    private var onTabCLickListener: OnTabClickListener? = null

    /**
     * When this is non-null, a foot tab click hides the map fragment view and shows a simple route
     * card in its place.
     */
    var footRouteResult: RouteResult? = null

    /**
     * An empty list does for the car tab what null does for the foot and taxi results: the
     * fragment view stays shown and no card appears. invalidateTabs clears this list in place
     * rather than replacing it.
     */
    var carRouteResult: ArrayList<CarRoute> = arrayListOf()

    /**
     * When this is non-null, clickByTaxiTab hides the fragment view and shows the taxi card.
     */
    var taxiResult: TaxiResult? = null

    /**
     * View id of the tab onClick last handled; a click on the same id is ignored, so because this
     * starts at the all-transport tab, a first click on that tab does nothing.
     */
    @IdRes
    private var activeView: Int = R.id.view_routes_action_bar__all_transport_tab

    /**
     * onClick and clickByAllRouteTab set this flag; isAllRouteVisible(ctx) also requires the
     * fragment view to be visible.
     */
    private var isAllRouteVisible:Boolean = false

    /**
     * A tab as RouteHelper's taxi request sees it: whether it is the chosen one, whether it carries
     * taxi prices, and its label.
     */
    class RouteTab(val view: TextView) {
        /**
         * Within this object only selectDefaultTab sets this flag, on resultsTab.
         */
        var isSelectedTab = false
        var isTaxiTab = false

        /**
         * Replaces the whole label, so a price written here overwrites any time text already on
         * the same view.
         */
        fun setPrice(price: String) {
            view.text = price
        }
    }

    // The route result the tabs are built for: the one RouteHelper keeps
    val routesResult: RoutesResult?
        get() = MapHelpersKit.routeHelper.savedRoutesResult

    /**
     * Stored from loadTabsButtons' argument; unlike hasTaxiRouteTab, invalidateTabs does not reset
     * it.
     */
    var hasGlonassRouteTab = false

    /**
     * invalidateTabs clears this flag together with the taxi fields.
     */
    var hasTaxiRouteTab = false

    // The results tab (chosen by default) and the taxi tab, once RouteHelper has put it at the end of the tab row
    var resultsTab: RouteTab? = null

    var taxiTab: RouteTab? = null

    // The bar's taxi tab view, readied by loadTabsButtons
    var taxiTabContainer: View? = null

    /**
     * Readies the tabs for a route result: the results tab, and the taxi tab labelled with the
     * lowest taxi price when one came back. RouteHelper then moves the taxi tab to the row's end.
     */
    fun loadTabsButtons(context: Context, routesResult: RoutesResult, taxiResult: TaxiResult?, hasGlonassRouteTab: Boolean) {
        this.hasGlonassRouteTab = hasGlonassRouteTab
        // Wraps the all-transport tab view, so resultsTab stays null when the toolbar has no such
        // view.
        resultsTab = MapHelpersKit.toolbarHelper.byAllTab?.let { RouteTab(it) }
        taxiTabContainer = MapHelpersKit.toolbarHelper.byTaxiTab?.apply {
            // Uses the minimum price and falls back to the average when min is null, then appends
            // the ruble string: a price of 350 becomes "350" followed by R.string.ruble. With no
            // taxi result the tab keeps its current text.
            taxiResult?.let { text = (it.min ?: it.average).price.toString() + context.getString(R.string.ruble) }
        }
        // Shows the tab row again, since invalidateTabs leaves it hidden.
        visibleGetRouteTabs()
    }

    // The results tab is the one chosen first
    fun selectDefaultTab(context: Context) {
        // Marks the all tab through the toolbar helper and flags its wrapper; the default
        // activeView already points at this same tab.
        MapHelpersKit.toolbarHelper.setByAllTabClicked()
        resultsTab?.isSelectedTab = true
    }

    fun initTabsOnClickListener(listener: OnTabClickListener) {
        // All seven tabs share this object as their listener, so onClick must dispatch on the view
        // id.
        MapHelpersKit.toolbarHelper.onFootTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.byCarTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.publicTransportTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.byBicycleTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.byTaxiTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.byCarSharingTab?.setOnClickListener(this)
        MapHelpersKit.toolbarHelper.byAllTab?.setOnClickListener(this)
        // Replaces any earlier listener, because only one is kept.
        onTabCLickListener = listener
    }

    fun visibleGetRouteTabs() {
        // Both the scroll view and the layout inside it have to be shown.
        MapHelpersKit.toolbarHelper.routeTabsHorizontalScrollView?.visibility = View.VISIBLE
        MapHelpersKit.toolbarHelper.routeTabsLinearLayout?.visibility = View.VISIBLE
    }

    /**
     * Formats the time with DateUtils.timeIntToString into this tab's text; the setters below do
     * the same for their own tab, and each does nothing when the toolbar lacks that view.
     */
    fun setOnFootTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.onFootTab?.text = DateUtils.timeIntToString(context, time)
    }

    fun setByCarTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.byCarTab?.text = DateUtils.timeIntToString(context, time)
    }

    fun setByCarSharingTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.byCarSharingTab?.text = DateUtils.timeIntToString(context, time)
    }

    fun setByBicycleTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.byBicycleTab?.text = DateUtils.timeIntToString(context, time)
    }

    fun setByTaxiTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.byTaxiTab?.text = DateUtils.timeIntToString(context, time)
    }

    /**
     * Writes the taxi tab text the same way setByTaxiTabText does.
     */
    fun changeByTaxiTabText(context: Context, time: Int) {
        MapHelpersKit.toolbarHelper.byTaxiTab?.text = DateUtils.timeIntToString(context, time)
    }

    // The public transport time is only filled in while the tab still shows the placeholder text
    fun setPublicTransportTabText(context: Context, time: Int) {
        // The row is made visible even when no time is given.
        MapHelpersKit.toolbarHelper.routeTabsHorizontalScrollView?.visibility = View.VISIBLE
        // -1 means there is no public transport time, so the tab text stays as it is.
        if (time == -1) return
        MapHelpersKit.toolbarHelper.publicTransportTab?.run {
            // A time already written takes priority until invalidateTabs restores the placeholder:
            // with times 1200 and then 900, the tab keeps the 1200 label.
            if (text == context.getString(R.string.main__building_transport_route__nothing_available))
                text = DateUtils.timeIntToString(context, time)
        }
    }

    // Вернуть состояние кнопок маршрутов в первоначальное
    fun invalidateTabs(context: Context) {
        // Drops every stored result and tab wrapper, so a later click cannot show a card from the
        // previous route.
        footRouteResult = null
        carRouteResult.clear()
        taxiResult = null
        resultsTab = null
        taxiTab = null
        taxiTabContainer = null
        hasTaxiRouteTab = false

        // The selection goes back to the all-transport tab, so onClick ignores an immediate click
        // on that tab.
        activeView = R.id.view_routes_action_bar__all_transport_tab

        // Each mode tab gets the placeholder text, which setPublicTransportTabText later checks
        // for; background resource 0 removes the tab's background.
        MapHelpersKit.toolbarHelper.onFootTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.onFootTab?.setBackgroundResource(0)

        MapHelpersKit.toolbarHelper.byCarTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.byCarTab?.setBackgroundResource(0)

        MapHelpersKit.toolbarHelper.publicTransportTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.publicTransportTab?.setBackgroundResource(0)

        MapHelpersKit.toolbarHelper.byBicycleTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.byBicycleTab?.setBackgroundResource(0)

        MapHelpersKit.toolbarHelper.byTaxiTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.byTaxiTab?.setBackgroundResource(0)

        MapHelpersKit.toolbarHelper.byCarSharingTab?.text = context.getString(R.string.main__building_transport_route__nothing_available)
        MapHelpersKit.toolbarHelper.byCarSharingTab?.setBackgroundResource(0)

        // Only the all tab gets the selected background, the selected icon and tomato text; the
        // mode tabs get grey text and inactive icons.
        MapHelpersKit.toolbarHelper.byAllTab?.setBackgroundResource(R.drawable.selected_route_tab_background)

        MapHelpersKit.toolbarHelper.routeTabsHorizontalScrollView?.visibility = View.VISIBLE

        MapHelpersKit.toolbarHelper.onFootTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.onFootTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.publicTransportTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.publicTransportTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.byCarTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.byCarTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_car_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.byBicycleTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.byBicycleTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.byTaxiTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.byTaxiTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.byCarSharingTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.byCarSharingTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive, 0, 0, 0)

        MapHelpersKit.toolbarHelper.byAllTab?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_selected, 0, 0, 0)
        MapHelpersKit.toolbarHelper.byAllTab?.setTextColor(ContextCompat.getColor(context, R.color.tomato))

        // The row ends hidden and scrolled back to its start; loadTabsButtons or
        // setPublicTransportTabText shows it again.
        MapHelpersKit.toolbarHelper.routeTabsHorizontalScrollView?.visibility = View.GONE
        MapHelpersKit.toolbarHelper.routeTabsHorizontalScrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Moves the selected look from the foot tab back to the all tab without touching the stored
     * results or the other tabs. It also points activeView at the all tab, so a click on that tab
     * is then ignored.
     */
    fun invalidateFootTab(context: Context){
        MapHelpersKit.toolbarHelper.byAllTab?.setBackgroundResource(R.drawable.selected_route_tab_background)
        MapHelpersKit.toolbarHelper.byAllTab?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_selected, 0, 0, 0)
        MapHelpersKit.toolbarHelper.byAllTab?.setTextColor(ContextCompat.getColor(context, R.color.tomato))
        MapHelpersKit.toolbarHelper.onFootTab?.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        MapHelpersKit.toolbarHelper.onFootTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive, 0, 0, 0)

        activeView = R.id.view_routes_action_bar__all_transport_tab

    }

    /**
     * Runs the outside taxi callback before the toolbar marks the tab. With a taxi result, the
     * fragment view is hidden and the taxi card replaces it; without one, the view stays visible.
     * ctx is cast to Activity, and also to BuildRouteToCardListener when a result exists, so a
     * context that is neither throws ClassCastException.
     */
    fun clickByTaxiTab(ctx: Context){
        onTabCLickListener?.byTaxiTabClicked()
        MapHelpersKit.toolbarHelper.setByTaxiTabClicked()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx as Activity).visibility =
            if (taxiResult != null)
                View.GONE
            else View.VISIBLE
        taxiResult?.let { MapHelpersKit.cardManager.showTaxiRouteCard(it, ctx as DefaultBaseCardView.BuildRouteToCardListener) }
    }

    /**
     * Shows the fragment view and sets the all-routes flag; runCatching catches and drops any
     * exception from the callback, and the flag is set either way.
     */
    fun clickByAllRouteTab(ctx: Context){
        MapHelpersKit.toolbarHelper.setByAllTabClicked()
        MapHelpersKit.mapUiHelper.getFragmentView(ctx as Activity).visibility  = View.VISIBLE
        runCatching { onTabCLickListener?.byAllTabClicked() }
        isAllRouteVisible = true
    }

    /**
     * True only while both the flag is set and the activity's fragment view is visible. For
     * example, calling clickByTaxiTab directly with a taxi result leaves the flag true but hides
     * the view, so this returns false.
     */
    fun isAllRouteVisible(ctx: Context):Boolean = MapHelpersKit.mapUiHelper.getFragmentView(ctx as Activity).visibility  == View.VISIBLE && isAllRouteVisible

    override fun onClick(v: View) {

        // Repeated clicks on the active tab do nothing, so cards and layers are not rebuilt.
        if(activeView == v.id){
            return
        }
        activeView = v.id

        // Any shown card is removed first, before the new tab decides whether to show its own.
        val mapPresenter = MapHelpersKit.cardManager.currentCard
        if (mapPresenter != null) {
            MapHelpersKit.cardManager.removeCard(mapPresenter)
        }

        // The public transport, car sharing and bicycle tabs show all map layers, and the other
        // tabs hide them.
        if (v.id == R.id.view_routes_action_bar__public_transport_tab ||
            v.id == R.id.view_routes_action_bar__by_car_sharing_tab ||
            v.id == R.id.view_routes_action_bar__by_bicycle_tab
        ) {
            MapHelpersKit.mapListener.showMapLayers()
        } else {
            MapHelpersKit.mapListener.hideMapLayers()
            // Subway and MCD layers stay visible while the other map layers are hidden
            LayerHelper.layerList.map { p ->
                if (LayerHelper.isSubwayOrMcdLayer(p)) {
                    (v.context.applicationContext as MGPApplication).map?.style?.getLayer(p)
                        ?.setProperties(PropertyFactory.visibility(Property.VISIBLE))
                }
            }
        }

        // Every tab except public transport sets the telemetry route filter to the single id
        // "off".
        if(v.id != R.id.view_routes_action_bar__public_transport_tab)
            MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf("off"))

        // Only the all-transport tab leaves this flag true.
        isAllRouteVisible = v.id == R.id.view_routes_action_bar__all_transport_tab

        when(v.id) {
            R.id.view_routes_action_bar__on_foot_tab -> {
                Analytics.reportEvent("route_type_foot")
                MapHelpersKit.toolbarHelper.setOnFootTabClicked()
                MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity)
                    .visibility = if (footRouteResult != null) View.GONE else View.VISIBLE
                onTabCLickListener?.footTabClicked()
                footRouteResult?.let {
                    MapHelpersKit.cardManager.showSimpleRouteCard(
                            it,
                            v.context as DefaultBaseCardView.BuildRouteToCardListener
                        )
                }
            }
            R.id.view_routes_action_bar__by_car_tab -> {
                Analytics.reportEvent("route_type_car")
                MapHelpersKit.toolbarHelper.setByCarTabClicked()
                MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity)
                    .visibility = if (carRouteResult.isNotEmpty()) View.GONE else View.VISIBLE
                onTabCLickListener?.carTabClicked()
                if (carRouteResult.isNotEmpty())
                    MapHelpersKit.cardManager.showCarRouteCard(
                        carRouteResult,
                        v.context as DefaultBaseCardView.BuildRouteToCardListener
                    )
            }
            R.id.view_routes_action_bar__public_transport_tab -> {
                Analytics.reportEvent("route_type_public_transport")
                MapHelpersKit.toolbarHelper.setPublicTransportTabClicked()
                // The public transport, bicycle and car sharing tabs show no card here and keep
                // the fragment view visible.
                MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity).visibility = View.VISIBLE
                onTabCLickListener?.publicTransportTabClicked()
            }
            R.id.view_routes_action_bar__by_bicycle_tab -> {
                Analytics.reportEvent("route_type_velo")
                MapHelpersKit.toolbarHelper.setByBicycleTabClicked()
                MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity).visibility = View.VISIBLE
                onTabCLickListener?.bicycleTabClicked()
            }
            R.id.view_routes_action_bar__by_car_sharing_tab -> {
                Analytics.reportEvent("route_type_carsharing")
                MapHelpersKit.toolbarHelper.setByCarSharingTabClicked()
                MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity).visibility = View.VISIBLE
                onTabCLickListener?.carSharingTabClicked()
            }
            R.id.view_routes_action_bar__by_taxi_tab -> {
                Analytics.reportEvent("route_type_taxi")
               // Goes through clickByTaxiTab, a public method, so taxi handling is the same
               // whether or not a click came through onClick.
               clickByTaxiTab(v.context as Activity)
            }
            R.id.view_routes_action_bar__all_transport_tab-> {
                // Unlike the other branches, this one reports no analytics event.
                clickByAllRouteTab(v.context)
            }
        }
    }
}
