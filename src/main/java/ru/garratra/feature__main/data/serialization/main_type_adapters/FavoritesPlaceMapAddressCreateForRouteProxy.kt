/*
 * Flat Gson shape for a route address request, carrying the key, the route points, the position
 * being modified and optional flags.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address

internal data class FavoritesPlaceMapAddressCreateForRouteProxy(
    val requestKey: String,
    val routePoints: List<Address>,
    val modifyingItemPosition: Int,
    val addFavoritesTo: String?,
    val fromOrderSocialTaxi: Boolean?,
    val fromCalendarEvent: Boolean = false,
    val moveToUserLocation: Boolean
)
