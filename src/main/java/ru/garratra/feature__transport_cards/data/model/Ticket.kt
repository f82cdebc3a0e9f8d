/*
 * Describes one ticket; the validity dates and the remaining trip and day counts are nullable, so
 * any may be absent.
 */
package ru.garratra.feature__transport_cards.data.model

import android.net.Uri
import java.time.LocalDateTime

data class Ticket(
    val name: String,
    val icon: Uri,
    val enableTill: LocalDateTime?,
    val enableFrom: LocalDateTime?,
    val remainTripCount: Int?,
    val remainDayCount: Int?,
    val type: TicketType,
)
