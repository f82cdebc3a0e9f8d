/*
 * Contract for sharing one message item and reporting success or an error.
 */
package ru.garratra.ui.conversation.useCases

import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.models.ShareResult

interface ShareNewsUseCase {
    fun shareNews(messageItem: MessageItem): ShareResult
}
