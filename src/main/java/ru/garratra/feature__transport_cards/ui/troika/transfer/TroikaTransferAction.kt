/*
 * Sealed set of BaseAction messages for the Troika transfer screen. Steps without a payload are
 * singleton objects. Steps that carry a transfer request, a saved MainState or a chosen
 * TransportCard are data classes, so they compare by value.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest

sealed class TroikaTransferAction : BaseAction {

    data class InitialLoading(val request: TroikaTransferRequest) : TroikaTransferAction()

    data class BackToMainState(val mainState: TroikaTransferState.MainState) : TroikaTransferAction()

    object ShowNoCardsDialog : TroikaTransferAction()

    object GoToSelectCardToTransfer : TroikaTransferAction()

    data class SelectCardToTransfer(val transportCard: TransportCard) : TroikaTransferAction()

    object StartTransfer : TroikaTransferAction()
}
