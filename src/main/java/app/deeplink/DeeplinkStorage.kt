package app.deeplink

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

class DeeplinkStorage {
    private val mutableIntents = MutableSharedFlow<Intent>(extraBufferCapacity = 8)
    val intents: SharedFlow<Intent> = mutableIntents.asSharedFlow()

    var pendingUri: Uri? = null

    // Waits for the handler's subscription, since an intent sent before it would be lost.
    suspend fun handle(intent: Intent) {
        mutableIntents.subscriptionCount.first { it > 0 }
        mutableIntents.emit(intent)
    }
}
