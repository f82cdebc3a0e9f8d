/*
 * Groups the card id, the price and the dateTimeTo value of a bind payment, and carries no Gson
 * key annotations.
 */
package ru.garratra.feature__transport_cards.data.model.api

import java.time.LocalDateTime

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TroikaBindPaymentResult(
    val cardId: TransportCardId,
    val price: Price,
    val dateTimeTo: LocalDateTime
)
