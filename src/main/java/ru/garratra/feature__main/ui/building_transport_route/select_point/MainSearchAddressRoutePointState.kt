/*
 * Models the route-point search screen as a sealed hierarchy, so a `when` over it can be
 * exhaustive. Singletons mark data-free phases; data classes carry results with their query, a
 * picked result, or saved history and favorites.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

sealed class MainSearchAddressRoutePointState {

    object Idle : MainSearchAddressRoutePointState()

    object InitLoadingSearchResult : MainSearchAddressRoutePointState()

    object LoadingSearchResultFailed : MainSearchAddressRoutePointState()

    object SearchResultCleared : MainSearchAddressRoutePointState()

    data class SearchResultState(
        val searchResults: PersistentList<SearchAddress>,
        val query: String,
    ) : MainSearchAddressRoutePointState() {

        /**
         * Only wraps the given result in a new SearchResultClicked; it does not check membership
         * in searchResults and drops the query.
         */
        fun handleSearchResultClick(
            result: SearchAddress,
        ): SearchResultClicked {
            return SearchResultClicked(
                result = result,
            )
        }
    }

    data class SearchResultClicked(
        val result: SearchAddress,
    ) : MainSearchAddressRoutePointState()

    /**
     * Favorites form a set, so equal places appear once, while history stays an ordered list that
     * may repeat.
     */
    data class ShowFavoritesAndHistory(
        val searchHistory: PersistentList<SearchHistory>,
        val favoritePlaces: PersistentSet<FavoritePlace>,
    ) : MainSearchAddressRoutePointState()
}
