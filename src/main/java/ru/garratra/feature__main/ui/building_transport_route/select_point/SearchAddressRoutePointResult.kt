/*
 * Lists, as a sealed hierarchy, the outcomes the address search can hand back once a route point
 * is decided.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

sealed class SearchAddressRoutePointResult {

    object GoToMapForCalendar : SearchAddressRoutePointResult()

    object CurrentUserLocationAddress : SearchAddressRoutePointResult()

    /**
     * The target is a plain string here, unlike AddFavoritePlace, which carries a typed
     * FavoritePlaceType.
     */
    data class GoToMap(
        val addFavoritesTo: String,
    ) : SearchAddressRoutePointResult()

    data class SelectAddress(
        val searchAddress: SearchAddress,
    ) : SearchAddressRoutePointResult()

    data class AddFavoritePlace(
        val type: FavoritePlaceType,
    ) : SearchAddressRoutePointResult()

}
