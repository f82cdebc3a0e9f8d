/*
 * Exposes three methods to JavaScript running in a WebView and forwards each call unchanged to a
 * DashBoardAdapterCallback.
 */
package ru.garratra.metro.ui.metro_activity.metro_map

import android.webkit.JavascriptInterface

/**
 * Bridge calls arrive off the Android main thread.
 */
class JavaScriptInterface(private val callback: DashBoardAdapterCallback) {
    @JavascriptInterface
    fun visibleCloseButton(visibility: Boolean) =
        callback.visibleCloseButton(visibility)

    @JavascriptInterface
    fun selectStation(id: String) =
        callback.selectStation(id)

    @JavascriptInterface
    fun unselectedStation() =
        callback.unselectedStation()
}
