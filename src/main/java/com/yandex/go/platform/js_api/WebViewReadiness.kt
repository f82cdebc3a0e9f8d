/*
 * Lets coroutines suspend until onWebViewReady reports readiness; nothing resets the signal, so
 * afterwards each wait completes at once.
 */
package com.yandex.go.platform.js_api

import android.util.Log
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class WebViewReadiness {

    // Replays the last readiness signal so waiters that start late still see it.
    private val readyFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    suspend fun waitUntilWebViewReady() {
        Log.d(TAG, "waitUntilWebViewReady: waiting started")
        // Suspends until a true value is seen, skipping any false one.
        readyFlow.first { it }
        Log.d(TAG, "waitUntilWebViewReady: waiting finished")
    }

    fun onWebViewReady() {
        Log.d(TAG, "onWebViewReady: reporting is ready")
        // With DROP_OLDEST tryEmit never fails, and repeated calls only replace the replayed true.
        readyFlow.tryEmit(true)
    }

    private companion object {
        private const val TAG = "JsWebApi"
    }
}
