/*
 * Contract for a stack of web views that also handles URLs: back navigation, reloading the top
 * view and opening URLs.
 */
package app.zenledex

import android.webkit.WebView

interface NavigationStack : UrlHandler {
    fun handleBack(): Boolean

    fun handleBackAtView(webView: WebView): Boolean

    fun reloadTop()

    fun openUrl(url: String)

    fun dropOtherTabs()
}
