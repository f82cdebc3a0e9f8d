package ru.garratra.feature__main.ui.building_transport_route

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.Address
import ru.garratra.core.orTrue
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardRouteAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardSearchListAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.utils.CalendarUtils
import ru.garratra.search.dragndrop.DragAdapterCallback

// Route card fragment: calendar event handling, the error layout, the app bar behaviour,
// the route adapters and the search list.
class MainBuildingTransportRouteCardFragment: BaseCardsBottomSheetDialogFragment(), DragAdapterCallback {

    companion object {
        /**
         * This lives in the companion, so every instance of this fragment shares it and it
         * outlives any single fragment. It is read when deciding isTime below.
         */
        private var dateInfoParams: DateParameters? = null
    }

    private var _adapterRouters: MainBuildingTransportRouteCardRouteAdapter? = null
    private var _searchListAdapter: MainBuildingTransportRouteCardSearchListAdapter? = null

    private lateinit var _requestCodeSearchAddress: String

    private var calendarEventId: String? = null

    private lateinit var _routePoints: MutableList<Address>
    private lateinit var _searchItems: MutableLiveData<MutableList<SearchItem>>
    private lateinit var searchItems: LiveData<MutableList<SearchItem>>

    private var currentSearchPosition: Int? = null

    // Adds the calendar event item on top of the search list and restores the route state.
    private fun showCalendarEvent(
        list: MutableList<MainSearchAddressRoutePointAdapter.Item>,
        request: MainBuildTransportRouteRequest,
        calendarUtils: CalendarUtils,
        data: CalendarEventData?
    ) {
        if (data != null) {
            calendarEventId = data.id
            list.add(
                0,
                MainSearchAddressRoutePointAdapter.Item.CalendarEventItem("${data.time}  \u00b7  ${data.title}", data.address)
            )
            // Scoped to pause, so these subscriptions end on pause and are created again on each
            // call.
            _searchAdapter.onCalendarEventDeleteItemClick.throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        calendarEventId = null
                        list.removeAt(0)
                        _searchAdapter.submitList(list)
                        _searchAdapter.notifyItemRemoved(0)
                        data.externalId?.let { calendarUtils.setEventDisable(it) }
                    }
                ).scopedByPause()
            _searchAdapter.onCalendarEventItemClick.throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        data.coordinates?.let { coordinates ->
                            if (!coordinates.isEmpty()) {
                                // indexOfFirst yields -1 when every slot already has coordinates.
                                // The 0 fallback applies only when the list itself is null.
                                currentSearchPosition = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                                _routePoints.add(Address(coordinates, data.address ?: ""))
                                // -1 means no empty slot is left, so the event's address is
                                // appended as a new point instead of overwriting one.
                                if (currentSearchPosition != -1) {
                                    searchItems.value?.set(
                                        currentSearchPosition ?: 0,
                                        SearchItem(data.address ?: "", coordinates = coordinates)
                                    )
                                } else {
                                    searchItems.value?.add(SearchItem(data.address ?: "", coordinates = coordinates))
                                }
                                updateSearchItems()
                            }
                        } ?: run {
                            // No coordinates in the event: let the user pick the point by its address
                            currentSearchPosition = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                            MainSearchAddressRoutePointDialogFragment.create(
                                _requestCodeSearchAddress,
                                true,
                                data.address ?: "",
                                MainSearchAddressRoutePointDialogFragment.Companion.SearchDestination.CALENDAR,
                                _bundler
                            ).show(parentFragmentManager, null)
                        }
                    }
                ).scopedByPause()
        }
        // The list is submitted even without an event, so the adapter always receives the current
        // items.
        _searchAdapter.submitList(list)
        _viewModel.setMainState(request, request.filters, request.routePoints.toMutableList(), false)
    }

    private fun showErrorLayout(isServerError: Boolean = false) {
        // The error view replaces both lists rather than overlaying them.
        visible(binding.routeErrorLayout)
        gone(binding.mainBuildingTransportRouteCardRecyclerViewRouters)
        gone(binding.mainBuildingTransportRouteCardRecyclerViewSearch)

        if (isServerError) {
            binding.routeErrorImage.setImageResource(R.drawable.ic_route_server_error_48x48)
            binding.routeErrorTitle.text = getString(R.string.route_server_error)
        } else {
            binding.routeErrorImage.setImageResource(R.drawable.ic_route_not_result_48x48)
            binding.routeErrorTitle.text = getString(R.string.route_building_error)
        }
    }

    private fun setToolbarCollapseMode(shouldCollapse: Boolean) {
        val layoutParams = binding.mainBuildingTransportRouteCardCollapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        layoutParams?.scrollFlags = if (shouldCollapse) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            // Without SCROLL_FLAG_SCROLL the other flags have no effect, so the collapsing toolbar
            // stays fixed.
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        }
    }

    private fun setupAppBarBehavior() {
        val params = binding.mainBuildingTransportRouteCardAppBar.layoutParams as CoordinatorLayout.LayoutParams
        // Reuses the existing behavior if there is one. Otherwise it installs a new one, so the
        // drag callback always has a target.
        val behavior = (params.behavior as? AppBarLayout.Behavior) ?: AppBarLayout.Behavior().also { params.behavior = it }

        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            // The app bar cannot be dragged directly. It moves only with the nested scroll.
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    private fun initAdapter(data: PersistentList<Any>? = null) {
        // These are read once per adapter creation. Later date changes are not reflected until
        // initAdapter runs again.
        val arriveTimestamp = _viewModel.dateInfoParams.value?.arriveTimestamp
        val departureTimestamp = _viewModel.dateInfoParams.value?.departureTimeStamp
        _adapterRouters = MainBuildingTransportRouteCardRouteAdapter(
            data ?: _viewModel.routers.value,
            _viewModel.hasEcoResult.value ?: false,
            _displayFormat,
            _viewModel.strictParam.value.orTrue(),
            arriveTimestamp.isNullOrBlank() && departureTimestamp.isNullOrBlank()
        )

        _adapterRouters?.onCarItemClickRoute?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { scooterRouteType ->
                    val builder = persistentListOf<Address>().builder()
                    _searchItems.value?.mapNotNull { it.coordinates?.let { c -> builder.add(Address(c,it.query)) } } ?: emptyList()

                    _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.CarRouteClick(scooterRouteType, builder.build().toMutableList()))
                }
            )?.scopedByDestroy()
        _adapterRouters?.onItemClickRoute?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onNext = { routeWay ->
                val builder2 = persistentListOf<Address>().builder()
                _searchItems.value?.mapNotNull { it.coordinates?.let { c -> builder2.add(Address(c,it.query)) } } ?: emptyList()
                 _viewModel.dispatchAction(
                    MainBuildingTransportRouteCardAction.SingleRouteClick(
                        routeWay,
                        builder2.build().toMutableList(),
                        isTime = !(arriveTimestamp.isNullOrBlank() && departureTimestamp.isNullOrBlank() && dateInfoParams?.arriveTimestamp.isNullOrBlank() && dateInfoParams?.departureTimeStamp.isNullOrBlank())
                    )
                )
            }
        )?.scopedByDestroy()
        _adapterRouters?.onAddTaxiItemClick?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onNext = { results ->
                val build  = persistentListOf<Address>().builder()
                _searchItems.value?.mapNotNull { it.coordinates?.let { c -> build.add(Address(c,it.query)) } }
                 _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.TaxiRouteClick(results, build.build().toMutableList()))
            }
        )?.scopedByDestroy()
        binding.mainBuildingTransportRouteCardRecyclerViewRouters.adapter =
            _adapterRouters
    }

    private fun setDefaultSearchList() {
        // Two empty slots, which the calendar handler fills in order by the first missing
        // coordinates.
        _searchItems.value = mutableListOf(
            SearchItem(""),
            SearchItem("")
        )
    }

    internal fun updateSearchItems() {
        // postValue delivers on the main thread later, so observers see the list after the adapter
        // has already been told to refresh.
        _searchItems.postValue(searchItems.value)
        _searchListAdapter?.notifyDataSetChanged()
    }
}
