/*
 * Models the search result card as a closed set of states: idle, failed load, and a main state
 * holding the loaded card data, plus auth, route, share and restore-search states that each carry
 * that main state. MainState builds its own follow-up states, so the card data moves along with
 * each transition.
 */
package ru.garratra.feature__main.ui.search_result

import android.net.Uri
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardData
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardResult

sealed class MainSearchResultCardState {

    /**
     * Ничего не происходит
     */
    object Idle : MainSearchResultCardState()

    /**
     * Состояние, когда пользователю предложили авторизоваться
     */
    data class AuthState(
        val mainState: MainState
    ) : MainSearchResultCardState()

    /**
     * Загрузка карточки не удалась
     */
    object LoadingFailed : MainSearchResultCardState()

    /**
     * Основное состояние
     */
    data class MainState(
        val searchResultData: SearchResultCardData,
        val isHeaderSetup: Boolean = false
    ) : MainSearchResultCardState() {

        /**
         * Returns a copy with the flag set and leaves this instance unchanged, so callers must
         * keep the returned state.
         */
        fun setupHeader(): MainState =
            copy(isHeaderSetup = true)

        fun goToRouteState(): RouteState = RouteState(mainState = this)

        /**
         * Builds a RestoreSearchIfNecessary result from the card's name and keeps this main state
         * alongside it.
         */
        fun restoreSearchCard(): RestoreSearchState = RestoreSearchState(
            result = SearchResultCardResult.RestoreSearchIfNecessary(searchResultData.name),
            mainState = this
        )
    }

    /**
     * Переход на маршрут до объекта
     */
    data class RouteState(
        val mainState: MainState
    ) : MainSearchResultCardState()

    /**
     * Поделиться ссылкой на объект
     */
    data class ShareState(
        val url: Uri,
        val mainState: MainState
    ) : MainSearchResultCardState()

    /**
     * Восстановить состояние поиска
     */
    data class RestoreSearchState(
        val result: SearchResultCardResult,
        val mainState: MainState
    ) : MainSearchResultCardState()
}
