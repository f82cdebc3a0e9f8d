/*
 * Keeps route-card data in a single shared object whose mutable, nullable fields can be read and
 * written from anywhere until they are cleared.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters

// Общее хранилище данных карточки построения маршрута
object MainBuildingTransportRouteCardStorageState {
    var routers: PersistentList<Any>? = null
    var searchItems: List<SearchItem>? = null
    var dateInfoParams: DateParameters? = null
    var maxWayPoints: Int? = null

    /**
     * Sets all four fields back to null, their initial values.
     */
    fun clear() {
        routers = null
        searchItems = null
        dateInfoParams = null
        maxWayPoints = null
    }
}
