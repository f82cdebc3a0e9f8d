/*
 * Drives the route search screen, where the user fills points A and B and then builds a route on
 * the map. It works through state shared in MapHelpersKit: the toolbar helper's searchList of
 * entries, the route helper's pointFrom and pointTo, and lastChosenSearchView, where 1 means A and
 * 2 means B. onViewCreated wires up the user location shortcut, the "select on map" mode, the
 * favourite places and the build button, and it posts setCalendar. onResume re-attaches the
 * searchList observer that builds the route automatically. A calendar event that has no
 * coordinates switches routeHelper.onCorrect on. The next point picked, from search or from the
 * map, is then sent to the server through updateEventPosition instead of only being used as a
 * route point, and the reply re-runs setCalendar to refresh the card.
 */
package ru.garratra.search.fragments

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.data.calendar.CalendarEventData
import ru.garratra.data.search.SearchResult
import ru.garratra.search.data.SearchItem
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.CalendarHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import ru.garratra.utils.reportEvent

/**
 * As OnCloseListener it swallows SearchView close events in onClose. As OnScrollChangeListener it
 * is registered on the results scroll view in onViewCreated.
 */
class RouteFragment : BaseFragment(screenName = "map"), SearchView.OnCloseListener, NestedScrollView.OnScrollChangeListener {
    private var touchHelper: ItemTouchHelper? = null

    companion object {
        @JvmStatic
        fun newInstance(from: SearchResult?, to: SearchResult?) = RouteFragment().also {
            val bundle = Bundle().apply {
                putParcelable("point_a.", from)
                putParcelable("point_b.", to)
            }
            it.arguments = bundle
        }
    }

    /**
     * Filled by setCalendar from the event shown on the card. updateEventPosition sends it as the
     * id of the event to update.
     */
    private var calendarEventId: String = ""

    // The A and B points, kept in the arguments newInstance fills; RouteHelper refreshes them when the fragment is shown
    var from: SearchResult?
        get() = arguments?.getParcelable("point_a.")
        /**
         * The JVM names putFrom and putTo keep these setters from clashing with the
         * setFrom(SearchResult?) and setTo(SearchResult?) functions declared further down.
         */
        @JvmName("putFrom") set(value) { arguments?.putParcelable("point_a.", value) }
    var to: SearchResult?
        get() = arguments?.getParcelable("point_b.")
        @JvmName("putTo") set(value) { arguments?.putParcelable("point_b.", value) }

    /**
     * The swap listener and the observer are attached on each resume because the route bar and
     * searchList live in the shared helper, not in this fragment's view.
     */
    override fun onResume() {
        super.onResume()

        MapHelpersKit.toolbarHelper.routeBar.findViewById<FrameLayout>(R.id.main__building_transport_route_card__btn_switch_point_container)
            .setOnClickListener {
                // Both entries are read before either is written, so A and B really trade places.
                // The list is changed in place inside the LiveData value, so the adapter has to be
                // refreshed by hand with notifyDataSetChanged.
                val fromSearchItem: SearchItem? = MapHelpersKit.toolbarHelper.searchList.value?.get(0)
                val toSearchItem: SearchItem? = MapHelpersKit.toolbarHelper.searchList.value?.get(1)

                toSearchItem?.let { MapHelpersKit.toolbarHelper.searchList.value?.set(0, it) }
                fromSearchItem?.let { MapHelpersKit.toolbarHelper.searchList.value?.set(1, it) }

                MapHelpersKit.toolbarHelper.routeBar.findViewById<RecyclerView>(R.id.view_routes_action_bar__search_list).adapter?.notifyDataSetChanged()
            } // меняем местами первую и вторую точки
        // observe uses the fragment itself as the owner, so without this removal each resume would
        // add one more observer. Each of them would call buildRoute again on every change.
        MapHelpersKit.toolbarHelper._searchList.removeObservers(this)
        MapHelpersKit.toolbarHelper._searchList.observe(this, Observer { listOfSearch ->
            if (listOfSearch.all { it.query.isNotEmpty() && it.searchResult != null }) {
                MapHelpersKit.routeHelper.buildRoute("route_by_ab", true)
            }

            val addPointContainer = MapHelpersKit.toolbarHelper.routeBar.findViewById<ConstraintLayout>(R.id.view_routes_action_bar__add_point_container)
            // Five entries is the point limit. At exactly five the add-point row is hidden, and at
            // any other size it is shown.
            if (listOfSearch.size == 5) {
                addPointContainer.visibility = View.GONE
            } else {
                addPointContainer.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Any scroll of the results list hides the soft keyboard; the scroll offsets are ignored.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity?.let { Utils.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val showOnMapView: CardView = requireView().findViewById(R.id.showOnMap)
        val userLocation: CardView = requireView().findViewById(R.id.userLocation)
        var scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        val favoritePlacesLayout = requireView().findViewById<LinearLayout>(R.id.favoritePlacesContainer)
        val favoritePlacesTitle = requireView().findViewById<TextView>(R.id.favoritePlacesTitle)
        scrollView.setOnScrollChangeListener(this)
        // The Moscow Sans font is applied only when searchList already holds entries.
        if (MapHelpersKit.toolbarHelper.searchList.value.orEmpty().isNotEmpty()) {
            setTypefaceToSearchViews(activity)
        }

        userLocation.setOnClickListener {
            setUserLocationAsPoint(false)
        }

        showOnMapView.visibility = View.VISIBLE
        showOnMapView.setOnClickListener {
            reportEvent("select_on_map")
            showObjectOnMap()
        }

        // Автоматически ставим курсор на поле ввода
        MapHelpersKit.toolbarHelper.searchViewFrom?.requestFocus()

        // Устанавливаем текущую локацию как значение А, если нет связанной модели и точка А ещё не задана
        if (MapHelpersKit.routeHelper.linkViewModel == null) {
            // With no linked model and no A yet, the current location fills A, and onInit then
            // moves the next choice to B. If A is already set, focus goes straight to the B field
            // and B is marked as the field being chosen.
            if (MapHelpersKit.routeHelper.pointFrom == null) {
                setUserLocationAsPoint(true)
            } else {
                MapHelpersKit.toolbarHelper.searchViewTo?.requestFocus()
                MapHelpersKit.toolbarHelper.lastChosenSearchView = 2
            }
        }

        // This is evaluated once, when the view is created. Later changes go through
        // setUserLocation.
        if (mustShowMyLocationButton()) {
            userLocation.visibility = View.VISIBLE
        } else {
            userLocation.visibility = View.GONE
        }

        // The button belongs to the activity layout and may be missing, hence the safe call. In
        // correction mode the camera point held in pointTo is saved to the calendar event.
        // Otherwise insertPoint runs, and the listener stops unless both A and B are present. Both
        // paths then reset the buttons container offset and build the route.
        activity.findViewById<Button>(R.id.buildRouteMapButton)?.apply {
            setOnClickListener {
                // The toolbar was hidden by showObjectOnMap and is shown again here before the
                // route is built.
                MapHelpersKit.toolbarHelper.routeBar.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                if (MapHelpersKit.routeHelper.onCorrect) {
                    MapHelpersKit.routeHelper.pointTo?.let { searchResult ->
                        reportEvent("calendar_address_new_selected")
                        updateEventPosition(searchResult)
                        MapHelpersKit.routeHelper.disposeCorrect()

                        MapHelpersKit.toolbarHelper.searchViewTo?.let {
                            it.findViewById<EditText>(com.vk.stat.R.id.search_src_text)?.requestFocus()
                        }
                    }
                } else {
                    MapHelpersKit.routeHelper.insertPoint()
                    // Stop processing further if we do not have all the points ready.
                    if (MapHelpersKit.routeHelper.pointFrom == null || MapHelpersKit.routeHelper.pointTo == null) {
                        return@setOnClickListener
                    }
                }

                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
                MapHelpersKit.routeHelper.buildRoute("route_by_ab")
            }
        }
        // Favourite places and their title are offered only when no linked view model is attached
        // to the route helper.
        favoritePlacesLayout.visibility = if (MapHelpersKit.routeHelper.linkViewModel == null) View.VISIBLE else View.GONE
        favoritePlacesTitle.visibility = if (MapHelpersKit.routeHelper.linkViewModel == null) View.VISIBLE else View.GONE

        // Show the calendar event
        android.os.Handler(Looper.getMainLooper()).post() {
           setCalendar()
        }

        MapHelpersKit.toolbarHelper.clearStateSearch()
        val addPointContainer = MapHelpersKit.toolbarHelper.routeBar.findViewById<ConstraintLayout>(R.id.view_routes_action_bar__add_point_container)
        if (addPointContainer.visibility == View.GONE) {
            val listOfSearch = MapHelpersKit.toolbarHelper.searchList.value
            if (listOfSearch != null && listOfSearch.size == 5) {
                addPointContainer.visibility = View.VISIBLE
            }
        }

        MapHelpersKit.telemetryManager?.apply {
            setFilteredRouteIds(arrayListOf("off"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The calendar callback can arrive after the view is gone, so it returns early on a null view,
     * where requireView would throw. Each call rebuilds the card text, the popup menu and the
     * click listeners from the latest event. This also happens after updateEventPosition gets a
     * reply.
     */
    private fun setCalendar() {
        val ctx = activity ?: return
        val cal = CalendarHelper(ctx)
        cal.getCalendarEvents { data ->
            if (view == null) return@getCalendarEvents
            val eventCard: CardView? = requireView().findViewById(R.id.calendarEvent)
            val eventTitle: TextView = requireView().findViewById(R.id.eventTitle)
            val eventTime: TextView = requireView().findViewById(R.id.eventTime)
            val eventAddress: TextView = requireView().findViewById(R.id.eventAddress)
            val recentTitle: TextView = requireView().findViewById(R.id.recentTitle)
            val userLocation: CardView = requireView().findViewById(R.id.userLocation)
            val searchResults: RecyclerView = requireView().findViewById(R.id.searchResults)
            val moreButton: ImageView = requireView().findViewById(R.id.calendarMoreButton)
            val favoritePlacesLayout: LinearLayout = requireView().findViewById(R.id.favoritePlacesContainer)
            val favoritePlacesTitle: TextView = requireView().findViewById(R.id.favoritePlacesTitle)

            if (eventCard != null) {
                eventCard.visibility = View.VISIBLE
                eventTitle.text = data.title
                eventTime.text = data.time
                eventAddress.text = data.address
                calendarEventId = data.id!!
                val popupMenu = PopupMenu(activity, moreButton)
                popupMenu.getMenuInflater().inflate(R.menu.calendar_menu, popupMenu.getMenu())
                popupMenu.setOnMenuItemClickListener() {
                    return@setOnMenuItemClickListener when (it.itemId) {
                        R.id.deleteEvent -> {
                            // Deletion disables the event through its externalId, not the id kept
                            // in calendarEventId, and only hides the card locally.
                            cal.setEventDisable(data.externalId!!)
                            eventCard.visibility = View.GONE
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                eventCard.setOnClickListener {
                    reportEvent("calendar_event_selected")
                    // Event has coordinates: build the route to it
                    if (data.lat != null && data.lon != null) {
                        val searchResult = SearchResult(data.lat!!.toDouble(), data.lon!!.toDouble(), data.address)
                        MapHelpersKit.toolbarHelper.searchViewTo?.let {
                            it.findViewById<EditText>(com.vk.stat.R.id.search_src_text)?.requestFocus()
                        }

                        MapHelpersKit.toolbarHelper.setQueriesAndPoints(searchResult)
                        MapHelpersKit.routeHelper.buildRoute("route_by_ab_search")
                    } else {  // Selected for correct address
                        // With no coordinates the screen switches to correction mode. The lists
                        // and shortcuts are hidden, and the correction toolbar shows the event's
                        // address for the user to pin down.
                        reportEvent("calendar_address_input_selected")
                        eventCard.visibility = View.GONE
                        userLocation.visibility = View.GONE
                        favoritePlacesLayout.visibility = View.GONE
                        favoritePlacesTitle.visibility = View.GONE
                        recentTitle.visibility = View.GONE
                        searchResults.visibility = View.GONE

                        // The build button listener, showObjectOnMap and setSearchResult all read
                        // this flag. They clear it through disposeCorrect once the new position
                        // has been sent.
                        MapHelpersKit.routeHelper.onCorrect = true
                        MapHelpersKit.toolbarHelper.showCorrectEventToolbar(MapHelpersKit.routeHelper.routeFragment!!, data.address)
                        MapHelpersKit.toolbarHelper.setCorrectToolbarVisibility(View.VISIBLE)
                    }
                }
                val deleteItem = popupMenu.menu.findItem(R.id.deleteEvent)
                // The delete item's title is replaced with that string resource's text, coloured
                // with the tomato colour over its whole length.
                val word = context?.getString(2132017321)
                val spannable = SpannableString(word)
                val color = requireActivity().resources.getColor(R.color.tomato)
                spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
                deleteItem.title = spannable

                // Show popup menu when button clicked
                moreButton.setOnClickListener {
                    popupMenu.show()
                }
            }
        }
    }

    /**
     * Sets the Moscow Sans font to our searchViews.
     */
    private fun setTypefaceToSearchViews(ctx: Context) {
        // The B field's font is set inside the A field's apply block, so B is styled only when A's
        // text field is found.
        val mosbusTypeface = ResourcesCompat.getFont(ctx, ru.garratra.base.R.font.moscow_sans_font_family)

        MapHelpersKit.toolbarHelper.searchViewFrom
            ?.findViewById<TextView>(com.vk.stat.R.id.search_src_text)
            ?.apply {
                typeface = mosbusTypeface

                MapHelpersKit.toolbarHelper.searchViewTo
                    ?.findViewById<TextView>(com.vk.stat.R.id.search_src_text)
                    ?.apply {
                        typeface = mosbusTypeface
                    }
            }
    }

    /**
     * The check is by name, not by coordinates: a point counts as the user location when its name
     * equals the user_location string, which is how setUserLocationAsPoint names it.
     */
    private fun userLocationBoolean() : Boolean {
        return (MapHelpersKit.routeHelper.pointFrom?.name == getActivity()?.getString(R.string.user_location) || MapHelpersKit.routeHelper.pointTo?.name == getActivity()?.getString(R.string.user_location))
    }

    /**
     * Returns true only when a location fix exists, both search views exist, neither point is
     * already the user location, and the focused field is empty. For example, an empty focused B
     * field with A set to the current location gives false.
     */
    fun mustShowMyLocationButton(): Boolean {
        val app = this.requireActivity().application as MGPApplication
        val currentLocation = app.currentLocation ?: return false // no current location yet
        val searchViewTo = MapHelpersKit.toolbarHelper.searchViewTo ?: return false // views don't exist yet
        val searchViewFrom = MapHelpersKit.toolbarHelper.searchViewFrom ?: return false // views don't exist yet
        if (userLocationBoolean()) {
            return false
        } else {
            if (searchViewTo.hasFocus() && searchViewTo.text.isEmpty()) {
                return true
            } else if (searchViewFrom.hasFocus() && searchViewFrom.text.isEmpty()) {
                return true
            }
        }
        return false
    }

    // Устанавливаем текущую локацию как выбранную точку маршрута
    private fun setUserLocationAsPoint(onInit: Boolean) {
        // The shortcut is hidden before the location check, so it disappears even when there is no
        // fix and the method returns.
        requireView().findViewById<CardView>(R.id.userLocation).visibility = View.GONE
        val currentLocation: LatLng = (activity?.application as MGPApplication).currentLocation ?: return
        // The point is named with the user_location string so that userLocationBoolean can
        // recognise it later. resultFinish then rejects it if it matches the other end of the
        // route.
        val searchResult = SearchResult(currentLocation.latitude, currentLocation.longitude, resources.getString(R.string.user_location))
        setSearchResult(searchResult)
        resultFinish()

        if (onInit) {
            MapHelpersKit.toolbarHelper.lastChosenSearchView = 2
        }
    }

    /**
     * Switches to picking a point under the map centre. The fragment, toolbar and keyboard are
     * hidden, a centre pin is chosen, and searchPlace resolves the camera target. Correction mode
     * uses the big round pin and a save label, then returns before any marker or button-offset
     * handling.
     */
    private fun showObjectOnMap() {
        val activity = requireActivity()
        MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility = View.GONE
        MapHelpersKit.toolbarHelper.routeBar.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        Utils.hideKeyboard(activity)
        var buildRouteMapButton: Button? = activity.findViewById(R.id.buildRouteMapButton)
        var centerMarkerImage: ImageView? = activity.findViewById(R.id.showOnMapMarkerView)
        if (MapHelpersKit.routeHelper.onCorrect) {
            buildRouteMapButton?.visibility = View.VISIBLE
            buildRouteMapButton?.text = activity.getString(R.string.save_geo_point)
            centerMarkerImage?.setImageDrawable(ContextCompat.getDrawable(getActivity() ?: return, R.drawable.ic_pin_round_big))

            updateMarkerView()
            MapHelpersKit.routeHelper.searchPlace((activity.applicationContext as MGPApplication).map?.cameraPosition?.target!!, null)
            return
        }


        // Without the A search view the method stops here, before the pin image, button offset or
        // marker are touched.
        if (MapHelpersKit.toolbarHelper.searchViewFrom == null) return
        var image = R.drawable.ic_pin_round_b

        // Without a linked model, the pin is A when lastChosenSearchView is 1 and otherwise a B
        // pin chosen by locale ("ru" or the English variant). With a linked model, the social taxi
        // search position picks the pin: 0 gives A, 1 gives B, and anything else gives C.
        centerMarkerImage?.setImageDrawable(ContextCompat.getDrawable(getActivity() ?: return,
            if (MapHelpersKit.routeHelper.linkViewModel == null) {
                if (MapHelpersKit.toolbarHelper.lastChosenSearchView == 1) R.drawable.ic_pin_round_a
                else if (Utils.getLocaleString(this.context) == "ru") R.drawable.ic_pin_round_b
                else R.drawable.ic_pin_round_b_eng
            } else {
                when (OrderSocialTaxiFragment.currentSearchPosition) {
                    0 -> R.drawable.ic_pin_large_a
                    1 -> if (Utils.getLocaleString(this.context) == "ru") R.drawable.ic_pin_large_b else R.drawable.ic_pin_large_b_eng
                    else -> if (Utils.getLocaleString(this.context) == "ru") R.drawable.ic_pin_large_c else R.drawable.ic_pin_large_c_eng
                }
            }))

        updateMarkerView()
        buildRouteMapButton?.visibility = View.VISIBLE

        // Оффсет для видимости кнопок
        android.os.Handler(Looper.getMainLooper()).post() {
            // The offset is half of 50 dp plus the button's height. At density 2.0 and a 96 px
            // button that is 50 + 96 = 146 px. Posting lets the button, just made visible, be
            // measured before its height is read.
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(Utils.dp2px(resources, 50f / 2).toInt() + buildRouteMapButton!!.height)
        }

        MapHelpersKit.cardManager.currentCard?.hide()
        MapHelpersKit.routeHelper.onSearch = true
        if (MapHelpersKit.toolbarHelper.lastChosenSearchView == 1) {
            // The existing marker for the point being picked is removed, so only the centre pin
            // marks that point while the map moves.
            MapHelpersKit.routeLines.deleteMarkerForPoint(activity, R.drawable.ic_pin_round_a)
        } else if (MapHelpersKit.toolbarHelper.lastChosenSearchView == 2) {
            image = if (Utils.getLocaleString(this.context) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
            MapHelpersKit.routeLines.deleteMarkerForPoint(activity, image)
        }

        MapHelpersKit.routeHelper.searchPlace((activity.applicationContext as MGPApplication).map?.cameraPosition?.target!!, null)
    }

    private fun checkPointFromIsUserLocation(ctx: Context): Boolean {
        return (MapHelpersKit.routeHelper.pointFrom != null && MapHelpersKit.routeHelper.pointFrom?.latLng == (ctx.applicationContext as MGPApplication).currentLocation && MapHelpersKit.toolbarHelper.lastChosenSearchView == 1)
    }

    /**
     * A group object opens the organisations card and hides the top map buttons without setting
     * any point. Otherwise the marker for A (choice 1) or B (choice 2) is redrawn, and
     * setQueriesAndPoints stores the result. With any other choice no marker is drawn, and a
     * detached fragment returns before the queries are set.
     */
    private fun setSearchResult(searchResult: SearchResult) {
        if (searchResult.isGroupObject()) {
            MapHelpersKit.searchHelper.showOrganizationsCardForRoute(searchResult)
            // Убираем кнопки со схемы
            MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.GONE)
            return
        }

        // In correction mode the chosen result is first saved as the calendar event's new
        // position, and correction mode is then closed.
        if (MapHelpersKit.routeHelper.onCorrect) {
            MapHelpersKit.toolbarHelper.searchViewTo?.let{
                it.findViewById<EditText>(com.vk.stat.R.id.search_src_text)?.requestFocus()
            }

            updateEventPosition(searchResult)
            MapHelpersKit.routeHelper.disposeCorrect()
        }

        if (MapHelpersKit.toolbarHelper.lastChosenSearchView == 1) {
            MapHelpersKit.routeLines.deleteMarkerForPoint(activity ?: return, R.drawable.ic_pin_round_a)
            MapHelpersKit.routeLines.addMarkerWithLetter(activity ?: return, R.drawable.ic_pin_round_a, searchResult)
        } else if (MapHelpersKit.toolbarHelper.lastChosenSearchView == 2) {
            val image = if (Utils.getLocaleString(this.context) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
            MapHelpersKit.routeLines.deleteMarkerForPoint(activity ?: return, image)
            MapHelpersKit.routeLines.addMarkerWithLetter(activity ?: return, image, searchResult)
        }

        // Set query
        MapHelpersKit.toolbarHelper.setQueriesAndPoints(searchResult)
    }

    /**
     * Latitude and longitude are sent as their toString text, for example 55.7558 becomes
     * "55.7558", together with the result's name as the address. Retrofit calls onResponse for any
     * HTTP reply, error codes included, so the card is refreshed either way. A network failure is
     * only printed.
     */
    fun updateEventPosition(searchResult: SearchResult) {
        val lat = searchResult.lat.toString()
        val lon = searchResult.lon.toString()
        val address = searchResult.name
        val calendarEvent = CalendarEventData(
                address = address,
                lat = lat,
                lon = lon
        )
        val call: Call<CalendarEventData> = (requireActivity().application as MGPApplication).defaultRequestService.calendarEventUpdate(calendarEventId, calendarEvent)
        call.enqueue(object : Callback<CalendarEventData> {
            override fun onResponse(call: Call<CalendarEventData>, response: Response<CalendarEventData>) {
                setCalendar()
            }

            override fun onFailure(call: Call<CalendarEventData>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Only the field text changes; the stored route points are left as they are.
     */
    fun setFrom(searchResult: SearchResult?) {
        MapHelpersKit.toolbarHelper.searchViewFrom?.text = searchResult?.name
    }

    fun setTo(searchResult: SearchResult?) {
        MapHelpersKit.toolbarHelper.searchViewTo?.text = searchResult?.name
    }

    // Проверяем выбранные точки перед построением маршрута
    private fun resultFinish() {
        if (MapHelpersKit.toolbarHelper.searchList.value?.first() != null && MapHelpersKit.toolbarHelper.searchList.value?.last() != null) {
            // Сравниваем выбранные точки. Выводим ошибку, если они совпадают
            if (Utils.isSamePoint(
                            MapHelpersKit.toolbarHelper.searchList.value?.first()?.searchResult?.latLng,
                            MapHelpersKit.toolbarHelper.searchList.value?.last()?.searchResult?.latLng
                    )
            ) {
                MapHelpersKit.routeHelper.showErrorDialog(
                        activity?.getString(R.string.metro__map___cannot_build_route) ?: return,
                        activity?.getString(R.string.route_points_cannot_be_equal),
                        null
                )
                Analytics.reportEvent("equal_A_B_fail", MapHelpersKit.toolbarHelper.searchList.value?.first()?.searchResult?.latLng.toString())
                return
            } else {
                MapHelpersKit.routeHelper.handleRouteResult()
            }
        }
    }

    /**
     * Posted so that the marker image has been measured. Its bottom margin becomes half its
     * height, for example 40 px for an 80 px tall pin, which lifts the image above the map centre.
     */
    private fun updateMarkerView() {
        android.os.Handler(Looper.getMainLooper()).post() {
            val mapView = requireActivity().findViewById<ImageView>(R.id.showOnMapMarkerView)
            val params = mapView?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (mapView.height / 2)
            mapView.layoutParams = params
        }
    }

    /**
     * The margin follows the entry count: 2 uses the toolbar height when isDelete and the delete
     * dimension otherwise; 3 and 4 have their own dimensions; 5, any other size, and a null list
     * all use the five-item dimension. The status bar's height comes on top, as in RouteHelper.addRouteFragment.
     */
    fun setTopMarginRoute(
        isDelete: Boolean = false,
    ){
        (MapHelpersKit.mapUiHelper.getFragmentView(requireActivity()).layoutParams as CoordinatorLayout.LayoutParams).topMargin =
            (if (MapHelpersKit.toolbarHelper.searchList.value?.size == 2) {
                 if (isDelete) {
                     requireContext().resources.getDimension(R.dimen.route_toolbar_height)
                 } else {
                     requireContext().resources.getDimension(R.dimen.route_toolbar_delete)
                 }
            } else if (MapHelpersKit.toolbarHelper.searchList.value?.size == 3) {
                requireContext().resources.getDimension(R.dimen.search_item_height_three_item_search)
            } else if (MapHelpersKit.toolbarHelper.searchList.value?.size == 4) {
                requireContext().resources.getDimension(R.dimen.search_item_height_four_item_search)
            } else {
                requireContext().resources.getDimension(R.dimen.search_item_del_height_five_item_search)
            }).toInt() + Utils.getStatusBarHeight(requireContext())
        // The new top margin is written into the fragment view's existing layout params, and a
        // layout pass is then requested through the route bar.
        MapHelpersKit.toolbarHelper.routeBar.requestLayout()
    }

    // Show/hide my location button
    fun setUserLocation(isVisible: Boolean) {
        // Does nothing when the fragment has no view yet. The root is re-laid out so that its
        // constraints adjust to the shown or hidden button.
        view?.apply {
            val userLocation: CardView? = this.findViewById(R.id.userLocation)
            val mRoot: ConstraintLayout? = this.findViewById(R.id.root)
            userLocation?.visibility = if(isVisible) View.VISIBLE else View.GONE
            mRoot?.requestLayout()
        }
    }

    /**
     * Returning true tells SearchView the close event is handled, so its default clearing and
     * collapsing is not run.
     */
    override fun onClose(): Boolean {
        return true
    }
}
