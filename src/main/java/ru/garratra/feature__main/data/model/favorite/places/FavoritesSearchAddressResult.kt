/*
 * Sealed search outcome: either a chosen SearchAddress, or GoToMap, a data-free singleton object.
 */
package ru.garratra.feature__main.data.model.favorite.places

import ru.garratra.feature__main.data.model.SearchAddress

sealed class FavoritesSearchAddressResult {

    data class SelectAddress(
        val searchAddress: SearchAddress
    ) : FavoritesSearchAddressResult()

    object GoToMap : FavoritesSearchAddressResult()

}
