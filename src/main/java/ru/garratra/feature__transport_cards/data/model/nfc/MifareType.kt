/*
 * Two-value enum, A or B, that gives the type of an NfcKey.
 */
package ru.garratra.feature__transport_cards.data.model.nfc

enum class MifareType {
    A, B
}
