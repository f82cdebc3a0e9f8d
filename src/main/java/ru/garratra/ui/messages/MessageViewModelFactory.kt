/*
 * Builds MessageViewModel instances with the given MessagesRequestService for ViewModelProvider,
 * and any other requested view model class throws IllegalArgumentException. The unchecked cast
 * matches the requested class.
 */
package ru.garratra.ui.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.garratra.server.MessagesRequestService

class MessageViewModelFactory(
    private val service: MessagesRequestService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when (modelClass) {
            MessageViewModel::class.java -> MessageViewModel(service) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
        }
    }
}
