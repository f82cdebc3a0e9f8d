package ru.garratra.feature__main.ui.building_transport_route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garratra.base.R
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.search.dragndrop.DragAdapterCallback

class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(), DragAdapterCallback {

    private var fromLocation: String? = null
    private var _routePoints: List<Address> = MainBuildingTransportRouteCardStorageState.routePoints
    private var isFromMapPicker: Boolean = false
    private var isFromOnWay: Boolean = false
    private var forDisabled: Boolean = false

    private val _searchItems = MutableLiveData<MutableList<SearchItem>>()
    private val searchItems: LiveData<MutableList<SearchItem>> = _searchItems

    /**
     * Fills the search items from the route points or the point picked on the map
     * and requests the routes once both the start and the end have coordinates.
     */
    private fun loadRouters(isStartLoadRouters: Boolean, isLoadedData: Boolean) {
        // With no named route point nothing is filled or requested, and initialFilters is skipped
        // too.
        if (_routePoints.count { it.name.isNotBlank() } < 1) {
            return
        }
        if (!canBuildRoute()) {
            // When a route can't be built yet, route building is set up once at least two items
            // have coordinates; routes are never requested on this path.
            if ((_searchItems.value?.count { it.coordinates != null } ?: 0) >= 2) {
                get_viewModel().dispatchAction(MainBuildingTransportRouteCardAction.SetupRouteBuilding)
            }
            return
        }
        if (isStartLoadRouters) {
            when {
                // The map picker wins over the on-way flag only before data is loaded; once
                // loaded, the on-way branch is checked instead.
                isFromMapPicker && !isLoadedData -> {
                    // getOrNull skips a missing route point, but set still requires the list to
                    // already hold slots 0 and 1.
                    for (i in 0..1) {
                        _routePoints.getOrNull(i)?.let { address ->
                            _searchItems.value?.set(
                                i,
                                SearchItem(
                                    query = address.name,
                                    coordinates = address.coordinates
                                )
                            )
                        }
                    }
                    // Stops after the first two are appended only while the list has fewer than 3
                    // items, so a later call does not add them twice. Example: 4 route points and
                    // 2 items give 4 items.
                    if (_searchItems.value!!.count() < 3) {
                        for (i in 2..<_routePoints.count()) {
                            _searchItems.value?.add(
                                SearchItem(
                                    query = _routePoints[i].name,
                                    coordinates = _routePoints[i].coordinates
                                )
                            )
                        }
                    }
                    // The items are changed in place, which does not notify LiveData observers by
                    // itself.
                    updateSearchItems()
                }
                isFromOnWay -> {
                    // Needs at least two route points, since index 1 is read directly.
                    if (isLoadedData) {
                        _searchItems.value?.set(
                            0,
                            SearchItem(
                                query = _routePoints.first().name,
                                coordinates = _routePoints.first().coordinates
                            )
                        )
                        _searchItems.value?.set(
                            1,
                            SearchItem(
                                query = _routePoints[1].name,
                                coordinates = _routePoints[1].coordinates
                            )
                        )
                        if (_searchItems.value!!.count() < 3) {
                            for (i in 2..<_routePoints.count()) {
                                _searchItems.value?.add(
                                    SearchItem(
                                        query = _routePoints[i].name,
                                        coordinates = _routePoints[i].coordinates
                                    )
                                )
                            }
                        }
                        updateSearchItems()
                    }
                }

                // A null value does not match, so this branch runs only when the flag is
                // explicitly false.
                get_viewModel().isUserEditedRoutePoints.value == false -> {
                    val coordinateFromMap = get_viewModel().coordinateFromMap.value
                    coordinateFromMap?.let {
                        val currentLocation = get_viewModel().currentLocation.value
                        // The map point fills the end named by fromLocation; the other end takes
                        // the current location, or is cleared when it is unknown.
                        when (fromLocation) {
                            ROUTE_POINT_FROM_MAP -> {
                                if (currentLocation != null) {
                                    _searchItems.value?.first()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = getString(R.string.user_location)
                                        coordinates = Coordinates(
                                            currentLocation.latitude,
                                            currentLocation.longitude
                                        )
                                    }
                                } else {
                                    _searchItems.value?.first()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = ""
                                        coordinates = null
                                    }
                                }
                                updateSearchItems()
                            }

                            ROUTE_POINT_TO_MAP -> {
                                if (currentLocation != null) {
                                    _searchItems.value?.first()?.apply {
                                        query = getString(R.string.user_location)
                                        coordinates = Coordinates(
                                            currentLocation.latitude,
                                            currentLocation.longitude
                                        )
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                } else {
                                    _searchItems.value?.first()?.apply {
                                        query = ""
                                        coordinates = null
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                }
                                updateSearchItems()
                            }

                            else -> {
                                // Restores stored items: a two-item list is first padded with
                                // blank items up to the stored count (once, since the size is no
                                // longer 2 afterwards), and then only blank or coordinate-less
                                // slots take the stored values. Example: 3 stored items and 2
                                // current ones gives one blank item added, then slot 2 filled.
                                MainBuildingTransportRouteCardStorageState.searchItems?.forEachIndexed { index, item ->
                                    if (_searchItems.value?.size == 2) {
                                        for (i in 2..<MainBuildingTransportRouteCardStorageState.searchItems!!.count()) {
                                            _searchItems.value?.add(
                                                SearchItem(
                                                    query = ""
                                                )
                                            )
                                        }
                                    }
                                    _searchItems.value?.get(index)?.let {
                                        if (it.query.isBlank() || it.coordinates == null) {
                                            it.query = item.query
                                            it.coordinates = item.coordinates
                                        }
                                    }
                                }
                                updateSearchItems()
                            }
                        }
                    }
                }
            }
        }
        // The first item is the origin and the last is the destination; items between them are
        // passed as way points.
        initialFilters()
        val fromPoint = _searchItems.value?.first()?.coordinates
        val toPoint = _searchItems.value?.last()?.coordinates
        // Routes are requested only when both ends have coordinates and no load is running; the
        // flag is set before the call, so repeated calls start no second request.
        if ((fromPoint == null || toPoint == null).not() && get_viewModel().isLoadData.not()) {
            setStateSearch(true)
            get_viewModel().isLoadData = true
            get_viewModel().loadRouters(
                fromPoint?.formatString().orEmpty(),
                toPoint?.formatString().orEmpty(),
                collectWayPoints(),
                forDisabled
            )
        }
    }

    companion object {

        /**
         * Values of fromLocation that select which end takes the map coordinate.
         */
        const val ROUTE_POINT_FROM_MAP = "is_from_map_from_here"
        const val ROUTE_POINT_TO_MAP = "is_from_map_here"
    }

}
