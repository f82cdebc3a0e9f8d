/*
 * Keeps a full list of stops and filters it against a stream of query text, publishing the matches
 * and an empty-result flag as LiveData. Call initStops first: it stores the full list and shows it
 * unfiltered. searchStopByQuery then reads that stored list again for each emitted query.
 */
package ru.garratra.feature__transport_cards.ui.troika.stops_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.orEmptyList
import ru.garratra.core.rx.debounceUserInput
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop

class TroikaStopsSearchViewModel : BaseViewModel() {

    private val _searchResults: MutableLiveData<PersistentList<Stop>> = MutableLiveData()
    val searchResults: LiveData<PersistentList<Stop>> = _searchResults

    private val _stops: MutableLiveData<PersistentList<Stop>> = MutableLiveData()

    private var searchDisposable: Disposable? = null

    /**
     * This is set only from search results. It is true only when a non-empty query matched no
     * stop.
     */
    val isEmpty = MediatorLiveData<Boolean>()

    fun initStops(stops: PersistentList<Stop>) {
        _stops.value = stops
        _searchResults.value = stops
    }

    fun searchStopByQuery(flowable: Flowable<String>) {
        val newResults = flowable.debounceUserInput().distinctUntilChanged().map { input ->
            // Stops whose name starts with the query come first, then alphabetical order
            val newSearchResult = _stops.value.orEmptyList().filter {
                // The match ignores case and runs on the trimmed query. For example, " pa" matches
                // both "Arbat Park" and "Palace", and "Palace" sorts first. An empty query matches
                // every stop.
                it.name.contains(input.trim(), true)
            }.sortedWith(compareByDescending<Stop> { it.name.startsWith(input.trim(), true) }
                .thenBy { it.name })
                .toPersistentList()
            Pair(newSearchResult, input)
        }.observeOn(AndroidSchedulers.mainThread())
        // This drops the previous subscription so that only the latest query stream writes
        // results. Without it, an older stream could overwrite newer results.
        searchDisposable?.dispose()
        val disposable = newResults.subscribeBy(
            onNext = { (stops, query) ->
                _searchResults.value = stops
                isEmpty.value = query.isNotEmpty() && stops.isEmpty()
            },
        )
        searchDisposable = disposable
        scopedByDestroy(disposable)
    }
}
