/*
 * Drives the metro search screen: it loads recent stops, the last route and favorites once, runs
 * typed queries against the repository, and merges both into one flat list of adapter items. Every
 * input change (load finished, new search result, expand request) ends in buildItems, which
 * rebuilds the whole list from the current LiveData values on the main thread. Search results,
 * when present, replace the default sections entirely, and a non-empty query with no hits yields
 * an empty list with isEmpty set to true. translateError reports whether the last failed lookup
 * failed with TranslateException.
 */
package ru.garratra.feature__metro.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.Nullable
import ru.garratra.core.orFalse
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.repository.MetroRepository
import ru.garratra.feature__metro.utils.TranslateException
import java.util.concurrent.TimeUnit

class MetroSearchViewModel(private val _metroRepository: MetroRepository) : BaseViewModel() {

    /**
     * Starts as an empty list, and buildItems shows the default sections whenever it is empty.
     */
    private val _searchResults: MutableLiveData<PersistentList<ShortStop>> = MutableLiveData()

    /**
     * Held so a new call to searchStopByQuery can dispose the previous query stream before
     * replacing it.
     */
    private var _searchDisposable: Disposable? = null

    val searchResults: LiveData<PersistentList<ShortStop>>
        get() = _searchResults

    private val _lastStops: MutableLiveData<PersistentList<ShortStop>> = MutableLiveData()
    private val _lastRoute: MutableLiveData<Pair<ShortStop, ShortStop>> = MutableLiveData()
    private val _favoritesStops: MutableLiveData<PersistentList<ShortStop>> = MutableLiveData()

    private val _adapterItems: MutableLiveData<PersistentList<MetroStopsAdapter.Item>> = MutableLiveData()

    val adapterItems: LiveData<PersistentList<MetroStopsAdapter.Item>>
        get() = _adapterItems

    /**
     * Expansion flags, set to true by the onExpand methods and never reset here, so a section
     * stays expanded for the view model's life.
     */
    private val _expandFavorites: MutableLiveData<Boolean> = MutableLiveData()
    private val _expandLastStops: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * True only when a non-empty query produced no stops, and buildItems then emits an empty list.
     */
    val isEmpty: MediatorLiveData<Boolean> = MediatorLiveData()
    val translateError: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        _searchResults.value = persistentListOf()
        _expandLastStops.value = false
        _expandFavorites.value = false

        // Each source falls back to an empty value on error, so one failing read does not stop zip
        // from emitting the others.
        val lastStops = _metroRepository.getLastStops().onErrorReturn { persistentListOf() }
        val lastRoute = _metroRepository.getLastRoute().onErrorReturn { Nullable.Null }
        val favoritesStops =
            _metroRepository.getFavoriteStops().onErrorReturn { persistentListOf<ShortStop>() }

        Singles.zip(lastStops, lastRoute, favoritesStops)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { (stops, route, favorites) ->
                _lastStops.value = stops
                _lastRoute.value = route.unwrap()
                _favoritesStops.value = favorites

                buildItems()
            }.scopedByDestroy()
    }

    /**
     * Drops any earlier query stream, then waits for 300 ms of quiet and skips a query equal to
     * the previous one; switchMapSingle abandons an in-flight lookup when a newer query arrives.
     */
    fun searchStopByQuery(flowable: Flowable<String>) {
        _searchDisposable?.dispose()
        _searchDisposable = flowable
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle {
                if (it.isNotEmpty()) {
                    // Results are switched to the main thread before map so that translateError, a
                    // LiveData, is set there.
                    _metroRepository.getStopsByQuery(it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { stops ->
                            translateError.value = false
                            Pair(stops, it)
                        }
                        .onErrorReturn { error ->
                            translateError.value = error is TranslateException
                            return@onErrorReturn Pair(persistentListOf<ShortStop>(), it)
                        }
                } else {
                    // An empty query skips the repository, clears the error flag and returns no
                    // stops, letting the default sections show again.
                    Single.just(Unit).observeOn(AndroidSchedulers.mainThread())
                        .map { _ ->
                            translateError.value = false
                            Pair(persistentListOf<ShortStop>(), it)
                        }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (result, query) ->
                _searchResults.value = result
                isEmpty.value = query.isNotEmpty() && result.isEmpty()

                buildItems()
            }).also { it.scopedByDestroy() }
    }

    fun onExpandFavorites() {
        _expandFavorites.value = true

        buildItems()
    }

    fun onExpandLastStops() {
        _expandLastStops.value = true

        buildItems()
    }

    /**
     * Rebuilds the list from scratch each time, in this order: search results alone if there are
     * any, otherwise last route, favorites, then recent stops, each under a title and skipped when
     * empty.
     */
    private fun buildItems() {
        _adapterItems.value =
            persistentListOf<MetroStopsAdapter.Item>()
                .builder()
                .also {
                    if (isEmpty.value.orFalse()) {
                        return@also
                    }
                    val searchStopsList = _searchResults.value
                    if (!searchStopsList.isNullOrEmpty()) {
                        // The boolean is true only for the final stop of the group, so with three
                        // results only the third is flagged.
                        it.addAll(
                            searchStopsList.mapIndexed { index, shortStop ->
                                MetroStopsAdapter.Item.StopItem(shortStop, index == searchStopsList.lastIndex)
                            }
                        )

                        return@also
                    }

                    val lastRoute = _lastRoute.value
                    if (lastRoute != null) {
                        it.add(MetroStopsAdapter.Item.Title(R.string.metro__search___last_route))
                        it.add(MetroStopsAdapter.Item.LastRoute(lastRoute.first, lastRoute.second))
                    }

                    // Collapsed sections show only the first two stops followed by an expand item
                    val favoritesStopsList = _favoritesStops.value
                    if (!favoritesStopsList.isNullOrEmpty()) {
                        it.add(MetroStopsAdapter.Item.Title(R.string.metro__search___favorite_stations))
                        // With five favorites collapsed, this gives two stops (the second flagged
                        // as final) plus an expand item, while exactly two favorites show both
                        // with no expand item.
                        if (_expandFavorites.value != true && favoritesStopsList.size > 2) {
                            it.addAll(
                                favoritesStopsList.take(2).mapIndexed { index, shortStop ->
                                    MetroStopsAdapter.Item.StopItem(shortStop, index == 1)
                                }
                            )
                            it.add(MetroStopsAdapter.Item.ExpandFavorites)
                        } else {
                            it.addAll(
                                favoritesStopsList.mapIndexed { index, shortStop ->
                                    MetroStopsAdapter.Item.StopItem(shortStop, index == favoritesStopsList.lastIndex)
                                }
                            )
                        }
                    }

                    val lastStopsList = _lastStops.value
                    if (!lastStopsList.isNullOrEmpty()) {
                        it.add(MetroStopsAdapter.Item.Title(R.string.metro__search___last_stops))
                        // Same collapse rule as favorites, driven by the last-stops expand flag.
                        if (_expandLastStops.value != true && lastStopsList.size > 2) {
                            it.addAll(
                                lastStopsList.take(2).mapIndexed { index, shortStop ->
                                    MetroStopsAdapter.Item.StopItem(shortStop, index == 1)
                                }
                            )
                            it.add(MetroStopsAdapter.Item.ExpandLastStops)
                        } else {
                            it.addAll(
                                lastStopsList.mapIndexed { index, shortStop ->
                                    MetroStopsAdapter.Item.StopItem(shortStop, index == lastStopsList.lastIndex)
                                }
                            )
                        }
                    }
                }
                .build()
    }
}
