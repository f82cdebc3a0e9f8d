/*
 * Describes the Telegram news screen as loading, showing a news list that may be null or empty, or
 * failed with an optional message and cause.
 */
package ru.garratra.ui.conversation.telegramnews

import ru.garratra.data.twitter.TelegramMessage

sealed class ConversationTelegramNewsState {

    object Loading : ConversationTelegramNewsState()

    data class Content(
        val news: List<TelegramMessage>?
    ) : ConversationTelegramNewsState()

    data class Error(
        val message: String?,
        val cause: Throwable?,
    ) : ConversationTelegramNewsState()
}
