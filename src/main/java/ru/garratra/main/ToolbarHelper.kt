/*
 * Builds and switches the activity's app bars and drives the route bar's list of search points,
 * its tab highlighting and the status-bar backdrop. initToolbars must run first: it finds the root
 * layout, inflates five AppBarLayouts against it and fills the route list, and most other methods
 * read those lateinit fields. setActionBar and addAppBar place one bar in the root at child index
 * 1 after removing every other AppBarLayout child. getAppBar, onPrepareOptionsMenu,
 * setStatusBarOpacity and the route checks then decide by whichever bar is first in the root.
 * Route points live in the searchList list shared with the route list adapter, while row text
 * views and tabs are looked up through the activity on each call.
 */
package ru.garratra.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.garratra.R
import ru.garratra.card.view.coronavirus.ParkFullnessCardView
import ru.garratra.card.view.coronavirus.WalkScheduleCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.metro.SubwayCardView
import ru.garratra.card.view.parking.InterceptingParkingCardView
import ru.garratra.card.view.route.SimpleRouteCard
import ru.garratra.card.view.route.TaxiRouteCard
import ru.garratra.card.view.scooter.NewScooterCardView
import ru.garratra.card.view.scooter.ScooterParkingCardView
import ru.garratra.card.view.search.CommercialObjectCard
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.ViewRoutesActionbarBinding
import ru.garratra.map.card.carsharing.ui.CarsharingCardView
import ru.garratra.map.card.water_route.ui.WaterRouteCardView
import ru.garratra.map.card.water_ship.ui.WaterShipCardView
import ru.garratra.map.card.water_station.ui.WaterStationCardView
import ru.garratra.search.adapter.SearchListAdapter
import ru.garratra.search.data.SearchItem
import ru.garratra.search.fragments.RouteFragment
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardView
import ru.garratra.ui.universal_scooter.scooter_card.ui.active_ride.UniversalScooterActiveRideCardView
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import timber.log.Timber

/**
 * Bound to one activity for its whole life. Every getter that goes through ctx.findViewById
 * searches the activity's whole view tree, so it finds a bar's views only while that bar is
 * attached to root.
 */
class ToolbarHelper(private val ctx: AppCompatActivity) {
    /**
     * Read once at construction. It is reused as the status-bar backdrop height, as each shown
     * bar's top margin and as the default cardOffset.
     */
    private val statusBarHeight = Utils.getStatusBarHeight(ctx)

    /**
     * The activity's root container, set at the start of initToolbars. getAppBar, addAppBar,
     * removeToolbar and the inflate extension all use it, so each of them fails with an
     * uninitialized-property error if called earlier.
     */
    private lateinit var root: ViewGroup

    /**
     * Its title is styled in initMapBar. onPrepareOptionsMenu and setStatusBarOpacity compare the
     * current bar to it by identity.
     */
    private lateinit var mapBar: AppBarLayout
    private lateinit var searchOnMapBar: AppBarLayout
    /**
     * Public so that callers can reach the route bar directly. The binding getter below and the
     * visibility checks read it even while it is detached from root.
     */
    lateinit var routeBar: AppBarLayout
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("routeBarOf") fun getRouteBar() = routeBar



    /**
     * Holds the title and subtitle views read by getTitle and getSubTitle.
     */
    lateinit var onWayBar: AppBarLayout
    private lateinit var correctEventBar: AppBarLayout

    /**
     * A view from the activity layout that sits behind the status bar. Its alpha and elevation
     * change as bars are shown or removed and as setStatusBarOpacity reports slide offsets.
     */
    private lateinit var statusBarBackground: View

    /**
     * Holds the route points, one SearchItem per row. The value starts as null until
     * setDefaultSearch first fills it, and the same list instance is then handed to the adapter in
     * initRouteBar.
     */
    var searchList = MutableLiveData<MutableList<SearchItem>>()
    /**
     * Starts out pointing at the same LiveData object as searchList. Both are vars, so assigning a
     * new object to one later does not change the other.
     */
    var _searchList: MutableLiveData<MutableList<SearchItem>> = searchList

    /**
     * Builds a new binding on every read, with lookups scoped to routeBar itself. These lookups
     * therefore work whether or not the bar is in root, unlike the ctx.findViewById getters
     * further down.
     */
    private val routeBarBinding get() = ViewRoutesActionbarBinding.bind(routeBar)


    /**
     * The order matters. root has to be set before the inflate calls, which use it as parent, and
     * routeBar has to exist before initRouteBar binds to it.
     */
    fun initToolbars() {
        root = ctx.findViewById(R.id.activityMainRoot)


        val inflater = ctx.layoutInflater
        // Uses the member extension at the end of the class. Passing root as parent gives each bar
        // root-generated LayoutParams without attaching it, and the cast to AppBarLayout fails if
        // a layout's top view is anything else.
        mapBar = inflater.inflate(R.layout.view_toolbar)
        searchOnMapBar = inflater.inflate(R.layout.view_search_on_map_actionbar)
        routeBar = inflater.inflate(R.layout.view_routes_actionbar)
        onWayBar = inflater.inflate(R.layout.view_on_way_actionbar)
        correctEventBar = inflater.inflate(R.layout.view_routes_correct_address)


        statusBarBackground = ctx.findViewById<View>(R.id.statusBarBackground)
        // Sizes the backdrop to the status bar, so alpha changes on it cover exactly that strip.
        statusBarBackground.layoutParams.height = statusBarHeight

        // This only styles the map bar's title and makes the status-bar backdrop transparent; it
        // does not attach the map bar.
        initMapBar()




        // Runs last, because setDefaultSearch inside it needs routeBar and routeBarBinding.
        initRouteBar()
    }

    /**
     * Despite its name, this is true only when routeBar is currently the first AppBarLayout child
     * of root, not merely when the field has been set. It also stays true while
     * setRouteToolbarVisibility hides the bar.
     */
    fun isRouteBarInit()= getAppBar() == routeBar

    /**
     * Checks only the bar's own visibility flag, so a detached routeBar that was never hidden
     * still reports true.
     */
    fun isRouteBarVisible():Boolean{
        return routeBar.visibility == View.VISIBLE
    }

    /**
     * setDefaultSearch runs first so that searchList.value is non-null. The let block then
     * captures that exact list as s, and the adapter, the divider callback and the add-point click
     * all share it.
     */
    private fun initRouteBar() {
        setDefaultSearch()
        searchList.value?.let { s ->
            val adapter = SearchListAdapter(s , ctx,
                onLastItemChanged = { position, fragment ->
                    if (position != null) {
                        routeBarBinding.viewRoutesActionBarSearchList.findViewHolderForAdapterPosition(position)?.itemView?.findViewWithTag<View>("divider")?.let {
                            it.visibility = if (position>fragment) View.VISIBLE else View.INVISIBLE
                        }
                        routeBarBinding.viewRoutesActionBarSearchList.findViewHolderForAdapterPosition(fragment)?.itemView?.findViewWithTag<View>("divider")?.let {
                            it.visibility = if (position<=fragment) View.VISIBLE else View.INVISIBLE
                        }
                    } else {
                        routeBarBinding.viewRoutesActionBarSearchList.findViewHolderForAdapterPosition(fragment-1)?.itemView?.findViewWithTag<View>("divider")?.let {
                            it.visibility = View.VISIBLE
                        }
                        routeBarBinding.viewRoutesActionBarSearchList.findViewHolderForAdapterPosition(fragment)?.itemView?.findViewWithTag<View>("divider")?.let {
                            it.visibility = View.INVISIBLE
                        }

                    }
                })
            // A vertical linear layout manager, which keeps the rows in list order.
            routeBarBinding.viewRoutesActionBarSearchList.layoutManager = LinearLayoutManager(ctx)
            routeBarBinding.viewRoutesActionBarSearchList.adapter = adapter

            // Кнопка добавления новой точки
            routeBarBinding.viewRoutesActionBarAddPointContainer.setOnClickListener {
                // Hands the add request to the shared route helper, passing -1 and an empty string
                // as they stand. The notify afterwards redraws rows from the shared list in
                // whatever state that call left it.
                MapHelpersKit.routeHelper.showSearchFragment(-1,  "")
                routeBarBinding.viewRoutesActionBarSearchList.adapter?.notifyDataSetChanged()
                // Checked only after this click's search call. Once the shared list holds five
                // items, the add button is hidden. Five rows is also the most the index getters
                // below can reach, at indices 0 to 4.
                if (s.size==5){
                    routeBarBinding.viewRoutesActionBarAddPointContainer.visibility= View.GONE
                }
                routeBarBinding.root.requestLayout()
            }
        }
    }

    fun setDefaultSearch(){
        // Always starts from exactly two empty items, the from and to rows. On the first call from
        // initRouteBar the adapter is still null, so the notify does nothing. A list already set is
        // reset in place, since the adapter and the add-point check hold on to it.
        searchList.value = (searchList.value ?: mutableListOf()).apply { clear(); add(SearchItem("","")); add(SearchItem("","")) }
        routeBarBinding.viewRoutesActionBarSearchList.adapter?.notifyDataSetChanged()
        // Always shows the add button again, since a two-item list is below the five-item cap
        // checked in the click handler.
        routeBarBinding.viewRoutesActionBarAddPointContainer.visibility = View.VISIBLE
    }

    /**
     * Trims the list back to its first two items, leaving their contents as they are. This differs
     * from setDefaultSearch, which blanks them. Example: four items lose indices 3 and then 2.
     * With a null list nothing happens, not even the button reset.
     */
    fun clearStateSearch(){
        searchList.value?.let { list ->
            while (list.count()>2) list.removeLast()
            routeBarBinding.viewRoutesActionBarSearchList.adapter?.notifyDataSetChanged()
            routeBarBinding.viewRoutesActionBarAddPointContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the backdrop to alpha 0 and no elevation. It then gives the map title the same start
     * and end margin so that centred text stays centred.
     */
    private fun initMapBar() {
        setStatusBarParams(0f, 0f)
        val title = mapBar.findViewById<TextView>(R.id.toolbarTitle)
        setDashBoardTitleParams(title,ctx.getString(R.string.mgp),ctx.resources.getDimensionPixelOffset(R.dimen.toolbar_title_margin_start))
    }

    /**
     * Does nothing for null or for the bar already first in root, so the toolbar and home icon are
     * not reapplied to a bar that is already showing.
     */
    private fun setActionBar(appBar: AppBarLayout?, resHomeIcon: Int? = null) {
        if (appBar == null || getAppBar() == appBar) return

        // Each bar layout is expected to hold a Toolbar with id toolbar. That view becomes the
        // activity's support action bar, and its title is cleared so that only custom title views
        // show.
        val toolbar = appBar.findViewById<Toolbar>(R.id.toolbar)
        ctx.setSupportActionBar(toolbar)

        val supportActionBar = ctx.supportActionBar
        supportActionBar?.title = null

        // Only when an icon is given does it enable the up button and set that icon; otherwise the
        // display-home settings are left untouched.
        resHomeIcon?.let { resIcon ->
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(resIcon)
        }

        // Asks the activity to rebuild its menu, so item visibility can be recomputed for the new
        // bar, for example by onPrepareOptionsMenu here.
        ctx.invalidateOptionsMenu()

        addAppBar(appBar)
    }

    /**
     * Returns early if the bar is already a child, without moving it. Otherwise it removes every
     * other AppBarLayout and inserts this one at index 1, which requires root to already have at
     * least one child, or addView throws.
     */
    private fun addAppBar(appBar: AppBarLayout) {
        if (root.children.contains(appBar)) return
        root.children.filter { it is AppBarLayout && it != appBar }.forEach {
            root.removeView(it)
        }
        root.addView(appBar, 1)
    }

    /**
     * Returns the first AppBarLayout child of root, or null if there is none. Callers compare the
     * result to the bar fields by identity to learn which bar is showing.
     */
    fun getAppBar(): View? {
        var res: View? = null
        for (e in root.children) {
            if (e is AppBarLayout) {
                res = e
                break
            }
        }
        return res
    }


    /**
     * Does nothing while a non-dashboard card is current and that card's isToolbarInitial returns
     * true. With a null argument, every AppBarLayout child is removed and the backdrop made
     * transparent; otherwise only the given bar is removed.
     */
    fun removeToolbar(appBar: AppBarLayout?){
        val currentCard = MapHelpersKit.cardManager.getCurrentCard()
        if (!isDashboardShown() && currentCard != null && currentCard.isToolbarInitial()) return
        if (appBar==null) {
            statusBarBackground.alpha = 0f
            root.children.filter { it is AppBarLayout && it != appBar }.forEach {
                root.removeView(it)
            }
        }else root.removeView(appBar)
    }

    /**
     * The bar is attached synchronously by setActionBar, and the search view at eventPointB is
     * expanded right away at the end of the method. Focus, query text, keyboard and elevations are
     * posted to the main looper, so they run after the current main-thread message has finished.
     */
    fun showCorrectEventToolbar(fragment: RouteFragment, address: String?) {
        Timber.d("showSearchToolbar")
        setActionBar(correctEventBar, R.drawable.ic_red_arrow)
        Handler(Looper.getMainLooper()).post {
            getCorrectEventView().requestFocus()
            // The query is submitted only when an address was given. A null address leaves an
            // empty, unsubmitted query.
            getCorrectEventView().setQuery(address ?: "", address != null)
            Utils.showKeyboard(ctx)
            setAppBarParams(correctEventBar, ctx.resources.getDimension(R.dimen.appbar_elevation))
            setStatusBarParams(1f, ctx.resources.getDimension(R.dimen.card_elevation))
        }
        val searchView = correctEventBar.findViewById<SearchView>(R.id.eventPointB)
        searchView.onActionViewExpanded()
        searchView.setIconified(false)
    }

    /**
     * The background is always white, so alpha alone decides how visible the backdrop is. Example:
     * alpha 0 makes it transparent, and alpha 1 makes it solid white.
     */
    private fun setStatusBarParams(alpha: Float, elevation: Float) {
        statusBarBackground.alpha = alpha
        statusBarBackground.elevation = elevation
        statusBarBackground.setBackgroundColor(Color.WHITE)
    }

    /**
     * Pushes the bar below the status bar by its height. The cast holds only if root produced
     * CoordinatorLayout.LayoutParams when the bar was inflated against it.
     */
    private fun setAppBarParams(appBar: AppBarLayout, elevation: Float) {
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).topMargin =
            statusBarHeight
        appBar.elevation = elevation
    }

    private fun setTitleParams(title: TextView, text: String, leftMargin: Int) {
        title.text = text
        title.setTextColor(Color.BLACK)
        title.typeface = Typeface.DEFAULT_BOLD
        title.textSize = 20f
        (title.layoutParams as Toolbar.LayoutParams).leftMargin = leftMargin
        title.requestLayout()
    }

    /**
     * Styles the dashboard title in red, 15sp and the shared base module's font. Equal left and
     * right margins plus centre gravity keep it centred within the toolbar.
     */
    private fun setDashBoardTitleParams(title: TextView, text: String, leftMargin: Int) {
        title.text = text
        title.setTextColor(Color.RED)
        title.textSize = 15f
        title.typeface = ResourcesCompat.getFont(ctx, ru.garratra.base.R.font.moscow_sans_font_family)
        title.gravity = Gravity.CENTER
        (title.layoutParams as Toolbar.LayoutParams).leftMargin = leftMargin
        (title.layoutParams as Toolbar.LayoutParams).rightMargin = leftMargin
        title.requestLayout()
    }


    /**
     * Returns early while the route bar is already current, so the route helper's timestamp and
     * arrival-or-departure choices survive repeated calls. Each time the bar is newly shown, both
     * choices are reset to 0.
     */
    fun showRouteToolbar(fragment: RouteFragment) {
        if (getAppBar() == routeBar) return
        setActionBar(routeBar, R.drawable.ic_close_header)
        // The app bar and the backdrop both take card_elevation here, unlike
        // showCorrectEventToolbar, where the app bar uses appbar_elevation.
        setAppBarParams(routeBar, ctx.resources.getDimension(R.dimen.card_elevation))
        setStatusBarParams(1f, ctx.resources.getDimension(R.dimen.card_elevation))


        MapHelpersKit.routeHelper.timestampSelected = 0
        MapHelpersKit.routeHelper.arrivalOrDepartureSelected = 0
    }




    fun setSearchBarVisibility(visibility: Int) {
    }


    /**
     * Only toggles the visibility flag; the bar stays in root, so getAppBar and isRouteBarInit
     * still report it.
     */
    fun setRouteToolbarVisibility(visibility: Int, isFromSocialTaxi: Boolean = false) {
        routeBar.visibility = visibility
    }

    fun setCorrectToolbarVisibility(visibility: Int) {
        correctEventBar.visibility = visibility
    }

    /**
     * Set back to false by setRouteFrom and setRouteTo whenever they are called, even if the text
     * is not written.
     */
    var isSelectedCurrentPosition = false
    /**
     * Starts at 1. When it equals 2, setQueriesAndPoints writes a result into the destination row
     * even if that row lacks focus.
     */
    var lastChosenSearchView = 1

    /**
     * The text is written only when the address is non-null and does not contain "0.00". If the
     * first row is not on screen, the getter returns null and nothing is written.
     */
    fun setRouteFrom(address: String?) {

        isSelectedCurrentPosition = false
        if ((address != null) && !address.contains(
                "0.00"
            )
        ) getSearchViewFrom()?.text = address
    }

    fun setRouteTo(address: String?) {

        isSelectedCurrentPosition = false
        if ((address != null) && !address.contains(
                "0.00"
            )
        ) getSearchViewTo()?.text = address
    }


    /**
     * This is an activity-wide lookup, so it finds eventPointB only while correctEventBar is
     * attached to root.
     */
    fun getCorrectEventView(): SearchView {
        return ctx.findViewById(R.id.eventPointB)
    }


    /**
     * Reads child 0 of the list as laid out, not adapter position 0, so it matches the first item
     * only while that row is the first child on screen. Any failure returns null, because every
     * Throwable is caught, including a missing child, a wrong row type or a missing list.
     */
    fun getSearchViewFrom():TextView? {
        return try {(getSearchListView()[0] as ConstraintLayout).getViewById(R.id.view_search_list_item__search_point) as TextView}
        catch (e:Throwable){null}
    }


    /**
     * Same lookup for child index 1, the second row.
     */
    fun getSearchViewTo():TextView? {
        return try {(getSearchListView()[1] as ConstraintLayout).getViewById(R.id.view_search_list_item__search_point) as TextView?}
        catch (e:Throwable){null}
    }

    /**
     * Same lookup for child index 2. It resolves only after points have been added beyond the
     * default two.
     */
    fun getSearchPointV():TextView? {
        return try {(getSearchListView()[2] as ConstraintLayout).getViewById(R.id.view_search_list_item__search_point) as TextView?}
        catch (e:Throwable){null}
    }

    /**
     * Same lookup for child index 3.
     */
    fun getSearchPointG():TextView? {
        return try {(getSearchListView()[3] as ConstraintLayout).getViewById(R.id.view_search_list_item__search_point) as TextView?}
        catch (e:Throwable){null}
    }

    /**
     * Same lookup for child index 4, the last row the five-item cap allows.
     */
    fun getSearchPointD():TextView? {
        return try {(getSearchListView()[4] as ConstraintLayout).getViewById(R.id.view_search_list_item__search_point) as TextView?}
        catch (e:Throwable){null}
    }

    /**
     * This and the getters below each run a new activity-wide lookup on every call, so they see
     * the route bar's views only while that bar is attached. The non-null ones expect their view
     * to exist when they are called.
     */
    fun getRouteSettingsButton(): LinearLayout {
        return ctx.findViewById(R.id.settings)
    }


    fun getRouteSettingsTime(): TextView {
        return ctx.findViewById(R.id.view_routes_action_bar_routes_picer)
    }


    fun getSearchListView(): RecyclerView{
        return ctx.findViewById(R.id.view_routes_action_bar__search_list)
    }




    fun getChangedTime(): TextView {
        return ctx.findViewById(R.id.view_routes_action_bar__changedTime)
    }

    fun getRouteTabsLinearLayout(): LinearLayout {
        return ctx.findViewById(R.id.routeTabsLinearLayout)
    }

    /**
     * Each nullable tab getter yields null when the route bar is detached. The tab methods below
     * call these getters with ?. so that missing tabs are skipped.
     */
    fun getOnFootTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__on_foot_tab)
    }

    fun getByCarTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__by_car_tab)
    }

    fun getByCarSharingTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__by_car_sharing_tab)
    }

    fun getByBicycleTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__by_bicycle_tab)
    }

    fun getByTaxiTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__by_taxi_tab)
    }

    fun getPublicTransportTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__public_transport_tab)
    }

    fun getRouteTabsHorizontalScrollView(): HorizontalScrollView? {
        return ctx.findViewById(R.id.view_routes_action_bar__route_tabs_horizontal_scroll_view)
    }

    fun getByAllTab(): TextView? {
        return ctx.findViewById(R.id.view_routes_action_bar__all_transport_tab)
    }

    // Property-style reads of the route bar's views, as RouteHelper, RouteTabsHelper, RouteFragment and
    // RoutesListHostFragment write them; JVM names of their own keep them apart from the getters above.
    val searchViewFrom: TextView? @JvmName("searchViewFromOf") get() = getSearchViewFrom()
    val searchViewTo: TextView? @JvmName("searchViewToOf") get() = getSearchViewTo()
    val searchPointV: TextView? @JvmName("searchPointVOf") get() = getSearchPointV()
    val searchPointG: TextView? @JvmName("searchPointGOf") get() = getSearchPointG()
    val searchPointD: TextView? @JvmName("searchPointDOf") get() = getSearchPointD()
    val routeSettingsButton: LinearLayout @JvmName("routeSettingsButtonOf") get() = getRouteSettingsButton()
    val routeSettingsTime: TextView @JvmName("routeSettingsTimeOf") get() = getRouteSettingsTime()
    val routeTabsLinearLayout: LinearLayout @JvmName("routeTabsLinearLayoutOf") get() = getRouteTabsLinearLayout()
    val onFootTab: TextView? @JvmName("onFootTabOf") get() = getOnFootTab()
    val byCarTab: TextView? @JvmName("byCarTabOf") get() = getByCarTab()
    val byCarSharingTab: TextView? @JvmName("byCarSharingTabOf") get() = getByCarSharingTab()
    val byBicycleTab: TextView? @JvmName("byBicycleTabOf") get() = getByBicycleTab()
    val byTaxiTab: TextView? @JvmName("byTaxiTabOf") get() = getByTaxiTab()
    val publicTransportTab: TextView? @JvmName("publicTransportTabOf") get() = getPublicTransportTab()
    val routeTabsHorizontalScrollView: HorizontalScrollView? @JvmName("routeTabsHorizontalScrollViewOf") get() = getRouteTabsHorizontalScrollView()
    val byAllTab: TextView? @JvmName("byAllTabOf") get() = getByAllTab()
    // The row the route tabs sit in (the tab strip's own child); the taxi tab is moved to its end once taxi prices arrive.
    val flexBoxLayout: LinearLayout @JvmName("flexBoxLayoutOf") get() = getRouteTabsHorizontalScrollView()?.getChildAt(0) as LinearLayout

    /**
     * Every tab method follows one pattern across all seven tabs. The chosen tab gets the selected
     * background, its active icon and the tomato colour, and each other tab gets no background,
     * its inactive icon and brown_grey. Each getter call repeats the view lookup.
     */
    fun setPublicTransportTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_active,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

    }

    /**
     * Same pattern, with the on-foot tab selected.
     */
    fun setOnFootTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_active,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))
    }

    /**
     * Same pattern, with the by-car tab selected.
     */
    fun setByCarTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_active,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))
    }

    /**
     * Same pattern, with the all-transport tab selected, using its ic_icon_route_all_selected
     * icon.
     */
    fun setByAllTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByAllTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_selected,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))
    }

    /**
     * Same pattern, with the bicycle tab selected.
     */
    fun setByBicycleTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_active,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))
    }

    /**
     * Same pattern, with the taxi tab selected. Styling it after the car-sharing tab has no effect
     * on the result, since each tab is a separate view.
     */
    fun setByTaxiTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(0)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_inactive,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_active,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))
    }

    /**
     * Same pattern, with the car-sharing tab selected.
     */
    fun setByCarSharingTabClicked() {
        getPublicTransportTab()?.setBackgroundResource(0)
        getPublicTransportTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bus_tab_inactive,0,0,0)
        getPublicTransportTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getOnFootTab()?.setBackgroundResource(0)
        getOnFootTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_foot_tab_inactive,0,0,0)
        getOnFootTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarTab()?.setBackgroundResource(0)
        getByCarTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive,0,0,0)
        getByCarTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByBicycleTab()?.setBackgroundResource(0)
        getByBicycleTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_tab_inactive,0,0,0)
        getByBicycleTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByTaxiTab()?.setBackgroundResource(0)
        getByTaxiTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taxi_tab_inactive,0,0,0)
        getByTaxiTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))

        getByCarSharingTab()?.setBackgroundResource(R.drawable.selected_route_tab_background)
        getByCarSharingTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_carsharing_tab_active,0,0,0)
        getByCarSharingTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.tomato))

        getByAllTab()?.setBackgroundResource(0)
        getByAllTab()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_route_all_inactive,0,0,0)
        getByAllTab()?.setTextColor(ContextCompat.getColor(ctx, R.color.brown_grey))
    }

    private fun setTime(finishTime: Int) {
        val calendar = Calendar.getInstance()
        getSubTitle().text = String.format(
            Locale.getDefault(),ctx.getString(R.string.arrival),
            DateUtils.parseTimeForToolbar(
               (TimeUnit.HOURS.toSeconds(calendar.get(Calendar.HOUR_OF_DAY).toLong())+
                       TimeUnit.MINUTES.toSeconds(calendar.get(Calendar.MINUTE).toLong())+
                       calendar.get(Calendar.SECOND)+
                       finishTime).toInt()))
    }

    private fun getTitle(): TextView {
        return onWayBar.findViewById(R.id.title)
    }

    private fun getSubTitle(): TextView {
        return onWayBar.findViewById(R.id.subtitle)
    }
    /**
     * A member extension, so it can be called only inside this class. It inflates with root as
     * parent but without attaching, so root must be set first.
     */
    fun LayoutInflater.inflate(id: Int) = inflate(id,root,false) as AppBarLayout


    /**
     * Does nothing when no app bar is attached. Otherwise items are chosen by the current bar's
     * view id, and each of the five item ids must exist in the menu. Example: with the bar whose
     * id is appBar and no active search, search and route show while cancel and add-address hide.
     */
    fun onPrepareOptionsMenu(menu: Menu) {
        val appBar = getAppBar() ?: return
        val id = appBar.id

        menu.findItem(R.id.search_btn).isVisible =
            (id == R.id.appBar) && !isSearch()
        menu.findItem(R.id.route_btn).isVisible =
            (id == R.id.appBar) && !isSearch()
        menu.findItem(R.id.cancel).isVisible =
            (id == R.id.onWayAppBar)
        menu.findItem(R.id.add_address_btn).isVisible =
            (id == R.id.searchOnMapBar)
        // Share shows for the bar with id onWayAppBar, or when the current bar is mapBar by
        // identity, regardless of its id.
        menu.findItem(R.id.share).isVisible =
            (id == R.id.onWayAppBar) || getAppBar() == mapBar
    }

    /**
     * These predicates read MapHelpersKit state on every call and cache nothing, so their answers
     * follow the current card and helper state.
     */
    private fun isSearch() = MapHelpersKit.searchHelper.searchActive


    private fun isOnWay() = MapHelpersKit.routeHelper.onWay


    private fun isRoute() = MapHelpersKit.routeHelper.isPointSelected

    private fun isDashboardShown()= MapHelpersKit.cardManager.getCurrentCard() is DashBoardCardView

    private fun isSubwayCardShown()= MapHelpersKit.cardManager.getCurrentCard() is SubwayCardView

    private fun isParkingCardShown()= MapHelpersKit.cardManager.getCurrentCard() is InterceptingParkingCardView

    private fun isScooterCard()= MapHelpersKit.cardManager.getCurrentCard() is NewScooterCardView||MapHelpersKit.cardManager.getCurrentCard() is ScooterParkingCardView
    private fun isWalkScheduleCard()= MapHelpersKit.cardManager.getCurrentCard() is WalkScheduleCardView

    /**
     * True unless the current card is an organization search card or a commercial object card; a
     * null card counts as true.
     */
    private fun currentCardIsNotSearch() =
        MapHelpersKit.cardManager.getCurrentCard() !is SearchOrganizationsCardView && MapHelpersKit.cardManager.getCurrentCard() !is CommercialObjectCard

    private fun isParkCard()= MapHelpersKit.cardManager.getCurrentCard() is ParkFullnessCardView
    /**
     * The checks run in order and the first match wins. Route, park, walk, water, car-sharing and
     * scooter cards get 0. The dashboard gets the status-bar height plus dashboard_toolbar_offset,
     * so for example 63 plus 100 gives 163 px. Parking, organization and commercial cards use
     * their own dimensions. Any other card, including none, gets the status-bar height alone.
     */
    val cardOffset: Int get() {
        return if ((MapHelpersKit.cardManager.getCurrentCard() is SimpleRouteCard||MapHelpersKit.cardManager.getCurrentCard() is TaxiRouteCard||isParkCard()||isWalkScheduleCard()
                        ||MapHelpersKit.cardManager.getCurrentCard() is WaterStationCardView
                        ||MapHelpersKit.cardManager.getCurrentCard() is WaterShipCardView
                        ||MapHelpersKit.cardManager.getCurrentCard() is WaterRouteCardView
                        ||MapHelpersKit.cardManager.getCurrentCard() is CarsharingCardView
                        ||MapHelpersKit.cardManager.getCurrentCard() is UniversalScooterCardView
                        ||MapHelpersKit.cardManager.getCurrentCard() is UniversalScooterActiveRideCardView)){
            0
        }
        else if (isDashboardShown()){
            statusBarHeight+ctx.resources.getDimensionPixelSize(R.dimen.dashboard_toolbar_offset)
        } else  if (isParkingCardShown()){
            ctx.resources.getDimensionPixelSize(R.dimen.parking_card_offset)
        }
        else if (MapHelpersKit.cardManager.getCurrentCard() is SearchOrganizationsCardView){
            ctx.resources.getDimensionPixelSize(R.dimen.organization_card_offset)
        } else if (MapHelpersKit.cardManager.getCurrentCard() is CommercialObjectCard){
            ctx.resources.getDimensionPixelSize(R.dimen.commercial_object_card_offset)
        }
        else{
            Timber.d("set card offset only status bar height $statusBarHeight")
            statusBarHeight

        }
    }

    /**
     * The slide offset becomes the backdrop's alpha directly, so an offset of 0.5 gives a
     * half-opaque white strip. It applies while the map bar is current, or when no bar is attached
     * and the offset is not negative.
     */
    fun setStatusBarOpacity(slideOffset: Float) {
        if (getAppBar() == mapBar || (getAppBar() == null && slideOffset >= 0)) {
            setStatusBarParams(slideOffset, ctx.resources.getDimension(R.dimen.appbar_elevation))
        }
    }

    /**
     * If the destination row has focus, or lastChosenSearchView is 2, the result becomes the
     * destination and focus moves to the first row. Otherwise it becomes the origin and focus
     * moves to the destination. If the second row cannot be found, neither point changes, and
     * lastChosenSearchView is left as it is.
     */
    fun setQueriesAndPoints(searchResult: SearchResult) {
        val start = getSearchViewFrom()
        getSearchViewTo()?.let { searchViewTo ->
            if (searchViewTo.hasFocus() || lastChosenSearchView == 2) {
                MapHelpersKit.routeHelper.resetPointTo(searchResult)
                searchViewTo.text = searchResult.name
                start?.requestFocus()
            } else {
                MapHelpersKit.routeHelper.resetPointFrom(searchResult)
                start?.text = searchResult.name
                searchViewTo.requestFocus()
            }
        }

    }



     /**
      * Fills the correction search view with the result's name without submitting the query.
      */
     fun setCorrectResult(searchResult: SearchResult){
         getCorrectEventView()?.setQuery(searchResult.name, false) ?:return
    }
}
