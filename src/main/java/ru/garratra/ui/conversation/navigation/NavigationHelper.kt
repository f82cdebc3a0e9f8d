/*
 * Starts MainActivity with a ShowNearObjectRequest packed into the intent by the injected Bundler,
 * and reports success as a boolean instead of throwing.
 */
package ru.garratra.ui.conversation.navigation

import android.app.Activity
import android.content.Intent
import android.util.Log
import ru.garratra.main.MainActivity
import ru.garratra.ui.conversation.data.ShowNearObjectRequest
import ru.garratra.utils.bundler.Bundler

class NavigationHelper(private val bundler: Bundler) {


    /**
     * Returns true once startActivity returns; any exception while building or starting the intent
     * is logged and yields false. The request is always marked as coming from a conversation.
     */
    fun navigateToShowObject(
        from: Activity,
        objectId: String,
        source: String = "unknown"
    ): Boolean {


        Log.d("NavigationHelper", "=== navigateToShowObject START ===")
        Log.d("NavigationHelper", "objectId: $objectId, source: $source")

        return try {
            val request = ShowNearObjectRequest(
                objectId = objectId,
                fromConversation = true,
                source = source
            )

            Log.d("NavigationHelper", "Created request: $request")

            val intent = bundler.intoIntent(
                ShowNearObjectRequest::class.java,
                request,
                Intent(from, MainActivity::class.java)
            )

            // If MainActivity is already in the task, the activities above it are finished and
            // that instance receives the intent instead of a new one being created.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            Log.d("NavigationHelper", "Created intent with flags: ${intent.flags}")

            from.startActivity(intent)
            // Zero resources turn off the transition animation.
            from.overridePendingTransition(0, 0)

            Log.d("NavigationHelper", "Successfully started MainActivity")
            Log.d("NavigationHelper", "=== navigateToShowObject SUCCESS ===")

            true
        } catch (e: Exception) {
            Log.e("NavigationHelper", "=== navigateToShowObject ERROR ===")
            Log.e("NavigationHelper", "Failed to navigate to object: $objectId", e)
            false
        }
    }
}
