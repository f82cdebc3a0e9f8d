/*
 * Loads a paged list of TelegramMessage items from defaultRequestService.getTwitters and publishes
 * it through state. loadNews fetches the next page and appends it to currentNews, while
 * refreshData resets to page 1 and loads again. isLoading keeps requests from overlapping, and
 * refreshPending holds a refresh asked for mid-load until that load finishes.
 */
package ru.garratra.ui.info.fragments

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.data.twitter.TelegramMessage

class GarratraTweetViewModel @Inject constructor(
    private val application: MGPApplication,
) : BaseViewModel() {

    var isLoading = false

    private val _state = MutableStateFlow<GarratraTweetState>(GarratraTweetState.Loading)
    val state: StateFlow<GarratraTweetState> = _state

    private var currentNews = mutableListOf<TelegramMessage>()

    private var page = 1
    private val perPage = 10
    private var pageCount = 10
    private var refreshPending = false

    fun loadNews() {
        if (isLoading) return
        // Page 1 is always allowed; later pages stop once page passes the pageCount from the last
        // response, so with pageCount 3, page becomes 4 after page 3 loads and further calls do
        // nothing.
        if (page <= pageCount || page == 1) {
            isLoading = true
            viewModelScope.launch {
                try {
                    // Only the first page shows the full loading state; later pages keep the
                    // current list on screen.
                    if(page == 1) _state.emit(GarratraTweetState.Loading)
                    val response = application.defaultRequestService.getTwitters(perPage, page)?.awaitResponse()
                    if (response?.isSuccessful != true) {
                        _state.emit(GarratraTweetState.Error(response?.message()))
                        return@launch
                    }
                    // A successful response with no body ends quietly, leaving state, page and
                    // pageCount unchanged.
                    val incomingNews = response.body() ?: return@launch
                    pageCount = incomingNews.meta.pageCount
                    if (page == 1) {
                        currentNews.clear()
                    }
                    currentNews.addAll(incomingNews.data)
                    // A copy is emitted so that later appends to currentNews don't change a list
                    // already delivered.
                    _state.emit(GarratraTweetState.Content(currentNews.toList()))
                    page++
                } catch (e: Exception) {
                    _state.emit(GarratraTweetState.Error(e.message))
                } finally {
                    isLoading = false
                    // Runs after isLoading is cleared, so the deferred refreshData call starts a
                    // load instead of deferring itself again.
                    if (refreshPending) {
                        refreshPending = false
                        refreshData()
                    }
                }
            }
        }
    }

    fun refreshData() {
        if (isLoading) {
            refreshPending = true
            return
        }
        page = 1
        loadNews()
    }
}
