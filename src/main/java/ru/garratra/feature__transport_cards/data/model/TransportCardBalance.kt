/*
 * Pairs a balance amount, as a Price, with a date-time.
 */
package ru.garratra.feature__transport_cards.data.model

import java.time.LocalDateTime
import ru.garratra.core.price.Price

data class TransportCardBalance(
    val amount: Price,
    val date: LocalDateTime,
)
