/*
 * Turns tel links from a WebView into an ACTION_DIAL intent. Both entry points share one scheme
 * check, so any other scheme returns false and is left to other handlers.
 */
package app.zenledex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import app.permission.startActivitySafely

/**
 * Обрабатывает url типа tel
 */
class TelSchemeHandler(private val context: Context) : UrlHandler {

    private fun handleTel(uri: Uri): Boolean {
        if (uri.scheme != SCHEME) return false

        Log.d(TAG, "handleRequest $uri")

        val intent = Intent(Intent.ACTION_DIAL, uri)
        // The result of startActivitySafely becomes the handled flag.
        return context.startActivitySafely(intent)
    }

    override fun handleUri(url: Uri) = handleTel(url)

    override fun handleRequest(request: WebResourceRequest) = handleTel(request.url)

    companion object {
        private const val TAG = "TelSchemeHandler"
        private const val SCHEME = "tel"
    }
}
