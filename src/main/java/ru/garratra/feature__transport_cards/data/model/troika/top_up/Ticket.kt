/*
 * A ticket offer with a name, an icon Uri, a fixed price and a sale type.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import android.net.Uri
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId

data class Ticket(
    val id: TicketId,
    val name: String,
    val icon: Uri,
    val price: Price,
    val saleType: SaleType
)
