package ru.garratra.feature__main.ui.building_transport_route

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.Coordinates
import ru.garratra.core__android.click
import ru.garratra.core__android.gone
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardRouteAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.route.SortSettingsCardFragment
import ru.garratra.feature__main.ui.route.TimePickerCardFragment
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.search.dragndrop.DragAdapterCallback

class MainBuildingTransportRouteCardFragment :
    BaseCardsBottomSheetDialogFragment<MainBuildingTransportRouteCardFragmentBundler>(),
    DragAdapterCallback {

    private var _adapterRouters: MainBuildingTransportRouteCardRouteAdapter? = null
    private var currentSearchPosition: Int? = null
    private var forDisabled: Boolean = false
    private val _searchItems = MutableLiveData<MutableList<SearchItem>>()
    private val searchItems: LiveData<MutableList<SearchItem>> = _searchItems
    private lateinit var _requestCodeSearchAddress: String
    private lateinit var _routePoints: MutableList<Address>

    private fun insertSearchItem(name: String, coordinates: Coordinates) {
        insertRoutePoint(
            Address(
                name = name,
                coordinates = coordinates,
            )
        )
        // A null position replaces the first item (index 0), and any position other than -1
        // replaces the item at that index. Only -1, which the add-point button sets, appends a new
        // item to the end.
        if (currentSearchPosition == null || currentSearchPosition != -1) {
            searchItems.value?.let {
                it[currentSearchPosition ?: 0] = SearchItem(
                    query = name,
                    coordinates = coordinates
                )
            }
        } else {
            searchItems.value?.let {
                it.add(
                    SearchItem(
                        query = name,
                        coordinates = coordinates
                    )
                )
            }
        }
        // This marks the points as edited by the user before the items are re-published.
        _viewModel.isUserEditedRoutePoints.value = true
        updateSearchItems()
    }

    private fun showSearchAddressRoutePointDialog(searchPointIndex: Int, historyElement: SearchHistory?) {
        MainSearchAddressRoutePointDialogFragment.create(
            currentSearchAddress = _requestCodeSearchAddress,
            isCurrentLocationButtonVisible = isSearchItemElementPointsOnCurrentPosition(_searchItems.value?.get(
                if (searchPointIndex > 0) searchPointIndex - 1 else searchPointIndex)) ||
                    isSearchItemElementPointsOnCurrentPosition(_searchItems.value?.get(searchPointIndex)),
            typedText = historyElement?.query.orEmpty(),
            bundler = _bundler
        ).show(parentFragmentManager, null)
    }

    private fun setStateSearch(isSearch: Boolean) {
        setShimmerVisible(isSearch)
        binding.mainBuildingTransportRouteCardRecyclerViewRouters.visibility = if (isSearch) View.GONE else View.VISIBLE
    }

    // Intermediate points only (without start and end), joined with ';'
    private fun collectWayPoints(): String? {
        return ArrayList<String>().run {
            searchItems.value?.forEach {
                it.coordinates?.let { coordinates ->
                    if (it != searchItems.value?.first() && it != searchItems.value?.last()) {
                        add(coordinates.formatString())
                    }
                }
            }
            // One intermediate point is returned as is. Two or more are joined, e.g. "a;b". None
            // gives null. Items are compared with !=, so an intermediate item equal to the first
            // or last one is dropped too. Items without coordinates are skipped.
            if (this.size == 1) first()
            else if (this.size > 1) joinToString(";")
            else null
        }
    }

    private fun setListeners() {
        with(_viewModel) {
            transportParams.observe(viewLifecycleOwner) {
                val filters = when (val uiState = state.value) {
                    is MainBuildingTransportRouteCardState.MainState -> {
                        uiState.filters
                    }
                    else -> null
                }
                _viewModel.dispatchAction(
                    MainBuildingTransportRouteCardAction.SetupFilters(
                        RouteStepsUtils.initFilterCategories(it, filters, requireContext())
                    )
                )
            }
            routers.observe(this@MainBuildingTransportRouteCardFragment) {
                kotlin.runCatching {
                    val isEnabled = _viewModel.ecoParam.value ?: false
                    // The cast runs inside runCatching, so a list of another type is swallowed and
                    // the eco state is left unchanged. An empty list means no eco routes.
                    @Suppress("UNCHECKED_CAST")
                    val isHasEcoRoutes = (it as PersistentList<RouteResults.RouteResultItem>)
                        .find { item -> item.eco } != null && _viewModel.hasEcoResult.value != false
                    setEcoState(isEnabled, isHasEcoRoutes)
                }
            }
            attractionParam.observe(this@MainBuildingTransportRouteCardFragment) {
                updateFilters()
            }
            strictParam.observe(this@MainBuildingTransportRouteCardFragment) {
                updateFilters()
            }
            dateInfoParams.observe(this@MainBuildingTransportRouteCardFragment) {
                it?.let {
                    val startCoordinates = _searchItems.value?.first()?.coordinates
                    val endCoordinates = _searchItems.value?.last()?.coordinates

                    // Routes are requested only when both ends have coordinates. The time info is
                    // applied and saved either way.
                    if (startCoordinates != null && endCoordinates != null) {
                        setStateSearch(true)
                        _viewModel.loadRouters(
                            from = startCoordinates.formatString(),
                            to = endCoordinates.formatString(),
                            via = collectWayPoints(),
                            forDisabled = forDisabled,
                        )
                    }
                    setChangedTimeInfo(it)
                    saveTimePreferences()
                    updateFilters()
                }
            }

            currentSortingCriterion.observe(this@MainBuildingTransportRouteCardFragment) {
                loadRouters()
                setChangedSortedInfo()
                updateFilters()
            }

            currentLocation.observe(this@MainBuildingTransportRouteCardFragment) {
                // A location update resolves the address of the last route point, not of the new
                // location.
                _routePoints.lastOrNull()?.let {
                    _viewModel.getAddressFromCoordinates(it.coordinates)
                }
            }

            isChangedAllData.observe(this@MainBuildingTransportRouteCardFragment) {
                setChangedTimeInfo(_viewModel.dateInfoParams.value)
                if (it) {
                    loadRouters()
                }
            }

            // This is a second observer on routers, so both it and the eco-state observer run on
            // every emission.
            routers.observe(this@MainBuildingTransportRouteCardFragment){ routers ->
                setShimmerVisible(true)
                binding.mainBuildingTransportRouteCardRecyclerViewSearch.visibility = if (routers.isEmpty()) View.VISIBLE else View.GONE
                val filters = (state.value as? MainBuildingTransportRouteCardState.MainState)?.filters
                val filteredData = filters
                    ?.let { filters ->
                        _viewModel.applyFilters(filters)
                    }

                if (filters != null) {
                    // The error layout appears only when filters exist, at least one is enabled,
                    // and nothing passes them. Without filters, the error layout is left as it is.
                    if (filteredData.isNullOrEmpty() && filters.any { it.enabled }) {
                        showErrorLayout()
                    } else {
                        binding.routeErrorLayout.gone()
                    }
                }

                // Without filters, the adapter gets null rather than the raw route list.
                filteredData?.let(::initAdapter) ?: initAdapter(null)
                setStateSearch(false)
                _adapterRouters?.notifyDataSetChanged()
            }

            _searchItems.observe(this@MainBuildingTransportRouteCardFragment) {
                loadRouters()
                if (canBuildRoute()) {
                    maxWayPoints.value?.let { max ->
                        isExistWayAddPoint = it.count() < max
                        // The add-point row is toggled only while the search list is hidden.
                        if (binding.mainBuildingTransportRouteCardRecyclerViewSearch.visibility != View.VISIBLE) {
                            binding.mainBuildingTransportRouteCardAddPointContainer.visibility =
                                if (isExistWayAddPoint) View.VISIBLE else View.GONE
                        }
                    }
                    binding.mainBuildingTransportRouteCardBtnSwitchPointContainer.visibility =
                        if (it.filter { it.query.isNotBlank() }.size == 2) View.VISIBLE else View.GONE
                }
            }

            binding.viewRoutesActionBarRoutesPicer.click().subscribe {
                SortSettingsCardFragment.create(
                    _bundler, _viewModel,
                ).show(requireFragmentManager(), null)
            }

            binding.viewRoutesActionBarChangedTime.click().subscribe {
                TimePickerCardFragment.create(
                    _bundler,
                    _viewModel,
                ).show(requireFragmentManager(), null)
            }

            binding.mainBuildingTransportRouteCardAddPointContainer.click().subscribe {
                // -1 tells insertSearchItem to append rather than replace.
                currentSearchPosition = -1
                _searchItems.value?.let { searchItems ->
                    val hasCurrentLocationPosition = isSearchItemElementPointsOnCurrentPosition(searchItems.last())
                    MainSearchAddressRoutePointDialogFragment.create(
                        currentSearchAddress = _requestCodeSearchAddress,
                        isCurrentLocationButtonVisible = hasCurrentLocationPosition,
                        bundler = _bundler
                    ).show(requireFragmentManager(), null)
                }
            }

            // Swaps the start and end points in place
            binding.mainBuildingTransportRouteCardBtnSwitchPointContainer.setOnClickListener {
                searchItems.value?.let {
                    val lastItem = it.last()
                    // Only the first and last items trade places, and intermediate points keep
                    // their order. The list is changed in place, so the LiveData does not notify
                    // by itself.
                    it[it.lastIndex] = it[0]
                    it[0] = lastItem
                    updateSearchItems()
                }
            }

            with(binding.mainBuildingTransportRouteCardToolbar) {
                setNavigationOnClickListener {
                    dialog?.cancel()
                }
                setNavigationIcon(R.drawable.ic_close_header)
            }

            addressNameOnWay.observe(this@MainBuildingTransportRouteCardFragment) {
                // Only the first entry of the map is used. The point at that index keeps its
                // coordinates and takes the new name.
                _routePoints[it.keys.first()] = Address(_routePoints[it.keys.first()].coordinates, it.values.first())
                loadRouters(true, true)
            }
        }
    }

    companion object {
        private var isExistWayAddPoint = false
        private var dateInfoParams: DateParameters? = null
    }
}
