package app.web.callback

import android.net.Uri

/**
 * Errors handed to WebPageLoadingListener.onError; InvalidUrl keeps its rejected Uri private.
 */
sealed class WebLoadError {
    object Empty : WebLoadError()
    class InvalidUrl(private val url: Uri) : WebLoadError()
}
