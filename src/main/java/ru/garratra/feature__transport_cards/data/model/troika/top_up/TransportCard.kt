/*
 * Identifies a transport card by id, with a name and a number string.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TransportCard(
    val id: TransportCardId,
    val name: String,
    val number: String
)
