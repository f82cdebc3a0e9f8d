/*
 * Defines the user actions the search card can dispatch as a sealed hierarchy, so a when over them
 * can cover every case. Objects carry no data, while data classes carry the clicked result,
 * compilation, map object or entered address, with the query text where present.
 */
package ru.garratra.feature__main.ui.search

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchResultMock

sealed class MainSearchCardAction : BaseAction {

    object BackToSearch: MainSearchCardAction()
    object LoadHistory : MainSearchCardAction()
    object LoadCompilations : MainSearchCardAction()

    data class ShowObjectOnMap(val objectId: String, val type: String) :
        MainSearchCardAction()

    data class InputAddress(
        val address: String?,
        val location: Coordinates?,
        val query: String
    ) : MainSearchCardAction()

    data class OnSearchItemClick(
        val searchResultMock: SearchResultMock,
        val query: String
    ) : MainSearchCardAction()

    data class Expand(val searchResultMock: SearchResultMock) : MainSearchCardAction()

    data class OnCompilationClick(val compilation: CompilationResult) : MainSearchCardAction()
}
