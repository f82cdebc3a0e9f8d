/*
 * Holds the id, name, icon and price that Gson reads from the matching JSON keys, and
 * TicketAdapterDeserializer then turns it into a Ticket.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId

internal data class TicketBody(
    @SerializedName("id")
    val id: TicketId,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: Uri,
    @SerializedName("price")
    val price: Price,
)
