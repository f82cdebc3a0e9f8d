/*
 * Models the four kinds of address-selection request for favorite places: picking an address with
 * an optional name, choosing a route point, creating a place of a given FavoritePlaceType, or
 * editing an existing FavoritePlace.
 */
package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.base.data.model.Address

sealed class FavoritesPlaceMapAddressRequest {

    abstract val requestKey: String

    data class SelectAddress(
        override val requestKey: String,
        val name: String?,
        val address: Address?
    ) : FavoritesPlaceMapAddressRequest()

    data class SelectAddressForRoute(
        override val requestKey: String,
        val routePoints: List<Address>,
        val modifyingItemPosition: Int,
        val addFavoritesTo: String? = null,
        val fromOrderSocialTaxi: Boolean = false,
        val fromCalendarEvent: Boolean = false,
        val moveToUserLocation: Boolean
    ) : FavoritesPlaceMapAddressRequest()

    data class Create(
        override val requestKey: String,
        val type: FavoritePlaceType
    ) : FavoritesPlaceMapAddressRequest()

    data class Edit(
        override val requestKey: String,
        val favoritePlace: FavoritePlace,
    ) : FavoritesPlaceMapAddressRequest()
}
