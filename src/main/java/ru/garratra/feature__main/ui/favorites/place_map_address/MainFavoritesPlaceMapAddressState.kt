/*
 * Models the states of a card for choosing a place's address on a map. Idle carries no data, and
 * MainState holds the incoming request and the address picked so far. DismissCardState and
 * GoToAnotherCardState are the exits. MainState's inputAddress overloads return copies with the
 * picked address replaced. onSuccessSave then chooses the exit by the kind of request.
 */
package ru.garratra.feature__main.ui.favorites.place_map_address

import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressResult

sealed class MainFavoritesPlaceMapAddressState {

    object Idle : MainFavoritesPlaceMapAddressState()

    data class MainState(
        val request: FavoritesPlaceMapAddressRequest,
        val address: Address? = null,
    ) : MainFavoritesPlaceMapAddressState() {

        /**
         * Keeps only the search result's coordinates and name and replaces any earlier pick.
         */
        fun inputAddress(value: SearchAddress): MainState =
            copy(
                address = Address(
                    value.coordinates,
                    value.name,
                ),
            )

        fun inputAddress(value: Address): MainState =
            copy(address = value)

        /**
         * Builds the result from the address argument, not the stored one. Create and Edit both
         * close the card. Each selection request becomes GoToAnotherCardState under the request's
         * own requestKey, so the receiving screen can match the result.
         */
        fun onSuccessSave(address: Address): MainFavoritesPlaceMapAddressState =
            when (request) {
                is FavoritesPlaceMapAddressRequest.Create -> {
                    DismissCardState
                }

                is FavoritesPlaceMapAddressRequest.Edit -> {
                    DismissCardState
                }

                is FavoritesPlaceMapAddressRequest.SelectAddress -> {
                    GoToAnotherCardState(
                        requestKey = request.requestKey,
                        result = FavoritesPlaceMapAddressResult.Submit(
                            address = address,
                            name = request.name,
                        ),
                        address = address.name,
                    )
                }

                is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                    // The Submit name turns a null addFavoritesTo into an empty string, while the
                    // state keeps the nullable value. Route points, the modified position and the
                    // two source flags are passed through unchanged.
                    GoToAnotherCardState(
                        requestKey = request.requestKey,
                        result = FavoritesPlaceMapAddressResult.Submit(
                            address = address,
                            name = request.addFavoritesTo.orEmpty(),
                            routePoints = request.routePoints,
                            modifyingPointPosition = request.modifyingItemPosition,
                            fromOrderSocialTaxi = request.fromOrderSocialTaxi,
                            fromCalendarEvent = request.fromCalendarEvent,
                        ),
                        addFavoritesTo = request.addFavoritesTo,
                        address = address.name,
                        coordinates = address.coordinates,
                    )
                }
            }
    }

    /**
     * Describes where to go next. addFavoritesTo and coordinates are set only on the route path
     * and stay null after a plain SelectAddress.
     */
    data class GoToAnotherCardState(
        val requestKey: String,
        val result: FavoritesPlaceMapAddressResult,
        val addFavoritesTo: String? = null,
        val address: String,
        val coordinates: Coordinates? = null,
    ) : MainFavoritesPlaceMapAddressState()

    object DismissCardState : MainFavoritesPlaceMapAddressState()

}
