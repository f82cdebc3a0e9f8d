package ru.garratra.feature__main.ui.building_transport_route

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.Address
import ru.garratra.core.orEmptyList
import ru.garratra.core__android.gone
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.utils.CalendarUtils
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.feature__main.utils.Utils
import ru.garratra.search.dragndrop.DragAdapterCallback
import ru.garratra.utils.bundler.Bundler

class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(),
    DragAdapterCallback {

    private var _routePoints: MutableList<Address> = mutableListOf()
    private var fromLocation = ""
    private var isFromMapPicker = false
    private var isFromOnWay = false
    private var isFromMainMap = false
    private val _searchItems = MutableLiveData<MutableList<SearchItem>>()
    private var itemDecorationsSpace = 0
    private var calendarUpdateAddress: Address? = null

    private fun setShimmerVisible(isVisible: Boolean) {
        with(binding) {
            shimmerCardContainer.isVisible = isVisible
            mainContent.isVisible = !isVisible
        }
    }

    private fun setEcoState(ecoEnable: Boolean, hasEcoRoutes: Boolean) {
        with(binding) {
            if (ecoEnable) {
                // Top padding is 16dp when the eco block is enabled and 76dp otherwise; bottom
                // padding is 16dp in both cases.
                mainBuildingTransportRouteCardRecyclerViewRouters.setPadding(
                    0,
                    Utils.dp2px(resources, 16f).toInt(),
                    0,
                    Utils.dp2px(resources, 16f).toInt()
                )
            } else {
                mainBuildingTransportRouteCardRecyclerViewRouters.setPadding(
                    0,
                    Utils.dp2px(resources, 76f).toInt(),
                    0,
                    Utils.dp2px(resources, 16f).toInt()
                )
            }
            ecoInfoContainer.isVisible = ecoEnable
            // Background, icon and text all switch together on hasEcoRoutes.
            ecoInfoContainer.setBackgroundResource(if (hasEcoRoutes) R.drawable.green_stroke_corner_eco else R.drawable.gray_stroke_corner_eco)
            icEco.setImageResource(if (hasEcoRoutes) R.drawable.ic_eco_leaf else R.drawable.ic_gray_leaf_24x24)
            ecoText.text =
                if (hasEcoRoutes) getString(R.string.eco_info_notification) else getString(R.string.eco_info_not_found)
        }
    }

    private fun initialFilters() {
        val filledPoints = _routePoints.count { it.name.isNotBlank() }
        // Filters are set up only once at least two points have a non-blank name; with fewer,
        // nothing below runs and itemDecorationsSpace stays unchanged.
        if (filledPoints < 2) return
        viewModel.dispatchAction(
            MainBuildingTransportRouteCardAction.SetupFilters(
                RouteStepsUtils.initFilterCategories(
                    oldFilters = viewModel.transportParams.value.orEmptyList(),
                    slug = null,
                    context = requireContext()
                )
            )
        )
        setToolbarCollapseMode(true)
        with(binding) {
            mainBuildingTransportRouteCardFilters.adapter = filtersAdapter
            // The spacing decoration is added only on the first setup
            if (itemDecorationsSpace == 0) {
                mainBuildingTransportRouteCardFilters.addItemDecoration(
                    SpacingItemDecoration.horizontalSpace(
                        Dimension.dp(4f)
                    )
                )
            }
            mainBuildingTransportRouteCardRecyclerViewSearch.gone()

            sequenceOf(
                mainBuildingTransportRouteCardAddPointContainer,
                mainBuildingTransportRouteCardRecyclerViewRouters,
                mainBuildingTransportRouteCardFilters,
                routeTabsLinearLayout
            ).forEach {
                it.visible()
            }
            // Counts completed setups so the spacing decoration above is added once, however often
            // initialFilters runs again.
            itemDecorationsSpace++
        }
    }

    private fun prefillSearchItemsFromRoutePointsIfNeeded() {
        // Prefill happens only for the exact "not_from_the_map" value and when none of the
        // map-origin flags is set.
        if (fromLocation != "not_from_the_map") return
        if (isFromMainMap || isFromMapPicker || isFromOnWay) return
        if (_routePoints.isEmpty()) return

        // The LiveData's current list is edited in place, and reassigning it below is what
        // notifies observers.
        val nextItems = _searchItems.value ?: mutableListOf()

        // Guarantees indices 0 and 1 exist before the single-point branch writes to them.
        if (nextItems.isEmpty()) {
            nextItems.add(SearchItem(pinText = ""))
            nextItems.add(SearchItem(pinText = ""))
        } else if (nextItems.size == 1) {
            nextItems.add(SearchItem(pinText = ""))
        }

        // A single point fills the second slot; the first keeps its pin text but loses its
        // location. With one point the list is [item0 without location, point].
        if (_routePoints.size == 1) {
            val onlyPoint = _routePoints.first()
            nextItems[0] = nextItems[0].copy(location = null)
            nextItems[1] = SearchItem(
                pinText = onlyPoint.name,
                location = onlyPoint.coordinates
            )
            _searchItems.value = nextItems
            return
        }

        // Existing positions are overwritten and extra points are appended; items past the last
        // point are kept. Three items and two points leave the third item unchanged.
        _routePoints.forEachIndexed { index, point ->
            val item = SearchItem(
                pinText = point.name,
                location = point.coordinates
            )
            if (index < nextItems.size) {
                nextItems[index] = item
            } else {
                nextItems.add(item)
            }
        }
        _searchItems.value = nextItems
    }

    override fun onCancel(dialog: DialogInterface) {
        // The date parameters are cleared before the base cancel handling and dismissAction run.
        viewModel.dateInfoParams.postValue(null)
        super.onCancel(dialog)
        dismissAction()
    }

    override fun dismiss() {
        // Route points are cleared before the base dismiss.
        _routePoints.clear()
        activeRentProvider.checkAllRent()
        super.dismiss()
    }

    private fun updateCalendarData() {
        calendarUpdateAddress?.let {
            CalendarUtils(requireActivity(), calendarRepository, router).getCalendarEvents {
                // The calendar address is set only when the returned event has a non-null id.
                if (it?.id != null) {
                    viewModel.setCalendarAddress(
                        it.id!!,
                        calendarUpdateAddress!!.name,
                        calendarUpdateAddress!!.coordinates
                    )
                }
            }
        }
    }

    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String,
            routePoints: List<Address>,
            fromLocation: String,
            isFromMapPicker: Boolean = false,
            isFromOnWay: Boolean,
            isFromMainMap: Boolean,
            filters: PersistentList<FilterCategory>?,
            bundler: Bundler,
            previousRouteId: String? = null,
            restoreRouteSearchPointPosition: Int? = null,
            calendarUpdateAddress: Address? = null
        ) =
            MainBuildingTransportRouteCardFragment().apply {
                // These are plain fields, not part of arguments; only the request below goes into
                // the bundle.
                this.fromLocation = fromLocation
                this.isFromOnWay = isFromOnWay
                this.isFromMapPicker = isFromMapPicker
                this.isFromMainMap = isFromMainMap
                this.calendarUpdateAddress = calendarUpdateAddress
                arguments = bundler.intoBundle(
                    object : TypeToken<MainBuildTransportRouteRequest>() {}.type, MainBuildTransportRouteRequest(
                        requestKey = requestKey,
                        routePoints = routePoints,
                        filters = filters,
                        previousRouteId = previousRouteId,
                        restoreRouteSearchPointPosition = restoreRouteSearchPointPosition
                    ),
                    Bundle()
                )
            }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<BuildTransportRouteResult> =
            receiver.onFragmentResult(requestKey).map(bundler::fromBundle)

        /**
         * Companion fields are shared by every instance of this fragment, not per card.
         */
        var dateInfoParams: DateParameters? = null
        var isDepartureDefaultParameters: Boolean = false
        var isArriveDefaultParameters : Boolean = false
        var departureTimeStamp: String = ""
        var arrayTimeStamp: String = ""
        var isExistWayAddPoint= false
        /**
         * Resets both default flags to true, unlike their false initializers; isExistWayAddPoint
         * is left untouched.
         */
        fun clearTimeInfo() {
            dateInfoParams = null
            isDepartureDefaultParameters = true
            isArriveDefaultParameters = true
            departureTimeStamp = ""
            arrayTimeStamp = ""
        }
    }
}
