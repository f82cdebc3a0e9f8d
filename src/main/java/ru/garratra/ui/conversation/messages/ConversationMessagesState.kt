/*
 * UI states for the chat screen: Loading, a Content list of messages, or an Error with a nullable
 * text.
 */
package ru.garratra.ui.conversation.messages

import ru.garratra.ui.conversation.models.MessageItem

/**
 * Состояния UI для экрана чата
 */
sealed class ConversationMessagesState {
    object Loading : ConversationMessagesState()
    data class Content(val messages: List<MessageItem>) : ConversationMessagesState()
    data class Error(val message: String?) : ConversationMessagesState()
}
