/*
 * Drives a metro map screen: it loads the map with its closed and attention stops, tracks a
 * from/to stop pair and the journeys between them, and tracks one tapped stop with its favorite
 * flag and congestion. Repository calls run on the io or single scheduler, and their results are
 * written into LiveData on the main thread. Failures are reported through eventListener as Events.
 * Choosing either endpoint saves it as the last station and, when the other endpoint is already
 * set, calls buildRoutes, which replaces any earlier route request. Back clicks unwind state in a
 * fixed order, and the screen finishes only when there is nothing left to clear.
 */
package ru.garratra.feature__metro.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.StopId
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__metro.data.model.BackClickType
import ru.garratra.feature__metro.data.model.search.SearchResult
import ru.garratra.feature__metro.data.model.stop.Journey
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop.SpecialStops
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.data.repository.MetroRepository

internal class MetroMapViewModel(
    private val _metroRepository: MetroRepository,
    private val _analyticManager: AnalyticManager
) : BaseViewModel() {

    /**
     * Holds the zipped pair from initialMap and getClosedAndAttentionStops, set once in init.
     */
    private val _mapForWebView = MutableLiveData<Pair<String, SpecialStops>>()
    val mapForWebView: LiveData<Pair<String, SpecialStops>> = _mapForWebView
    private val _selectedStopFrom = MutableLiveData<ShortStop>()
    val selectedStopFrom: LiveData<ShortStop> = _selectedStopFrom
    private val _selectedStopTo = MutableLiveData<ShortStop>()
    val selectedStopTo: LiveData<ShortStop> = _selectedStopTo
    /**
     * The second value is the favorite flag read when the stop loaded, and onFavoriteClick flips
     * it. Null means no stop is tapped, and onBackButtonClick checks this first.
     */
    private val _selectedStop = MutableLiveData<Pair<StopDetails, Boolean>?>()
    val selectedStop: LiveData<Pair<StopDetails, Boolean>?> = _selectedStop
    /**
     * Null while a congestion request is in flight or after one fails.
     */
    private val _selectedStopCongestion = MutableLiveData<Int?>()
    val selectedStopCongestion: LiveData<Int?> = _selectedStopCongestion
    /**
     * Null means no route search has run, and selectStop only reacts then. An empty list means
     * getJourneys failed.
     */
    private val _resultRoutes = MutableLiveData<PersistentList<Journey>>()
    val resultRoutes: LiveData<PersistentList<Journey>> = _resultRoutes
    private val _isCloseModeActive = MutableLiveData<Boolean>()
    val isCloseModeActive: LiveData<Boolean> = _isCloseModeActive
    /**
     * Only BackClickType.FINISH is set here, when back has nothing left to clear.
     */
    val backButtonListener = MediatorLiveData<BackClickType>()
    /**
     * Set back to 0 whenever new journeys arrive, and otherwise mirrors the pager position.
     */
    val pageListener = MediatorLiveData<Int>()

    // Already-finished placeholders, so the first dispose/remove calls are safe
    private var routingDisposable: Disposable = Single.just(Unit).subscribe()
    /**
     * congestionDisposable is disposed before it is replaced, while routingDisposable is removed
     * from compositeDisposable before it is replaced.
     */
    private var congestionDisposable: Disposable = Single.just(Unit).subscribe()

    init {
        // zip emits only when both the map and the special stops load, so either failure sends one
        // Error event and leaves mapForWebView unset.
        Singles.zip(
            _metroRepository.initialMap(),
            _metroRepository.getClosedAndAttentionStops()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .subscribeBy(
                onSuccess = { _mapForWebView.value = it },
                onError = { eventListener.value = Events.Error(it) }
            )
            .scopedByDestroy()

        // Favorites sync runs once per view model and has no result handler. Errors are ignored.
        _metroRepository.updateFavorites()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {})
            .scopedByDestroy()
    }

    /**
     * Fills the from stop with the nearest station only if the user has not picked one yet. Errors
     * are ignored.
     */
    fun getNearStop() {
        _metroRepository.getNearSubwayStop()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {
                    if (_selectedStopFrom.value == null) {
                        _selectedStopFrom.value = it
                        // If a to stop was chosen earlier, routes are built at once, e.g. nearest
                        // stop A with to stop B builds A→B.
                        _selectedStopTo.value?.let { stopTo ->
                            buildRoutes(it.id, stopTo.id)
                        }
                    }
                }
            )
            .scopedByDestroy()
    }

    /**
     * Ignores a tap on the stop already shown and any tap while route results exist, so tapping
     * stop A twice loads it only once.
     */
    fun selectStop(id: StopId) {
        val stopId = _selectedStop.value?.first?.stop?.id

        if (stopId != id && resultRoutes.value == null) {

            // Cancels the previous congestion request so a slow reply for an older stop cannot
            // overwrite the newer one.
            congestionDisposable.dispose()

            // The first observeOn puts the reset of the congestion value on the main thread before
            // the request starts.
            congestionDisposable =
                Single.just(Unit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        _selectedStopCongestion.value = null
                        _metroRepository.getStopCongestion(id)
                    }
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = {
                            _selectedStopCongestion.value = it.currentCongestion
                        },
                        onError = {
                            _selectedStopCongestion.value = null
                        }
                    )

            // Added by hand, since this disposable is kept in a field so that the next tap can
            // dispose it.
            compositeDisposable.add(congestionDisposable)

            // isStopFavorite is read synchronously on the main thread when the details arrive.
            _metroRepository.getStopDetailsById(id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { stopDetails ->
                        _selectedStop.value =
                            Pair(stopDetails, _metroRepository.isStopFavorite(id))
                    },
                    onError = {
                        eventListener.value = Events.Error(it)
                    }
                )
                .scopedByDestroy()
        }
    }

    /**
     * The ShortStop lookup runs async, while fromStopSelection runs at once with the bare id, so
     * routing can start before selectedStopFrom updates.
     */
    fun selectFromStop(fromStop: StopId) {

        _metroRepository.getShortStopById(fromStop)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _selectedStopFrom.value = it
                },
                onError = {
                    eventListener.value = Events.Error(it)
                }
            )
            .scopedByDestroy()

        fromStopSelection(fromStop)
    }

    /**
     * Closes any tapped stop card, saves the id as the last station, and builds routes if a to
     * stop is already set.
     */
    private fun fromStopSelection(fromStop: StopId) {

        clearSelectedStop()

        _metroRepository.saveLastStation(fromStop)

        _selectedStopTo.value?.let { stopTo ->
            buildRoutes(fromStop, stopTo.id)
        }
    }

    /**
     * Mirrors selectFromStop for the destination side.
     */
    fun selectToStop(toStop: StopId) {

        _metroRepository.getShortStopById(toStop)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _selectedStopTo.value = it
                },
                onError = {
                    eventListener.value = Events.Error(it)
                }
            )
            .scopedByDestroy()

        toStopSelection(toStop)
    }

    private fun toStopSelection(toStop: StopId) {

        clearSelectedStop()
        _metroRepository.saveLastStation(toStop)
        // Uses the current from stop as the origin, so with from A set, picking B builds A→B.
        _selectedStopFrom.value?.let { stopFrom ->
            buildRoutes(stopFrom.id, toStop)
        }
    }

    /**
     * Leaves the tapped stop and any in-flight route request alone.
     */
    fun clearAllSelectedStops() {
        _selectedStopTo.value = null
        _selectedStopFrom.value = null
        _resultRoutes.value = null
    }

    fun clearSelectedStop() {
        _selectedStop.value = null
    }

    /**
     * Hides the loader in case a route request had shown it, then takes that request out of
     * compositeDisposable.
     */
    fun clearFromStop() {
        hideLoading()
        compositeDisposable.remove(routingDisposable)
        _selectedStopFrom.value = null
        _resultRoutes.value = null

        // Re-emit the remaining stop so observers refresh
        if (_selectedStopTo.value != null) {
            // Assigning the same value makes LiveData notify observers again.
            _selectedStopTo.value = _selectedStopTo.value
        }
    }

    fun clearToStop() {
        hideLoading()
        compositeDisposable.remove(routingDisposable)
        _selectedStopTo.value = null
        _resultRoutes.value = null

        // Re-emit the remaining stop so observers refresh
        if (_selectedStopFrom.value != null) {
            _selectedStopFrom.value = _selectedStopFrom.value
        }
    }

    /**
     * Routes are rebuilt with reversed ids before the LiveData swap, e.g. from A, to B builds B→A.
     * With only one endpoint set, it just moves sides.
     */
    fun swapSelectedStops() {

        _resultRoutes.value = null

        val oldFromStop = _selectedStopFrom.value
        val oldToStop = _selectedStopTo.value

        if (oldFromStop != null && oldToStop != null) {
            buildRoutes(oldToStop.id, oldFromStop.id)
        }

        _selectedStopFrom.value = oldToStop
        _selectedStopTo.value = oldFromStop
    }

    /**
     * Priority: tapped stop card first, then close mode or route results (both clear all stops),
     * and otherwise finish.
     */
    fun onBackButtonClick() {
        when {
            _selectedStop.value != null -> {
                clearSelectedStop()
            }
            _isCloseModeActive.value == true -> {
                clearAllSelectedStops()
            }
            _resultRoutes.value != null -> {
                clearAllSelectedStops()
            }
            else -> {
                backButtonListener.value = BackClickType.FINISH
            }
        }
    }

    /**
     * Passes the old flag so the repository knows whether to add or remove. true removes the stop
     * and reports the delete event, then the pair is flipped to false.
     */
    fun onFavoriteClick() {

        val oldFavoriteState = _selectedStop.value?.second
        val selectedStop = _selectedStop.value?.first

        if (selectedStop != null && oldFavoriteState != null) {

            // Errors map to Unauthorized or NoConnectivity events when they match those types, and
            // to a generic Error otherwise.
            compositeDisposable.add(
                _metroRepository.addOrRemoveStopFromFavorite(oldFavoriteState, selectedStop.stop.id)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onComplete = {
                            if (oldFavoriteState) {
                                _analyticManager.reportEventWithParam(
                                    "metro_scheme_delete_from_favorite",
                                    selectedStop.stop.name
                                )
                            } else {
                                _analyticManager.reportEventWithParam(
                                    "metro_scheme_add_to_favorite",
                                    selectedStop.stop.name
                                )
                            }
                            _selectedStop.value = Pair(selectedStop, oldFavoriteState.not())
                        },
                        onError = {
                            eventListener.value = when (it) {
                                is UnauthorizedException -> Events.Unauthorized
                                is NoConnectivityException -> Events.NoConnectivity
                                else -> Events.Error(it)
                            }
                        }
                    )
            )
        }
    }

    /**
     * Routes the value through a main-thread Single, so LiveData is set on the main thread
     * whichever thread calls this.
     */
    fun setCloseMode(isActive: Boolean) {
        compositeDisposable.add(
            Single.just(isActive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _isCloseModeActive.value = it
                    }
                )
        )
    }

    private fun buildRoutes(fromStopId: StopId, toStopId: StopId) {

        compositeDisposable.remove(routingDisposable)

        // On success it saves the route, sets the page to 0 and then publishes the journeys, so
        // the pager starts at the first one. On failure it publishes an empty list, and both paths
        // hide the loader.
        routingDisposable =
            _metroRepository.getJourneys(fromStopId, toStopId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .subscribeBy(
                    onSuccess = {
                        _metroRepository.saveLastRoute(fromStopId, toStopId)
                        pageListener.value = 0
                        _resultRoutes.value = it
                        hideLoading()
                    },
                    onError = {
                        _resultRoutes.value = persistentListOf()
                        hideLoading()
                    }
                )

        // Registered so the request is tied to the view model's disposables.
        compositeDisposable.add(routingDisposable)

    }

    /**
     * Search results already carry ShortStops, so no lookup by id is needed here.
     */
    fun onSearchResult(result: Observable<SearchResult>) {
        result
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is SearchResult.SelectFromAndToStop -> {
                            _selectedStopFrom.value = it.fromStop
                            _selectedStopTo.value = it.toStop
                            _metroRepository.saveLastStation(it.toStop.id)
                            _metroRepository.saveLastStation(it.fromStop.id)
                            // Both endpoints are saved as last stations before one route build for
                            // the pair.
                            buildRoutes(it.fromStop.id, it.toStop.id)
                        }
                        is SearchResult.SelectToStop -> {
                            _selectedStopTo.value = it.stop
                            // Sets the stop first, then closes the card, saves the station, and
                            // builds routes if a from stop exists.
                            toStopSelection(it.stop.id)
                        }
                        is SearchResult.SelectFromStop -> {
                            _selectedStopFrom.value = it.stop
                            // Same flow as selectFromStop, without fetching the stop again.
                            fromStopSelection(it.stop.id)
                        }
                    }
                }
            )
            .scopedByDestroy()
    }

    /**
     * Keeps pageListener in step with the user's swipes so the page survives observer
     * re-subscription.
     */
    fun onRoutesPagerScrolled(currentPage: Int) {
        pageListener.value = currentPage
    }

    private fun showLoading() {
        // Paired with hideLoading. buildRoutes calls both, while init only shows the loader.
        eventListener.value = Events.Loading
    }

    fun hideLoading() {
        // Public so the view can dismiss the loader too.
        eventListener.value = Events.HideLoading
    }
}
