/*
 * Loads Telegram news through the application's request service and exposes it as two state flows:
 * the wrapped news items and a screen state. loadTelegramNews sets Loading, awaits the request and
 * stores any non-empty result. It then emits Content built from the first stored item, or from an
 * empty list. Failures, including non-success responses, end in an Error state.
 */
package ru.garratra.ui.conversation.telegramnews

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import retrofit2.awaitResponse
import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.ui.conversation.models.NewsItem
import timber.log.Timber

private const val TAG = "ConversationTelegramNewsViewModel"

class ConversationTelegramNewsViewModel @Inject constructor(
    private val application: MGPApplication,
    override val di: DI
) : BaseViewModel(), DIAware {

    /**
     * Holds the last non-empty result, which is at most one TelegramNews wrapping the whole
     * fetched list.
     */
    private val _newsItems = MutableStateFlow<List<NewsItem.TelegramNews>>(emptyList())
    val newsItems: StateFlow<List<NewsItem.TelegramNews>> = _newsItems.asStateFlow()

    /**
     * Starts as Loading, so observers see Loading before the first load finishes.
     */
    private val _state =
        MutableStateFlow<ConversationTelegramNewsState>(ConversationTelegramNewsState.Loading)
    val state: StateFlow<ConversationTelegramNewsState> = _state

    fun loadTelegramNews() {
        viewModelScope.launch {
            val loadingState = ConversationTelegramNewsState.Loading
            _state.emit(loadingState)
            try {
                val telegramNewsItems: List<NewsItem.TelegramNews> =
                    this@ConversationTelegramNewsViewModel.loadTelegramNewsItems()

                // An empty result leaves earlier items in place, so the Content below can still
                // show news from a previous successful load.
                if (telegramNewsItems.isNotEmpty()) {
                    updateNewsItems(telegramNewsItems)
                }

                if (newsItems.value.isNotEmpty()) {
                    val contentState =
                        ConversationTelegramNewsState.Content(news = newsItems.value.first().telegramNewsList)
                    _state.emit(contentState)
                } else {
                    val contentState =
                        ConversationTelegramNewsState.Content(news = emptyList())
                    _state.emit(contentState)
                }

            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Error loading stories")
                // On a 500 response, Error with the response message is emitted first; the thrown
                // exception then lands here and emits Error("Server error: 500", null), which
                // replaces it.
                val errorState = ConversationTelegramNewsState.Error(e.message, e.cause)
                _state.emit(errorState)
            }
        }
    }

    private suspend fun loadTelegramNewsItems(): List<NewsItem.TelegramNews> {
        // Suspends until the response arrives; network exceptions propagate to the caller's catch.
        val telegramNewsItems = application.defaultRequestService.twittersNew.awaitResponse()
        val result = if (telegramNewsItems.isSuccessful) {
            // A null body and an empty data list both give an empty list.
            telegramNewsItems.body()?.let { dataEntry ->
                if (dataEntry.data.isNotEmpty()) {
                    listOf(NewsItem.TelegramNews(telegramNewsList = dataEntry.data))
                } else {
                    emptyList()
                }
            } ?: emptyList()
        } else {
            // Publish the server error before failing the load
            _state.emit(ConversationTelegramNewsState.Error(telegramNewsItems.message(), null))
            throw Exception("Server error: " + telegramNewsItems.code())
        }
        return result
    }

    private fun updateNewsItems(telegramNewsItems: List<NewsItem.TelegramNews>) {
        _newsItems.value = telegramNewsItems
    }
}
