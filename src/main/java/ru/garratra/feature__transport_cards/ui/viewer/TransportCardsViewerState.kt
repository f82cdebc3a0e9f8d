package ru.garratra.feature__transport_cards.ui.viewer

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.create
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.history.TransportCard as HistoryTransportCard
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest

/**
 * Every state except Idle and MainState carries the MainState it came from, so the screen can
 * return to it unchanged after the dialog or action ends.
 */
sealed class TransportCardsViewerState {

    object Idle : TransportCardsViewerState() {

        /**
         * A fresh main screen always starts with the tickets section expanded.
         */
        fun createMainState(
            cards: PersistentList<TransportCard>,
            currentCardPosition: Int,
            supportedWallets: PersistentList<PaymentServiceType>,
            isNeedShowTransferMessage: Boolean
        ): MainState = MainState(
            cards = cards,
            currentCardPosition = currentCardPosition,
            supportedWallets = supportedWallets,
            isNeedShowTransferMessage = isNeedShowTransferMessage,
            isTicketsExpanded = true
        )
    }

    data class UnblockCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class BlockCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class RenameCardState(
        val transportCardId: TransportCardId,
        val cardName: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class UnbindCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val cardsSize: Int,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class ChangingPage(
        val position: Int,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class DeleteCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val cardsSize: Int,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class BuyTicketState(
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class TransferCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class TopUpCardState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class ConfirmPaymentState(
        val transportCardId: TransportCardId,
        val cardNumber: String,
        val price: Price?,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class HistoryCardState(
        val allTransportCards: PersistentList<HistoryTransportCard>,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class TransferState(
        val request: TroikaTransferRequest,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class WritePaymentState(
        val isNeedWriteTransfer: Boolean,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class TransferMessageState(val mainState: MainState) : TransportCardsViewerState()

    data class StatusInfoState(
        val cardType: TransportCardType,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class RestoreCardState(
        val transportCardId: TransportCardId,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class SaveToGooglePayState(
        val sessionId: String,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class TransferToGooglePayState(
        val transportCardId: TransportCardId,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class AbortBindCardState(
        val transportCardId: TransportCardId,
        val cardsSize: Int,
        val mainState: MainState
    ) : TransportCardsViewerState()

    data class MainState(
        val cards: PersistentList<TransportCard>,
        val currentCardPosition: Int,
        val supportedWallets: PersistentList<PaymentServiceType>,
        val isNeedShowTransferMessage: Boolean,
        val isTicketsExpanded: Boolean
    ) : TransportCardsViewerState() {

        // Reading this throws when cards is empty or currentCardPosition is outside 0..lastIndex,
        // so callers must keep the position in range before any to...State call.
        val currentCard: TransportCard
            inline get() = cards[currentCardPosition]

        // Only the upper bound is clamped. For example, 3 cards with position 4 gives lastIndex 2.
        // An empty list gives -1, and a negative position passes through unchanged. The
        // transfer-message and tickets-expanded flags are kept as they were.
        inline fun updateState(
            cards: PersistentList<TransportCard>,
            currentCardPosition: Int,
            supportedWallets: PersistentList<PaymentServiceType>,
        ) = copy(
            cards = cards,
            currentCardPosition = if (currentCardPosition > cards.lastIndex)
                cards.lastIndex
            else
                currentCardPosition,
            supportedWallets = supportedWallets
        )

        // The carried MainState has the flag cleared, so returning to it does not show the message
        // again.
        inline fun showTransferMessage() =
            TransferMessageState(copy(isNeedShowTransferMessage = false))

        // The new position is written both into ChangingPage and into its MainState, so the state
        // resumed afterwards already points at the new page.
        inline fun onPageChanging(value: Int) = ChangingPage(
            position = value,
            mainState = copy(currentCardPosition = value)
        )

        // Each call flips the flag, so two calls restore the original value.
        inline fun onTicketsExpand() =
            copy(isTicketsExpanded = !isTicketsExpanded)

        inline fun toUnblockCardState() = UnblockCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            mainState = this
        )

        // cardsSize is the card count at the moment of the transition. It is not updated if cards
        // change while this state is shown.
        inline fun toUnbindCardState() = UnbindCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            cardsSize = cards.size,
            mainState = this
        )

        inline fun toBlockCardState() = BlockCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            mainState = this
        )

        inline fun toRenameCardState() = RenameCardState(
            transportCardId = currentCard.id,
            cardName = currentCard.name,
            mainState = this
        )

        // One history entry per card, in the order of cards. isSelected is true only for the entry
        // whose id matches the current card.
        inline fun toHistoryCardState(): HistoryCardState {
            var allTransportCards: PersistentList<HistoryTransportCard> = persistentListOf()
            for (card in cards) {
                allTransportCards = allTransportCards.add(
                    HistoryTransportCard(
                        id = card.id,
                        name = card.name,
                        number = card.number,
                        icon = card.image,
                        isSelected = currentCard.id == card.id
                    )
                )
            }
            return HistoryCardState(
                allTransportCards = allTransportCards,
                mainState = this
            )
        }

        // cardsSize is captured here in the same way as for unbinding.
        inline fun toDeleteCardState() = DeleteCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            cardsSize = cards.size,
            mainState = this
        )

        inline fun toBuyTicketState() = BuyTicketState(mainState = this)

        inline fun toTransferCardState() = TransferCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            mainState = this
        )

        inline fun toTopUpCardState() = TopUpCardState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            mainState = this
        )

        // Only the id and the count are taken; the card number is not needed for this state.
        inline fun toAbortBindCardState() = AbortBindCardState(
            transportCardId = currentCard.id,
            cardsSize = cards.size,
            mainState = this
        )

        // price comes straight from the current card and may be null.
        inline fun toConfirmPaymentState() = ConfirmPaymentState(
            transportCardId = currentCard.id,
            cardNumber = currentCard.number,
            price = currentCard.bindPaymentPrice,
            mainState = this
        )

        inline fun toWritePaymentState() = WritePaymentState(
            isNeedWriteTransfer = currentCard.isNeedWriteTransfer,
            mainState = this
        )

        // The card number is passed as the request's fileName.
        inline fun toTransferState() = TransferState(
            request = TroikaTransferRequest(
                transportCardId = currentCard.id,
                fileName = currentCard.number,
                cardName = currentCard.name,
                bankCardImageResId = currentCard.image
            ),
            mainState = this
        )

        inline fun toStatusInfoState() = StatusInfoState(
            cardType = currentCard.type,
            mainState = this
        )

        inline fun toRestoreCardState() = RestoreCardState(
            transportCardId = currentCard.id,
            mainState = this
        )

        // The session id comes from the caller, not from the current card.
        inline fun toSaveToGooglePayState(sessionId: String) = SaveToGooglePayState(
            sessionId = sessionId,
            mainState = this
        )

        // The id is supplied by the caller, so it may differ from the current card's id.
        inline fun toTransferToGooglePayState(transportCardId: TransportCardId) = TransferToGooglePayState(
            transportCardId = transportCardId,
            mainState = this
        )
    }
}
