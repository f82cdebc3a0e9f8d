/*
 * Holds the state of the transport route card: a set of LiveData fields for parameters, results
 * and flags, plus a card state kept in mutableState. Card actions from actionsSubject are turned
 * into state transitions in actions, while loading work is started as viewModelScope coroutines.
 * loadRouters works out departure and arrival timestamps and hands them to loadRoutersLaunchSafe.
 * applyFilters narrows the mixed routers list by the disabled categories. Organisation lists are
 * merged into integrationChangedParams and turned into id strings by carSharingIds and
 * scooterOrganisationIds.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.data.repository.SearchRepository
import ru.garratra.feature__main.data.repository.TaxiRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import kotlin.reflect.KClass

/**
 * Repositories and several flags are internal, so module-level helpers that receive this view
 * model, such as LoadTaxiCoroutine and GetAddressFromCoordinatesSearch, can use them.
 */
class MainBuildingTransportRouteViewModel constructor(
    internal val _transportRepository: TransportRepository,
    internal val _repository: MainRepository,
    internal val _calendarRepository: CalendarRepository,
    internal val _favoritePlaceRepository: FavoritePlaceRepository,
    internal val _routeRepository: RouteRepository,
    internal val _searchRepository: SearchRepository,
    internal val _taxiRepository: TaxiRepository,
) : BaseStateViewModel<MainBuildingTransportRouteCardState, MainBuildingTransportRouteCardAction>(MainBuildingTransportRouteCardState.Idle) {

    /**
     * Mixed result list; applyFilters handles only RouteResults.RouteResultItem and TaxiResults
     * elements and drops any other element whenever a filter is enabled.
     */
    val routers = MutableLiveData<PersistentList<Any>>()
    val maxWayPoints = MutableLiveData<Int>()
    val isChangedAllData = MutableLiveData(false)
    /**
     * Records which organisation kind was refreshed last; it is set after a car sharing or scooter
     * load completes.
     */
    val onTransportOrganisationDataChanged = MutableLiveData<KClass<out RouteOrganisation>?>(null)
    val dateInfoParams = MutableLiveData<DateParameters>()
    /**
     * Whether this list contains Carsharing or Scooter decides if carSharingIds or
     * scooterOrganisationIds return any ids at all.
     */
    val transportParams = MutableLiveData<PersistentList<RouteParam.RouteParamType>>(persistentListOf())
    val ecoParam = MutableLiveData(false)
    val hasEcoResult = MutableLiveData(false)
    val strictParam = MutableLiveData(true)
    /**
     * Holds organisations of several kinds in one list; each loader replaces only the entries of
     * its own kind.
     */
    val integrationChangedParams = MutableLiveData<PersistentList<RouteOrganisation>>()
    val filters = MutableLiveData<List<FilterCategory>>()
    val attractionParam = MutableLiveData(true)
    var isStartSession = true
    var isSaveSettings = true
    var coordinateFromMap = MutableLiveData<SearchItem?>(null)
    var currentLocation = MutableLiveData<Coordinates?>()
    val addressNameOnWay = MutableLiveData<Map<Int, String>>()
    /**
     * Takes one of the CRITERION_ constants from the companion object and starts at
     * CRITERION_TIME.
     */
    var currentSortingCriterion = MutableLiveData<String>(CRITERION_TIME)
    var departureArrivalText: String? = null
    var isLoadData: Boolean = false
    /**
     * Mutable backing for isStateNotFound; loadRouters resets it to false before each load.
     */
    internal val _isStateNotFound: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isStateNotFound: LiveData<Boolean> = _isStateNotFound
    var previousRouteId: String? = null
    val isUserEditedRoutePoints = MutableLiveData(false)
    var notResultAnchor = false
    /**
     * Epoch milliseconds as a string; loadRouters parses it with toLong and drops it once it is in
     * the past.
     */
    var savedDepartAtTimeStamp: String? = null
    var savedArriveByTimeStamp: String? = null
    /**
     * While true, further loadRouters calls return immediately without touching state.
     */
    internal var isRouteLoading = false

    /**
     * Each action becomes an inner Flowable that writes mutableState. Because of switchMap, a
     * newer action unsubscribes from the inner Flowable of the previous one. Branches that use
     * ofType(MainState) emit nothing when the current state is not MainState, so that action is
     * ignored.
     */
    override val actions: Flowable<out Any> get() {
        return actionsSubject.switchMap { action ->
            when (action) {
                is MainBuildingTransportRouteCardAction.SetupWayPoints -> {
                    // The coroutine is only launched here, so the state emitted is the one before
                    // way points and route params are loaded.
                    setupWayPoints()
                    return@switchMap Flowable.just(mutableState.value).ofType(Any::class.java)
                }

                is MainBuildingTransportRouteCardAction.SetupRouteBuilding -> {
                    // fromCallable delays the state write until the inner Flowable is subscribed.
                    Flowable.fromCallable { mutableState.value = MainBuildingTransportRouteCardState.InitRouteBuildingState }
                }

                is MainBuildingTransportRouteCardAction.AddAddressClick -> Flowable.just(
                    mutableState.value
                )
                    .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToSearchState()
                    }

                is MainBuildingTransportRouteCardAction.LoadRoutes -> {
                    Flowable.fromCallable { mutableState.value = MainBuildingTransportRouteCardState.Loading(action.filters)}
                }

                is MainBuildingTransportRouteCardAction.SetupFilters -> Flowable.just(
                    mutableState.value
                )
                    .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                    .map {
                        // Keeps the current main state inside SetFilters, with shouldReload
                        // cleared.
                        mutableState.value = MainBuildingTransportRouteCardState.SetFilters(
                            action.categories,
                            it.copy(shouldReload = false)
                        )
                    }

                is MainBuildingTransportRouteCardAction.SingleRouteClick -> Flowable.just(
                    mutableState.value
                )
                    .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                    .map {
                        // strictParam falls back to true when it has no value yet.
                        mutableState.value = it.goToSingleRoute(action.routeResult, action.routePoints, action.exitEstimate, strictParam.value ?: true)
                    }

                is MainBuildingTransportRouteCardAction.CarRouteClick -> Flowable.just(
                    mutableState.value
                )
                    .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToCarRouteState(action.carResults, action.routePoints)
                    }

                is MainBuildingTransportRouteCardAction.TaxiRouteClick -> Flowable.just(
                    mutableState.value
                )
                    .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToTaxiRouteState(action.taxiResults, action.routePoints)
                    }

                is MainBuildingTransportRouteCardAction.BackToMainState -> {
                    // Restores exactly the main state carried by the action.
                    Flowable.fromCallable {  mutableState.value = action.mainState }
                }
            }
        }
    }

    /**
     * Writes the state directly, without going through the actions stream; shouldReload defaults
     * to true.
     */
    fun setMainState(
        request: MainBuildTransportRouteRequest,
        filters: PersistentList<FilterCategory>?,
        routePoints: List<Address>,
        shouldReload: Boolean = true,
    ) {
        mutableState.value =
            MainBuildingTransportRouteCardState.MainState(request, routePoints, filters, shouldReload)
    }

    fun loadRouters(startPoint: String,finishPoint: String,wayPoints: String? = null,forDisabled: Boolean) {
        if (isRouteLoading) return
        isRouteLoading = true
    val currentState = mutableState.value
    // After a failed load, the wrapped main state, if there is one, is put back before the new
    // load starts.
    if (currentState is MainBuildingTransportRouteCardState.LoadingRouteResultsFailed) {
        currentState.mainState?.let { mutableState.value = it }
    }
    // postValue delivers false asynchronously, so observers may see it after the lines below have
    // run.
    _isStateNotFound.postValue(false)

    // The saved departure time is used only when the departure parameters are absent or default
    // and the fragment flag also says default.
    val departureTimeStamp = if (dateInfoParams.value?.departureParameters?.isDefaultParameters != false &&
        MainBuildingTransportRouteCardFragment.isDepartureDefaultParameters) {
        // Сохранённое время отправления, оставшееся в прошлом, не используется
        val notNullTimeStamp = savedDepartAtTimeStamp?.toLong() ?: 0L
        // A null saved value becomes 0, which is always in the past, so null is chosen; a saved
        // value of 1000 is dropped for the same reason.
        if(notNullTimeStamp >= System.currentTimeMillis()){
            savedDepartAtTimeStamp
        }else{
            null
        }
    } else {
        // Explicitly chosen, non-default departure parameters win; otherwise the fragment's static
        // timestamp is used.
        if (dateInfoParams.value?.departureParameters != null && dateInfoParams.value?.departureParameters?.isDefaultParameters == false) {
            dateInfoParams.value?.departureTimeStamp
        } else {
            MainBuildingTransportRouteCardFragment.departureTimeStamp
        }
    }

    // Chosen the same way as the departure time, except that the saved arrival time is not
    // compared with the current time.
    val arrayTimeStamp = if (dateInfoParams.value?.arriveParameters?.isDefaultParameters != false &&
        MainBuildingTransportRouteCardFragment.isArriveDefaultParameters) {
        savedArriveByTimeStamp
    } else {
        if (dateInfoParams.value != null && dateInfoParams.value?.arriveParameters?.isDefaultParameters == false) {
            dateInfoParams.value?.arriveTimestamp
        } else {
            MainBuildingTransportRouteCardFragment.arrayTimeStamp
        }
    }
    // Null way points or timestamps reach the loader as empty strings, and failures go to
    // RoutersExceptionHandler.
    viewModelScope.launch(RoutersExceptionHandler(viewModelScope, "loadRouters", this@MainBuildingTransportRouteViewModel)) {
        // Loads, sorts and posts the routes (and taxi when asked); see loadRoutersLaunchSafe.
        loadRoutersLaunchSafe(
            this@MainBuildingTransportRouteViewModel,
            startPoint,
            finishPoint,
            wayPoints.orEmpty(),
            departureTimeStamp.orEmpty(),
            arrayTimeStamp.orEmpty(),
            forDisabled
        )
    }
}


    /**
     * Collects the step and result classes hidden by disabled categories and filters only when at
     * least one category is enabled. If all categories are disabled or the list is empty,
     * routers.value is returned unchanged and may be null. Example: with Метро disabled and Такси
     * enabled, routes containing a subway or MCD train step are removed while taxi results stay.
     */
    fun applyFilters(filters: PersistentList<FilterCategory>): PersistentList<Any>? {
        var filteredResults = routers.value
        val disabledRouteTypes = setOf("foot", "car")
        // Классы шагов и результатов, скрываемых отключёнными фильтрами
        val filtersSet = persistentListOf<KClass<out Any>>().builder().apply {
            // The map runs only for the side effect of add; "Речной" and unknown names add
            // nothing.
            val typesList = filters.filter { !it.enabled }.map {
                when (it.name) {
                    "Метро" -> {
                        add(RouteResults.RouteResultItem.RouteStep.SubwayRouteStep::class)
                        add(RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep::class)
                    }

                    "Велосипед" -> add(RouteResults.RouteResultItem.RouteStep.BicycleRouteStep::class)
                    "Самокат" -> add(RouteResults.RouteResultItem.RouteStep.ScooterRouteStep::class)
                    "Наземный" -> add(RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep::class)
                    "Аренда автомобилей" -> add(RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep::class)
                    "Такси" -> {
                        add(TaxiResults::class)
                        add(RouteResults.RouteResultItem.RouteStep.TaxiRouteStep::class)
                    }
                    "Речной" -> null
                    else -> null
                }
            }
        }.build()

        // Filtering by exact class: it::class is compared with the set, so a step whose class is a
        // subclass of a listed class is not hidden.
        if (filters.any { it.enabled }) {
            filteredResults = filteredResults?.filter { item ->
                when (item) {
                    is RouteResults.RouteResultItem -> {
                        // Проверка для RouteResultItem
                        val hasHiddenStep =
                            item.routeSteps.any { filtersSet.contains(it::class) }
                        // Once filtering runs, routes of type foot or car are always removed,
                        // whatever the filters say.
                        !hasHiddenStep && !disabledRouteTypes.contains(item.type)
                    }
                    is TaxiResults -> {
                        // Проверка для TaxiResults
                        !filtersSet.contains(item::class)
                    }
                    else -> false
                }
            }?.toPersistentList()
        }
        return filteredResults
    }

    /**
     * Params load in the background and any failure is only logged.
     */
    fun getRouterParams() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("getRouterParams", throwable.message, throwable)
        }) {
            loadRouterParams()
        }
    }

    /**
     * The helper does the lookup and stores the result; any thrown error is logged and otherwise
     * ignored.
     */
    fun getAddressFromCoordinates(coordinates: Coordinates) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("getAddressFromCoordinates", throwable.message, throwable)
        }) {
            GetAddressFromCoordinatesSearch(this@MainBuildingTransportRouteViewModel, coordinates).search()
        }
    }

    /**
     * Same as getAddressFromCoordinates, with index passed to the helper to mark which point on
     * the way is resolved.
     */
    fun getAddressOnWayCoordinate(coordinates: Coordinates,index:Int) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("getAddressOnWayCoordinate", throwable.message, throwable)
        }) {
            GetAddressOnWayCoordinateSearch(this@MainBuildingTransportRouteViewModel, coordinates, index).search()
        }
    }

    /**
     * Taxi errors go to LoadTaxiExceptionHandler rather than just being logged.
     */
    fun loadTaxi(startPoint: String, finishPoint: String) {
        viewModelScope.launch(LoadTaxiExceptionHandler(viewModelScope, "loadTaxi", this)) {
            LoadTaxiCoroutine(this@MainBuildingTransportRouteViewModel, startPoint, finishPoint).run()
        }
    }

    fun loadCarSharingOrganisations() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("loadCarSharingOrganisations", throwable.message, throwable)
        }) {
            // getOrThrow sends a failure to the handler, which leaves integrationChangedParams and
            // the change marker untouched.
            val organisations = _transportRepository.getCarSharingOrganisations().getOrThrow()
            // Example: [scooter A, car sharing B] merged with new [C, D] gives [scooter A, C, D].
            // viewModelScope runs on the main dispatcher, so setting value here is allowed.
            integrationChangedParams.value = (integrationChangedParams.value.orEmpty()
                .filterNot { it is RouteOrganisation.CarSharingOrganization } + organisations).toPersistentList()
            onTransportOrganisationDataChanged.value = RouteOrganisation.CarSharingOrganization::class
        }
    }

    fun loadScooterOrganizations() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("loadScooterOrganizations", throwable.message, throwable)
        }) {
            // Replaces only the scooter entries (LoadScooterOrganizationsCoroutine).
            LoadScooterOrganizationsCoroutine(this@MainBuildingTransportRouteViewModel).run()
            // Set only after the helper returns without throwing.
            onTransportOrganisationDataChanged.value = RouteOrganisation.ScooterOrganisation::class
        }
    }

    fun setLastKnownLocation() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("setLastKnownLocation", throwable.message, throwable)
        }) {
            lastKnownLocationCoroutine()
        }
    }

    internal val carSharingIds: String get() {
        val ids = integrationChangedParams.value?.filterIsInstance<RouteOrganisation.CarSharingOrganization>()
            ?.filter { org ->
                org.name != "Dummy" && org.isChanged == true
            }
            ?.map { it.id }
        // Yields a comma-separated list of changed, non-"Dummy" organisation ids, e.g. ids 3 and 7
        // give "3,7". It is empty when none are selected or the Carsharing route param is off.
        return if (ids?.joinToString(",")?.isNotBlank() == true && transportParams.value?.contains(RouteParam.RouteParamType.Carsharing) == true) ids.joinToString(",") else ""
    }

    /**
     * Works like carSharingIds but is gated by the Scooter route param. Example: changed scooter
     * ids 5 and 9 give "5,9", and the result is "" when Scooter is not in transportParams.
     */
    internal val scooterOrganisationIds: String get() {
        val ids = integrationChangedParams.value?.filterIsInstance<RouteOrganisation.ScooterOrganisation>()
            ?.filter { org ->
                org.name != "Dummy" && org.isChanged == true
            }
            ?.map { it.id }
        return if (ids?.joinToString(",")?.isNotBlank() == true && transportParams.value?.contains(RouteParam.RouteParamType.Scooter) == true) ids.joinToString(",") else ""
    }

    /**
     * Runs in sequence in one coroutine: way points are set up only after params have loaded, and
     * a failure in loadRouterParams skips wayPointsCoroutine.
     */
    fun setupWayPoints() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("setupWayPoints", throwable.message, throwable)
        }) {
            loadRouterParams()
            wayPointsCoroutine()
        }
    }

    /**
     * Saves the address for the given event in the background; failures are only logged.
     */
    fun setCalendarAddress(eventId: String,address: String,coordinates: Coordinates) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("setCalendarAddress", throwable.message, throwable)
        }) {
            setCalendarAddressCoroutine(eventId, address, coordinates)
        }
    }

    companion object {
        /**
         * Values stored in currentSortingCriterion to pick how routes are ordered.
         */
        const val CRITERION_TIME: String = "criterion_time"
        const val CRITERION_COST: String = "criterion_cost"
        const val CRITERION_STEPS: String = "criterion_steps"
        const val CRITERION_NONE: String = "criterion_none"
        const val ALL_SCOOTER_ORGANIZATIONS: Int = 1
    }
}
