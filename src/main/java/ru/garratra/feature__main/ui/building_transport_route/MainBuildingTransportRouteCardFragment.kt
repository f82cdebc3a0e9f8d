package ru.garratra.feature__main.ui.building_transport_route

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.kodein.di.instance
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.Address
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardRouteAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardSearchListAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.search.dragndrop.DragAdapterCallback
import ru.garratra.utils.bundler.Bundler

class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(
    "building_transport_route",
    "main_building_transport_route_click_close",
    "main_building_transport_single_route_click_error_repeat"
), DragAdapterCallback {

    private val _repository: MainRepository by instance()

    private val _calendarRepository: CalendarRepository by instance()

    private val _bundler: Bundler by instance()

    private val _displayFormat: DisplayFormat by instance()

    private val _userDao: UserDao by instance()

    private val _router: Router by instance()

    private val _activeRentProvider: ActiveRentProvider by instance()

    private val _analyticManager: AnalyticManager by instance()

    private val _mapActionsRouter: MapActionsRouter by instance()

    private val commonCardsBinding: CommonCardsBottomSheetBinding by viewBinding(CommonCardsBottomSheetBinding::bind)

    /**
     * Binds the content layout found under this container id, while commonCardsBinding binds the
     * shared sheet root.
     */
    private val binding: MainBuildingTransportRouteCardContentBinding by viewBinding(
        MainBuildingTransportRouteCardContentBinding::bind,
        ru.garratra.feature__main.R.id.main__building_transport_route_card___main_container
    )

    private val _viewModel: MainBuildingTransportRouteViewModel by fragmentViewModel()

    /**
     * Request keys are the target class name plus a suffix; two keys share a class, so the suffix
     * alone keeps their results apart.
     */
    private val _requestCodeSearchAddress =
        MainSearchAddressRoutePointDialogFragment::class.qualifiedName + ":search_address_on_route"

    private val _requestCodeFavoritePlacesMapAddress =
        MainFavoritesPlaceMapAddressFragment::class.qualifiedName + ":MainFavoritesPlaceMapAddressFragment"

    private val _requestCodeSelectAddressFromMap =
        MainSearchAddressRoutePointDialogFragment::class.qualifiedName + ":select_address_from_map"

    private lateinit var _adapterRouters: MainBuildingTransportRouteCardRouteAdapter

    private val _filtersAdapter: MainBuildingTransportRouteCardFiltersAdapter by lazyGet {
        MainBuildingTransportRouteCardFiltersAdapter()
    }

    private val _searchAdapter: MainSearchAddressRoutePointAdapter by lazyGet {
        MainSearchAddressRoutePointAdapter(_displayFormat)
    }

    private lateinit var _searchListAdapter: MainBuildingTransportRouteCardSearchListAdapter

    private var forDisabled: Boolean = true

    private val _searchItems = MutableLiveData<List<SearchItem>>()

    /**
     * Read-only view of _searchItems so that only this fragment posts new lists.
     */
    val searchItems: LiveData<List<SearchItem>> = _searchItems

    private var _routePoints: List<Address> = ArrayList()

    /**
     * Stays NOT_FROM_THE_MAP unless set to IS_FROM_MAP_HERE or IS_FROM_MAP_FROM_HERE;
     * onViewStateRestored compares against it.
     */
    private var fromLocation: String = NOT_FROM_THE_MAP

    private var isFromMainMap: Boolean = false

    private var isFromOnWay: Boolean = false

    private var isFromMapPicker: Boolean = false

    private var isDefaultSettings: Boolean = false

    private var isSaveSettings: Boolean? = null

    private var currentSearchPosition: Int? = null

    private var isRestoredState = false

    private var calendarEventId: String? = null

    private var touchHelper: ItemTouchHelper? = null

    private var itemDecorationsSpace: Int = 0

    private var calendarUpdateAddress: Address? = null

    private var sharedPreferences: SharedPreferences? = null

    private var checkOnResumeAction: Boolean = false

    /**
     * Search items go to the shared storage object, not to outState, so they survive only while
     * the process lives.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        MainBuildingTransportRouteCardStorageState.setSearchItems(_searchItems.value)
        super.onSaveInstanceState(outState)
    }

    /**
     * onStop runs each time the sheet leaves the screen, so the stored snapshot of search items,
     * routes and date parameters is refreshed on every stop.
     */
    override fun onStop() {
        MainBuildingTransportRouteCardStorageState.run {
            setSearchItems(_searchItems.value)
            setRouters(_viewModel.routers.value)
            setDateInfoParams(_viewModel.dateInfoParams.value)
        }
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded and keep it from being dragged or collapsed
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // If the sheet container is not found, the listener returns and the dialog keeps the
            // default bottom sheet behavior.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog.behavior.isDraggable = false
            // With collapsing skipped, a programmatic hide goes straight from expanded to hidden.
            bottomSheetDialog.behavior.skipCollapsed = true
        }
        return dialog
    }

    /**
     * Fragment calls this on first creation too, with a null bundle, so isRestoredState turns true
     * on a fresh open unless fromLocation was changed from NOT_FROM_THE_MAP first.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (fromLocation == NOT_FROM_THE_MAP) {
            isRestoredState = true
        }
    }

    /**
     * The dialog exists only once the base onStart has run, so the outside-touch setting is
     * applied here; the back button can still cancel.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    companion object {

        const val IS_FROM_MAP_HERE = "is_from_map_here"

        const val NOT_FROM_THE_MAP = "not_from_the_map"

        const val IS_FROM_MAP_FROM_HERE = "is_from_map_from_here"

        private const val ARRIVAL_TIMESTAMP = "arrival_timestamp"

        private const val DEPARTURE_TIMESTAMP = "departure_timestamp"

        private const val DEPARTURE_ARRIVAL_TEXT = "departure_arrival_text"

        /**
         * Companion vars are shared by every instance of this fragment and outlive its recreation,
         * but are lost when the process dies.
         */
        private var isExistWayAddPoint: Boolean = true

        private var isDepartureDefaultParameters = true

        private var isArriveDefaultParameters = true

        private var departureTimeStamp: String = ""

        private var arrayTimeStamp: String = ""

        private var dateInfoParams: DateParameters? = null
    }
}
