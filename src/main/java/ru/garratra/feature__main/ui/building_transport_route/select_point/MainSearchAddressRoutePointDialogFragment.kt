/*
 * Shows a full-height bottom sheet where the user picks a route point by typing an address, or by
 * choosing current position, a spot on the map, a favourite place or a history entry. The caller's
 * request key is the only argument, stored through the Bundler; every outcome goes back as a
 * SearchAddressRoutePointResult under that key, and the sheet then dismisses itself. The view
 * model's state stream decides what the adapter shows: placeholders, favourites and history,
 * search results, or an empty-result row. Typed queries reach the view model as actions. Adapter
 * clicks are subscribed on each resume and dropped on pause.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.R as base_R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.debounceUserInput
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.soft_input.Ime
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.core.extensions.isSearchQueryValid
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.search.SearchBuildingRouteMenuItem
import ru.garratra.feature__main.databinding.MainRoutePointSearchAddressBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainSearchAddressRoutePointDialogFragment :
    BaseBottomSheetDialogFragment(screenName = "select_address_for_route_point") {

    /**
     * Light bottom-sheet style from the base module, used when the dialog is built.
     */
    override fun getTheme(): Int = base_R.style.Application_BottomSheetNavigationLight

    private val _binding:
            MainRoutePointSearchAddressBinding by viewBinding(MainRoutePointSearchAddressBinding::bind)

    private val _bundler:
            Bundler by instance()

    private val _displayFormat: DisplayFormat by instance()

    /**
     * Created from this fragment's own ViewModelStore, so the view model and its state survive
     * configuration changes along with the fragment.
     */
    private val _viewModel: MainSearchAddressRoutePointViewModel by ViewModelLazy(
        MainSearchAddressRoutePointViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Built once, on first access, with the injected DisplayFormat.
     */
    private val _adapter: MainSearchAddressRoutePointAdapter by lazyGet {
        MainSearchAddressRoutePointAdapter(_displayFormat)
    }

    /**
     * Ten shimmer rows, built once and reused whenever a search is pending, so the list keeps its
     * height while results load.
     */
    private val _shimmerList: PersistentList<MainSearchAddressRoutePointAdapter.Item> by lazyGet {
        persistentListOf<MainSearchAddressRoutePointAdapter.Item>().mutate { list ->
            repeat(10) {
                list.add(MainSearchAddressRoutePointAdapter.Item.ShimmerItem)
            }
        }
    }

    /**
     * Single-row list shown when a search returns nothing.
     */
    private val _emptySearchItem: PersistentList<MainSearchAddressRoutePointAdapter.Item> by lazyGet {
        persistentListOf<MainSearchAddressRoutePointAdapter.Item>().mutate { list ->
            list.add(MainSearchAddressRoutePointAdapter.Item.EmptySearchItem)
        }
    }

    var dialog: BottomSheetDialog? = null
    /**
     * When true, the "set current position" row is left out of the favourites and history list.
     */
    private var currentPositionAlreadySelectedFlag: Boolean = false
    /**
     * When not blank, it is put into the input on first display instead of loading favourites and
     * history.
     */
    private var defaultQuery: String = ""
    /**
     * CALENDAR changes the result sent for "set on map"; the value is also copied onto any address
     * picked from search results.
     */
    private var destinationSearch: SearchDestination = SearchDestination.DEFAUILT
    private var sharedPreferences: SharedPreferences? = null

    /**
     * The three fields below are set directly on the instance by create(), not stored in
     * arguments, so they are restored here from saved state after the fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let { state ->
            currentPositionAlreadySelectedFlag =
                state.getBoolean(STATE_CURRENT_POSITION_SELECTED, currentPositionAlreadySelectedFlag)
            defaultQuery = state.getString(STATE_DEFAULT_QUERY) ?: defaultQuery
            // Reads back the enum name written by onSaveInstanceState; an unknown name makes
            // valueOf throw.
            destinationSearch = state.getString(STATE_DESTINATION_SEARCH)
                ?.let { name -> SearchDestination.valueOf(name) }
                ?: destinationSearch
        }
    }

    /**
     * Keeps the values set by create() across process death and configuration change; onCreate
     * reads them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(STATE_CURRENT_POSITION_SELECTED, currentPositionAlreadySelectedFlag)
        outState.putString(STATE_DEFAULT_QUERY, defaultQuery)
        outState.putString(STATE_DESTINATION_SEARCH, destinationSearch.name)
    }


    /**
     * Builds a dialog with no title. skipCollapsed means a downward drag hides the sheet instead
     * of stopping at the collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            behavior.skipCollapsed = true
            // Once the sheet is on screen, both the content container and the design bottom-sheet
            // view get MATCH_PARENT height, and the sheet is forced to expanded, so it fills the
            // window.
            setOnShowListener { di ->

                (di as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )?.let { bottomSheet ->
                    _binding.mainRoutePointSearchAddressContainer.updateLayoutParams {
                        height = MATCH_PARENT
                    }
                    bottomSheet.layoutParams.height = MATCH_PARENT

                    (di as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // The keyboard is hidden as soon as the sheet leaves the expanded state, for example
            // while it is dragged down.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                        Ime.hide().from(requireView().rootView)
                    }
                }

                // Left empty; the callback type requires it.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

            })
        }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates the layout against the container; the binding delegate binds to the returned
        // view.
        return inflater.inflateBy(R.layout.main__route_point__search_address, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request key is required for every result. Without it the dialog logs, dismisses and
        // returns before any observer is attached.
        val requestKey = arguments?.let { arguments ->
            _bundler.fromBundle(object : TypeToken<String>() {}.type, arguments) as String?
        } ?: run {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Attached to the view lifecycle, so it is removed when the view is destroyed.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        _viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                // Idle is the first state. It attaches the adapter, wires the search input, and
                // then shows either the prefilled query or favourites and history.
                MainSearchAddressRoutePointState.Idle -> {

                    _binding.mainRoutePointSearchAddressRv.setAdapter(_adapter)

                    with(_binding.mainRoutePointSearchAddressInput) {

                        // Every text change that passes isSearchQueryValid shows the shimmer at
                        // once. The query then waits 100 ms plus debounceUserInput before it goes
                        // to the view model on the main thread, so fast typing sends only the last
                        // query.
                        val search =
                            onTextChanged()
                                .filter { query -> query.isSearchQueryValid() }
                                .doOnNext {
                                    _adapter.submitList(_shimmerList)
                                }
                                .debounce(100L, TimeUnit.MILLISECONDS)
                                .debounceUserInput()
                                .observeOn(AndroidSchedulers.mainThread())

                        // Kept until the fragment is destroyed. The action carries the input's
                        // current text together with the debounced query.
                        scopedByDestroy(
                            search.subscribeBy { query ->
                                _viewModel.dispatchAction(
                                    MainSearchAddressRoutePointAction.InputAddress(
                                        _binding.mainRoutePointSearchAddressInput.text.toString(),
                                        null,
                                        query
                                    )
                                )
                            }
                        )

                        // A blank default query loads favourites and history right away. Otherwise
                        // the text is put into the input with the cursor at its end.
                        if (defaultQuery.isBlank()) {
                            _viewModel.dispatchAction(
                                MainSearchAddressRoutePointAction.LoadFavoritesAndHistory
                            )
                        } else {
                            setText(defaultQuery)
                            if (defaultQuery.isNotEmpty()) {
                                setSelection(defaultQuery.length)
                            }
                        }
                    }
                }
                is MainSearchAddressRoutePointState.ShowFavoritesAndHistory -> {
                    // findLast takes the last favourite of each type. If none exists,
                    // Coordinates.empty is used.
                    val homeCoord =
                        state.favoritePlaces.findLast { it.type == FavoritePlaceType.Home }?.coordinates
                            ?: Coordinates.empty

                    val workCoord =
                        state.favoritePlaces.findLast { it.type == FavoritePlaceType.Work }?.coordinates
                            ?: Coordinates.empty

                    // Work is listed before Home here; the prepending below reverses them. A
                    // latitude of exactly 0.0 selects the inactive icon, for example a missing
                    // Work favourite with Coordinates.empty.
                    val listPlaceItems = mutableListOf(
                        MainSearchAddressRoutePointAdapter.Item.SearchFavoritesItem(
                            getString(base_R.string.favorite_place_office),
                            if (workCoord.latitude == 0.0) R.drawable.ic_favorites_office_inactive_24x24 else R.drawable.ic_favorites_office_24x24,
                            workCoord
                        ),
                        MainSearchAddressRoutePointAdapter.Item.SearchFavoritesItem(
                            getString(base_R.string.favorite_place_home),
                            if (homeCoord.latitude == 0.0) R.drawable.ic_favorites_home_inactive_24x24 else R.drawable.ic_favorites_home_24x24,
                            homeCoord
                        )
                    )


                    // History is de-duplicated by query text, keeping the first entry for each
                    // query, so two searches for the same text show once.
                    val versions = state.searchHistory
                        .distinctBy { it.query }
                        .map { MainSearchAddressRoutePointAdapter.Item.SearchHistoryItem(it) }
                        .toMutableList<MainSearchAddressRoutePointAdapter.Item>()

                    // The history header is added only when history exists. Everything after this
                    // is inserted at index 0, so later inserts end up higher in the list.
                    if (state.searchHistory.isNotEmpty()) {
                        versions.add(0, MainSearchAddressRoutePointAdapter.Item.SearchHistoryHeaderItem)
                    }

                    // Inserting Work and then Home at index 0 puts Home above Work.
                    listPlaceItems.forEach { item ->
                        versions.add(0, item)
                    }

                    versions.add(0, MainSearchAddressRoutePointAdapter.Item.SearchFavoritesHeaderItem)

                    // Final order: [current position], set on map, favourites header, Home, Work,
                    // history header, history entries. The first row is absent when the flag is
                    // set.
                    versions.add(
                        0,
                        MainSearchAddressRoutePointAdapter.Item.SetPositionItem(SearchBuildingRouteMenuItem.SetOnMap)
                    )

                    if (!currentPositionAlreadySelectedFlag) {
                        versions.add(
                            0,
                            MainSearchAddressRoutePointAdapter.Item.SetPositionItem(
                                SearchBuildingRouteMenuItem.SetCurrentPosition
                            )
                        )
                    }

                    _adapter.submitList(versions)
                }
                is MainSearchAddressRoutePointState.SearchResultState -> {
                    // A non-empty result list is wrapped item by item into SearchResultItem rows,
                    // in the order the view model gave them.
                    val items = state.searchResults

                    _adapter.submitList(
                        if (state.searchResults.isEmpty()) _emptySearchItem
                        else persistentListOf<MainSearchAddressRoutePointAdapter.Item>().mutate { list ->
                            items.fold(items.create<Any>()) { previous, v ->
                                previous.add(list.add(MainSearchAddressRoutePointAdapter.Item.SearchResultItem(v)))
                            }
                        }
                    ) { }
                }
                // Same placeholders as a typed query, so the list looks the same whether the view
                // model or the input started the load.
                MainSearchAddressRoutePointState.InitLoadingSearchResult -> {
                    _adapter.submitList(_shimmerList)
                }
                // Clearing the search returns the list to favourites and history by asking the
                // view model to load them again.
                MainSearchAddressRoutePointState.SearchResultCleared -> {
                    _viewModel.dispatchAction(
                        MainSearchAddressRoutePointAction.LoadFavoritesAndHistory
                    )
                }
                // A failed search changes nothing on screen; whatever list is showing stays.
                MainSearchAddressRoutePointState.LoadingSearchResultFailed -> Unit
                is MainSearchAddressRoutePointState.SearchResultClicked -> {
                    // The destination is stamped onto the chosen address before it is sent, so the
                    // receiver can tell calendar requests apart.
                    state.result.destinationSearch = destinationSearch
                    val result =
                        SearchAddressRoutePointResult.SelectAddress(state.result)
                    // The result is serialised through the Bundler under the caller's key. The
                    // dialog closes at once after sending.
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                    )
                    dismiss()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume; a missing key dismisses here too.
        val requestKey = arguments?.let { arguments ->
            _bundler.fromBundle(object : TypeToken<String>() {}.type, arguments) as String?
        } ?: run {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        // Drops any result already stored under this key that has not yet been delivered.
        clearFragmentResult(requestKey)

        _binding.mainRoutePointSearchAddressInput.requestFocus()

        // The keyboard opens 300 ms after focus is set, giving the sheet time to appear.
        Ime.show().withDelay(300L).to(_binding.mainRoutePointSearchAddressInput)

        // Every adapter click stream below is throttled against repeated taps and resubscribed on
        // each resume. Search-result clicks do not finish the dialog here; they go through the
        // view model, which answers with SearchResultClicked.
        _adapter.onSearchedAddressItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { address ->
                _viewModel.dispatchAction(
                    MainSearchAddressRoutePointAction.OnSearchItemClick(address,
                        _binding.mainRoutePointSearchAddressInput.text.toString())
                )
            }
            .scopedByPause()

        _adapter.onCurrentPositionItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {

                // No address is attached; the receiver resolves the user's location itself.
                val result =
                    SearchAddressRoutePointResult.CurrentUserLocationAddress
                setFragmentResult(
                    requestKey,
                    _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                )
                dismiss()
            }
            .scopedByPause()

        _adapter.onSetOnMapItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {

                // Calendar requests get their own map result. Other requests get GoToMap with an
                // empty name.
                if (destinationSearch == SearchDestination.CALENDAR) {
                    val result =
                        SearchAddressRoutePointResult.GoToMapForCalendar
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                    )
                } else {
                    val result =
                        SearchAddressRoutePointResult.GoToMap("")
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                    )
                }

                dismiss()
            }
            .scopedByPause()

        // A favourite with missing or empty coordinates is ignored, and the dialog stays open.
        _adapter.onFavoritesItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->
                if (item.coordinates == null || item.coordinates!!.isEmpty()) {
                    return@subscribeBy
                }

                // Favourites carry only a name and coordinates, so description and id are empty
                // strings and distance is null.
                val address =
                    SearchAddress(
                        description = "",
                        name = item.name ?: "",
                        distance = null,
                        id = "",
                        coordinates = item.coordinates!!.let { coordinates ->
                            Coordinates(coordinates.latitude, coordinates.longitude)
                        }
                    )

                val result = SearchAddressRoutePointResult.SelectAddress(address)
                setFragmentResult(
                    requestKey,
                    _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                )
                dismiss()
            }
            .scopedByPause()

        // Sends the favourite's name, or an empty string if it has none, so the map screen can set
        // that place.
        _adapter.onFavoritesItemAddClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->

                val result = SearchAddressRoutePointResult.GoToMap(item.name ?: "")
                setFragmentResult(
                    requestKey,
                    _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                )
                dismiss()
            }
            .scopedByPause()

        _adapter.onHistoryItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { history ->
                // History entries without usable coordinates only fill the search input
                if (history.lat == null || history.lon == null || Coordinates(
                        history.lat!!,
                        history.lon!!
                    ).isEmpty()
                ) {
                    // Setting the text feeds the same input that typed queries use, without
                    // closing the dialog.
                    _binding.mainRoutePointSearchAddressInput.setText(history.query)
                    return@subscribeBy
                }

                // The history query text becomes the address name; coordinates come straight from
                // the entry.
                val address =
                    SearchAddress(
                        description = "",
                        name = history.query,
                        distance = null,
                        id = "",
                        coordinates = Coordinates(
                            history.lat!!,
                            history.lon!!
                        )
                    )
                val result = SearchAddressRoutePointResult.SelectAddress(address)
                setFragmentResult(
                    requestKey,
                    _bundler.intoBundle(object : TypeToken<SearchAddressRoutePointResult>() {}.type, result, Bundle())
                )
                dismiss()
            }
            .scopedByPause()
    }

    companion object {

        /**
         * The names are written to saved state and read back with valueOf, so renaming a constant
         * breaks restoring older saved state.
         */
        enum class SearchDestination {
            DEFAUILT, CALENDAR
        }

        /**
         * Only the request key is placed in arguments; the other values go into fields that
         * survive recreation only through onSaveInstanceState.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            currentPositionAlreadySelectedFlag: Boolean,
            defaultQuery: String = "",
            destinationSearch: SearchDestination = SearchDestination.DEFAUILT,
            bundler: Bundler
        ): MainSearchAddressRoutePointDialogFragment =
            MainSearchAddressRoutePointDialogFragment().apply {
                this.currentPositionAlreadySelectedFlag = currentPositionAlreadySelectedFlag
                this.defaultQuery = defaultQuery
                this.destinationSearch = destinationSearch
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }

        /**
         * Turns each result delivered to the receiver under requestKey into a typed
         * SearchAddressRoutePointResult. A Bundler failure is rethrown through
         * Exceptions.propagate, and a null result throws; either way the error ends the returned
         * Observable.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<SearchAddressRoutePointResult> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle(
                        object : TypeToken<SearchAddressRoutePointResult>() {}.type,
                        bundle
                    ) as SearchAddressRoutePointResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${SearchAddressRoutePointResult::class}`)."
                )
            }

        const val FAVORITES_OFFICE_COORDINATES_LAT =
            "favorites_office_coordinates_lat"

        const val FAVORITES_OFFICE_COORDINATES_LON =
            "favorites_office_coordinates_lon"

        const val FAVORITES_HOME_COORDINATES_LAT =
            "favorites_home_coordinates_lat"

        const val FAVORITES_HOME_COORDINATES_LON =
            "favorites_home_coordinates_lon"

        /**
         * Bundle keys used only by onSaveInstanceState and onCreate for the three fields that
         * create() sets.
         */
        private const val STATE_CURRENT_POSITION_SELECTED =
            "state_current_position_already_selected"

        private const val STATE_DEFAULT_QUERY =
            "state_default_query"

        private const val STATE_DESTINATION_SEARCH =
            "state_destination_search"
    }
}
