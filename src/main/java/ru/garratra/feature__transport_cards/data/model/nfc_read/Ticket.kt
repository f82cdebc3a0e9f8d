/*
 * Holds one ticket's display data (name, icon URI, color string and type), plus nullable validity
 * bounds and nullable remaining trip and day counts.
 */
package ru.garratra.feature__transport_cards.data.model.nfc_read

import android.net.Uri
import java.time.LocalDateTime
import ru.garratra.feature__transport_cards.data.model.TicketType

data class Ticket(
    val name: String,
    val icon: Uri,
    val enableTill: LocalDateTime?,
    val enableFrom: LocalDateTime?,
    val remainTripCount: Int?,
    val remainDayCount: Int?,
    val color: String,
    val type: TicketType,
)
