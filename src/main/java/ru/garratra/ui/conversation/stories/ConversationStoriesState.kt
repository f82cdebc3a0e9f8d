/*
 * Models the three states of a stories strip: loading, loaded stories, or a failed load with its
 * message and cause.
 */
package ru.garratra.ui.conversation.stories

import ru.garratra.feature__main.data.model.dashboard.Story

sealed class ConversationStoriesState {
    object Loading : ConversationStoriesState()
    data class Content(val stories: List<Story>) : ConversationStoriesState()
    data class Error(val message: String?, val cause: Throwable?) : ConversationStoriesState()
}
