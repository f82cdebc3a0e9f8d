/*
 * Lists every event the facility card reacts to as a sealed set, so a when over these actions can
 * be exhaustive.
 */
package ru.garratra.feature__main.ui.facility

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.facility.FacilityRequest

sealed class MainFacilityCardAction : BaseAction {
    data class InitialLoading(val request: FacilityRequest) : MainFacilityCardAction()

    object SetupHeader : MainFacilityCardAction()
    object ExpandWorkTime : MainFacilityCardAction()

    object DismissCard : MainFacilityCardAction()
    object ClickShare : MainFacilityCardAction()
    object ClickBuildRoute : MainFacilityCardAction()
    /**
     * Carries the MainState that a share or hand-off state wrapped, so the card can resume exactly
     * where it was.
     */
    data class BackToMainState(val mainState: MainFacilityCardState.MainState) : MainFacilityCardAction()
}
