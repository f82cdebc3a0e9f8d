/*
 * Bundles a persistent list of transport cards with optional start and end timestamps; either
 * timestamp may be null.
 */
package ru.garratra.feature__transport_cards.data.model.history

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList

data class TransportCardsHistoryFiltersResult(
    val allTransportCards: PersistentList<TransportCard>,
    val dateStart: LocalDateTime?,
    val dateEnd: LocalDateTime?,
)
