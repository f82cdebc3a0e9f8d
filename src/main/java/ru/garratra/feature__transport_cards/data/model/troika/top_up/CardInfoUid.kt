/*
 * Describes a card by uid, icon, title and a limited flag.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

data class CardInfoUid(
    val uid: String,
    val icon: String,
    val title: String,
    val limited: Boolean
)
