/*
 * Sealed hierarchy of BaseAction messages the search result card handles; data variants carry a
 * target main state or a route destination's name and coordinates.
 */
package ru.garratra.feature__main.ui.search_result

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.base.core.base.BaseAction

sealed class MainSearchResultCardAction : BaseAction {

        data class BackToMainState(val mainState: MainSearchResultCardState.MainState) :
        MainSearchResultCardAction()

        object SetupHeader : MainSearchResultCardAction()
        data class ClickRoute(val name: String, val latLng: LatLng) : MainSearchResultCardAction()

        object DismissAction : MainSearchResultCardAction()
    }
