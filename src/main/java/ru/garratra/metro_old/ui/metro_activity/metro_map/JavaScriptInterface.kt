/*
 * Exposes three methods to the map page's JavaScript, each passing its call unchanged to the given
 * callback.
 */
package ru.garratra.metro_old.ui.metro_activity.metro_map

import android.webkit.JavascriptInterface

class JavaScriptInterface(private val callback: DashBoardAdapterCallback) {

    /**
     * The WebView invokes these on its own background thread, so the callback must move any UI
     * work to the main thread itself.
     */
    @JavascriptInterface
    fun visibleCloseButton(visibility: Boolean) {
        this.callback.visibleCloseButton(visibility)
    }

    @JavascriptInterface
    fun selectStation(id: String) {
        this.callback.selectStation(id)
    }

    @JavascriptInterface
    fun unselectedStation() {
        this.callback.unselectedStation()
    }
}
