/*
 * Screen states for the message list: loading, empty, failed with a throwable, or showing loaded
 * messages.
 */
package ru.garratra.ui.messages

import ru.garratra.data.message.TransportMessage

sealed interface MessageState {
    data object Loading : MessageState
    data object Empty : MessageState
    data class Error(val throwable: Throwable) : MessageState
    data class Content(val messages: List<TransportMessage>) : MessageState
}
