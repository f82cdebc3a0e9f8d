/*
 * Selects between exactly two modes, Create and BuyTicket.
 */
package ru.garratra.feature__transport_cards.data.model.virtual_troika.create

enum class VirtualTroikaCreateMode {
    Create,
    BuyTicket,
}
