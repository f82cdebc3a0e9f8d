/*
 * The outcome of checking a deeplink: supported with its URI, unsupported, or failed.
 */
package app.deeplink

import android.net.Uri

sealed class DeeplinkResult {
    class Supported(val uri: Uri) : DeeplinkResult()
    object Unsupported : DeeplinkResult()
    class Failed protected constructor() : DeeplinkResult() {
        val message: String? = null
    }
}
