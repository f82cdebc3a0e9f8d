/*
 * Actions for the velobox card: mark the header as set up, return to a given main state, or
 * request a route.
 */
package ru.garratra.feature__main.ui.velobox

import ru.garratra.base.core.base.BaseAction

sealed class MainVeloboxCardAction : BaseAction {
    object SetupHeader : MainVeloboxCardAction()

    data class BackToMainState(val mainState: MainVeloboxCardState.MainState) : MainVeloboxCardAction()

    object ClickRoute : MainVeloboxCardAction()
}
