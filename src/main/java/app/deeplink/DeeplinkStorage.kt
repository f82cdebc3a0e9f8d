package app.deeplink

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DeeplinkStorage {
    private val mutableIntents = MutableSharedFlow<Intent>(extraBufferCapacity = 8)
    val intents: SharedFlow<Intent> = mutableIntents.asSharedFlow()

    var pendingUri: Uri? = null
}
