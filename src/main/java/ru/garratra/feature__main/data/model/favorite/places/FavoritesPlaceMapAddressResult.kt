/*
 * Sealed result with two outcomes, a submitted address with optional name or a restore of route
 * search, both carrying the same optional route context.
 */
package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.base.data.model.Address

sealed class FavoritesPlaceMapAddressResult {

    data class Submit(
        val address: Address,
        val name: String?,
        val routePoints: List<Address>? = null,
        val modifyingPointPosition: Int? = null,
        val fromOrderSocialTaxi: Boolean? = false,
        val fromCalendarEvent: Boolean = false
    ) : FavoritesPlaceMapAddressResult()

    data class RestoreRouteSearchFragment(
        val routePoints: List<Address>? = null,
        val modifyingPointPosition: Int? = null,
        val fromOrderSocialTaxi: Boolean? = false
    ) : FavoritesPlaceMapAddressResult()

}
