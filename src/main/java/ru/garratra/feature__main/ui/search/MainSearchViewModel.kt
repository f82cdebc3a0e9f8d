package ru.garratra.feature__main.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.feature__main.data.model.search.NearObject
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.repository.SearchRepository
import timber.log.Timber

/**
 * Вью модель поиска - отвечает за то, чтобы осуществлять подсказки пользователю при наборе адреса и
 * осуществлять результат поиска.
 * */
class MainSearchViewModel(
    internal val _searchRepository: SearchRepository,
    private val _analyticsManager: AnalyticManager,
    private val _applicationRepository: ApplicationRepository,
) : BaseStateViewModel<MainSearchCardState, MainSearchCardAction>(MainSearchCardState.Idle) {

    internal var categoryId: String? = null
    /**
     * A new random id is created for each view model instance.
     */
    internal val sessionId: UUID = UUID.randomUUID()
    internal var currentPage = 1
    /**
     * This holds the accumulated category objects across scroll pages. It is reset to an empty
     * list on BackToSearch.
     */
    internal val _searchResultMockList = MutableLiveData<PersistentList<SearchResultMock>>()
    val searchResultMockList: LiveData<PersistentList<SearchResultMock>> = _searchResultMockList

    /**
     * replay = 1 lets a collector that subscribes late still receive the last coordinates. This
     * includes null when the location is unknown.
     */
    private val _coords = MutableSharedFlow<Coordinates?>(replay = 1)
    val coords: SharedFlow<Coordinates?> = _coords.asSharedFlow()

    /**
     * Each new action replaces the previous one: switchMap unsubscribes from the stream of the
     * earlier action, so values from a superseded search or load no longer reach the state.
     */
    override val actions: Flowable<Unit> get() =
        actionsSubject
            .switchMap { action ->
                when (action) {
                    is MainSearchCardAction.LoadHistory ->
                        Flowable
                            .create({ emitter: FlowableEmitter<Unit> ->
                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    loggerInfo = "LoadHistory",
                                    exceptionHandler = { t ->
                                        emitter.tryOnError(t)

                                        if (BuildConfig.DEBUG) {
                                            Timber.e(t)
                                        }
                                    }
                                ) {
                                    // getOrNull turns a failed history load into null, so a
                                    // failure shows the same category page as an empty history.
                                    val history = _searchRepository.getSearchHistory(null).getOrNull()
                                    if (history.isNullOrEmpty()) {
                                        val result =
                                            MainSearchCardState.SelectCategorySearchPreferencesPageState(arrayListOf())
                                        // postValue is used because this block runs on
                                        // Dispatchers.IO, where setValue would throw.
                                        mutableState.postValue(result)
                                        emitter.onNext(Unit)

                                        return@launchSafe
                                    }

                                    val result =
                                        MainSearchCardState.ChooseFromHistoryState(history.toImmutableList())
                                    mutableState.postValue(result)
                                    emitter.onNext(Unit)
                                }
                            }, BackpressureStrategy.BUFFER)
                            .doFinally {
                                this@MainSearchViewModel.compositeDisposable.clear()
                            }
                    is MainSearchCardAction.InputAddress -> {
                        when {
                            // A null or empty address clears the results without calling the
                            // repository.
                            action.address.isNullOrEmpty() -> {
                                Flowable.fromCallable {
                                    mutableState.value = MainSearchCardState.SearchResultCleared
                                }
                            }

                            else -> {
                                // This runs while switchMap maps the action, before the inner
                                // Flowable is subscribed, so the loading state appears as soon as
                                // the action arrives. LiveData.setValue must be called on the main
                                // thread, so actions have to be delivered there.
                                mutableState.value = MainSearchCardState.InitLoadingSearchResult

                                Flowable
                                    .create({ emitter: FlowableEmitter<Unit> ->
                                        CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                            loggerInfo = "InputAddress",
                                            exceptionHandler = { t ->
                                                emitter.tryOnError(t)
                                                if (BuildConfig.DEBUG) {
                                                    Timber.e(t)
                                                }
                                            }
                                        ) {
                                            // The repository reports progress through the emitter.
                                            // The state it sets is not visible here.
                                            _searchRepository.searchByAddress(
                                                action.address,
                                                emitter
                                            )
                                        }
                                    }, BackpressureStrategy.BUFFER)
                                    .doFinally {
                                        this@MainSearchViewModel.compositeDisposable.clear()
                                    }
                            }
                        }
                    }
                    is MainSearchCardAction.LoadCompilations ->
                        Flowable
                            .create({ emitter: FlowableEmitter<Unit> ->
                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    loggerInfo = "LoadCompilations",
                                    exceptionHandler = { t ->
                                        emitter.tryOnError(t)

                                        if (BuildConfig.DEBUG) {
                                            Timber.e(t)
                                        }
                                    }
                                ) {
                                    _searchRepository.loadCompilationsToShow(emitter)
                                }
                            }, BackpressureStrategy.BUFFER)
                            .doFinally {
                                this@MainSearchViewModel.compositeDisposable.clear()
                            }
                    is MainSearchCardAction.BackToSearch -> {
                        when (mutableState.value) {
                            is MainSearchCardState.ShowCompilations ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCompilations::class.java)
                                    .map { mutableState.value = it }
                            is MainSearchCardState.ShowCategoryResultsState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCategoryResultsState::class.java)
                                    .map {
                                        // This clears the category paging state: page back to 1,
                                        // no category, empty list.
                                        currentPage = 1
                                        categoryId = null
                                        _searchResultMockList.postValue(persistentListOf())
                                        // exitCategory derives the previous search state from the
                                        // category results.
                                        mutableState.value = it.exitCategory()
                                    }
                            else -> Flowable.empty()
                        }
                    }
                    is MainSearchCardAction.Expand ->
                        Flowable.just(mutableState.value)
                            .ofType(MainSearchCardState.SearchResultState::class.java)
                            .map { searchResultState ->
                                mutableState.value = searchResultState.expand(action.searchResultMock)
                            }
                    is MainSearchCardAction.OnCompilationClick -> {
                        when (action.compilation.id) {
                            CompilationItemId.PARKING ->
                                Flowable.fromCallable {
                                    mutableState.value =
                                        MainSearchCardState.ShowNearObject(NearObject.Parking.type)
                                }

                            CompilationItemId.CHARGE -> {
                                // The analytics event is sent only for the charging-station
                                // compilation, and it is sent when the action is mapped, not when
                                // the state changes.
                                _analyticsManager.reportEvent("ezs_search_button")
                                Flowable.fromCallable {
                                    mutableState.value =
                                        MainSearchCardState.ShowNearObject(NearObject.ElectricStation.type)
                                }
                            }

                            else ->
                                Flowable.fromCallable {
                                    mutableState.value =
                                        MainSearchCardState.GoNextState(
                                            SearchFinishResult.SelectCompilation(
                                                action.compilation
                                            )
                                        )
                                }
                        }
                    }
                    is MainSearchCardAction.ShowObjectOnMap ->
                        Flowable.fromCallable {
                            mutableState.value =
                                MainSearchCardState.GoNextState(
                                    SearchFinishResult.ShowObjectOnMap(
                                        action.objectId,
                                        action.type
                                    )
                                )
                        }
                    is MainSearchCardAction.OnSearchItemClick -> {
                        when {
                            // The item type is checked before the current state, so a category
                            // item never reaches the branches below. If the state is not
                            // SearchResultState, ofType filters it out and the click does nothing.
                            action.searchResultMock.type == "category" ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.SearchResultState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                                    loggerInfo = "SearchCategoryClick",
                                                    exceptionHandler = { t ->
                                                        emitter.tryOnError(t)
                                                        if (BuildConfig.DEBUG) {
                                                            Timber.e(t)
                                                        }
                                                    }
                                                ) {
                                                    _searchRepository.searchCategoryClick(
                                                        action.wasSend,
                                                        action.searchResultMock.objectData.urn,
                                                        searchResultState.query,
                                                        searchResultState.position,
                                                        action.searchResultMock.type,
                                                        action.cameraResizedFromSearch,
                                                        emitter
                                                    )
                                                }
                                            }, BackpressureStrategy.BUFFER)
                                            .doFinally {
                                                this@MainSearchViewModel.compositeDisposable.clear()
                                            }
                                            .flatMap {
                                                // Each state the repository emits through the
                                                // emitter becomes the current state.
                                                Flowable.fromCallable {
                                                    mutableState.value = it
                                                }
                                            }
                                    }
                            // This must stay before the SearchResultState branch, because the
                            // first matching condition in when wins.
                            mutableState.value is MainSearchCardState.ShowCategoryResultsState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCategoryResultsState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                                    loggerInfo = "SearchResultClickCategory",
                                                    exceptionHandler = { t ->
                                                        emitter.tryOnError(t)

                                                        if (BuildConfig.DEBUG) {
                                                            Timber.e(t)
                                                        }
                                                    }
                                                ) {
                                                    _searchRepository.searchResultClick(
                                                        action.wasSend,
                                                        action.searchResultMock.objectData.urn,
                                                        searchResultState.query,
                                                        searchResultState.position,
                                                        action.searchResultMock.type,
                                                        action.cameraResizedFromSearch,
                                                        emitter
                                                    )
                                                }
                                            }, BackpressureStrategy.BUFFER)
                                            .doFinally {
                                                this@MainSearchViewModel.compositeDisposable.clear()
                                            }
                                            .flatMap {
                                                Flowable.fromCallable {
                                                    mutableState.value = it
                                                }
                                            }
                                    }
                            mutableState.value is MainSearchCardState.SearchResultState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.SearchResultState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                                    loggerInfo = "SearchResultClickDirect",
                                                    exceptionHandler = { t ->
                                                        emitter.tryOnError(t)

                                                        if (BuildConfig.DEBUG) {
                                                            Timber.e(t)
                                                        }
                                                    }
                                                ) {
                                                    // The query is sent only if the user changed it;
                                                    // otherwise null is passed. The category-results
                                                    // branch above always sends its query.
                                                    val query =
                                                        if (searchResultState.changed) {
                                                            searchResultState.query
                                                        } else {
                                                            null
                                                        }
                                                    _searchRepository.searchResultClick(
                                                        action.wasSend,
                                                        action.searchResultMock.objectData.urn,
                                                        query,
                                                        searchResultState.position,
                                                        action.searchResultMock.type,
                                                        action.cameraResizedFromSearch,
                                                        emitter
                                                    )
                                                }
                                            }, BackpressureStrategy.BUFFER)
                                            .doFinally {
                                                this@MainSearchViewModel.compositeDisposable.clear()
                                            }
                                            .flatMap {
                                                Flowable.fromCallable {
                                                    mutableState.value = it
                                                }
                                            }
                                    }
                            else -> Flowable.empty()
                        }
                    }
                }
            }

    fun getSearchSuggestCategoryObjectsFromScroll() {
        // Paging applies only to category results. It also waits until currentPage has moved past
        // 1. BackToSearch resets currentPage to 1 and categoryId to null, which stops further page
        // requests.
        if (mutableState.value !is MainSearchCardState.ShowCategoryResultsState) {
            return
        }

        if (currentPage == 1) {
            return
        }

        // The local copy keeps the id captured at call time, so a reset by BackToSearch during the
        // request does not change which category is fetched.
        val categoryId = categoryId ?: return

        viewModelScope.launchSafe(
            loggerInfo = "getCategoryScroll",
        ) {
            when (
                val result =
                    _searchRepository.getSearchSuggestCategoryObjectsByCategoryId(
                        categoryId,
                        currentPage++.toLong()
                    )
            ) {
                // Non-Ok results are ignored, but the page counter has already advanced, so that
                // page is not requested again.
                ErrorWithData -> {}
                Loading -> {}
                NOPE -> Unit
                is Ok -> {
                    // An empty or missing page leaves the list unchanged.
                    if (result.data == null || result.data.category_objects?.results.isNullOrEmpty()) {
                        return@launchSafe
                    }

                    // If the list has no value yet, list is null, the adds are skipped and an
                    // empty list is posted. Otherwise new items are appended: 10 shown plus a page
                    // of 5 gives 15.
                    val list = _searchResultMockList.value?.toMutableList()
                    result.data.category_objects?.results?.map {
                        // Objects without a type are tagged "default" and carry the category id.
                        list?.add(SearchResultMock(it, it.type ?: "default", categoryId))
                    }
                    // postValue is used because the coroutine may resume off the main thread.
                    _searchResultMockList.postValue(list?.toPersistentList() ?: persistentListOf())
                }
            }
        }
    }

    fun loadCoordinates() {
        viewModelScope.launch {
            _coords.emit(getUserCoordinates())
        }
    }

    private suspend fun getUserCoordinates(): Coordinates? =
        runCatching {
            // Any exception from the repository becomes null, and so does a result other than
            // Nullable.Some.
            val loc = _applicationRepository.getLastKnownLocation().getOrNull()
            if (loc is Nullable.Some) {
                loc.value
            } else {
                null
            }
        }.getOrNull()

    companion object {
        // Comma-separated type names with no spaces between them.
        const val ALL_TYPES_TRANSPORT =
            "Station,Organisation,BusTerminal,Parking,ChargeStation,Dock,Ship,Facility,House,Street,Category,Route,Poi,WaterRoute"
    }
}
