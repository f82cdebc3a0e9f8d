/*
 * Defines the BaseAction events for the favorite place map address screen: Init with its request,
 * a map move with new coordinates, an address picked from search, and a done click.
 */
package ru.garratra.feature__main.ui.favorites.place_map_address

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest

sealed class MainFavoritesPlaceMapAddressAction : BaseAction {

    data class Init(val request: FavoritesPlaceMapAddressRequest) : MainFavoritesPlaceMapAddressAction()

    data class OnMapMove(val coordinates: Coordinates) : MainFavoritesPlaceMapAddressAction()

    data class InputAddress(val address: SearchAddress) : MainFavoritesPlaceMapAddressAction()

    object ClickDone : MainFavoritesPlaceMapAddressAction()
}
