/*
 * Shows the user's favourite places in a list and turns taps on them into map actions or activity
 * results. onCreate reads the route-mode flag and an optional place list from the arguments.
 * loadData then builds the list, with home and work first, then the other places, plus placeholder
 * entries for kinds that are missing, and hands it to the adapter through updateAdapter. The host
 * decides what happens next: when the activity implements BuildRouteToCardListener, data comes
 * from the favourite layer helper and taps drive cards, markers and routes through MapHelpersKit.
 * Otherwise the local list is used, and taps finish the activity with a result code and extras.
 */
package ru.garratra.card.fragment.favorites

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.FragmentFavoritesPlacesBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.search.fragments.BaseSearchFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.favorites.FavoriteItemActionMenuBuilder
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class FavoritesPlacesFragment : Fragment(), FavoritePlacesAdapter.FavoritePlaceCallback {

    /**
     * Assigned in onCreateView and read by loadData and by the click listeners it installs, so
     * these need a live view; removeFavorite checks view before it reloads.
     */
    private var binding: FragmentFavoritesPlacesBinding by onDestroyNullable()
    /**
     * Route mode: in loadData it limits the list to one non-home/work entry behind a "more"
     * button, and it changes what each tap does.
     */
    var fromRoute = false
    /**
     * Copy of the places passed to newInstance; loadData uses it only when the host activity is
     * not a BuildRouteToCardListener.
     */
    private val localFavPlaces = mutableListOf<FavoritePlace>()
    /**
     * One adapter instance is reused on every reload; updateAdapter swaps its list instead of
     * creating a new adapter.
     */
    private val favoritePlacesAdapter = FavoritePlacesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments to be set, as both newInstance overloads do; with no arguments the
        // forced unwrap throws.
        fromRoute = arguments?.getBoolean(FROM_ROUTE)!!
        // Only the two-argument newInstance stores FAV_PLACES, so after the other overload this
        // list stays empty.
        arguments?.getParcelableArrayList<FavoritePlace>(FAV_PLACES)?.apply {
            localFavPlaces.addAll(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoritesPlacesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the route bar's toolbar visible each time the view is built, before the list is
        // filled.
        MapHelpersKit.getToolbarHelper().getRouteBar().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        loadData()
    }

    private fun loadData() {
        // For guests the shared favourite list is replaced with an empty one, so on a map host
        // they get the empty-list path below.
        if ((requireContext().applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            MapHelpersKit.getFavoriteLayerHelper().favoritePlaces = arrayListOf()
        }

        // The context is the host activity, so this check chooses the data source. The same check
        // in the click handlers chooses between map actions and setResult.
        val favsFromMap = if (requireContext() is DefaultBaseCardView.BuildRouteToCardListener) {
            MapHelpersKit.getFavoriteLayerHelper().favoritePlaces
        } else {
            localFavPlaces
        }

        val favorites = ArrayList<FavoritePlace>()
        //is there any favorites?
        if (!favsFromMap.isNullOrEmpty()) {
            val workAndHome = ArrayList<FavoritePlace>()
            val others = ArrayList<FavoritePlace>()
            favsFromMap.forEach {
                when {
                    // Each home entry is inserted at index 0 and each work entry is appended, so a
                    // stored home comes before work whatever the input order. Example: [work A,
                    // default B, home C] gives workAndHome [C, A] and others [B].
                    it.type == "home" -> {
                        workAndHome.add(0, it)
                    }
                    it.type == "work" -> {
                        workAndHome.add(it)
                    }
                    else -> {
                        others.add(it)
                    }
                }
            }
            //does user have working and home favorites?
            val hasHome = workAndHome.any { it.type == "home" }
            val hasWork = workAndHome.any { it.type == "work" }
            //does user have any favorites, except home/work?
            val hasOthers = others.any { it.type == "default" }

            // Placeholders are appended, so a user with only work gets [work, home placeholder],
            // which puts home second.
            if (!hasHome) workAndHome.add(FavoritePlace("home"))
            if (!hasWork) workAndHome.add(FavoritePlace("work"))
            if (!hasOthers) others.add(FavoritePlace("default"))

            favorites.addAll(workAndHome)

            // When linkViewModel is set, all other places are shown, entries with a null address
            // are dropped, the items are wrapped as social taxi entries, and the method returns
            // early.
            if (MapHelpersKit.getRouteHelper().linkViewModel != null) {
                showFavoritePlacesContent()
                favorites.addAll(others)
                favorites.removeAll { it.address == null }
                updateAdapter(favorites.toSocialTaxiPlaces())
                return
            } else {
                if (fromRoute) {
                    // In route mode only the first other entry is shown. It always exists, because
                    // a "default" placeholder is added when none was found.
                    favorites.add(others.first())

                    if (others.size > 1) {
                        binding.favoriteMore.visibility = View.VISIBLE
                        // The listener captures favorites and others. One tap appends the
                        // remaining others to the same list, rebuilds the adapter and hides the
                        // button, so the extras are added only once.
                        binding.favoriteMore.setOnClickListener {
                            others.drop(1).forEach {
                                favorites.add(it)
                            }

                            updateAdapter(favorites.toCommonPlaces())
                            binding.favoriteMore.visibility = View.GONE
                        }
                    } else {
                        binding.favoriteMore.visibility = View.GONE
                    }
                } else {
                    // Outside route mode every other place is listed right after home and work.
                    favorites.addAll(others)
                }
            }
        } else {
            // With no favourites and linkViewModel set, the adapter is emptied and the favourites
            // area in both this fragment and the route fragment is hidden.
            if (MapHelpersKit.getRouteHelper().linkViewModel != null) {
                updateAdapter(arrayListOf())
                hideFavoritePlacesContent()
                return
            } else {
                // With no favourites and no linkViewModel, three placeholders are shown in the
                // fixed order home, work, default.
                favorites.add(FavoritePlace("home"))
                favorites.add(FavoritePlace("work"))
                favorites.add(FavoritePlace("default"))
            }
        }
        // Reached on every path that does not return early, including route mode, where the "more"
        // listener later calls updateAdapter again.
        updateAdapter(favorites.toCommonPlaces())
    }

    /**
     * Replaces the adapter's list and sets this fragment as the callback. The layout manager and
     * adapter are assigned again on every call, for example after a delete reloads the list.
     */
    private fun updateAdapter(favoritePlaces: ArrayList<FavoritePlacesAdapter.Item>) {
        favoritePlacesAdapter.apply {
            this.favoritePlaces = favoritePlaces
            favoritePlaceCallback = this@FavoritesPlacesFragment
        }
        binding.favoritePlacesList.layoutManager = LinearLayoutManager(context)
        binding.favoritePlacesList.adapter = favoritePlacesAdapter
        // The divider is added only once, because each reload calls this method and would
        // otherwise stack a new divider on every row.
        if (binding.favoritePlacesList.itemDecorationCount == 0) {
            binding.favoritePlacesList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Wraps each place as a common item and keeps the input order; toSocialTaxiPlaces below does
     * the same with the social taxi item type.
     */
    private fun ArrayList<FavoritePlace>.toCommonPlaces(): ArrayList<FavoritePlacesAdapter.Item> {
        val favsList = this
        val places = ArrayList<FavoritePlacesAdapter.Item>()
        favsList.forEach {
            places.add(FavoritePlacesAdapter.Item.CommonFavoritePlace(it))
        }
        return places
    }

    private fun ArrayList<FavoritePlace>.toSocialTaxiPlaces(): ArrayList<FavoritePlacesAdapter.Item> {
        val favsList = this
        val places = ArrayList<FavoritePlacesAdapter.Item>()
        favsList.forEach {
            places.add(FavoritePlacesAdapter.Item.SocialTaxiFavoritePlace(it))
        }
        return places
    }

    /**
     * Any type other than "home" or "work", including "default" and null, maps to the "otherplace"
     * event.
     */
    private fun getAnalyticsEvent(type: String): String {
        return when {
            type == "home" -> {
                "route_card_home_selected"
            }
            type == "work" -> {
                "route_card_work_selected"
            }
            else -> {
                "route_card_otherplace_selected"
            }
        }
    }

    /**
     * Handles rows with no address, such as placeholders. On a map host, guests are sent to sign
     * in, and other users get the favourite card for the row's type. Any other host receives
     * result code 3 with the type and the route flag.
     */
    override fun onFavoritePlaceItemWithEmptyAddressClicked(place: FavoritePlace) {
        val activity = context as AppCompatActivity
        if (activity is DefaultBaseCardView.BuildRouteToCardListener) {
            val application = activity.applicationContext as MGPApplication
            if (application.userIsGuestOrNotExist()) {
                // The sign-in result comes back under RC_ADD_FAVORITE. In route mode the screen is
                // also closed with a back press.
                AuthActivity.showAuth(requireActivity(), ActivityRequestHandler.RC_ADD_FAVORITE)
                if (fromRoute) activity.onBackPressed()
            } else {
                // place.type is force-unwrapped here and on the next line, so a null type throws
                // before the card is shown.
                Analytics.reportEvent(getAnalyticsEvent(place.type!!))
                MapHelpersKit.getCardManager().showFavoriteCard(place.type!!, 3)
                // Closes the manager and then removes the toolbar and route fragment, so none of
                // them stays over the newly shown card.
                closeFavoriteManager()
                MapHelpersKit.getToolbarHelper().removeToolbar(null)
                MapHelpersKit.getRouteHelper().removeRouteFragment()
            }
        } else {
            val intent = Intent()
            intent.putExtra("favType", place.type)
            intent.putExtra("fromRoute", fromRoute)
            activity.setResult(3, intent)
            activity.finish()
        }
    }

    /**
     * Handles rows with an address. On a map host outside route mode it selects the marker and
     * opens the place card; in route mode it builds a route to the place; any other host gets
     * result 12 with the place.
     */
    override fun onFavoritePlaceItemWithFullAddressClicked(place: FavoritePlace) {
        Analytics.reportEvent("tap_favorite_address", place.type)
        val activity = context as AppCompatActivity
        if (activity is DefaultBaseCardView.BuildRouteToCardListener) {
            if (!fromRoute) {
                // Point.fromLngLat takes longitude first, so lon comes before lat here.
                MapHelpersKit.getSelectedLayerHelper().selectMarker(Point.fromLngLat(place.lon, place.lat))
                MapHelpersKit.getCardManager().showFavoritePlaceCard(place.id)
                // closeFavoriteManager is posted to the main looper, so it runs after this click
                // callback has returned instead of inside it.
                Handler(Looper.getMainLooper()).post {
                    closeFavoriteManager()
                }
            } else {
                // The place becomes the route query and target, and the route is built with the
                // "route_by_favourite" tag.
                SearchResult(place.lat, place.lon, place.name).apply {
                    MapHelpersKit.getToolbarHelper().setQueriesAndPoints(this)
                    MapHelpersKit.getRouteHelper().buildRoute("route_by_favourite")
                }
            }
        } else {
            val intent = Intent()
            intent.putExtra("clicked_place_to_edit", place)
            (context as AppCompatActivity).apply {
                setResult(12, intent)
                finish()
            }
        }
    }

    /**
     * A map host gets the view-based menu, whose delete keeps the row and shows a progress bar.
     * Other hosts get the position-based menu, whose delete reloads the whole list.
     */
    override fun onActionMenuCalled(place: FavoritePlace, itemView: View, position: Int) {
        val activity = context as AppCompatActivity
        if (activity is DefaultBaseCardView.BuildRouteToCardListener) {
            showActionMenu(place, itemView)
        } else {
            showActionMenu(place, position)
        }
    }

    /**
     * position is not read. The listener's route, edit and delete actions either end the host
     * activity with a result or, for delete, reload this fragment's data.
     */
    private fun showActionMenu(placeItem: FavoritePlace, position: Int) {
        FavoriteItemActionMenuBuilder().apply {
            setHeaderViewBuildingListener(HeaderBuilder(placeItem))
            setItemActionsListener(object : FavoriteItemActionMenuBuilder.FavoriteItemActionsListener {
                // Route to and route from are told apart by result codes 4 and 5.
                // ItemActionsListener returns RESULT_OK for route to and 5 for route from.
                override fun onRouteToClicked() {
                    startRoute(placeItem, 4)
                }

                override fun onRouteFromClicked() {
                    startRoute(placeItem, 5)
                }

                override fun onShareClicked() {
                    shareCoordinates(placeItem)
                }

                override fun onEditClicked() {
                    val intent = Intent()
                    intent.putExtra("clicked_place_to_edit", placeItem)
                    (this@FavoritesPlacesFragment.context as AppCompatActivity).apply {
                        // Result code 6 carries the place to edit under "clicked_place_to_edit";
                        // ItemActionsListener uses the same code and key.
                        setResult(6, intent)
                        finish()
                    }
                }

                override fun onDeleteClicked() {
                    removeFavorite(placeItem.id)
                }
            })
            build(this@FavoritesPlacesFragment.context as AppCompatActivity, R.layout.view_popup_favorite_place_header)
            show()
        }
    }

    /**
     * Returns the place as a SearchResult under "clicked_stop_search_result" with the given result
     * code, then finishes the host activity.
     */
    private fun startRoute(place: FavoritePlace, resultCode: Int) {
        val intent = Intent()
        intent.putExtra("clicked_stop_search_result", SearchResult(place.lat, place.lon, place.name))
        (context as AppCompatActivity).apply {
            setResult(resultCode, intent)
            finish()
        }
    }

    private fun showActionMenu(placeItem: FavoritePlace, itemView: View) {
        FavoriteItemActionMenuBuilder().apply {
            setHeaderViewBuildingListener(HeaderBuilder(placeItem))
            setItemActionsListener(ItemActionsListener(placeItem, this@FavoritesPlacesFragment, itemView))
            build(requireActivity() as AppCompatActivity, R.layout.view_popup_favorite_place_header)
            show()
        }
    }

    private fun removeFavorite(placeId: String) {
        (context?.applicationContext as MGPApplication)
            .getDefaultRequestService()
            .favoritePlaceDelete(placeId)
            .enqueue(object : Callback<ResponseBody> {

                // Retrofit calls onResponse for any HTTP response, error statuses included, so the
                // place is removed only on a successful status, and the list is reloaded only
                // while the view exists.
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) return
                    // The adapter list is cleared and the place is removed from localFavPlaces
                    // before the reload, so loadData does not list it again on non-map hosts.
                    favoritePlacesAdapter.favoritePlaces.clear()
                    localFavPlaces.removeAll { it.id == placeId }
                    if (view != null) loadData()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Deletes one place from a menu opened on a row. Only the row's progress bar is shown and
     * hidden; the list itself is not reloaded here.
     */
    internal fun removeFavorite(placeItem: FavoritePlace, itemView: View) {
        itemView.findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.VISIBLE
        (itemView.context.applicationContext as MGPApplication)
            .getDefaultRequestService()
            .favoritePlaceDelete(placeItem.id)
            .enqueue(FavoriteDeleteCallback(itemView))
    }

    /**
     * Clears the global manager reference, pops this fragment off the back stack at once and hides
     * the map's fragment container.
     */
    fun closeFavoriteManager() {
        MapHelpersKit.favoritesManagerFragment = null
        requireActivity().supportFragmentManager.popBackStackImmediate()
        MapHelpersKit.getMapUiHelper().getFragmentView(requireActivity()).visibility = View.GONE
        // On a dashboard card the favourites holder is re-initialised, and the toolbar is removed
        // only when that card is not expanded. On any other card the toolbar is always removed.
        if (MapHelpersKit.getCardManager().getCurrentCard() is DashBoardCardView) {
            (MapHelpersKit.getCardManager().getCurrentCard() as DashBoardCardView).dashBoardFullAdapter.favoriteHolder?.init()
            if (MapHelpersKit.getCardManager().getCurrentCard()?.getBehaviorState() != BottomSheetBehavior.STATE_EXPANDED) {
                MapHelpersKit.getToolbarHelper().removeToolbar(null)
            }
        } else {
            MapHelpersKit.getToolbarHelper().removeToolbar(null)
        }
    }

    /**
     * Requires the route fragment to be a BaseSearchFragment, because the cast throws otherwise.
     * It hides both favourites titles and the route fragment's container.
     */
    private fun hideFavoritePlacesContent() {
        (MapHelpersKit.getRouteHelper().getRouteFragment() as BaseSearchFragment).binding.favoritePlacesContainer.gone()
        (MapHelpersKit.getRouteHelper().getRouteFragment() as BaseSearchFragment).binding.favoritePlacesTitle.gone()
        binding.favoritesTitle.gone()
    }

    private fun showFavoritePlacesContent() {
        (MapHelpersKit.getRouteHelper().getRouteFragment() as BaseSearchFragment).binding.favoritePlacesContainer.visible()

        // Exactly one favourites title is visible: this fragment's title when linkViewModel is
        // set, and the route fragment's title otherwise.
        if (MapHelpersKit.getRouteHelper().linkViewModel != null) {
            binding.favoritesTitle.visible()
            (MapHelpersKit.getRouteHelper().getRouteFragment() as BaseSearchFragment).binding.favoritePlacesTitle.gone()
        } else {
            binding.favoritesTitle.gone()
            (MapHelpersKit.getRouteHelper().getRouteFragment() as BaseSearchFragment).binding.favoritePlacesTitle.visible()
        }
    }

    /**
     * Fills the menu header for a place. A "default" place hides the route-to and route-from rows,
     * and the share row is always hidden.
     */
    private inner class HeaderBuilder(private val placeItem: FavoritePlace) : FavoriteItemActionMenuBuilder.HeaderViewBuildingListener {
        override fun onHeaderBuilt(headerView: View) {
            headerView.findViewById<ImageView>(R.id.favIcon).setImageResource(R.drawable.ic_work)

            if (placeItem.type == "default") {
                headerView.findViewById<ImageView>(R.id.favIcon).setImageResource(R.drawable.ic_favorites_default_cyrcle)
                // убираем первые два при добавлении дефолтного избранного
                headerView.findViewById<View>(R.id.routeFrom)?.visibility = View.GONE
                headerView.findViewById<View>(R.id.routeTo)?.visibility = View.GONE
            } else {
                headerView.findViewById<View>(R.id.routeFrom)?.visibility = View.VISIBLE
                headerView.findViewById<View>(R.id.routeTo)?.visibility = View.VISIBLE
            }

            // Replaces the icon set above for home and work; for "default" the icon chosen above
            // stays.
            when (placeItem.type) {
                "home" -> {
                    headerView.findViewById<ImageView>(R.id.favIcon).setImageResource(R.drawable.ic_house)
                }
                "work" -> {
                    headerView.findViewById<ImageView>(R.id.favIcon).setImageResource(R.drawable.ic_work)
                }
            }

            headerView.findViewById<View>(R.id.share)?.visibility = View.GONE
            headerView.findViewById<TextView>(R.id.title).text = placeItem.name

            // With an empty or null address the description shows the name and the title is
            // hidden, so the name is not shown twice.
            headerView.findViewById<TextView>(R.id.description)?.let {
                if (placeItem.address.isNullOrEmpty()) {
                    it.text = placeItem.name
                    headerView.findViewById<TextView>(R.id.title).visibility = View.GONE
                } else {
                    it.text = placeItem.address
                    headerView.findViewById<TextView>(R.id.title).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Menu actions for a row on a map host. Each route or edit action ends the host activity with
     * a result; delete keeps the row view so its progress bar can be toggled.
     */
    inner class ItemActionsListener(
        private val placeItem: FavoritePlace,
        private val headerOwner: FavoritesPlacesFragment,
        private val itemView: View
    ) : FavoriteItemActionMenuBuilder.FavoriteItemActionsListener {

        override fun onRouteToClicked() {
            val intent = Intent()
            intent.putExtra("clicked_stop_search_result", SearchResult(this@ItemActionsListener.placeItem.lat, placeItem.lon, placeItem.name))
            (headerOwner.requireContext() as AppCompatActivity).apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        override fun onRouteFromClicked() {
            val intent = Intent()
            intent.putExtra("clicked_stop_search_result", SearchResult(this@ItemActionsListener.placeItem.lat, placeItem.lon, placeItem.name))
            (headerOwner.requireContext() as AppCompatActivity).apply {
                setResult(5, intent)
                finish()
            }
        }

        override fun onShareClicked() {
            headerOwner.shareCoordinates(placeItem)
        }

        override fun onEditClicked() {
            val intent = Intent()
            intent.putExtra("clicked_place_to_edit", placeItem)
            (headerOwner.requireContext() as AppCompatActivity).apply {
                setResult(6, intent)
                finish()
            }
        }

        override fun onDeleteClicked() {
            this@FavoritesPlacesFragment.removeFavorite(placeItem, itemView)
        }
    }

    /**
     * Holds only the row view, not the fragment. It hides the progress bar on any response,
     * including error statuses, and on failure.
     */
    private class FavoriteDeleteCallback(private val itemView: View) : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            itemView.findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            itemView.findViewById<FrameLayout>(R.id.progressBar)?.visibility = View.GONE
            t.printStackTrace()
        }
    }

    /**
     * Each coordinate is cut to its first 9 characters, sign and point included. For example
     * 12.3456789 gives "12.345678", while -123.4567891 gives "-123.4567", so negative and larger
     * values keep fewer decimals.
     */
    internal fun shareCoordinates(placeItem: FavoritePlace) {
        DeepLinkHelper.shareWithShortLink(requireContext(), "point", "${placeItem.latLng.latitude.toString().take(9)},${placeItem.latLng.longitude.toString().take(9)}", "coordinate")
    }

    companion object {
        /**
         * The key under which fromRoute is stored in the arguments; onCreate reads it back with
         * the same constant.
         */
        private const val FROM_ROUTE = "IMG_RESOURCE"
        private const val FAV_PLACES = "fav_places"

        fun newInstance(fromRoute: Boolean, favPlaces: List<FavoritePlace>): FavoritesPlacesFragment {
            val plFragment = FavoritesPlacesFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_ROUTE, fromRoute)
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // ArrayList.
            bundle.putParcelableArrayList(FAV_PLACES, ArrayList(favPlaces))
            plFragment.arguments = bundle
            return plFragment
        }

        /**
         * Stores only the route flag, so the fragment relies on the favourite layer data or
         * otherwise shows placeholders.
         */
        fun newInstance(fromRoute: Boolean): FavoritesPlacesFragment {
            val plFragment = FavoritesPlacesFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_ROUTE, fromRoute)
            plFragment.arguments = bundle
            return plFragment
        }
    }
}
