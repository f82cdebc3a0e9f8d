/*
 * A purchasable item with one fixed price, unlike Balance with its min–max range.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId

data class Product(
    val id: TicketId,
    val saleType: SaleType,
    val price: Price,
    val name: String
)
