/*
 * Turns a stream of typed queries into search-result state for the screen. onInputQuery converts
 * the Rx stream to a Flow, waits for 300 ms without new input, drops repeated queries, then starts
 * a search coroutine in viewModelScope for each query that passes. Only the latest search is kept:
 * the previous job is cancelled before a new one starts, and the result is published through the
 * state LiveData together with its query.
 */
package ru.garratra.feature__main.ui.favorites.main.place_search_address

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.reactive.asFlow

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.repository.SearchRepository

class MainFavoritesSearchAddressViewModel(
    private val _searchRepository: SearchRepository
) : BaseViewModel() {

    private val _mutableState = MutableLiveData<FavoritePlaceSearchAddressState>()
    val state: LiveData<FavoritePlaceSearchAddressState> = _mutableState

    private var _searchJob: Job? = null

    /**
     * Each call starts a separate collection in viewModelScope; two calls would collect two
     * streams that share one _searchJob.
     */
    @OptIn(FlowPreview::class)
    fun onInputQuery(queryFlowable: Flowable<String>) {
        queryFlowable
            .asFlow()
            .debounce(300L)
            .distinctUntilChanged()
            .onEach { query ->
                val exceptionHandler = CoroutineExceptionHandler { _, exception ->
                    viewModelScope.launch {
                        Log.e("onInputQuery", exception.stackTraceToString())
                    }
                }
                // Cancelling first stops a slower earlier search from overwriting the results of a
                // newer query.
                _searchJob?.cancel()
                _searchJob = viewModelScope.launch(exceptionHandler) {
                    // An empty query skips the repository and shows an empty list; a failed search
                    // also yields an empty list through getOrElse.
                    val addresses = if (query.isNotEmpty()) {
                        val list = _searchRepository.searchStreet(
                            query
                        ).getOrElse { persistentListOf() }
                        list
                    } else {
                        persistentListOf<SearchAddress>()
                    }
                    // Throws if the job was cancelled during the search, so a stale result never
                    // reaches the state.
                    ensureActive()
                    _mutableState.value = FavoritePlaceSearchAddressState(addresses, query)

                }
            }
            .launchIn(viewModelScope)
    }
}
