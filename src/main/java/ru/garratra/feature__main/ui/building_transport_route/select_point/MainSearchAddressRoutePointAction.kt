/*
 * Defines the closed set of actions the route-point address search accepts, all implementing
 * BaseAction: two data-free singletons, plus two data classes that each carry the current query
 * text.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.SearchAddress

sealed class MainSearchAddressRoutePointAction : BaseAction {

    object LoadFavoritesAndHistory : MainSearchAddressRoutePointAction()

    object BackToSearch : MainSearchAddressRoutePointAction()

    data class OnSearchItemClick(
        val searchResult: SearchAddress,
        val query: String,
    ) : MainSearchAddressRoutePointAction()

    /**
     * Both address and location are nullable, so a handler must cope with either one missing.
     */
    data class InputAddress(
        val address: String?,
        val location: Coordinates?,
        val query: String,
    ) : MainSearchAddressRoutePointAction()

}
