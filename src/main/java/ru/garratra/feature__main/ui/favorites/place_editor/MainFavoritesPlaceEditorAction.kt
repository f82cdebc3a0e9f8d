/*
 * Lists the actions the favorite place editor screen handles. Initial carries the editor request,
 * InputName and InputAddress carry newly entered values, and BackToMainState carries a MainState.
 */
package ru.garratra.feature__main.ui.favorites.place_editor

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest

sealed class MainFavoritesPlaceEditorAction : BaseAction {

    data class Initial(
        val request: FavoritesPlaceEditorRequest,
    ) : MainFavoritesPlaceEditorAction()

    object GoToSelectAddressByMap : MainFavoritesPlaceEditorAction()

    /**
     * Returns the screen to the given MainState.
     */
    data class BackToMainState(
        val mainState: MainFavoritesPlaceEditorState.MainState,
    ) : MainFavoritesPlaceEditorAction()

    object ClickSavePlace : MainFavoritesPlaceEditorAction()

    data class InputName(
        val name: String,
    ) : MainFavoritesPlaceEditorAction()

    data class InputAddress(
        val address: SearchAddress,
    ) : MainFavoritesPlaceEditorAction()
}
