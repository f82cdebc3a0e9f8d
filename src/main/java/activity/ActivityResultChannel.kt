/*
 * Relays launch requests through a buffered channel to whichever activity collects receiveIntents,
 * and broadcasts each result passed to onResult to every awaitResult caller waiting on the
 * matching request code.
 */
package activity

import android.content.Intent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

internal class ActivityResultChannel : ActivityStarter, ActivityResultAwaiter {

    /**
     * There is no replay, so a result emitted before awaitResult starts collecting is lost.
     */
    private val results = MutableSharedFlow<ActivityResult>(
        extraBufferCapacity = 16,
    )

    /**
     * Once 16 intents sit unread, trySend fails and the new intent is dropped.
     */
    private val intents = Channel<IntentData>(16)

    override suspend fun awaitResult(requestCode: Int): ActivityResult = results.first {
        it.requestCode == requestCode
    }

    fun receiveIntents(): Flow<IntentData> = intents.receiveAsFlow()

    // Called by the activity that started an intent from this channel once its result arrives.
    fun onResult(result: ActivityResult) {
        results.tryEmit(result)
    }

    override fun launch(intent: Intent, requestCode: Int) {
        intents.trySend(IntentData(intent, requestCode))
    }
}
