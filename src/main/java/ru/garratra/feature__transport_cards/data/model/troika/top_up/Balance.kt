/*
 * Holds a balance top-up offer whose amount may range from priceMin to priceMax.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId

data class Balance(
    val id: TicketId,
    val saleType: SaleType,
    val priceMin: Price,
    val priceMax: Price,
    val name: String
)
