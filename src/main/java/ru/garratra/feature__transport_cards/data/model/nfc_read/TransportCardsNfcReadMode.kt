package ru.garratra.feature__transport_cards.data.model.nfc_read

/**
 * Two modes, FromNavigation and Outside, carried alongside a read result in
 * TransportCardsNfcReadRequest.
 */
enum class TransportCardsNfcReadMode {
    FromNavigation,

    Outside,
}
