/*
 * Pairs a new card name with the id of the renamed card.
 */
package ru.garratra.feature__transport_cards.data.model.viewer

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class RenameResult(
    val newName: String,
    val cardId: TransportCardId
)
