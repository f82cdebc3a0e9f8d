/*
 * Pairs a card with a selection flag that can change in place.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

/**
 * isSelected is a var, so equality and hash change whenever it flips.
 */
data class CardInfoSelectable(
    val cardInfo: CardInfoUid,
    var isSelected: Boolean
)
