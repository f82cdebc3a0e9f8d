/*
 * Restarts the host activity and drops other tabs, or opens a URL, on whichever stack the provider
 * currently returns.
 */
package com.yandex.go.platform.js_api

import android.app.Activity
import android.content.Intent
import app.zenledex.NavigationStack

class WebViewNavigator(
    private val activity: Activity,
    private val webViewStackProvider: () -> NavigationStack,
) {

    fun restartActivity() {
        // CLEAR_TOP brings back an existing instance of this activity and finishes the activities
        // above it.
        val intent = Intent(activity, activity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        webViewStackProvider.invoke().dropOtherTabs()
    }

    fun loadUrl(url: String) {
        val webViewStack = webViewStackProvider.invoke()
        webViewStack.openUrl(url)
    }

}
