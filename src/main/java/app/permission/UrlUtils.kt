package app.permission

import android.net.Uri

// Extract the "host" of a URL.
// Return empty string when the URL has no host.
fun extractHost(url: String): String {
    return Uri.parse(url).host ?: ""
}

/**
 * Null input, or any exception while parsing, yields null instead of a Uri.
 */
fun parseUriOrNull(url: String?): Uri? {
    if (url != null) {
        try {
            return Uri.parse(url)
        } catch (e: Exception) {
        }
    }
    return null
}
