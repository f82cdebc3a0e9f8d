/*
 * Declares the actions of the promo top-up step; BackToMainState carries the MainState to restore,
 * and the other actions carry no data.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import ru.garratra.base.core.base.BaseAction

sealed class TroikaUnboundTopUpPromoAction : BaseAction {
    object Init : TroikaUnboundTopUpPromoAction()
    object CheckAuth : TroikaUnboundTopUpPromoAction()
    data class BackToMainState(val mainState: TroikaUnboundTopUpPromoState.MainState) : TroikaUnboundTopUpPromoAction()
    object GoNext : TroikaUnboundTopUpPromoAction()
    object AddCard: TroikaUnboundTopUpPromoAction()
}
