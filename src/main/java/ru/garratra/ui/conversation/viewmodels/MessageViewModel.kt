/*
 * Backs a single-message screen: loadMessage fetches the message through Retrofit, checks it with
 * ProcessMessagesUseCase and publishes a MessageItem on the message StateFlow, while isLoading and
 * error report progress and failures. Likes go through a separate cancellable call. Its server
 * answer refreshes the shown item and is written back into the stored MapMessage, which is then
 * passed to the registered fragment-result callback. Starting a new request of either kind cancels
 * the previous one, and the callbacks ignore cancelled calls. The result callback must be set
 * before a like succeeds, or the result is dropped.
 */
package ru.garratra.ui.conversation.viewmodels

import android.os.Bundle
import android.util.Log

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.data.message.MapMessage
import ru.garratra.domain.usecase.ProcessMessagesUseCase
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.models.ShareResult
import ru.garratra.ui.conversation.useCases.ShareNewsUseCase

/**
 * ViewModel для фрагмента просмотра сообщения.
 * Работает напрямую с MessageItem, без промежуточной модели.
 */
class MessageViewModel(
    private val application: MGPApplication,
    override val di: DI,
    private val processMessagesUseCase: ProcessMessagesUseCase
) : ViewModel(), DIAware {

    companion object {
        private const val TAG = "MessageViewModel"
    }

    /**
     * Resolved from the Kodein container on first access, not at construction, so a missing
     * binding only shows up when sharing is attempted.
     */
    private val shareNewsUseCase: ShareNewsUseCase by instance()

    /**
     * One-off events go through the events channel rather than state, so a new collector does not
     * get them replayed.
     */
    sealed class Event {
        data class ReturnMessageResult(val message: MapMessage) : Event()
        data class ShowReportDialog(val messageId: String) : Event()
    }

    /**
     * Null until the first successful load; like updates copy the current value and are skipped
     * while it is still null.
     */
    private val _message = MutableStateFlow<MessageItem?>(null)
    val message: StateFlow<MessageItem?> = _message.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds the last failure until errorShown clears it, so a UI that re-subscribes sees the same
     * error again.
     */
    private val _error = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = _error.asStateFlow()

    /**
     * Kept so that a newer request or onCleared can cancel the call in flight; the callbacks check
     * isCanceled so a stale reply does not overwrite newer state.
     */
    private var currentMessageRequest: Call<MapMessage>? = null
    private var currentLikeRequest: Call<MapMessage.LikeResponse>? = null

    /**
     * BUFFERED capacity lets events queue while no collector is active; receiveAsFlow hands each
     * event to a single collector.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * Set by the screen and cleared in onCleared; while it is null, results are dropped.
     */
    private var fragmentResultCallback: ((String, Bundle) -> Unit)? = null

    // Сохраняем оригинальное сообщение для возврата результата
    private var originalMessage: MapMessage? = null

    /**
     * Загружает полные данные сообщения по ID
     */
    fun loadMessage(messageId: String) {
        try {
            _isLoading.value = true
            _error.value = null

            // A missing location falls back to an empty string, so the request is still made.
            val locationString = application.currentLocationString ?: ""

            // Отменяем предыдущий запрос, если есть
            currentMessageRequest?.cancel()

            currentMessageRequest = application.getDefaultRequestService()
                .loadParentMessage(messageId, locationString)

            // The reply arrives asynchronously; isLoading stays true until a MessageItem is
            // published or handleLoadingError runs.
            currentMessageRequest?.enqueue(object : Callback<MapMessage> {
                override fun onResponse(call: Call<MapMessage>, response: Response<MapMessage>) {
                    if (call.isCanceled) return

                    try {
                        val mapMessage = response.body()
                        // Retrofit leaves body null for non-2xx replies, so HTTP errors land in
                        // the load-failure branch.
                        if (mapMessage != null) {
                            originalMessage = mapMessage

                            // Обрабатываем сообщение через UseCase
                            val processedMessages = processMessagesUseCase(listOf(mapMessage))
                            // The processed list only decides success here; the published item is
                            // built from the raw mapMessage. For example, if the use case returns
                            // an empty list for this one input, a valid reply becomes an error.
                            if (processedMessages.firstOrNull() != null) {
                                val messageItem = MessageItem.createFromMapMessage(mapMessage)
                                _message.value = messageItem
                                _isLoading.value = false
                            } else {
                                handleLoadingError(Exception("Ошибка обработки сообщения"))
                            }
                        } else {
                            handleLoadingError(Exception("Не удалось загрузить сообщение"))
                        }
                    } catch (e: Exception) {
                        // Failures while converting the reply are reported like network failures,
                        // so isLoading is still reset.
                        handleLoadingError(e)
                    }
                }

                override fun onFailure(call: Call<MapMessage>, t: Throwable) {
                    if (call.isCanceled) return
                    handleLoadingError(t)
                }
            })

        } catch (e: Exception) {
            // Catches failures raised synchronously while creating or enqueuing the call.
            handleLoadingError(e)
        }
    }

    fun onLikeButtonClicked(message: MessageItem) {
        toggleLike(message)
    }

    fun onShareButtonClicked() {
        // Sharing uses the item currently shown, so it reports an error until loadMessage has
        // published one.
        val currentMessage = _message.value
        if (currentMessage == null) {
            _error.value = Exception("Сообщение не найдено")
            return
        }

        try {
            // Делегируем UseCase передачу намерения UI
            val result = shareNewsUseCase.shareNews(currentMessage)

            // Обрабатываем результат после передачи намерения UI слою
            when (result) {
                is ShareResult.Success -> {
                    // Все обработано, ничего больше не нужно делать
                }
                is ShareResult.Error -> {
                    // The error text is wrapped in an exception for the UI and logged with a new
                    // exception that carries only that text.
                    _error.value = Exception("Ошибка при расшаривании: ${result.message}")
                    Log.e(TAG, "Ошибка при расшаривании", Exception(result.message))
                }
            }

        } catch (e: Exception) {
            _error.value = Exception("Ошибка при расшаривании: ${e.message}")
            Log.e(TAG, "Ошибка при расшаривании", e)
        }
    }

    /**
     * The server reply supplies the liked flag and count, which replace the local values instead
     * of being computed on the device.
     */
    private fun toggleLike(messageItem: MessageItem) {
        val messageId = messageItem.id

        // Отменяем предыдущий запрос, если есть
        currentLikeRequest?.cancel()

        currentLikeRequest = application.getDefaultRequestService().likeComment(messageId)
        currentLikeRequest?.enqueue(object : Callback<MapMessage.LikeResponse> {
            override fun onResponse(call: Call<MapMessage.LikeResponse>, response: Response<MapMessage.LikeResponse>) {
                if (call.isCanceled) return

                val likeResponse = response.body()
                // Both a 2xx status and a parsed body are required. For example, a 500 reply takes
                // the revert branch with response.message() as the error text.
                if (response.isSuccessful && likeResponse != null) {
                    // Обновляем с серверными данными
                    updateMessageWithServerData(likeResponse.userLiked, likeResponse.likesCount)
                    updateOriginalMessageAndSendResult(likeResponse)
                } else {
                    // Откатываем оптимистичное обновление
                    revertOptimisticUpdate(messageItem)

                    handleLikeError(response.message())
                }
            }

            override fun onFailure(call: Call<MapMessage.LikeResponse>, t: Throwable) {
                // Cancellation by a newer click or by onCleared is not treated as a failure, so no
                // revert or error follows.
                if (call.isCanceled) return

                // Откатываем оптимистичное обновление
                revertOptimisticUpdate(messageItem)

                handleLikeError(t.message ?: "Неизвестная ошибка")
                Log.e(TAG, "Ошибка лайка сообщения", t)
            }
        })
    }

    fun errorShown() {
        _error.value = null
    }

    /**
     * Only the latest callback is kept; an earlier one is replaced.
     */
    fun setFragmentResultCallback(callback: (String, Bundle) -> Unit) {
        fragmentResultCallback = callback
    }

    fun sendResultMessage() {
        // Nothing is sent before a message has loaded; the receiving screen must read the
        // "message_result" key and the "message" bundle entry.
        originalMessage?.let { message ->
            val result = bundleOf("message" to message)
            fragmentResultCallback?.invoke("message_result", result)
        }
    }

    private fun handleLoadingError(error: Throwable) {
        _error.value = error
        _isLoading.value = false
        Log.e(TAG, "Ошибка загрузки сообщения", error)
    }
    private fun handleLikeError(errorMessage: String) {
        _error.value = Exception("Ошибка при постановке лайка: $errorMessage")
        Log.e(TAG, "Ошибка лайка: $errorMessage")
    }
    /**
     * For example, a reply with userLiked=true and likesCount=5 sets those values on the current
     * item and clears isPendingLikeUpdate.
     */
    private fun updateMessageWithServerData(isLiked: Boolean, likesCount: Int) {
        val currentMessage = _message.value ?: return

        _message.value = currentMessage.copy(
            userLiked = isLiked,
            likesCount = likesCount,
            isPendingLikeUpdate = false
        )
    }

    private fun revertOptimisticUpdate(messageItem: MessageItem) {
        _message.value = messageItem.copy(
            isPendingLikeUpdate = false
        )
    }

    /**
     * Mutates the stored MapMessage in place, so later sendResultMessage calls also carry the new
     * like state; with no loaded original, nothing is sent.
     */
    private fun updateOriginalMessageAndSendResult(likeResponse: MapMessage.LikeResponse) {
        // Обновляем оригинальное MapMessage для возврата результата
        originalMessage?.let { original ->
            original.userLiked = likeResponse.userLiked
            original.likesCount = likeResponse.likesCount
            sendResultMessage()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelled calls make the pending callbacks return early instead of updating state;
        // clearing the callback releases the screen's reference.
        currentMessageRequest?.cancel()
        currentLikeRequest?.cancel()
        fragmentResultCallback = null
    }
}
