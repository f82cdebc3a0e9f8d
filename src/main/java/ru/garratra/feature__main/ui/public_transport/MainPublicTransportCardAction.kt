/*
 * Lists the actions the public transport card can dispatch, as a sealed hierarchy of BaseAction so
 * a handler's when over them can be exhaustive. Object actions carry no data. Data-class actions
 * carry the stop, stop id, congestion level or main state that the handler needs.
 */
package ru.garratra.feature__main.ui.public_transport

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.Stop

sealed class MainPublicTransportCardAction : BaseAction {

    object SetupHeader : MainPublicTransportCardAction()

    object ExpandMessage : MainPublicTransportCardAction()

    object ExpandFirstStopBlock : MainPublicTransportCardAction()

    object ExpandLastStopBlock : MainPublicTransportCardAction()

    object ClickFavorite : MainPublicTransportCardAction()

    object ClickRoute : MainPublicTransportCardAction()

    /**
     * Carries the whole Stop, whereas CheckStop below carries only a StopId.
     */
    data class ClickStop @JvmOverloads constructor(
        val stop: Stop,
    ): MainPublicTransportCardAction()

    data class CheckStop @JvmOverloads constructor(
        val stopId: StopId,
    ): MainPublicTransportCardAction()

    data class VoteCongestion @JvmOverloads constructor(
        val congestionLevel: CongestionLevel,
    ): MainPublicTransportCardAction()

    object ResetVoteState: MainPublicTransportCardAction()

    /**
     * Carries the MainState to restore, so the handler does not need to have kept it.
     */
    data class BackToMainState @JvmOverloads constructor(
        val mainState: MainPublicTransportCardState.MainState,
    ): MainPublicTransportCardAction()

}
