/*
 * Bundles a request code with the id and number of one card.
 */
package ru.garratra.feature__transport_cards.data.model.troika.transfer

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TroikaInstructionRequest(
    val requestCode: String,
    val cardId: TransportCardId,
    val cardNumber: String
)
