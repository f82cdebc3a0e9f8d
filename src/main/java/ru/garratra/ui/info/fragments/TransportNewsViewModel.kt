/*
 * Pages through transport news, ten items per request, and publishes Loading, Content or Error
 * through a StateFlow. The isLoading flag stops a second loadNews call from starting while one is
 * in flight. Each successful response appends to the accumulated list and advances page.
 * refreshData bumps a generation counter, so results from older requests are dropped, and then
 * starts again from page 1.
 */
package ru.garratra.ui.info.fragments

import androidx.lifecycle.viewModelScope
import retrofit2.awaitResponse
import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.data.DeptransNews
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class TransportNewsViewModel @Inject constructor(private val application: MGPApplication) : BaseViewModel() {

    var isLoading = false

    private val _state = MutableStateFlow<TransportNewsState>(TransportNewsState.Loading)
    val state: StateFlow<TransportNewsState> = _state

    private var currentNews = mutableListOf<DeptransNews>()
    private var page = 1
    private val perPage = 10
    /**
     * Incremented by refreshData; a request only applies its result and clears isLoading if this
     * still equals the value it captured at launch.
     */
    private var generation = 0

    fun loadNews() {
        if (isLoading) return
        isLoading = true
        val requestGeneration = generation

        viewModelScope.launch {
            // The Loading state is shown only while no items are held, so loading later pages
            // keeps the current list on screen.
            if (currentNews.isEmpty()) {
                _state.emit(TransportNewsState.Loading)
            }

            try {
                try {
                    val request = application.defaultRequestService.getDeptransNews(perPage, page)
                    val response = request.awaitResponse()
                    // A refresh started during this await makes the response stale, so it is
                    // discarded without touching state or page.
                    if (requestGeneration != generation) return@launch
                    if (!response.isSuccessful) {
                        _state.emit(TransportNewsState.Error(response.message()))
                        return@launch
                    }

                    val loaded: List<DeptransNews> = response.body()?.messages ?: emptyList()

                    // On page 1 the old list is cleared only after a successful response, so a
                    // failed refresh keeps earlier items in memory.
                    if (page == 1) {
                        currentNews.clear()
                    }
                    currentNews.addAll(loaded)
                    // A copy is emitted, so later addAll calls do not change a list already
                    // published.
                    _state.emit(TransportNewsState.Content(currentNews.toList()))

                    ++page
                } catch (t: Exception) {
                    if (requestGeneration == generation) {
                        _state.emit(TransportNewsState.Error(t.message))
                    }
                }
            } finally {
                // A stale request must not clear isLoading, because the newer request launched by
                // refreshData still owns it.
                if (requestGeneration == generation) {
                    isLoading = false
                }
            }
        }
    }

    fun refreshData() {
        ++generation
        isLoading = false
        page = 1
        loadNews()
    }
}
