/*
 * Classifies URIs by scheme and reports each result to analytics.
 */
package app.deeplink

import android.net.Uri

class DeeplinkValidator(
    private val supportedDeeplinkSchema: List<String>,
    private val analytics: DeeplinkAnalytics
) {
    fun validate(uri: Uri): DeeplinkResult {
        val result = when {
            // A null scheme never matches the list, giving Unsupported.
            uri.scheme !in supportedDeeplinkSchema -> DeeplinkResult.Unsupported
            else -> DeeplinkResult.Supported(uri)
        }
        analytics.track(true, uri.toString(), result)
        return result
    }
}
