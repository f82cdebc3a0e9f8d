/*
 * Models the transfer screen as a set of states. Idle builds the MainState from the transfer
 * request and the candidate cards. MainState carries the chosen target card and whether the
 * no-cards dialog was shown, and moves to the picker state, which keeps the MainState it came
 * from.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest

/**
 * Состояние перевода средств между картами.
 */

sealed class TroikaTransferState {

    object Idle : TroikaTransferState() {
        fun createMainState(
            request: TroikaTransferRequest,
            transferCards: PersistentList<TransportCard>
        ): MainState = MainState(request, transferCards)
    }

    data class MainState(
        val request: TroikaTransferRequest,
        val transferCards: PersistentList<TransportCard>,
        val selectedCardToTransfer: TransportCard? = null,
        val isNoCardDialogShowed: Boolean = false
    ) : TroikaTransferState() {

        /**
         * Returns true when no card has isTransferEnabled and the dialog is not yet flagged as
         * shown. For example, two disabled cards with the flag false give true, while one enabled
         * card or the flag set gives false. An empty list also counts as having no card.
         */
        fun isNeedToShowNoCardsDialog(): Boolean {
            val noTransferCard = transferCards.isEmpty() || transferCards.none { it.isTransferEnabled }
            return noTransferCard && !isNoCardDialogShowed
        }

        /**
         * Only the selection changes; the request, the cards and the dialog flag are kept.
         */
        fun inputSelectedCard(transferCard: TransportCard): MainState {
            return copy(selectedCardToTransfer = transferCard)
        }

        fun toSelectTransferTo(): SelectTransferToCardState {
            return SelectTransferToCardState(
                transferCards = transferCards,
                mainState = this
            )
        }

    }

    data class SelectTransferToCardState(
        val transferCards: PersistentList<TransportCard>,
        val mainState: MainState
    ) : TroikaTransferState()

}
