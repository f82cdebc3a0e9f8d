/*
 * Callback for a card item click by position and for adding a card.
 */
package ru.garratra.feature__transport_cards.utils

interface TransportCardsClickListener {
    fun onItemClick(position: Int)
    fun onAddCard()
}
