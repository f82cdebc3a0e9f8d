/*
 * Defines the closed set of actions for a facilities list card. Singleton objects carry no data,
 * while data classes carry the request, coordinates, facility or state that the step needs.
 */
package ru.garratra.feature__main.ui.facility

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.facility.FacilitiesListRequest
import ru.garratra.feature__main.data.model.facility.FacilityShort

sealed class MainFacilitiesListCardAction : BaseAction {
    object SetupHeader : MainFacilitiesListCardAction()
    object SetupMap : MainFacilitiesListCardAction()
    data class BackToMainState(val mainState: MainFacilitiesListCardState.MainState) :
        MainFacilitiesListCardAction()

    /**
     * Carries the request that defines what the initial load fetches.
     */
    data class InitLoading(val request: FacilitiesListRequest) : MainFacilitiesListCardAction()
    data class GoToMapObject(val coordinates: Coordinates) : MainFacilitiesListCardAction()
    data class ClickFacility(val facility: FacilityShort) : MainFacilitiesListCardAction()
    object DismissCard : MainFacilitiesListCardAction()
}
