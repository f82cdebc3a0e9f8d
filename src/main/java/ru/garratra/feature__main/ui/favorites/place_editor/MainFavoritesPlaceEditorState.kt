/*
 * Models the favorite place editor as a sealed set of states: Idle, MainState with the request,
 * typed name and chosen address, GoToAnotherCardState for leaving to another card, and
 * AddPlaceComplete. MainState methods return new copies instead of mutating.
 */
package ru.garratra.feature__main.ui.favorites.place_editor

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceEditorResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest

sealed class MainFavoritesPlaceEditorState {

    object Idle : MainFavoritesPlaceEditorState()

    data class MainState(
        val request: FavoritesPlaceEditorRequest,
        val name: String = "",
        val address: Address? = null
    ) : MainFavoritesPlaceEditorState() {

        /**
         * True only with a non-empty name and a non-null address, so a name with a null address
         * gives false.
         */
        val isAddEnabled: Boolean
            get() = name.isNotEmpty() && address != null

        fun inputAddress(value: SearchAddress) = copy(
            address =
                Address(
                    name = value.name,
                    coordinates = value.coordinates
                )
        )

        fun inputName(value: String) = copy(
            name = value
        )

        /**
         * Packs the current address, which may be null, and the name into a result under the
         * request's key, and carries this state along as mainState.
         */
        fun goToSelectAddressByMap() = GoToAnotherCardState(
            requestKey = request.requestKey,
            result = FavoritePlaceEditorResult(
                address,
                name
            ),
            mainState = this
        )

    }

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: FavoritePlaceEditorResult,
        val mainState: MainState
    ) : MainFavoritesPlaceEditorState()

    object AddPlaceComplete : MainFavoritesPlaceEditorState()

}
