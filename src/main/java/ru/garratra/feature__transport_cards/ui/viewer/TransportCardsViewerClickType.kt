/*
 * Lists the click kinds of the transport cards viewer as enum constants without fields, identified
 * only by name and ordinal.
 */
package ru.garratra.feature__transport_cards.ui.viewer

enum class TransportCardsViewerClickType {
    UnblockCard,
    UnbindCard,
    RenameCard,
    BlockCard,
    History,
    DeleteCard,
    BuyTicket,
    TransferCard,
    TopUpCard,
    AbortBind,
    ConfirmPayment,
    WritePayment,
    Transfer,
    SaveToGooglePay,
    SaveToSamsungPay,
    CancelTransfer,
    Restore,
    StatusInfo
}
