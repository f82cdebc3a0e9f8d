/*
 * Pairs a numbered NFC block with its data, held as a string.
 */
package ru.garratra.feature__transport_cards.data.model.nfc

data class NfcBlock(
    val number: Int,
    val data: String,
)
