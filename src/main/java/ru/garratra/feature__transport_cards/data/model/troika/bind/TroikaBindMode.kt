/*
 * Two ways a card binding can start: from the profile or from a transfer.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind

enum class TroikaBindMode {
    FromProfile,
    FromTransfer,
}
