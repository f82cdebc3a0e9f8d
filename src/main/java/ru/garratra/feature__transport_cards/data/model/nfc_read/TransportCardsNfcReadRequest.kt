/*
 * Pairs one card read result with its read mode as a single immutable value.
 */
package ru.garratra.feature__transport_cards.data.model.nfc_read

data class TransportCardsNfcReadRequest(
    val result: TransportCardsNfcReadResult,
    val mode: TransportCardsNfcReadMode,
)
