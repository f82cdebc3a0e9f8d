package ru.garratra.feature__metro.ui.custom

/**
 * Receives map events forwarded from page scripts through JavaScriptInterface, one method per
 * exposed call.
 */
interface DashBoardAdapterCallback {
    /**
     * Вызывается, когда пользователь выбирает станцию на карте
     */
    fun selectStation(id: String)

    /**
     * Вызывается, когда пользователь отменяет выбор станции
     */
    fun unselectedStation()

    /**
     * Вызывается, чтобы показать/скрыть кнопку отмены выбора станции
     */
    fun visibleCloseButton(visibility: Boolean)
}
