/*
 * One history trip with an optional icon URI, card name and number, ticket and time.
 */
package ru.garratra.feature__transport_cards.data.model.history

import android.net.Uri

import java.time.LocalDateTime

import ru.garratra.core__android.normalizeTroikaNumber

data class HistoryTripItem(
    val id: TripId,
    val title: String,
    val icon: Uri?,
    val cardName: String,
    val cardNumber: String,
    val ticketName: String,
    val date: LocalDateTime,
) {
    /**
     * Computed from cardNumber at construction; being outside the constructor, it takes no part in
     * equals or hashCode.
     */
    val normalizedCardData = cardNumber.normalizeTroikaNumber()
}
