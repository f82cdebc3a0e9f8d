package ru.garratra.feature__metro.ui.custom

import android.webkit.JavascriptInterface

class JavaScriptInterface(private val callback: DashBoardAdapterCallback) {

    /**
     * Вызывается, чтобы показать/скрыть кнопку отмены выбора станции
     */
    @JavascriptInterface
    fun visibleCloseButton(visibility: Boolean) {
        callback.visibleCloseButton(visibility)
    }

    /**
     * Вызывается, когда пользователь выбирает станцию на карте
     */
    @JavascriptInterface
    fun selectStation(id: String) {
        callback.selectStation(id)
    }

    /**
     * Вызывается, когда пользователь отменяет выбор станции
     */
    @JavascriptInterface
    fun unselectedStation() {
        callback.unselectedStation()
    }
}
