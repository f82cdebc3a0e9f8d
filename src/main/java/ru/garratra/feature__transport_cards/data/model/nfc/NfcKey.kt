/*
 * Describes an NFC key by its numeric id, its MifareType and its string value.
 */
package ru.garratra.feature__transport_cards.data.model.nfc

data class NfcKey(
    val id: Int,
    val type: MifareType,
    val value: String,
)
