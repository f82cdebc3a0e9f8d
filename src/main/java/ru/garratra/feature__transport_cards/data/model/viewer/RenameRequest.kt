/*
 * Carries a request key, the card's current name and its id.
 */
package ru.garratra.feature__transport_cards.data.model.viewer

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class RenameRequest(
    val requestKey: String,
    val currentName: String,
    val cardId: TransportCardId
)
