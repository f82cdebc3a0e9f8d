/*
 * Loads the chat's message list, splits it into pinned and regular items and exposes it as a
 * single StateFlow of screen states. All changes go through _newsItems. Loads, optimistic likes,
 * server replies, reverts and external updates each copy the list, change one slot or rebuild it,
 * then assign it back. Navigation requests go out as one-shot events through a channel, separate
 * from the state. A like failure writes _error, which makes state report Error until the next
 * loadMessages clears it.
 */
package ru.garratra.ui.conversation.messages

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.data.message.MapMessage
import ru.garratra.domain.usecase.ProcessMessagesUseCase
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.navigation.NavigationEvent
import timber.log.Timber

const val TAG = "ConversationMessagesViewModel"

class ConversationMessagesViewModel @Inject constructor(
    private val application: MGPApplication,
    private val processMessagesUseCase: ProcessMessagesUseCase
) : BaseViewModel() {

    private val _newsItems = MutableStateFlow<List<MessageItem>>(emptyList())
    val newsItems: StateFlow<List<MessageItem>> = _newsItems.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    private val _error = MutableStateFlow<String?>(null)

    /**
     * Error wins over loading, and loading wins over content; for example a pending load with a
     * stale error still shows Error. Collection starts with the first subscriber and then keeps
     * running in viewModelScope.
     */
    val state: StateFlow<ConversationMessagesState> = combine(
        _newsItems, _isLoading, _error
    ) { items, isLoading, error ->
        when {
            error != null -> ConversationMessagesState.Error(error)
            isLoading -> ConversationMessagesState.Loading
            else -> ConversationMessagesState.Content(items)
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        ConversationMessagesState.Loading
    )

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the event, and
     * each event reaches only one collector.
     */
    private val _navigationEvent = Channel<NavigationEvent>()
    val navigationEvent: Flow<NavigationEvent> = _navigationEvent.receiveAsFlow()

    fun loadMessages() {
        viewModelScope.launch {
            // Clearing the error together with setting loading makes state show Loading, not a
            // leftover Error, while the request runs.
            _isLoading.value = true
            _error.value = null

            try {
                // Request failures are absorbed by runCatching inside loadMessageItems; this catch
                // only sees exceptions thrown while processing a successful response.
                val currentList = _newsItems.value.toMutableList()

                // The list is fully replaced, pinned first: a response of A, B (pinned), C becomes
                // B, A, C. If the body is null the callback never runs and the old list stays.
                loadMessageItems { regularMessages, pinnedMessages ->
                    currentList.removeAll { true } // Очищаем список для полного обновления

                    // Добавляем закрепленные сообщения в начало
                    if (pinnedMessages.isNotEmpty()) {
                        currentList.addAll(pinnedMessages)
                    }

                    // Затем добавляем остальные сообщения
                    if (regularMessages.isNotEmpty()) {
                        currentList.addAll(regularMessages)
                    }

                    _newsItems.value = currentList
                }
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    private suspend fun loadMessageItems(
        onSuccess: (List<MessageItem>, List<MessageItem>) -> Unit
    ) {
        // With no location an empty string is sent instead.
        val locationString = application.getCurrentLocationString() ?: ""
        runCatching {
            application.defaultRequestService.loadSortedComments(
                "created_desc",
                0,
                1,
                locationString,
                1,
                15
            ).awaitResponse()
        }.onSuccess { response ->
            response.body()?.let { messages ->
                val processedMessages = processMessagesUseCase(messages.data)
                val pinned = mutableListOf<MessageItem>()
                val regular = mutableListOf<MessageItem>()

                processedMessages.forEach { message ->
                    val item = MessageItem.createFromMapMessage(message)
                    if (message.pinned) {
                        pinned.add(item)
                    } else {
                        regular.add(item)
                    }
                }

                // Regular comes first in the argument order, matching the callback's parameters,
                // even though pinned items are shown first.
                onSuccess(regular, pinned)
            }
        }.onFailure { error ->
            Timber.tag("ConversationMessagesViewModel").e(error, "Failed to load messages")
            _error.value = error.message
        }
    }

    fun onMessageClicked(message: MessageItem) {
        viewModelScope.launch {
            // Uses the current copy by id so the liked flag and count include any optimistic or
            // server update; if the item has left the list both fields are sent as null.
            val actualMessage = getFreshMessage(message)
            _navigationEvent.send(
                NavigationEvent.ShowMessageFragment(
                    messageId = message.id,
                    messageIsLiked = actualMessage?.userLiked,
                    messageLikesCount = actualMessage?.likesCount
                )
            )
        }
    }

    private fun getFreshMessage(message: MessageItem): MessageItem? {
        return _newsItems.value.find { it.id == message.id }
    }

    /**
     * Runs in viewModelScope; the caller only waits for it to finish.
     */
    suspend fun onLikeButtonClicked(message: MessageItem) {
        // Because the job belongs to viewModelScope, cancelling the caller stops only the wait,
        // not the like request or its revert.
        viewModelScope.launch { likeMessage(message) }.join()
    }

    fun onReportButtonClicked(messageId: String) {
        viewModelScope.launch {
            _navigationEvent.send(NavigationEvent.ShowReportDialog(messageId))
        }
    }

    private suspend fun likeMessage(message: MessageItem) {
        val messageId = message.id

        // The list changes before the request so the UI reacts at once; the server reply then
        // overwrites it or the original item is restored.
        updateMessageOptimistically(message)

        runCatching {
            application.defaultRequestService.likeComment(messageId).awaitResponse()
        }.onSuccess { response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                updateMessageWithServerResponse(
                    messageId,
                    body.userLiked,
                    body.likesCount
                )
            } else {
                // A non-2xx reply or an empty body counts as failure but, unlike a thrown error,
                // does not set _error.
                revertOptimisticUpdate(message)
            }
        }.onFailure { error ->
            Log.e("ConversationMessagesViewModel", "Error liking message: ${error.message}")
            _error.value = error.message
            revertOptimisticUpdate(message)
        }
    }

    private fun updateMessageOptimistically(message: MessageItem) {
        val currentList = _newsItems.value.toMutableList()
        val messageIndex = currentList.indexOfFirst { it.id == message.id }
        if (messageIndex != -1) {
            currentList[messageIndex] = message.withOptimisticLikeUpdate()
        }
        // When the id is not found the reassigned list equals the old one, and StateFlow skips
        // emitting equal values.
        _newsItems.value = currentList
    }

    private fun updateMessageWithServerResponse(
        messageId: String,
        isLiked: Boolean,
        likesCount: Int
    ) {
        val updatedList = _newsItems.value.toMutableList()
        val messageIndex = updatedList.indexOfFirst { it.id == messageId }

        if (messageIndex != -1) {
            updatedList[messageIndex] = updatedList[messageIndex].copy(
                likesCount = likesCount,
                userLiked = isLiked,
                isPendingLikeUpdate = false
            )
        }
        _newsItems.value = updatedList
    }

    private fun revertOptimisticUpdate(originalMessage: MessageItem) {
        val currentList = _newsItems.value.toMutableList()
        val messageIndex = currentList.indexOfFirst { it.id == originalMessage.id }
        if (messageIndex != -1) {
            // Restores the item as it was when clicked, so any change to it made between the click
            // and the revert is lost too.
            currentList[messageIndex] = originalMessage.copy(isPendingLikeUpdate = false)
        }
        _newsItems.value = currentList
    }

    /**
     * Only the like count and liked flag are taken from updatedMessage; an id not in the list
     * changes nothing and emits nothing.
     */
    fun updateMessage(updatedMessage: MapMessage) {
        val currentList = _newsItems.value.toMutableList()
        val messageIndex = currentList.indexOfFirst { it.id == updatedMessage.id }

        if (messageIndex != -1) {
            updateRegularMessages(currentList, messageIndex, updatedMessage)
        }
    }

    private fun updateRegularMessages(
        currentList: MutableList<MessageItem>,
        messageIndex: Int,
        updatedMessage: MapMessage
    ) {
        val currentItem = currentList[messageIndex]
        // isPendingLikeUpdate is kept as it was, so an update arriving during a pending like does
        // not clear that flag.
        currentList[messageIndex] = currentItem.copy(
            likesCount = updatedMessage.likesCount,
            userLiked = updatedMessage.userLiked
        )
        _newsItems.value = currentList
    }
}
