/*
 * Describes the actions the card number screen handles: loading a persistent list of cards,
 * picking a card by uid, typing a number, restoring a given main state and moving on.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard

sealed class TroikaUnboundTopUpNumberAction : BaseAction {
    data class Init(val cards: PersistentList<TransportCard>) : TroikaUnboundTopUpNumberAction()

    data class SelectCardClick(val uid: String) : TroikaUnboundTopUpNumberAction()

    data class InputCardNumber(val cardNumber: String) : TroikaUnboundTopUpNumberAction()

    /**
     * Вернуть "главный" экран к переданному состоянию
     */
    data class BackToMainState(val mainState: TroikaUnboundTopUpNumberState.MainState) : TroikaUnboundTopUpNumberAction()

    /**
     * An object because going next carries no data.
     */
    object GoNext : TroikaUnboundTopUpNumberAction()
}
