/*
 * Adapts the story viewer's action callbacks to the conversation screen. Marking a story as viewed
 * is passed to the injected suspend callback. Close, URL opening and near-object navigation all
 * return false, so none of them are handled here. The default viewer result is
 * StoriesViewerResult.Default.
 */
package ru.garratra.ui.conversation.handlers

import android.util.Log
import ru.garratra.feature__main.data.model.dashboard.StoriesViewerResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.StoriesActionHandler
import ru.garratra.ui.conversation.messages.ConversationActivityNew
import ru.garratra.ui.conversation.navigation.NavigationHelper
import ru.garratra.utils.bundler.Bundler

/**
 * Handler implementing StoriesActionHandler for conversation screen.
 */
class ConversationStoriesActionHandler(
    private val activity: ConversationActivityNew,
    private val bundler: Bundler,
    private val onMarkStoryAsViewed: suspend (Story) -> Unit
) : StoriesActionHandler {

    private val navigationHelper = NavigationHelper(bundler)

    /**
     * Any Exception thrown by the callback is logged with the story id and not rethrown, so
     * callers never see the failure.
     */
    override suspend fun markStoryAsViewed(story: Story) {
        Log.d("ConversationHandler", "Marking story as viewed: ${story.data.id}")
        try {
            onMarkStoryAsViewed(story)
            Log.d("ConversationHandler", "Successfully marked story as viewed")
        } catch (e: Exception) {
            Log.e("ConversationHandler", "Failed to mark story as viewed: ${story.data.id}", e)
        }
    }

    override fun handleClose(): Boolean {
        Log.d("ConversationHandler", "handleClose called - using standard mechanism")
        // Not handled here; the standard close mechanism takes over.
        return false
    }

    override fun handleOpenUrl(url: String): Boolean {
        Log.d("ConversationHandler", "handleOpenUrl called with: $url")
        // Both branches return false, so the URL is never handled here; a blank URL only changes
        // the log from debug to warning.
        if (!url.isNullOrBlank()) {
            // Не перехватываем открытие URL, позволяем внешнему слою обработать
            Log.d("ConversationHandler", "Delegating URL opening to standard mechanism")
            return false
        } else {
            Log.w("ConversationHandler", "Empty URL provided")
            return false
        }
    }

    override fun getDefaultResult(): StoriesViewerResult {
        // Use the platform default result.
        Log.d("ConversationHandler", "getDefaultResult called")
        return StoriesViewerResult.Default
    }

    /**
     * Returning false means the conversation screen does no near-object navigation for any id.
     */
    override fun navigateToNearObject(objectId: String): Boolean {
        return false
    }
}
