/*
 * Inputs that the stops confirmation screen sends to its handler. They cover the first load from a
 * BindConfirmRequest, clicks on the two stop fields and on next, and a chosen stop.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmStopsResult

sealed class TroikaBindConfirmStopsAction : BaseAction {
    data class InitialLoading(val request: BindConfirmRequest) : TroikaBindConfirmStopsAction()
    object ClickFirstStop : TroikaBindConfirmStopsAction()
    object ClickSecondStop : TroikaBindConfirmStopsAction()
    object ClickNext : TroikaBindConfirmStopsAction()
    /**
     * Carries the main state to switch back to.
     */
    data class BackToMainState(val mainState: TroikaBindConfirmStopsState.MainState) : TroikaBindConfirmStopsAction()
    /**
     * Carries the BindConfirmStopsResult for the chosen stop.
     */
    data class SelectStop(val result: BindConfirmStopsResult) : TroikaBindConfirmStopsAction()
}
