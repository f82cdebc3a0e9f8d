/*
 * One history operation: its status, card name and number, ticket, time and a price that may be
 * null.
 */
package ru.garratra.feature__transport_cards.data.model.history

import java.time.LocalDateTime

import ru.garratra.core.price.Price
import ru.garratra.core__android.normalizeTroikaNumber

data class HistoryOperationItem(
    val id: OperationId,
    val operation: String,
    val operationStatus: OperationStatus,
    val cardName: String,
    val cardNumber: String,
    val ticketName: String,
    val date: LocalDateTime,
    val price: Price?,
) {
    /**
     * As a body property it is computed from cardNumber once at construction and is left out of
     * equals, hashCode and copy parameters.
     */
    val normalizedCardData = cardNumber.normalizeTroikaNumber()
}
