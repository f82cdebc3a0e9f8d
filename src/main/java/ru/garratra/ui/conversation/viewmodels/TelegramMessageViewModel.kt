/*
 * Fetches one message by ID through Retrofit and keeps both the raw message and its processed form
 * in state flows. Button taps become one-shot events or errors. loadTelegramMessage is the entry
 * point: it marks loading and enqueues the request. On success it stores the message, then runs
 * the use case to fill processedMessage. The source, share, refresh and result actions read those
 * stored values, so they act only after a successful load. HTTP codes, empty bodies, network
 * failures and missing data all land in one error flow, which the UI clears with errorShown.
 */
package ru.garratra.ui.conversation.viewmodels

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.base.router.Router
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.ui.conversation.useCases.ProcessTelegramMessageUseCase
import ru.garratra.ui.conversation.useCases.ProcessTelegramMessageUseCase.ProcessedTelegramMessage

class TelegramMessageViewModel(
    private val application: MGPApplication,
    override val di: DI,
    private val processTelegramMessageUseCase: ProcessTelegramMessageUseCase
) : ViewModel(), DIAware {

    companion object {
        private const val TAG = "TelegramMessageViewModel"
    }

    /**
     * Kodein resolves this lazily from di on first access.
     */
    private val _router: Router by instance()

    /**
     * While this is null, sendResultMessage drops its bundle without any error.
     */
    private var fragmentResultCallback: ((String, Bundle) -> Unit)? = null

    private val _telegramMessage = MutableStateFlow<TelegramMessage?>(null)
    val telegramMessage: StateFlow<TelegramMessage?> = _telegramMessage.asStateFlow()

    private val _processedMessage = MutableStateFlow<ProcessedTelegramMessage?>(null)
    val processedMessage: StateFlow<ProcessedTelegramMessage?> = _processedMessage.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = _error.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Установить callback для отправки результата во фрагмент
     */
    fun setFragmentResultCallback(callback: (String, Bundle) -> Unit) {
        fragmentResultCallback = callback
    }

    /**
     * Загрузка сообщения из API по ID
     */
    fun loadTelegramMessage(messageId: String) {
        // The try/catch only covers exceptions thrown while building or enqueuing the call;
        // failures reported later arrive through the callback instead.
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Clearing the error first stops a stale error from showing beside a new attempt.
                _error.value = null

                Log.d(TAG, "Loading telegram message with ID: $messageId")

                application.defaultRequestService.getTwitById(messageId).enqueue(object : Callback<TelegramMessage> {
                    override fun onResponse(call: Call<TelegramMessage>, response: Response<TelegramMessage>) {
                        // Loading is reset before branching, so every response path ends with
                        // isLoading false.
                        _isLoading.value = false

                        if (response.isSuccessful) {
                            response.body()?.let { message ->
                                Log.d(TAG, "Successfully loaded message: ${message.id}")
                                // The raw message is stored before processing, so sharing and
                                // refreshing still have it even if processing throws.
                                _telegramMessage.value = message
                                processMessage(message)
                            } ?: run {
                                Log.e(TAG, "Response body is null")
                                _error.value = Exception("Пустой ответ от сервера")
                            }
                        } else {
                            Log.e(TAG, "Error response: ${response.code()} - ${response.message()}")
                            // For example, a 404 gets the not-found text, a 500 gets the
                            // server-error text, and a 403 falls to the generic text with the code
                            // appended.
                            val errorMsg = when (response.code()) {
                                404 -> "Сообщение не найдено"
                                500 -> "Ошибка сервера"
                                else -> "Ошибка загрузки: ${response.code()}"
                            }
                            _error.value = Exception(errorMsg)
                        }
                    }

                    override fun onFailure(call: Call<TelegramMessage>, t: Throwable) {
                        _isLoading.value = false
                        _error.value = t
                        Log.e(TAG, "Failed to load telegram message: ${t.message}", t)
                    }
                })

            } catch (e: Exception) {
                _error.value = e
                _isLoading.value = false
                Log.e(TAG, "Exception in loadTelegramMessage: ${e.message}", e)
            }
        }
    }

    /**
     * Обработка сообщения
     */
    private fun processMessage(message: TelegramMessage) {
        // The use case runs synchronously on the callback thread, and its result replaces any
        // earlier processed message.
        _processedMessage.value = processTelegramMessageUseCase(message)
        Log.d(TAG, "Message processed successfully")
    }

    /**
     * Обработка нажатия кнопки "Перейти к источнику"
     */
    fun onGoToSourceClicked() {
        viewModelScope.launch {
            // Two missing cases get separate errors: no processed message at all, or a processed
            // message without a URL.
            _processedMessage.value?.let { processed ->
                processed.telegramUrl?.let { url ->
                    Log.d(TAG, "Opening source: $url")
                    _events.emit(Event.OpenSource(url))
                } ?: run {
                    Log.w(TAG, "Telegram URL is null")
                    _error.value = Exception("Ссылка на источник не найдена")
                }
            } ?: run {
                Log.w(TAG, "Processed message is null")
                _error.value = Exception("Сообщение не загружено")
            }
        }
    }

    /**
     * Обработка нажатия кнопки "Поделиться"
     */
    fun onShareMessageClicked() {
        viewModelScope.launch {
            // With no loaded message this does nothing and sets no error, unlike the source
            // action.
            _telegramMessage.value?.let { message ->
                _events.emit(Event.ShareMessage(message))
            }
        }
    }

    /**
     * Отправка результата во фрагмент-родитель
     */
    fun sendResultMessage() {
        // Nothing is sent until a message has loaded, even if a callback is set.
        _telegramMessage.value?.let { message ->
            val result = Bundle().apply {
                putString("telegram_message_id", message.id)
                putString("telegram_message_text", message.text)
            }
            fragmentResultCallback?.invoke("telegram_message_result", result)
        }
    }

    /**
     * Сброс ошибки
     */
    fun errorShown() {
        // A StateFlow replays its current value to new collectors, so an error not cleared here
        // would show again after the UI resubscribes.
        _error.value = null
    }

    /**
     * Обновить сообщение
     */
    fun refreshMessage() {
        // The ID comes from the stored message, so if the first load fails, refresh does nothing.
        _telegramMessage.value?.let { message ->
            // Повторная загрузка сообщения с сервера
            loadTelegramMessage(message.id)
        }
    }

    /**
     * Проверить, есть ли загруженное сообщение
     */
    fun isMessageLoaded(): Boolean {
        return _telegramMessage.value != null
    }

    /**
     * События ViewModel
     */
    sealed class Event {
        /**
         * The view model fills this with the processed message's telegramUrl.
         */
        data class OpenSource(val channelUrl: String) : Event()
        data class ShareMessage(val message: TelegramMessage) : Event()
    }
}
