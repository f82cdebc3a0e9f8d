/*
 * Loads transport messages ten per page, appends them to one list and publishes Loading, Empty,
 * Error or Content through state. getObject fetches the next page on the IO dispatcher only while
 * loadMessage allows it. A non-empty page advances transportPage, and an empty one stops further
 * loading. Favorite and regular calls share the page counter and the list.
 */
package ru.garratra.ui.messages

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.data.message.TransportMessage
import ru.garratra.server.MessagesRequestService

class MessageViewModel(
    val messagesRequestService: MessagesRequestService,
) : BaseViewModel() {

    private val _state = MutableStateFlow<MessageState>(MessageState.Loading)
    val state: StateFlow<MessageState> = _state

    private var isContentShownOnce = false
    private var isFirstPageEmpty = false

    private val items = arrayListOf<TransportMessage>()

    private var transportPage = 1
    private var pageCount = 1
    private val transportPerPage = 10
    /**
     * This gate is cleared while a request runs, so repeated calls launch no duplicate fetch, and
     * it stays false after an empty page.
     */
    private var loadMessage = true

    fun getObject(favorite: Boolean) {
        if (loadMessage) {
            loadMessage = false

            if (!isContentShownOnce && !isFirstPageEmpty)
                _state.value = MessageState.Loading

            viewModelScope.launch {
                try {
                    val messages = withContext(Dispatchers.IO) {
                        if (favorite) {
                            messagesRequestService.getFavoriteTransportMessages(
                                transportPage,
                                transportPerPage,
                            )
                        } else {
                            messagesRequestService.getTransportMessages(
                                transportPage,
                                transportPerPage,
                            )
                        }
                    }
                    pageCount = messages?.meta?.pageCount ?: 1

                    val items = messages?.data ?: emptyList()
                    if (items.isNotEmpty()) {
                        isContentShownOnce = true
                        this@MessageViewModel.items.addAll(items)
                        // Each emission is a fresh copy, so Content differs from the previous
                        // value and StateFlow emits it; for example, pages of 10 and then 4 items
                        // give 14.
                        _state.value = MessageState.Content(this@MessageViewModel.items.toList())
                        transportPage++
                        loadMessage = true
                    } else {
                        // Empty is shown only if the first page came back empty; an empty later
                        // page leaves the shown Content in place.
                        if (!isContentShownOnce && transportPage == 1) {
                            isFirstPageEmpty = true
                            _state.value = MessageState.Empty
                        }
                        loadMessage = false
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling viewModelScope still stops the coroutine instead
                    // of showing an error.
                    throw e
                } catch (e: Throwable) {
                    // The page counter is untouched, so the next call retries the same page.
                    loadMessage = true
                    _state.value = MessageState.Error(e)
                    e.printStackTrace()
                }
            }
        } else if (isFirstPageEmpty) {
            _state.value = MessageState.Empty
        }
    }

    fun canLoadPagesMore(): Boolean {
        // For example, with pageCount 3, transportPage is 4 after three pages, so this returns
        // false.
        return loadMessage && transportPage <= pageCount
    }
}
