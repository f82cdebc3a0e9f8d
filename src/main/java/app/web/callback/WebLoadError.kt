package app.web.callback

import android.net.Uri

/**
 * Errors handed to WebPageLoadingListener.onError: Fatal when the app page itself fails; InvalidUrl
 * keeps its rejected Uri private.
 */
sealed class WebLoadError {
    object Empty : WebLoadError()
    object Fatal : WebLoadError()
    class InvalidUrl(private val url: Uri) : WebLoadError()
}
