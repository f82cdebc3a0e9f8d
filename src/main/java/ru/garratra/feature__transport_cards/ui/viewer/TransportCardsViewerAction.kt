/*
 * Defines the closed set of actions for the transport cards viewer as a sealed hierarchy under
 * BaseAction. Actions without arguments are singleton objects. Those that need a page number, card
 * id, new name, card count or saved main state are data classes.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.TransportCardId

/**
 * Because the class is sealed, a when expression over these actions can be exhaustive without an
 * else branch, so adding a subtype makes such expressions fail to compile until it is handled.
 */
sealed class TransportCardsViewerAction : BaseAction {
    data class InitialLoading(val startPage: Int) : TransportCardsViewerAction()
    /**
     * currentCardId defaults to null, so this action can be created with no card id at all.
     */
    data class UpdateTransportCards(val currentCardId: TransportCardId? = null) : TransportCardsViewerAction()
    data class ChangePage(val newPage: Int) : TransportCardsViewerAction()
    data class RenameCardResult(val cardId: TransportCardId, val newName: String) : TransportCardsViewerAction()
    object ShowRestoreCardDialog : TransportCardsViewerAction()

    object ShowAbortBindDialog : TransportCardsViewerAction()
    object RenameCard : TransportCardsViewerAction()
    object BuyTicket : TransportCardsViewerAction()
    object TransferCard : TransportCardsViewerAction()
    object GoToHistory : TransportCardsViewerAction()
    object SaveToGooglePay : TransportCardsViewerAction()
    object SaveToSamsungPay : TransportCardsViewerAction()
    object TopUpCard : TransportCardsViewerAction()
    object ShowUnbindCardDialog : TransportCardsViewerAction()
    object ShowUnblockCardDialog : TransportCardsViewerAction()
    object ShowBlockCardDialog : TransportCardsViewerAction()
    object ShowDeleteCardDialog : TransportCardsViewerAction()
    object PageChanged : TransportCardsViewerAction()
    object ShowTransferMessageDialog : TransportCardsViewerAction()
    object WritePayment : TransportCardsViewerAction()
    object ConfirmPayment : TransportCardsViewerAction()
    object Transfer : TransportCardsViewerAction()
    object CancelTransfer : TransportCardsViewerAction()
    object StatusInfo : TransportCardsViewerAction()
    /**
     * Unlike the other actions that take a card id, this one also carries cardsSize alongside the
     * id.
     */
    data class UnbindCard(val currentCardId: TransportCardId, val cardsSize: Int) : TransportCardsViewerAction()
    data class UnblockCard(val currentCardId: TransportCardId) : TransportCardsViewerAction()
    data class BlockCard(val currentCardId: TransportCardId) : TransportCardsViewerAction()
    /**
     * Carries a whole MainState value rather than a card id.
     */
    data class BackToMainState(val mainState: TransportCardsViewerState.MainState) : TransportCardsViewerAction()
    object ExpandTickets : TransportCardsViewerAction()
}
