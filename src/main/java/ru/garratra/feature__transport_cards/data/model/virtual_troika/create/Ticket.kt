/*
 * An immutable value describing a purchasable ticket: its id, display name, icon Uri and price.
 */
package ru.garratra.feature__transport_cards.data.model.virtual_troika.create

import android.net.Uri

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId

data class Ticket(
    val id: TicketId,
    val name: String,
    val icon: Uri,
    val price: Price,
)
