/*
 * Contract for opening message detail screens by message id, regular or Telegram, and for going
 * back.
 */
package ru.garratra.ui.conversation.navigation

// Навигация для сообщений
interface MessageNavigator {
    fun navigateToMessageDetail(messageId: String, messageIsLiked: Boolean?, messageLikesCount: Int?)
    fun navigateToTelegramDetail(messageId: String)
    fun navigateBack()
}
