/*
 * Models a transport card as a sealed hierarchy of four immutable variants, and derives every
 * permission and visibility flag on the base class from the card's status type combined with a
 * runtime check of the concrete variant. No flag is stored: each getter recomputes on access, so a
 * copy with a new status changes the allowed actions at once. Several actions share two private
 * helpers, so changing a helper's status set changes all of them together.
 */
package ru.garratra.feature__transport_cards.data.model

import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.price.Price
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType

sealed class TransportCard {
    abstract val id: TransportCardId

    abstract val number: String

    /**
     * Only Unlinked cards expose a confirm price here; every other variant yields null, and an
     * Unlinked card can still yield null when its own confirmPrice is null.
     */
    val bindPaymentPrice: Price? get() = if (this is Unlinked) confirmPrice else null

    abstract val name: String

    abstract val status: TransportCardStatus

    abstract val tickets: PersistentList<Ticket>

    abstract val type: TransportCardType

    abstract val image: Uri

    abstract val icon: Uri?

    abstract val message: String?

    val isNeedWriteTransfer: Boolean
        get() = status.type == TransportCardStatusType.WaitingWrite && this is Troika && hasDeferredTransfer

    /**
     * Actions are hidden only during the three bind-related statuses; any other status allows
     * them.
     */
    val canShowActions: Boolean
        get() = status.type != TransportCardStatusType.WaitingBind
                && status.type != TransportCardStatusType.WaitingBindWrite
                && status.type != TransportCardStatusType.WaitingBindConfirm

    /**
     * A RemovedFromWallet card shows the status area even when message is null.
     */
    val isNeedShowStatusMessage: Boolean
        get() = message != null || status.type == TransportCardStatusType.RemovedFromWallet

    /**
     * Each variant has its own rule. A Troika in Active, WaitingWrite or TransferInProgress shows
     * the section even with no tickets, as long as its balance is known. A VirtualTroika needs at
     * least one ticket and an Active or RemovedFromWallet status. Other variants ignore status and
     * need only a ticket.
     */
    val isTicketsVisible: Boolean
        get() = when (this) {
            is Troika -> {
                (status.type == TransportCardStatusType.Active || status.type == TransportCardStatusType.WaitingWrite || status.type == TransportCardStatusType.TransferInProgress)
                        && (!tickets.isEmpty()
                        || balance != null)
            }

            is VirtualTroika -> {
                (status.type == TransportCardStatusType.Active || status.type == TransportCardStatusType.RemovedFromWallet)
                        && !tickets.isEmpty()
            }

            else -> !tickets.isEmpty()
        }

    /**
     * This is the counterpart of the VirtualTroika visibility rule: an Active virtual card with no
     * tickets is offered a purchase instead of an empty list.
     */
    val isNeedBuyTicket: Boolean
        get() = this is VirtualTroika && status.type == TransportCardStatusType.Active && tickets.isEmpty()

    /**
     * Only Blocked permits deletion, whatever the variant.
     */
    val canDeleteCard: Boolean get() = (status.type == TransportCardStatusType.Blocked)

    val isCardReadyForTransfer: Boolean
        get() = status.type == TransportCardStatusType.Transfer && this is Troika

    val canBlockCard: Boolean
        get() = canEditActiveTroikaCard

    val canRenameCard: Boolean
        get() = canEditActiveAndWriteTroikaCard

    val canUnbindCard: Boolean
        get() = canEditActiveAndWriteTroikaCard

    val canTransferCard: Boolean
        get() = canEditActiveTroikaCard

    val canTopUpCard: Boolean
        get() = canEditActiveTroikaCard

    /**
     * Unlike most edit actions, this applies to any variant.
     */
    val canUnblockCard: Boolean
        get() = (status.type == TransportCardStatusType.TemporarilyBlocked || status.type == TransportCardStatusType.Transfer)

    val canBindByPayment: Boolean
        get() = status.type == TransportCardStatusType.WaitingBind

    val canAbortBind: Boolean
        get() = status.type == TransportCardStatusType.WaitingBind

    val canWritePayment: Boolean
        get() = status.type == TransportCardStatusType.WaitingBindWrite || status.type == TransportCardStatusType.WaitingWrite

    /**
     * Because && binds tighter than ||, this reads as VirtualTroika and (GooglePay wallet with a
     * save session, or Transfer status). The outer parentheses keep the variant check over both
     * branches.
     */
    val canSaveToGooglePay: Boolean
        get() = this is VirtualTroika && (walletType == PaymentServiceType.GooglePay && walletSaveSessionId != null || status.type == TransportCardStatusType.Transfer)


    /**
     * This uses the same precedence and structure as the Google Pay flag, keyed on SamsungPay.
     */
    val canSaveToSamsungPay: Boolean
        get() = this is VirtualTroika && (walletType == PaymentServiceType.SamsungPay && walletSaveSessionId != null || status.type == TransportCardStatusType.Transfer)

    val canCancelTransfer: Boolean
        get() = (status.type == TransportCardStatusType.TransferComplete)

    val canRestoreVirtualTroika: Boolean
        get() = (status.type == TransportCardStatusType.RemovedFromWallet)

    /**
     * It backs blocking, transfer and top-up. It is narrower than the next helper because it
     * excludes TransferInProgress.
     */
    private val canEditActiveTroikaCard: Boolean
        get() = this is Troika && (status.type == TransportCardStatusType.Active || status.type == TransportCardStatusType.WaitingWrite)

    /**
     * It backs renaming and unbinding, which stay allowed while a transfer is in progress.
     */
    private val canEditActiveAndWriteTroikaCard: Boolean
        get() = this is Troika && (status.type == TransportCardStatusType.Active || status.type == TransportCardStatusType.WaitingWrite || status.type == TransportCardStatusType.TransferInProgress)

    /**
     * The value is computed once, on first access, per instance. It is declared in the base class
     * body, so it takes no part in the data classes' equals or copy, and a copied card recomputes
     * it.
     */
    val normalizedNumber: String by lazy { number.normalizeTroikaNumber() }

    /**
     * Troika is the only variant for which the edit flags built on the private helpers can be
     * true.
     */
    data class Troika(
        override val id: TransportCardId,
        override val number: String,
        override val name: String,
        override val image: Uri,
        override val icon: Uri?,
        override val message: String?,
        override val status: TransportCardStatus,
        override val tickets: PersistentList<Ticket>,
        val balance: TransportCardBalance?,
        val hasDeferredActions: Boolean,
        override val type: TransportCardType,
        val hasDeferredTransfer: Boolean,
    ) : TransportCard()

    /**
     * confirmPrice is read through bindPaymentPrice.
     */
    data class Unlinked(
        override val id: TransportCardId,
        override val number: String,
        override val name: String,
        override val image: Uri,
        override val icon: Uri?,
        override val message: String?,
        override val status: TransportCardStatus,
        override val tickets: PersistentList<Ticket>,
        val dateLinkTo: LocalDateTime?,
        val confirmPrice: Price?,
        override val type: TransportCardType,
    ) : TransportCard()

    data class Unsupported(
        override val id: TransportCardId,
        override val number: String,
        override val name: String,
        override val image: Uri,
        override val icon: Uri?,
        override val message: String?,
        override val status: TransportCardStatus,
        override val tickets: PersistentList<Ticket>,
        override val type: TransportCardType,
    ) : TransportCard()

    /**
     * walletType and walletSaveSessionId drive the Google Pay and Samsung Pay save flags.
     */
    data class VirtualTroika(
        override val id: TransportCardId,
        override val number: String,
        override val name: String,
        override val image: Uri,
        override val icon: Uri?,
        override val message: String?,
        override val status: TransportCardStatus,
        override val tickets: PersistentList<Ticket>,
        val walletId: String?,
        val walletReferenceId: String?,
        val walletType: PaymentServiceType?,
        val walletSaveSessionId: String?,
        override val type: TransportCardType,
    ) : TransportCard()
}
