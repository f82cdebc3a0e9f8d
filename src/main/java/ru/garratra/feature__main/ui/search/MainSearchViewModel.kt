/*
 * Runs the main screen's search card as a state machine. Each action from actionsSubject becomes a
 * Flowable that writes a new MainSearchCardState, and a newer action replaces the stream of the
 * one before. Lookups that need I/O (history, suggestions, compilations, category results, saving
 * a clicked item) run in a fresh coroutine scope on Dispatchers.IO and report through an RxJava
 * emitter. Local actions set the state inside fromCallable or map. Category paging keeps its
 * position in categoryId and currentPage, which the back action resets and the scroll loader
 * reads, while rows go out through searchResultMockList and coordinates through a replaying shared
 * flow.
 */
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
import kotlinx.coroutines.CoroutineExceptionHandler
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

    /**
     * Must be non-null for scroll paging to run. BackToSearch sets it back to null when leaving
     * category results.
     */
    internal var categoryId: String? = null
    /**
     * Created once per view model and never reassigned, so it stays the same for every search made
     * while this instance lives.
     */
    internal val sessionId: UUID = UUID.randomUUID()
    /**
     * While this is 1, scroll paging does nothing. BackToSearch sets it back to 1.
     */
    internal var currentPage = 1
    /**
     * Written with postValue, so it can be set from background threads. Being internal, it can be
     * written by module code that holds the view model.
     */
    internal val _searchResultMockList = MutableLiveData<PersistentList<SearchResultMock>>()
    val searchResultMockList: LiveData<PersistentList<SearchResultMock>> = _searchResultMockList

    /**
     * With replay = 1, a collector that subscribes late still gets the last emitted coordinates,
     * null included.
     */
    private val _coords = MutableSharedFlow<Coordinates?>(replay = 1)
    val coords: SharedFlow<Coordinates?> = _coords.asSharedFlow()

    /**
     * A new chain is built on every read of this property. switchMap keeps only the newest
     * action's Flowable, so anything a superseded loader still emits is dropped by its cancelled
     * emitter. Every branch writes the state itself, which is why the stream only carries Unit.
     */
    override val actions: Flowable<Unit> get() =
        actionsSubject
            .switchMap { action ->
                when (action) {
                    is MainSearchCardAction.LoadHistory ->
                        Flowable
                            .create({ emitter: FlowableEmitter<Unit> ->
                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                // Each action gets its own SupervisorJob scope on Dispatchers.IO.
                                // This emitter carries only Unit, so the history loader has to
                                // write the state itself rather than emit it.
                                scope.launch(
                                    SearchHistoryErrorHandler(scope, "LoadHistory", this@MainSearchViewModel, emitter)
                                ) {
                                    // A failed history load shows LoadingSearchResultFailed. The state is set on the
                                    // main thread before the stream completes.
                                    loadSearchHistory(this@MainSearchViewModel, emitter)
                                }
                            }, BackpressureStrategy.BUFFER)
                            .doFinally {
                                // Runs when the stream completes, fails or is cancelled by the
                                // next action. clear() disposes everything held in the shared
                                // compositeDisposable, not just what this stream added.
                                this@MainSearchViewModel.compositeDisposable.clear()
                            }
                    is MainSearchCardAction.InputAddress -> {
                        when {
                            // isNullOrEmpty is true only for null or a zero-length string. A blank
                            // string such as " " has length 1 and goes on to a search.
                            action.address.isNullOrEmpty() -> {
                                // fromCallable sets the state when subscribed, which switchMap
                                // does at once, and then emits its single Unit.
                                Flowable.fromCallable {
                                    mutableState.value = MainSearchCardState.SearchResultCleared
                                }
                            }

                            else -> {
                                // Set synchronously while switchMap maps the action, so the
                                // loading state is visible before the loader's coroutine starts.
                                mutableState.value = MainSearchCardState.InitLoadingSearchResult

                                Flowable
                                    .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                        // Same scope pattern as LoadHistory, but this emitter
                                        // carries states. The map below writes each one the loader
                                        // sends.
                                        scope.launch(
                                            SearchExceptionHandler(scope, "InputAddress", this@MainSearchViewModel, emitter)
                                        ) {
                                            // The loader sends the result state through the emitter.
                                            loadSearchSuggestions(this@MainSearchViewModel, action, emitter)
                                        }
                                    }, BackpressureStrategy.BUFFER)
                                    .doFinally {
                                        this@MainSearchViewModel.compositeDisposable.clear()
                                    }
                                    .map { mutableState.value = it }
                            }
                        }
                    }
                    is MainSearchCardAction.LoadCompilations ->
                        Flowable
                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                // Compilations follow the suggestion path: every state sent
                                // through this emitter reaches mutableState through the map below.
                                scope.launch(
                                    CompilationExceptionHandler(scope, "LoadCompilations", this@MainSearchViewModel, emitter)
                                ) {
                                    loadCompilations(this@MainSearchViewModel, emitter)
                                }
                            }, BackpressureStrategy.BUFFER)
                            .doFinally {
                                this@MainSearchViewModel.compositeDisposable.clear()
                            }
                            .map { mutableState.value = it }
                    is MainSearchCardAction.BackToSearch -> {
                        // The state is read once, when the action arrives. Flowable.just holds
                        // that snapshot and ofType only narrows its type. ShowCompilations is
                        // written back unchanged, and any state not handled here completes with
                        // nothing emitted.
                        when (mutableState.value) {
                            is MainSearchCardState.ShowCompilations ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCompilations::class.java)
                                    .map { mutableState.value = it }
                            is MainSearchCardState.ShowCategoryResultsState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCategoryResultsState::class.java)
                                    .map {
                                        // With currentPage at 1 and categoryId null,
                                        // getSearchSuggestCategoryObjectsFromScroll returns early.
                                        // A late scroll therefore cannot load more rows for the
                                        // category being left.
                                        currentPage = 1
                                        categoryId = null
                                        // postValue delivers the empty list later on the main
                                        // thread, so observers can see the new state before the
                                        // list is cleared.
                                        _searchResultMockList.postValue(persistentListOf())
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
                        // Chosen by compilation id. PARKING and CHARGE open the nearby-object view
                        // with their NearObject type. Any other id ends the search with
                        // SelectCompilation.
                        when (action.compilation.id) {
                            CompilationItemId.PARKING ->
                                Flowable.fromCallable {
                                    mutableState.value =
                                        MainSearchCardState.ShowNearObject(NearObject.Parking.type)
                                }

                            CompilationItemId.CHARGE -> {
                                // Reported while the action is being mapped, before the Flowable
                                // below is subscribed and the state is set.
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
                            // No lookup happens here: the object id and type go straight into the
                            // finishing result.
                            mutableState.value =
                                MainSearchCardState.GoNextState(
                                    SearchFinishResult.ShowObjectOnMap(
                                        action.objectId,
                                        action.type
                                    )
                                )
                        }
                    is MainSearchCardAction.OnSearchItemClick -> {
                        // Branch order matters. An item whose type is "category" always takes the
                        // first branch. If the state at that moment is not a SearchResultState,
                        // ofType drops it and the click does nothing, because the later branches
                        // are not tried.
                        when {
                            action.searchResultMock.type == "category" ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.SearchResultState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                                scope.launch(
                                                    SearchCategoryErrorHandler(
                                                        CoroutineExceptionHandler,
                                                        scope,
                                                        "SearchCategoryClick",
                                                        this@MainSearchViewModel,
                                                        emitter
                                                    )
                                                ) {
                                                    // The loader gets the state captured at click time.
                                                    // Whatever state it sends through the emitter is
                                                    // written by the flatMap over fromCallable below,
                                                    // which acts as a plain map.
                                                    LoadCategoryResults(
                                                        this@MainSearchViewModel,
                                                        action,
                                                        searchResultState,
                                                        emitter
                                                    ).run()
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
                            // Checked before the SearchResultState branch, so a state matching
                            // both is handled here, by saving the suggestion through
                            // SaveSuggestResults.
                            mutableState.value is MainSearchCardState.ShowCategoryResultsState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.ShowCategoryResultsState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<MainSearchCardState> ->
                                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                                // Unlike the other handlers in this chain, this one
                                                // gets no view model, only the context key, scope,
                                                // label and emitter.
                                                scope.launch(
                                                    SaveSuggestErrorHandler(
                                                        CoroutineExceptionHandler,
                                                        scope,
                                                        "SearchResultClickCategory",
                                                        emitter
                                                    )
                                                ) {
                                                    SaveSuggestResults(
                                                        this@MainSearchViewModel,
                                                        action,
                                                        searchResultState,
                                                        emitter
                                                    ).run()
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
                            // Reached only for items whose type is not "category". The emitter
                            // carries Unit, so no map follows. A state that is neither kind falls
                            // to Flowable.empty() and the click is ignored.
                            mutableState.value is MainSearchCardState.SearchResultState ->
                                Flowable.just(mutableState.value)
                                    .ofType(MainSearchCardState.SearchResultState::class.java)
                                    .flatMap { searchResultState ->
                                        Flowable
                                            .create({ emitter: FlowableEmitter<Unit> ->
                                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                                scope.launch(
                                                    SearchActionErrorHandler(scope, "SearchResultClickDirect", emitter)
                                                ) {
                                                    // The suggestion is saved first; the next state is set on the view model.
                                                    handleSearchItemClick(
                                                        this@MainSearchViewModel,
                                                        action,
                                                        searchResultState,
                                                        emitter
                                                    )
                                                }
                                            }, BackpressureStrategy.BUFFER)
                                            .doFinally {
                                                this@MainSearchViewModel.compositeDisposable.clear()
                                            }
                                    }
                            else -> Flowable.empty()
                        }
                    }
                }
            }

    /**
     * Loads the next category page when the list is scrolled. Three guards must pass: the state is
     * category results, currentPage has moved past 1, and categoryId is set. For example, right
     * after BackToSearch, currentPage is 1 and categoryId is null, so the call returns at once.
     */
    fun getSearchSuggestCategoryObjectsFromScroll() {
        if (mutableState.value !is MainSearchCardState.ShowCategoryResultsState) {
            return
        }

        if (currentPage == 1) {
            return
        }

        // The local copy keeps the id for this load even if BackToSearch clears the field while it
        // runs.
        val categoryId = categoryId ?: return

        // Unlike the per-action IO scopes in actions, this runs in viewModelScope and is cancelled
        // when the view model is cleared.
        viewModelScope.launch(
            ScrollSuggestExceptionHandler(
                CoroutineExceptionHandler,
                viewModelScope,
                "getCategoryScroll",
                this
            )
        ) {
            // The loader sets the next page on searchResultMockList (the screen appends it) and
            // moves currentPage on; an empty or failed page sets it back to 1, which stops paging.
            ScrollSuggestLoader(this@MainSearchViewModel, categoryId).load()
        }
    }

    /**
     * Each call starts its own lookup. Overlapping calls can finish in any order, and the last to
     * finish is the value replayed to later collectors.
     */
    fun loadCoordinates() {
        viewModelScope.launch {
            _coords.emit(getUserCoordinates())
        }
    }

    /**
     * The category loader's result (or its failure state) becomes the current state where the
     * stream is subscribed; the stream then completes.
     */
    internal fun emitCategoryState(emitter: FlowableEmitter<MainSearchCardState>, state: MainSearchCardState) =
        emitStateAndComplete(emitter, state)

    /**
     * Passes this view model and the emitter to completeAfterLoadingFailedState.
     */
    internal fun emitCategoryError(emitter: FlowableEmitter<MainSearchCardState>) =
        completeAfterLoadingFailedState(this, emitter)

    /**
     * Yields null in three cases: the repository result holds no value, the value is not
     * Nullable.Some, or the block throws, which runCatching turns into null. Callers never see an
     * exception from it.
     */
    private suspend fun getUserCoordinates(): Coordinates? =
        runCatching {
            val loc = _applicationRepository.getLastKnownLocation().getOrNull()
            if (loc is Nullable.Some) {
                loc.value
            } else {
                null
            }
        }.getOrNull()

    companion object {
        // One comma-separated string of 14 type names with no spaces. As a const val it is inlined
        // wherever it is used.
        const val ALL_TYPES_TRANSPORT =
            "Station,Organisation,BusTerminal,Parking,ChargeStation,Dock,Ship,Facility,House,Street,Category,Route,Poi,WaterRoute"
    }
}
