/*
 * Bundles all transport cards with their isSelected flags, nullable start and end dates, and a
 * requestKey string.
 */
package ru.garratra.feature__transport_cards.data.model.history

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

data class TransportCardsHistoryFiltersRequest(
    val allTransportCards: PersistentList<TransportCard>,
    val dateStart: LocalDateTime?,
    val dateEnd: LocalDateTime?,
    val requestKey: String,
)
